package com.nortatix.transformer;

import com.nortatix.core.Status;
import com.nortatix.offisor.AbstractXmlParser;
import com.nortatix.offisor.LogErrorListener;
import com.nortatix.offisor.Logger;
import com.nortatix.offisor.ParameterizedUrl;
import com.nortatix.offisor.ResultFactory;
import com.nortatix.offisor.SourceResolver;
import com.nortatix.offisor.StreamResultFactory;
import com.nortatix.offisor.XmlWriterHandler;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;
import javax.xml.transform.Result;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.dom.DOMResult;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.sax.SAXSource;
import javax.xml.transform.stream.StreamSource;

import org.xml.sax.ContentHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

/**
 * Base for transformers. transformDocument chooses between the component, JAXP and direct paths.
 * Subclasses must supply createReader, and must override the merge and component methods to
 * support them, since those throw here.
 */
public abstract class AbstractTransformer
    implements TransformerSPI
{

    /**
    * System property ("com.nortatix.transformer.disableJAXPTransformer")
    * that indicates if the JAXP transformer related code should be disabled.
    */

    public static final String JAXP_DISABLE_PROPERTY =
	"com.nortatix.transformer.disableJAXPTransformer";

    /**
    * System property ("com.nortatix.transformer.disablePDFRenderer") that
    * indicates if plain XML stream output should be produced instead of
    * the output of the configured result factory.
    */

    public static final String PDF_DISABLE_PROPERTY =
	"com.nortatix.transformer.disablePDFRenderer";


    /**
     * Direct path: the reader parses the input straight into a content handler, with no JAXP
     * Transformer. A list input goes to mergeDocuments and a list stylesheet to mergeData; both
     * throw unless a subclass overrides them.
     */
    public void transform2(TransformerInput input, TransformerParameters param,
	TransformerOutput output,TransformerLog log, TransformerInput stylesheet)
	throws TransformerException, java.io.IOException
    {
	// Declared outside the try so that the finally block closes whatever was opened, even when
	// parsing fails.
	OutputStream os = null;
	InputStream is = null;

	try
	{
	    AbstractXmlParser reader =
		createReader(input,param,output,log,resolveExportMode(param,
		getDefaultExportMode()));

	    if (input instanceof TransformerInputList)
		mergeDocuments((TransformerInputList)input,
			       param, output.getResult(), reader);
	    else if (stylesheet instanceof TransformerInputList)
		mergeData(input, param, output.getResult(),
			  (TransformerInputList)stylesheet, reader);
	    else
	    {
		ContentHandler h = null;

		// A content-handler output has no stream, so os stays null and nothing is closed for it.
		if (output instanceof TransformerOutputContentHandler)
		    h = ((TransformerOutputContentHandler)output).
			getContentHandler();
		else
		{
		    os = output.getOutputStream();
		    ResultFactory f = param.getResultFactory();

		    // A configured result factory takes precedence over the default writer. log is cast to
		    // Logger, so a TransformerLog that is not a Logger fails here with ClassCastException.
		    if (f != null)
			h = f.createContentHandler(os, "UTF-8",
			    (com.nortatix.offisor.Logger)log);
		    else
			h = createContentHandler(os, param);
		}

		is = openStream(input, param);

		// Without a reader of its own (XMSW) the input is XML already, and JAXP's parser reads it.
		if (reader == null)
		    copyXml(is, h);
		else
		{
		    reader.setContentHandler(h);

		    // Only SAXException is wrapped in TransformerException. IOException and runtime
		    // exceptions pass through unchanged.
		    reader.parseStream(is);
		}

		// Runs after parsing so that the parser's counters are complete. copyProperty ignores any
		// failure.
		if (log != null)
		{
		    copyProperty(log, reader, "components",
			"http://nortatix.com/sax/properties/components");
		    copyProperty(log, reader, "contentBegin",
			"http://nortatix.com/sax/properties/content-begin");
		    copyProperty(log, reader, "contentEnd",
			"http://nortatix.com/sax/properties/content-end");
		}
	    }
	}
	catch (SAXException ex)
	    { throw new TransformerException(ex); } 
	finally
	{
	    // An exception thrown while closing replaces any exception already propagating from the
	    // try block.
	    if (is != null) is.close();
	    if (os != null) os.close();
	}
    }

    /**
     * Hands XML input that needs no reader of its own to a content handler, through JAXP's parser.
     */
    public static void copyXml(InputStream is, ContentHandler h)
	throws TransformerException, SAXException, IOException
    {
	try
	{
	    SAXParserFactory f = SAXParserFactory.newInstance();
	    f.setNamespaceAware(true);
	    XMLReader r = f.newSAXParser().getXMLReader();
	    // Like the readers, it hands on the xmlns attributes, which the writers declare from.
	    r.setFeature("http://xml.org/sax/features/namespace-prefixes", true);
	    r.setFeature("http://xml.org/sax/features/external-general-entities", false);
	    r.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
	    r.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
	    r.setContentHandler(h);
	    r.parse(new InputSource(is));
	}
	catch (ParserConfigurationException ex) { throw new TransformerException(ex); }
    }

    /**
     * Parsers attached to inputs, so that transforming the same input again reuses its parser.
     * Entries go when the input is closed or no longer used.
     */
    private static final Map INPUT_PARSERS = Collections.synchronizedMap(new WeakHashMap());

    public static Object getInputParser(TransformerInput input)
    {
	return INPUT_PARSERS.get(input);
    }

    public static void setInputParser(TransformerInput input, Object parser)
    {
	INPUT_PARSERS.put(input, parser);
    }

    public static void notifyClosed(TransformerInputObject input)
    {
	INPUT_PARSERS.remove(input);
    }

    /**
     * Returns the parser already attached to the input, to be configured again, or null.
     */
    public Object openInput(TransformerInput input)
    {
	return getInputParser(input);
    }

    /**
     * Attaches a newly built parser to its input, so that openInput hands it back next time.
     */
    public void configureParser(TransformerInput input, Object parser)
    {
	setInputParser(input, parser);
    }

    /**
     * The format of the format-based transformers is their export mode.
     */
    public byte getDefaultFormat() { return (byte)getDefaultExportMode(); }

    public byte getDefaultVariant() { return 0; }

    public byte resolveFormat(TransformerParameters param, byte def)
	throws TransformerException
    {
	return (byte)resolveExportMode(param, def);
    }

    /**
     * The variant comes from the "variant" parameter, a number.
     */
    public byte resolveVariant(TransformerParameters param, byte def)
    {
	Object v = param.get("variant");
	return v instanceof Number ? ((Number)v).byteValue() : v != null ? Byte.parseByte(v.toString()) : def;
    }

    /**
     * Used by resolveExportMode when the parameters give no export mode. Subclasses may override
     * it.
     */
    public int getDefaultExportMode() { return 1; }

    /**
    * Return the base name of the transformer. The base name may be
    * used as the base name of the stylesheet and may be modified
    * based on format parameters such as highlight-changes to arrive
    * at the actual stylesheet name. The default base name is null.
    */

    public String getBaseName() { return null; }

    /**
    * Return an override name for the stylesheet. The override name,
    * if it is not null, is considered to be used as a "literal" name
    * and not modified based on format parameters. It takes precedence
    * over the base name. The default override name is null.
    */

    public String getOverrideName() { return null; }

    /**
     * Always throws. transformDocument routes here whenever a component ID is set, so subclasses
     * that support components must override this.
     */
    public void transformComponent(TransformerInput input,
	TransformerParameters parameters, TransformerOutput output,
	TransformerLog log, String componentID)
	throws java.io.IOException, TransformerException
    {
	throw new TransformerException("AbstractTransformer:" +
	    "transformComponent:" + "Component transform not supported");
    }

    /**
     * Used when no JAXP Transformer is available or JAXP is disabled.
     */
    public void transformDirect(TransformerInput input,
	TransformerParameters parameter, TransformerOutput output,
	TransformerLog log, TransformerInput stylesheet)
	throws TransformerException, java.io.IOException
    {
	transform2(input, parameter, output, log, stylesheet);
    }

    /**
     * JAXP path: builds a Source, resolves a Result, then runs t. For a list stylesheet, the t
     * passed in is replaced by the transformer named by getBaseName().
     */
    public void transformWith(TransformerInput input, TransformerParameters param,
	TransformerOutput output,TransformerLog log, TransformerInput stylesheet,
	Transformer t)
	throws TransformerException, java.io.IOException
    {
	OutputStream os = null;
	InputStream is = null;

	try
	{
	    AbstractXmlParser reader =
		createReader(input,param,output,log,
		    resolveExportMode(param, getDefaultExportMode()));

	    Source source = null;

	    if (input instanceof TransformerInputList)
	    {
                // The merged documents are collected into a DOM so that t can read them as a
                // DOMSource.
                DOMResult r = new DOMResult();
                mergeDocuments((TransformerInputList)input, param, r, reader);
		source = new DOMSource(r.getNode());
	    }
	    else if (stylesheet instanceof TransformerInputList)
	    {
		DOMResult r = new DOMResult();
		mergeData(input, param, r, (TransformerInputList)stylesheet,
		    reader);

		source = new DOMSource(r.getNode());
		// This transformer did not go through configureErrors, unlike the one passed in.
		t = param.getTransformer(getBaseName());
	    }
	    else
	    {
		is = openStream(input, param);
		// Parsing happens inside t.transform, so parser properties can only be read after it
		// returns.
		source = createSource(reader, is);
	    }

	    os = output.getOutputStream();
	    Result result = null;

	    // When the system property is "true", plain UTF-8 XML replaces the result factory output.
	    // The switch is echoed to stderr on every call.
	    if (Boolean.getBoolean(PDF_DISABLE_PROPERTY))
	    {
		System.err.println(PDF_DISABLE_PROPERTY + "=true");
		result = createXmlResult(param, os, (Logger)log);
	    }
	    else result = resolveResult(param, os, log);

	    // IOException propagates unchanged. Every other exception, including runtime ones, is
	    // wrapped in TransformerException.
	    t.transform(source, result);

	    if (log != null)
	    {
		copyProperty(log, reader, "components",
		    "http://nortatix.com/sax/properties/components");
		copyProperty(log, reader, "contentBegin",
		    "http://nortatix.com/sax/properties/content-begin");
		copyProperty(log, reader, "contentEnd",
		    "http://nortatix.com/sax/properties/content-end");
	    }
	}
	catch (java.io.IOException ex) { throw ex; }
	catch (Exception ex) { throw new TransformerException(ex); }
	finally
	{
	    if (is != null) is.close();
	    if (os != null) os.close();
	}
    }

    /**
     * Opens the input. A URL input is fetched with the user agent and cookies of the parameters.
     */
    public InputStream openStream(TransformerInput input, TransformerParameters param)
	throws java.io.IOException
    {
	if (input instanceof TransformerInputURL)
	    return new ParameterizedUrl(((TransformerInputURL)input).getURL(),
		param.getURLParameters()).openStream();
	return input.getInputStream();
    }

    /**
     * Best effort: any Throwable is swallowed and leaves the log property unset. This includes a
     * dst that is not a Logger and a property the parser lacks.
     */
    public void copyProperty(TransformerLog dst, AbstractXmlParser src,
	String dstName, String srcName)
    {
	try { ((Logger)dst).setProperty(dstName,src.getProperty(srcName)); }
	catch (Throwable t) {}
    }

    /**
     * Default handler: a UTF-8 XML writer. Compact output is the default when the parameters do
     * not say otherwise.
     */
    public ContentHandler createContentHandler(OutputStream os,
	TransformerParameters param)
	throws TransformerException
    {
	try
	{
	    boolean compact = param.getCompact(true);
	    return (new XmlWriterHandler(os, "UTF-8", compact));
	}
	catch (Exception ex) { throw new TransformerException(ex); }
    }

    public int resolveExportMode(TransformerParameters param, int def)
	throws TransformerException
    {
	try { return param.getExportMode(def); }
	catch (Exception ex) { throw new TransformerException(ex); }
    }

//
// Currently, these are not supported for sublasses:
//

    public void mergeDocuments(TransformerInputList input,
	TransformerParameters param, Result stylesheet,
	AbstractXmlParser reader) throws java.io.IOException,
	TransformerException
    {
	throw new TransformerException("AbstractTransformer:" +
	    "merge:" + "Document merge not supported");
    }

    public void mergeData(TransformerInput input, TransformerParameters param,
	Result stylesheet, TransformerInputList output,
	AbstractXmlParser writer)
	throws java.io.IOException, TransformerException
    {
	throw new TransformerException("AbstractTransformer:" +
	    "merge:" + "Data merge not supported");
    }

    /**
     * With a reader, the SAXSource makes JAXP parse through the subclass's parser. Without one,
     * JAXP supplies its own parser.
     */
    public Source createSource(AbstractXmlParser reader, InputStream is)
	throws TransformerException
    {
	try
	{
	    InputSource in = new InputSource(is);

	    if (reader != null)
		return new SAXSource(reader, in);

	    return new SAXSource(in);
	}
	catch (Exception ex) { throw new TransformerException(ex); }
    }

    /**
     * A configured result factory wins. Otherwise output is plain UTF-8 XML. Any failure becomes
     * TransformerException.
     */
    public Result resolveResult(TransformerParameters param,
	OutputStream os, TransformerLog errorLog)
	throws TransformerException
    {
	try
	{
	    Result result = null;
	    ResultFactory f = param.getResultFactory();

	    if (f == null)
		result = createXmlResult(param, os, (Logger)errorLog);
	    else
		result = f.createResult(os, "UTF-8", (Logger)errorLog);

	    return result;
	}
	catch (Exception ex) { throw new TransformerException(ex); }
    }

    private Result createXmlResult(TransformerParameters param, final OutputStream os,
	final Logger errorLog) throws javax.xml.transform.TransformerException
    {
	return (new StreamResultFactory()).createResult(os, "UTF-8", errorLog);
    }

    public abstract AbstractXmlParser createReader(TransformerInput xmlInput,
	TransformerParameters param, TransformerOutput stylesheet,
	TransformerLog errorLog, int mergeFlags)
	throws TransformerException;

    /**
     * A null transformer makes transformDocument fall back to the direct path. The transformer is
     * configured only when a stylesheet is given.
     */
    public Transformer createTransformer(TransformerInput stylesheet,
	TransformerParameters param) throws TransformerException
    {
	try
	{
	    Transformer t = param.getTransformer(
		getOutputName(param,stylesheet));

	    if (t != null && stylesheet != null)
		configureTransformer(t,stylesheet);

	    return t;
	}
	catch (Exception ex) { throw new TransformerException(ex); }
    }

    public String getOutputName(TransformerParameters param,
	TransformerInput stylesheet)
    {
	return resolveName(param,stylesheet,
	    getBaseName(), getOverrideName());
    }

    /**
     * The override name applies only when a stylesheet is given. Example: base "report" with
     * highlight-changes on gives "report-trackchanges". The result is null when there is no base
     * name and the override does not apply.
     */
    public String resolveName(TransformerParameters param,
	TransformerInput stylesheet, String baseName,
	String overrideName)
    {
	String name = null;

	if (stylesheet != null && overrideName != null)
	{
//
// Override name to use:
//

	    name = overrideName;
	}
	else
	{
//
// Use the base name as possibly modified by format parameters:
//

	    if (baseName != null)
	    {
		// Null means unset and is treated as false.
		Boolean highlightChanges = param.getHighlightChanges();

		if (highlightChanges != null && highlightChanges.booleanValue())
		    name = new StringBuffer().append(baseName).
			    append("-trackchanges").toString();
		else
		    name = baseName;
	    }
	}

	return (name);
    }

    /**
     * Passes the stylesheet its input data as the DATAURI parameter. Stylesheet types not matched
     * below get no parameter.
     */
    public void configureTransformer(Transformer t, TransformerInput stylesheet)
	throws java.io.IOException
    {
	if (t != null && stylesheet != null)
	{
	    StreamSource dataSource = null;
	    String dataURI = null;

	    if (stylesheet instanceof TransformerInputStream)
	    {
		dataSource = new StreamSource(stylesheet.getInputStream());
	    }
	    else if (stylesheet instanceof TransformerInputFile)
	    {
		java.net.URL u = null;

		try { u = ((TransformerInputFile)stylesheet).getFile().toURL(); }
		catch (MalformedURLException ex) {}

		if (u != null) dataURI = u.toExternalForm();
	    }
	    else if (stylesheet instanceof TransformerInputURL)
	    {
		dataURI = ((TransformerInputURL)stylesheet).getURL().
			    toExternalForm();
	    }

	    // A stream has no URI of its own, so a resolver serves it under a fixed URI, and that URI
	    // becomes DATAURI.
	    if (dataSource != null)
	    {
		dataURI = "nortatix:/xmldata";

		t.setURIResolver(new SourceResolver(dataURI, dataSource));
	    }

	    // Left unset when no URI could be derived, for example when toURL fails.
	    if (dataURI != null) t.setParameter("DATAURI", dataURI);
	}
    }

    public void configureErrors(TransformerInput input, TransformerParameters param,
	TransformerOutput output,TransformerLog log, TransformerInput stylesheet,
	Transformer t) throws TransformerException
    {
	// The listener is installed only when a log is given. The log must be a Logger.
	if (log != null) t.setErrorListener(new LogErrorListener((Logger)log));
    }

    /**
     * A component ID wins even when a transformer exists. Next comes the JAXP path, and otherwise
     * the direct path.
     */
    public void transformDocument(TransformerInput input,TransformerParameters param,
	TransformerOutput output, TransformerLog log, TransformerInput stylesheet)
	throws java.io.IOException, TransformerException
    {
	String id = param.getComponentID();
	Transformer t = null;

	// The system property is re-read on each call. It counts as true only for "true", ignoring
	// case.
	if (Boolean.getBoolean(JAXP_DISABLE_PROPERTY))
	{
	    System.err.println(JAXP_DISABLE_PROPERTY + "=true");
	    t = null;
	}
	else t = this.createTransformer(stylesheet, param);

	reportProgress(log, 0);
	if (id != null)
	    transformComponent(input, param, output, log, id);
	else if (t != null)
	{
	    configureErrors(input, param, output, log, stylesheet, t);
	    transformWith(input, param, output , log, stylesheet, t);
	}
	else transformDirect(input, param, output, log, stylesheet);
	reportProgress(log, 1);
    }

    /**
     * Reports the progress of a transformation, one document, in the statuses of its log: begun
     * at 0, done at 1. Like copyProperty, a log that cannot take it is left as it is.
     */
    public void reportProgress(TransformerLog log, int done)
    {
	try
	{
	    if (done == 0)
	    {
		((Logger)log).setProperty(Status.PROGRESS_BEGIN, new Integer(0));
		((Logger)log).setProperty(Status.PROGRESS_END, new Integer(1));
	    }
	    ((Logger)log).setProperty(Status.PROGRESS, new Integer(done));
	}
	catch (Throwable t) {}
    }
}
