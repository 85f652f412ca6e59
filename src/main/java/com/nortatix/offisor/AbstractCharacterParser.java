/*
 * Supplies shared input handling and character filtering for parsers that read text. parse runs
 * the superclass parse and then setInput, which keeps a supplied character stream as the reader or
 * otherwise wraps a byte stream, or a connection opened from the system ID, in a
 * CachingInputStream. getReader later decodes that cached stream with an encoding chosen from the
 * configured, document or content encoding. writeCharacters passes text through but turns each
 * char outside the min/max range or in the excluded set into an empty symbol element carrying its
 * numeric code. setInput or setInputStream must run before getReader, since getReader reads the
 * input field whenever no reader has been set.
 */
package com.nortatix.offisor;

import com.nortatix.net.URLParameters;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URLConnection;
import java.util.BitSet;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
*  <b>AbstractCharacterParser</b> anchors characteristics and logic common to character-based parsers.
*/
public abstract class AbstractCharacterParser extends AbstractXmlParser
{
	public static final int DEFAULT_BUFFER_SIZE = 64000;

	public static final String SYMBOL = "symbol";
	public static final String INT_TYPE = "int";


	/**
	*  Min acceptable char.
	*/
	private char minChar = 0;
	private Reader reader;
	private CachingInputStream input;

	/**
	*  Max acceptable char.
	*/
	private char maxChar = 0xFFFF;

	/**
	*  Chars that must not be output as char data but will be written as symbol elements.
	*/
	private BitSet excludedChars;

	public int bufferSize = DEFAULT_BUFFER_SIZE;

	public String contentEncoding = null;

	public String encoding = null;

	public boolean forcedEncoding = false;






	/**
	*  Create an <b>AbstractCharacterParser</b>.
	*/
	public AbstractCharacterParser
	(
		boolean debug,
		URLParameters parameters,
		String encoding,
		boolean force,
		int bufferSize,
		Character minChar,
		Character maxChar,
		BitSet excludedChars
	)
	{
		super(debug, parameters);

		this.encoding = encoding;
		this.forcedEncoding = force;
		this.bufferSize = bufferSize;

		// Null bounds leave the defaults, so with both null every char from 0 to 0xFFFF passes the
		// range test.
		if (minChar != null) {
			this.minChar = minChar.charValue();
		}
		if (maxChar != null) {
			this.maxChar = maxChar.charValue();
		}

		this.excludedChars = excludedChars;
	}






	// ====================================================================
	// XMLReader [continued]
	// ======================================================================

	public void parse(InputSource inputSource) throws IOException, SAXException
	{
		// The superclass runs first, so input is only attached after it returns.
		super.parse(inputSource);

		setInput(inputSource);
	}




	// ====================================================================
	// AbstractFilteredSerializer [continued]
	// ======================================================================

	/**
	*  Applies character filtering rules while writing character data.
	*/
	public void writeCharacters(String str) throws SAXException
	{
		if (str == null) {
			super.writeCharacters(str);

		} else {
			int len = str.length();
			StringBuffer buffer = new StringBuffer();

			for (int i = 0; i < len; i++) {
				char ch = str.charAt(i);

				// For example, with minChar 0x20 a tab (9) fails the range test and is written as
				// a symbol element whose int attribute is "9".
				if ((ch < minChar) || (ch > maxChar) || ((excludedChars != null) && excludedChars.get(ch))) {
					//
					// If there's buffered data, write it to the superclass.
					//
					if (buffer.length() > 0) {
						// Pending text is flushed before the symbol so the output keeps the
						// original char order.
						super.writeCharacters(buffer.toString());
						buffer = new StringBuffer();
					}

					//
					// Write the char as a symbol element carrying its numeric code.
					//
					AttributeMap attributes = new AttributeMap();
					attributes.addAttribute(INT_TYPE, (int) ch + "");
					writeStartTag(SYMBOL, attributes);
					writeEndTag(SYMBOL);

				} else {
					buffer.append(ch);
				}
			}

			//
			// Write any buffered data.
			//
			if (buffer.length() > 0) {
				super.writeCharacters(buffer.toString());
			}
		}
	}




