/*
 * Writes one character for a Unicode keyword with a numeric parameter, then has the sink skip the
 * fallback bytes after it; a keyword without a parameter only warns.
 */
package com.nortatix.ms.rtf;

import java.util.Map;

public class UnicodeCharacterKeyword extends Keyword
{
    static public final String	ANSI_BYTES_KEY = "unicodeANSIBytes";

    public UnicodeCharacterKeyword (String keyword, String parameter)
    {
    }

    public boolean dispatch (RtfOutputSink out)
		    throws org.xml.sax.SAXException
    {
	out.warning ("UnicodeCharacterKeyword:Unicode keyword without parameter");
	return true;
    }

    public boolean dispatchWithValue (RtfOutputSink out, long unicode)
			    throws org.xml.sax.SAXException
    {
	// overcome the unsigned short integer format
	if (unicode < 0L)
	    unicode += 65536L;

	// A negative parameter is read as unsigned 16-bit: -4064 becomes 61472 before the cast.
	out.writeChar ((char)unicode);

	// next value (if any) is assumed to be bytes to jump/skip
	Number	ansiBytes = null;
	Map	docInfo = out.getDocumentInfo ();
	if (docInfo != null)
	    ansiBytes = (Number)docInfo.get (UnicodeCharacterKeyword.ANSI_BYTES_KEY);

	// The skip count is the document info entry under ANSI_BYTES_KEY, or one byte when there is no
	// map or no entry.
	out.skipBytes ((ansiBytes != null) ? ansiBytes.longValue () : 1L);

	return true;
    }

}
