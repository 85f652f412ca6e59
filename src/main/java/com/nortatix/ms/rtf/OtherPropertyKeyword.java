/*
 * A PropertyKeyword that keeps the inherited dispatching: the current destination receives it, or
 * a warning is issued when there is none; only its text form differs.
 */
package com.nortatix.ms.rtf;

import com.nortatix.core.NotFoundException;

/** Property keyword handled by the current destination. */
public class OtherPropertyKeyword
    extends PropertyKeyword
{
    //---------------------------------------------------------------------------

    /** Calls the superclass constructor. */
    public OtherPropertyKeyword(String keyword,
                                String defaultValue)
        throws NotFoundException
    {
        super(keyword, defaultValue);
    }

    //---------------------------------------------------------------------------

    public String toString()
    {
        return "OtherPropertyKeyword '" + value + "'";
    }
}
