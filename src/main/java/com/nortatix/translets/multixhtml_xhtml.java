package com.nortatix.translets;

import org.apache.xalan.xsltc.DOM;
import org.apache.xalan.xsltc.TransletException;
import org.apache.xalan.xsltc.dom.StepIterator;
import org.apache.xalan.xsltc.runtime.AbstractTranslet;
import org.apache.xalan.xsltc.runtime.BasisLibrary;
import org.apache.xml.dtm.Axis;
import org.apache.xml.dtm.DTMAxisIterator;
import org.apache.xml.serializer.SerializationHandler;
import org.xml.sax.SAXException;

/**
 * Merges the XHTML documents that HTMLToXHTMLTransformer.mergeDocuments gathers under one mxhtml
 * root into one XHTML document: the head of the first document, then one body with the first
 * body's attributes that holds the content of every body, in input order, each in its own
 * div of class "section". Type IDs are 14 plus the index in _sNamesArray.
 */
public class multixhtml_xhtml extends AbstractTranslet
{
    /**
     * Top-level parameter that stays "" unless the caller sets it. As in multixmsw_xmsw, where it
     * becomes each section's breakStyle, a non-empty value is the page break before each
     * document's section: page-break-before:VALUE.
     */
    public Object SECTIONBREAK;

    // Type IDs of the names below.
    static final int MXHTML = 14, HTML = 15, HEAD = 16, BODY = 17;

    public static String[] _sNamesArray = {"mxhtml", "html", "head", "body"};

    public static String[] _sUrisArray = {"http://www.vendor.example/webisor/3.1/mxhtml",
        "http://www.w3.org/1999/xhtml", "http://www.w3.org/1999/xhtml", "http://www.w3.org/1999/xhtml"};

    /** All four are elements. */
    public static int[] _sTypesArray = {1, 1, 1, 1};

    public static String[] _sNamespaceArray = {};

    public void buildKeys(DOM document, DTMAxisIterator iterator, SerializationHandler handler, int current)
        throws TransletException
    {
    }

    public void topLevel(DOM document, DTMAxisIterator iterator, SerializationHandler handler)
        throws TransletException
    {
        // Only a default: a value set on the transformer before transform is kept.
        this.SECTIONBREAK = addParameter("SECTIONBREAK", "", true);
    }

    public void transform(DOM document, DTMAxisIterator iterator, SerializationHandler handler)
        throws TransletException
    {
        try {
            document = makeDOMAdapter(document);
            // Before startDocument, so that the method and media type set in the constructor apply.
            transferOutputSettings(handler);
            buildKeys(document, iterator, handler, 0);
            topLevel(document, iterator, handler);
            handler.startDocument();
            applyTemplates(document, iterator, handler);
            handler.endDocument();
        }
        // TransletException is what Translet declares; the handler's other SAX errors are wrapped in it.
        catch (TransletException e) { throw e; }
        catch (SAXException e) { throw new TransletException(e); }
    }

    public void transform(DOM document, SerializationHandler[] handlers) throws TransletException
    {
        transform(document, handlers[0]);
    }

    /**
     * The merged document, built from the first html under the mxhtml root. Nodes beside the
     * html elements (what a parser left outside a document) are not taken.
     */
    public void merge(DOM document, DTMAxisIterator iterator, SerializationHandler handler, int current)
        throws SAXException
    {
        int first = document.getTypedAxisIterator(Axis.CHILD, HTML).setStartNode(current).next();
        handler.startElement("html");
        handler.namespaceAfterStartElement("", "http://www.w3.org/1999/xhtml");
        // The parser's x namespace, as it declares it on html, and the merge root's, which every
        // copied node has in scope: declared once here, the copies below need none of their own.
        handler.namespaceAfterStartElement("x", "http://www.nortatix.com/offisor/3.1/xhtml");
        handler.namespaceAfterStartElement("mxhtml", "http://www.vendor.example/webisor/3.1/mxhtml");
        // The head is taken once, from the first document; the later heads are dropped.
        document.copy(document.getTypedAxisIterator(Axis.CHILD, HEAD).setStartNode(first), handler);
        handler.startElement("body");
        // The first body's attributes, as the merge of xmsw keeps the first body's.
        document.copy(new StepIterator(document.getTypedAxisIterator(Axis.CHILD, BODY),
            document.getAxisIterator(Axis.ATTRIBUTE)).setStartNode(first), handler);
        DTMAxisIterator documents = document.getTypedAxisIterator(Axis.CHILD, HTML).setStartNode(current);
        for (int html; (html = documents.next()) >= 0; )
        {
            DTMAxisIterator bodies = document.getTypedAxisIterator(Axis.CHILD, BODY).setStartNode(html);
            for (int next; (next = bodies.next()) >= 0; )
                section(document, handler, next);
        }
        handler.endElement("body");
        handler.endElement("html");
    }

    /**
     * One document's body content in a div, with the SECTIONBREAK page break when one is given.
     */
    void section(DOM document, SerializationHandler handler, int body)
        throws SAXException
    {
        handler.startElement("div");
        handler.addAttribute("class", "section");
        // Operator 1 is a not-equal test, so the style is written only for a non-empty SECTIONBREAK.
        if (BasisLibrary.compare(SECTIONBREAK, "", 1, document))
            handler.addAttribute("style", "page-break-before:" + BasisLibrary.stringF(SECTIONBREAK, body, document));
        document.copy(document.getChildren(body), handler);
        handler.endElement("div");
    }

    /**
     * Dispatches each node by its expanded type: the root leads to the mxhtml element, which
     * writes the whole output.
     */
    public final void applyTemplates(DOM document, DTMAxisIterator iterator, SerializationHandler handler)
        throws SAXException
    {
        int current;
        while ((current = iterator.next()) >= 0)
        {
            switch (document.getExpandedTypeID(current))
            {
            case 0:
            case 9:
                applyTemplates(document, document.getChildren(current), handler);
                break;
            case MXHTML:
                merge(document, iterator, handler, current);
                break;
            default:
            }
        }
    }

    public multixhtml_xhtml()
    {
        super.namesArray = _sNamesArray;
        super.urisArray = _sUrisArray;
        super.typesArray = _sTypesArray;
        super.namespaceArray = _sNamespaceArray;
        super.transletVersion = 101;
        super._method = "xml";
        // No doctype: the inputs are whatever HTML they were, as the single document job writes them.
        super._doctypeSystem = null;
        super._doctypePublic = null;
        super._mediaType = "application/xhtml+xml";
    }
}
