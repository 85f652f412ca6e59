package com.nortatix.ms.rtf;

import com.nortatix.core.Strings;
import com.nortatix.offisor.DocumentConstants;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import org.xml.sax.SAXException;

/** Passes the property to the current destination. */
public class EnumPropertyKeyword
    extends PropertyKeyword
    implements DocumentConstants
{
    /** Enumerated values read from the resource bundle, by key. */
    private Map values = new HashMap();

    //---------------------------------------------------------------------------

    /** Calls the superclass constructor and loads the enumerated values. */
    public EnumPropertyKeyword(String keyword,
                               String defaultValue)
    {
        super(keyword, defaultValue);

        // Values load once per instance. A missing bundle leaves the map empty instead of failing
        // construction.
        loadValues(keyword);
    }

    //---------------------------------------------------------------------------

    /** The current destination is informed about the new property. */
    public boolean dispatch(RtfOutputSink output)
        throws SAXException
    {
        // Requires a destination at index 0. Unlike Keyword.dispatch(), there is no null check
        // here.
        output.getDestination(0).onKeyword(output, this);
        return true;
    }

    //---------------------------------------------------------------------------

    /** The current destination is informed about the new property and value. */
    public boolean dispatchWithValue(RtfOutputSink output, long value)
        throws SAXException
    {
        // Same precondition as dispatch(): there is no null check on the destination.
        output.getDestination(0).onKeywordValue(output, this, value);
        return true;
    }

    //---------------------------------------------------------------------------

    public String toString()
    {
        return toXmlElement("enumProperty");
    }

    //---------------------------------------------------------------------------

    /** Loads enumerated values from the resource bundle com.nortatix.ms.rtf.&lt;propName&gt;. */
    public void loadValues(String propName)
    {
        try
        {
            // Each keyword has its own bundle, named after the package plus the keyword and
            // resolved for the default locale.
            ResourceBundle bundle = ResourceBundle.getBundle
                ("com.nortatix.ms.rtf." + propName, Locale.getDefault());
            Enumeration    keys   = bundle.getKeys();

            // Process each key
            while ( keys.hasMoreElements() )
            {
                String key   = (String)keys.nextElement();
                String value = bundle.getString(key);

                try
                {
                    // A failure for one key is logged, and the remaining keys are still loaded.
                    values.put(key, value);
                }
                catch ( Exception exception )
                {
                    System.err.println("EnumPropertyKeyword:readValues:While resolving '"
                                       + propName + "':" + Strings.toString(exception));
                }
            }
        }
        catch ( Throwable exception )
        {
            // Any failure, including a missing bundle, is printed to standard error and swallowed.
            // The entries loaded so far are kept.
            System.err.println(Strings.toString(exception));
        }
    }
}
