/*
 * Turns a keyword into literal text: the constructor HTML-escapes the keyword string once, and
 * each dispatch writes that escaped text to the sink.
 */
package com.nortatix.ms.rtf;

import com.nortatix.offisor.HtmlEscaper;

import org.xml.sax.SAXException;

public class TextKeyword extends NoParameterKeyword
{
    private String	text;

    public TextKeyword (String keyword, String parameter)
    {
	super (null, null);
	this.text = HtmlEscaper.escape (keyword);
    }

    public boolean dispatch (RtfOutputSink out)
		    throws SAXException
    {
	out.writeText (this.text);
	return true;
    }

}
