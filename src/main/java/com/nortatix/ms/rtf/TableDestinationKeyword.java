package com.nortatix.ms.rtf;

import com.nortatix.core.InvalidParameterException;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public abstract class TableDestinationKeyword extends DestinationKeyword
{
    /**
    Map by keyword name of the properties of the style being read in:
    the value is the keyword parameter (Long) or null if the keyword had none.
    **/
    public Map	entries = new HashMap ();

    public TableDestinationKeyword (TableDestinationKeyword src)
		    
    {
	super (src);
    }

    public TableDestinationKeyword (String keyword, String defaultValue)
		    
    {
	super (keyword, defaultValue);
    }

    public void onKeyword (RtfOutputSink out, Keyword k)
		    throws org.xml.sax.SAXException
    {
	// Keywords of any other kind are ignored and never reach the entries.
	if (k instanceof PropertyKeyword)
	{
	    String name = ((PropertyKeyword)k).getValue ();
	    // A keyword without a parameter is kept with a null value. A repeated keyword overwrites
	    // the earlier entry.
	    this.entries.put (name, null);
	}
    }

    public void onKeywordValue (RtfOutputSink out, Keyword k, long value)
		    throws org.xml.sax.SAXException
    {
	if (k instanceof PropertyKeyword)
	{
	    String name = ((PropertyKeyword)k).getValue ();
	    // The parameter is boxed as a Long. toXml prints it as the element text.
	    this.entries.put (name, new Long (value));
	}
    }

    /**
    Writes the styles when current, otherwise stores the style definition read so far.
    **/
    public void flush (RtfOutputSink out)
		    throws org.xml.sax.SAXException
    {
	try
	{
	    // When current, the whole table is written. Otherwise the text gathered so far is the
	    // style name that closes one definition.
	    if (this.isCurrent (out))
		this.writeStyles (out);
	    else
		this.store (out.getText ());
	}
	catch (Exception e)
	{
	    // Any failure, including a rejected style from store, only becomes a warning, so reading
	    // the document goes on.
	    out.warning ("TableDestinationKeyword:flush:Flush failed:"+com.nortatix.core.Strings.toString (e));
	}
    }

    public String toString ()
    {
	return toXml ("tableDestinationKeyword");
    }

    public abstract void store (String name)
		    throws InvalidParameterException;

    public abstract void writeStyles (RtfOutputSink out)
		    throws org.xml.sax.SAXException;

    /**
    The name is used as element name.
    **/
    public String toXml (String name)
    {
	StringBuffer	b = new StringBuffer ();
	b.append ("<");
	b.append (name);
	b.append (">");
	// Entries come out in HashMap order, not in the order the keywords were read.
	for (Iterator i = this.entries.entrySet ().iterator (); i.hasNext ();)
	{
	    Map.Entry pair = (Map.Entry)i.next ();
	    Object key = pair.getKey ();
	    Object value = pair.getValue ();
	    b.append ("<keyword key=\"");
	    b.append (key.toString ());
	    // A null parameter gives an empty element: key "b" with no value prints as <keyword
	    // key="b"/>.
	    if (value != null)
	    {
		b.append ("\">");
		b.append (value.toString ());
		b.append ("</keyword>");
	    }
	    else
		b.append ("\"/>");
	}
	b.append ("</");
	b.append (name);
	b.append (">");
	return b.toString ();
    }

}
