package com.nortatix.ms.rtf;

import com.nortatix.offisor.DocumentConstants;

import java.util.Map;

import org.xml.sax.SAXException;

/** Passes the property to the current destination or stores it as a character property. */
public class CharacterPropertyKeyword
    extends PropertyKeyword
    implements DocumentConstants
{
    //---------------------------------------------------------------------------

    /** Calls the superclass constructor. */
    public CharacterPropertyKeyword(String keyword,
                                    String defaultValue)
    {
        super(keyword, defaultValue);
    }

    //---------------------------------------------------------------------------

    /** Informs the current destination or stores the property with its default value. */
    public boolean dispatch(RtfOutputSink output)
        throws SAXException
    {
        // At depth 0 or 1 the keyword goes to the destination at index 0. From depth 2 on, it is
        // recorded in the character property map instead.
        if ( output.depth() < BODY_TYPE )
        {
            // Depth below 2: delegate to the current destination
            output.getDestination(0).onKeyword(output, this);
        }
        else
        {
            // Otherwise store as a character property
            Map properties = output.getCharacterProperties();
            // Stored under the keyword name with the default string. A repeated keyword overwrites
            // the earlier entry.
            properties.put(getValue(), getDefaultValue());
        }
        // Always true, on both branches.
        return true;
    }

    //---------------------------------------------------------------------------

    /** Informs the current destination or stores the property with the given value. */
    public boolean dispatchWithValue(RtfOutputSink output,
                                     long          value)
        throws SAXException
    {
        if ( output.depth() < BODY_TYPE )
        {
            // Depth below 2: delegate to the current destination
            output.getDestination(0).onKeywordValue(output, this, value);
        }
        else
        {
            // Otherwise store as a character property
            Map properties = output.getCharacterProperties();
            // Boxed as Long here, but dispatch() stores the default as a String. Readers of the
            // map can therefore see either type for the same key.
            properties.put(getValue(), new Long(value));
        }
        return true;
    }

    //---------------------------------------------------------------------------

    public String toString()
    {
        return toXmlElement("characterProperty");
    }
}
