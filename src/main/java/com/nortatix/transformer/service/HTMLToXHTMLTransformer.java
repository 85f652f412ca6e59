/*
 * Supplies the HTML-to-XHTML pieces of an AbstractTransformer pipeline: createReader builds an
 * HtmlParser bound to the input's base URI and the export mode, and createContentHandler builds
 * the UTF-8 writer that receives its events. mergeDocuments reuses one such parser for many
 * inputs, gathers their events into a single DOM under a wrapper element, then runs the
 * multixhtml-xhtml stylesheet over that DOM into the caller's Result. getOverrideName returns
 * null, so no override name is offered. HTMLToHTMLTransformer extends this class and swaps in an
 * HTML writer.
 */
package com.nortatix.transformer.service;

import com.nortatix.core.Strings;
import com.nortatix.net.URLParameters;
import com.nortatix.offisor.AbstractXmlParser;
import com.nortatix.offisor.ErrorHandlerAdapter;
import com.nortatix.offisor.HtmlParser;
import com.nortatix.offisor.Logger;
import com.nortatix.offisor.TransformerFactoryHelper;
import com.nortatix.offisor.XmlDeclFilterHandler;
import com.nortatix.offisor.XmlWriterHandler;
import com.nortatix.transformer.AbstractTransformer;
import com.nortatix.transformer.TransformerException;
import com.nortatix.transformer.TransformerInput;
import com.nortatix.transformer.TransformerInputList;
import com.nortatix.transformer.TransformerLog;
import com.nortatix.transformer.TransformerOutput;
import com.nortatix.transformer.TransformerParameters;
import com.nortatix.xml.sax.handler.DOMContentHandler;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Iterator;

import javax.xml.transform.Result;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.dom.DOMSource;

import org.xml.sax.ContentHandler;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

/**
 * Reads HTML with HtmlParser and writes it as XHTML through XmlWriterHandler. mergeDocuments
 * joins several HTML inputs under one mxhtml root.
 */
public class HTMLToXHTMLTransformer extends AbstractTransformer
{
    /**
     * Create a content handler writing on the specified output
     * @param output The target.
     * @param params The transformer parameters.
     * @return A content handler writing on the specified output
     */
    public ContentHandler
    createContentHandler(OutputStream output, TransformerParameters params)
        throws TransformerException
    {
        try
        {
            // Compactness comes from params.getCompact, called with false as its argument.
            return new XmlWriterHandler(output, "UTF-8", params.getCompact(false));
        }
        catch(Exception e)
        {
            // Only the text from Strings.toString reaches the new exception; the original
            // exception is not attached as a cause.
            throw new TransformerException(Strings.toString(e));
        }
    }

    /*
     * Get the JAXP name
     * @return The JAXP name
     */
    public String
    getOverrideName()
    {
        return null;
    }


    /**
     * Create a reader
     */
    public AbstractXmlParser
    createReader(TransformerInput      input,
                 TransformerParameters params,
                 TransformerOutput     output,
                 TransformerLog        log,
                 int                   mode)
        throws TransformerException
    {
        try              
        {
	    boolean ie = false;

            // The base URI is taken from this input; mergeDocuments replaces it for each document
            // it parses with the same parser.
            String baseURI               = params.getBaseURI(input);


            // copy parameters

            URLParameters urlParameters  = params.getURLParameters();

            // Only the URL parameters, base URI and mode come from the caller; the buffer size is
            // fixed at 1024 and no fragment transformer is given.
            HtmlParser parser = new HtmlParser
                                    (ie  // internal exceptions
                                    ,urlParameters // URLParameters
                                    ,null // fragment transformer
                                    ,false // fragments
                                    ,1024 // buffer size
                                    ,true
                                    ,false
                                    ,false
                                    ,false
                                    ,0
                                    ,baseURI
                                    ,null
                                    ,null
                                    ,null
                                    ,mode // Export Mode
                                    ,null);

            // Parse errors are routed to the log only when one is given, and that log must then be
            // a Logger because of the cast.
            if (log != null)
                parser.setErrorHandler(new ErrorHandlerAdapter((Logger)log));

            return parser;
        }
        catch(Exception e)
        {
            // As in createContentHandler, only the text of the failure is kept.
            throw new TransformerException(Strings.toString(e));
        }
    }

