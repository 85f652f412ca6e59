package com.nortatix.offisor;

/**
* A SAX exception designed to contain context information for the user.
*
*/
public class LocatedSaxException
	extends org.xml.sax.SAXParseException
	implements org.xml.sax.Locator
{

	/** Where the exception occurred */
	public HtmlElementInfo context;
	
	/** Whether the user should be allowed to control how the exception is handled */
	public boolean recoverable;

	/**
	* Constructor.
	* @param context Where the exception occurred
	* @param recoverable Whether the user should control how the exception is handled
	* @param locator Location where the exception occurred
	*/
	public LocatedSaxException(
			HtmlElementInfo context,
			boolean recoverable,
			org.xml.sax.Locator locator) {
		// context must not be null: its name becomes the exception message, and a null context
		// throws NullPointerException before any field is set.
		super(context.getName(),locator);
		this.context = context;
		this.recoverable = recoverable;
	} // constructor
	
	/**
	* Constructor.
	* @param context Where the exception occurred
	* @param recoverable Whether the user should control how the exception is handled
	* @param locator Location where the exception occurred
	* @param e Embedded exception
	*/
	public LocatedSaxException(
			HtmlElementInfo context,
			boolean recoverable,
			org.xml.sax.Locator locator,
			java.lang.Exception e) {
		// The embedded exception is passed to SAXParseException, so getException() returns it.
		super(context.getName(),locator,e);
		this.context = context;
		this.recoverable = recoverable;
	} // constructor
	
	/**
	* Constructor.
	* @param context Where the exception occurred
	* @param recoverable Whether the user should control how the exception is handled
	* @param publicId Public identifier of the entity where the exception occurred
	* @param systemId System identifier of the entity where the exception occurred
	* @param lineNumber Line number where the exception occurred
	* @param columnNumber Column number where the exception occurred
	*/
	public LocatedSaxException(
			HtmlElementInfo context,
			boolean recoverable,
			java.lang.String publicId,
			java.lang.String systemId,
			int lineNumber,
			int columnNumber) {
		// The position values are passed through unchanged. SAXParseException already provides
		// getPublicId, getSystemId, getLineNumber and getColumnNumber, which satisfies the Locator
		// interface this class declares.
		super(
			context.getName(),
			publicId,
			systemId,
			lineNumber,
			columnNumber);
		this.context = context;
		this.recoverable = recoverable;
	} // constructor
	
	/**
	* Constructor.
	* @param context Where the exception occurred
	* @param recoverable Whether the user should control how the exception is handled
	* @param publicId Public identifier of the entity where the exception occurred
	* @param systemId System identifier of the entity where the exception occurred
	* @param lineNumber Line number where the exception occurred
	* @param columnNumber Column number where the exception occurred
	* @param e Embedded exception
	*/
	public LocatedSaxException(
			HtmlElementInfo context,
			boolean recoverable,
			java.lang.String publicId,
			java.lang.String systemId,
			int lineNumber,
			int columnNumber,
			java.lang.Exception e) {
		super(
			context.getName(),
			publicId,
			systemId,
			lineNumber,
			columnNumber,
			e);
		this.context = context;
		this.recoverable = recoverable;
	} // constructor

	/**
	* Returns where the exception occurred
	* @return Context where this exception happened
	*/
	public HtmlElementInfo getContext() {
		// context and recoverable are public and mutable, so these getters return the current
		// field values. Those may differ from what the constructor was given.
		return context;
	} // method
	
	/**
	* Returns true if the notifier of this exception thinks that the user should control how the exception is handled.
	* @return True if the user should be allowed to control handling of the exception.
	*/
	public boolean getRecoverable() {
		// Handlers can read this to decide whether to let the user choose between continuing and
		// aborting.
		return recoverable;
	} // method
	
} // class