	// ====================================================================
	// AbstractCharacterParser
	// ======================================================================

	public Reader getReader(String docEncodingName, boolean reset) throws IOException
	{
		// A reader set by setInput or setReader wins, and the encoding arguments are then ignored.
		if (reader != null) {
			return reader;
		}

		//
		// Determine expected character decoding.
		//
		String encodingName = encoding;

		// The configured encoding is used only when it is forced. Otherwise the document encoding
		// wins, then the connection's content encoding, then the configured one. For example,
		// encoding ISO-8859-1 unforced with document UTF-8 gives UTF-8, and with both null gives
		// ISO-8859-1.
		if (encodingName == null || !forcedEncoding) {
			//
			// Use doc encoding iff forced encoding is not in place.
			//
			if (docEncodingName != null) {
				encodingName = docEncodingName;

			} else if (contentEncoding != null) {
				encodingName = contentEncoding;
			}
		}


		//
		// Reset input.
		//
		if (reset) {
			input.stopStoring();
		}

		//
		// Set char input stream.
		//
		InputStreamReader reader = null;

		if (encodingName != null) {
			try {
				reader = new InputStreamReader(input, encodingName);

			} catch (UnsupportedEncodingException ueex) {
				// An unsupported name only logs a warning, and decoding falls back to the platform
				// default charset below.
				writeWarning("Encoding '" + encodingName + "' unsupported:" + ueex);
			}
		}

		if (reader == null) {
			reader = new InputStreamReader(input);
		}

		return reader;
	}


	public boolean isForcedEncoding()
	{
		return forcedEncoding;
	}


	public void setBufferSize(int bufferSize)
	{
		this.bufferSize = bufferSize;
	}


	public String getEncoding()
	{
		return encoding;
	}


	public String getEncodingName()
	{
		// Returns the configured value, not the name getReader actually chose.
		return encoding;
	}


	public boolean hasEncoding()
	{
		// The configured encoding counts only when forced, so an unforced setEncoding alone leaves
		// this false.
		if (reader != null) {
			return true;

		} else if (forcedEncoding) {
			return true;

		} else if (contentEncoding != null) {
			return true;

		} else {
			return false;
		}
	}


	public void setEncoding(String encoding, boolean force)
	{
		this.encoding = encoding;
		this.forcedEncoding = force;
	}


	/**
	*  Apply the given <code>InputSource</code>.
	*  <p>
	*  A character stream takes precedence over a byte stream, which takes precedence over the system ID.
	*/
	public void setInput(InputSource inputSource) throws IOException
	{
		try {
			Reader reader = inputSource.getCharacterStream();

			if (reader != null) {
				this.reader = new BufferedReader(reader);

			} else {
				InputStream inputStream = inputSource.getByteStream();

				if (inputStream == null) {
					String systemId = inputSource.getSystemId();

					if (systemId == null) {
						throw new IOException("AbstractCharacterParser:setInput:Dry input source");
					}

					// The content encoding is read from the connection so getReader can use it
					// when the document declares none.
					URLConnection uc = new ParameterizedUrl(systemId, this.urlParameters).openConnection();
					contentEncoding = uc.getContentEncoding();
					inputStream = uc.getInputStream();

				} else {
					inputStream = new NonClosingInputStream(inputStream);
				}

				setInputStream(inputStream);
			}

		} catch (MalformedURLException mex) {
			// The cause is dropped and only its message is kept.
			throw new IOException("AbstractParser:getReader:Malformed URL:" + mex.getMessage());
		}
	}


	public void setInputStream(InputStream inputStream)
	{
		// An existing CachingInputStream is reused as is. Otherwise the current bufferSize
		// applies, so setBufferSize must come before setInput to have any effect.
		if (inputStream instanceof CachingInputStream) {
			this.input = (CachingInputStream) inputStream;

		} else {
			this.input = new CachingInputStream(inputStream, bufferSize);
		}
	}


	/**
	*  A convenience method potentially useful for subclasses.
	*/
	public void setReader(Reader reader)
	{
		this.reader = reader;
	}

}
