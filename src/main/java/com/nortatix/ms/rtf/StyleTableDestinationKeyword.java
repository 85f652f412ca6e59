package com.nortatix.ms.rtf;

import com.nortatix.core.InvalidParameterException;
import com.nortatix.offisor.ProcessingError;
import com.nortatix.offisor.StyleProperty;

import java.util.HashMap;
import java.util.Map;

import org.xml.sax.SAXException;

/**
Stores styles from RTF document.
**/
public class StyleTableDestinationKeyword extends TableDestinationKeyword
{
    /**
    Map by number (Integer) of styles (StyleProperty) cached.
    **/
    public Map	styles = new HashMap();

    public StyleTableDestinationKeyword (StyleTableDestinationKeyword src)
		    
    {
	super (src);
    }

    public StyleTableDestinationKeyword (String keyword, String defaultValue)
		    
    {
	super (keyword, defaultValue);
    }

    public com.nortatix.offisor.Copyable2 dup ()
		    throws ProcessingError
    {
	// The copy comes from the copy constructor. Whether it shares this object's style and entry
	// maps depends on the superclass copy.
	return new StyleTableDestinationKeyword (this);
    }

    public String toString ()
    {
	return toXml ("styleTableDestinationKeyword");
    }

    /**
    Stores style properties under the style number and starts a new set of entries.
    **/
    public void store (String name)
		    throws InvalidParameterException
    {
	// The name is the text up to the ';' that ends the entry.
	StyleProperty style = new StyleProperty (this.entries, name.endsWith (";") ? name.substring (0, name.length () - 1) : name);
	int number = style.getType ();
	// The style's type number is the key, so a later style with the same number replaces the
	// earlier one.
	this.styles.put (new Integer (number), style);
	// A fresh map is needed so the next style's keywords do not go into the map just handed to
	// this style.
	this.entries = new HashMap ();
    }

    public void writeStyles (RtfOutputSink out)
		    throws SAXException
    {
	// Passes the whole table, keyed by Integer style number, in one call.
	out.setStyles (this.styles);
    }

}