    /**
     * Merge some documents
     * @param inputs The input documents.
     * @param params The transformer parameters.
     * @param output Where to save the merge result.
     * @param parser The parser to use.
     * @exception TransformerException Thrown for any error.
     * @exception IOException Thrown if any I/O error occurs.
     */
    public void
    mergeDocuments(TransformerInputList     inputs,
                TransformerParameters params,
                Result                output,
                AbstractXmlParser     parser)
        throws TransformerException, IOException
    {
        // Holds the current input's stream so the finally block can close it if parsing throws
        // midway.
        InputStream i = null;

        try
        {

            DOMContentHandler docsCH = new DOMContentHandler();
            // Each input's events pass through this filter before reaching the one shared DOM
            // builder.
            XmlDeclFilterHandler filter = new XmlDeclFilterHandler(docsCH);

            docsCH.startDocument();
            // The wrapper element is opened once by hand before any input is parsed so every
            // document lands inside it; the matching end calls must follow the loop.
            docsCH.startElement("http://www.vendor.example/webisor/3.1/mxhtml", "mxhtml", "mxhtml:mxhtml", null);

            // fill the mxhtml DOM
            XMLReader reader = parser.getXMLReader();

            // Both namespace features are switched on so element names and prefix declarations
            // reach the DOM builder.
            reader.setFeature("http://xml.org/sax/features/namespaces", true);
            reader.setFeature("http://xml.org/sax/features/namespace-prefixes", true);

            // One reader and one handler serve every input, so all documents add to the same tree.
            reader.setContentHandler(filter);


            // An empty list still produces an empty wrapper element, which is transformed as
            // usual.
            for (Iterator iter = inputs.iterator(); iter.hasNext();)
            {
                TransformerInput data = (TransformerInput)iter.next();

                // The cast requires the supplied parser to be an HtmlParser, such as the one
                // createReader builds; any other type fails with ClassCastException, wrapped
                // below.
                String baseURI = params.getBaseURI(data);
                ((HtmlParser)parser).setBaseURI(baseURI);

                // The stream is closed right after a successful parse; if parse throws, the
                // finally block closes it instead.
                i = openStream(data, params);
                InputSource is = new InputSource(i);

                if (is != null)
                {
                    reader.parse(is);
                    i.close();
                }
                else
                    throw new ClassCastException("mergeDocs: Cannot open input of type "
                                                + ((data != null) ? data.getClass().getName() : "NULL"));
            }


            // complete the mxhtml DOM

            docsCH.endElement("http://www.vendor.example/webisor/3.1/mxhtml", "mxhtml", "mxhtml:mxhtml");
            docsCH.endDocument();

            // The stylesheet is fetched by name with the template setting from the parameters; a
            // null result becomes a TransformerConfigurationException, then is wrapped below.
            Transformer transformer = TransformerFactoryHelper.getTransformer("multixhtml-xhtml", params.getDisableJAXPTemplates());

            if (transformer != null)
            {
                // output
                DOMSource docsSource = new DOMSource(docsCH.getDocument());
                // The whole merged DOM stays in memory until this single transform writes it to
                // the caller's Result.
                transformer.transform(docsSource, output);

            }
            else
                throw new TransformerConfigurationException("merge:Cannot fetch merging transformer.");

        }
        catch(Exception e)
        {
            // Unlike the reader and handler factories, this keeps the original exception as the
            // cause.
            throw new TransformerException(e);
        }
        finally
        {
            // Closes the stream left open when a parse throws.
            if (i != null)
                i.close();
        }
    }


    /** Version information */
    public String
    getVersion()
    {
        String version = "$Revision: 1.21 $";
        // Example: in "$Revision: 1.21 $" the number starts at index 11 and the next space is at
        // 15, so this returns 1.21.
        return version.substring(11, version.indexOf(' ', 11));
    }

    public String getInputMimeType()
    {
        return "text/html";
    }

    public String getOutputMimeType()
    {
        return "application/xhtml+xml";
    }

    public String getInputFormat()
    {
        return "html";
    }

    public String getOutputExtension()
    {
        return "xhtml";
    }


    /* Namespace */
    private static final String namespaceUri = "http://www.vendor.example/webisor/3.1/mxhtml";
    private static final String elementPrefix = "mxhtml";
    private static final String elementName = "mxhtml";

}
