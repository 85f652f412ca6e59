package com.nortatix.translets;

import org.apache.xalan.xsltc.DOM;
import org.apache.xalan.xsltc.TransletException;
import org.apache.xalan.xsltc.dom.CurrentNodeListIterator;
import org.apache.xalan.xsltc.runtime.AbstractTranslet;
import org.apache.xml.dtm.Axis;
import org.apache.xml.dtm.DTMAxisIterator;
import org.apache.xml.serializer.SerializationHandler;
import org.xml.sax.SAXException;

/**
 * Translet that fits the XSL-FO of xmsw-xslfo to FOP 0.20.5, which FOPContentHandler renders.
 * Everything is copied as it stands but two things FOP cannot lay out: a block container placed
 * absolutely, which becomes a block indented and spaced by the same offsets, and the content
 * size of a foreign object, which FOP only reads from the SVG root.
 */
public class xslfo_fop extends AbstractTranslet
{

    // Main DOM Class variable
    public DOM _dom;

    public static final String FO = "http://www.w3.org/1999/XSL/Format";

    /**
     * Type id = 14 + index; the names are FO elements and their properties.
     */
    public static String[] _sNamesArray = {
        /*  0*/ "root", "block-container", "block", "instream-foreign-object", "left", "top",
        /*  6*/ "content-width", "content-height", "width", "height", "layout-master-set", "simple-page-master",
        /* 12*/ "start-indent", "end-indent", "region-body", "region-before", "page-sequence", "static-content",
        /* 18*/ "absolute-position", "flow", "inline", "id", "list-block", "list-item",
        /* 24*/ "table-column", "table-body", "table-cell", "footnote", "footnote-body", "basic-link",
        /* 30*/ "external-graphic", "page-number", "leader", "list-item-label", "list-item-body", "character",
        /* 36*/ "table", "wrapper", "number-columns-spanned", "table-header", "table-footer", "page-sequence-master",
        /* 42*/ "repeatable-page-master-alternatives", "master-reference", "conditional-page-master-reference", "region-after", "region-start", "margin-top",
        /* 48*/ "margin-bottom", "region-end", "title", "marker", "retrieve-marker", "master-name",
        /* 54*/ "page-width", "page-height", "margin-left", "margin-right", "margin", "extent",
        /* 60*/ "flow-name", "font-size", "font-weight", "font-style", "text-decoration", "color",
        /* 66*/ "text-indent", "space-before", "space-after", "table-row", "provisional-distance-between-starts", "table-layout",
        /* 72*/ "column-width", "number-rows-spanned", "padding-left", "font-family", "padding-right", "border-top-style",
        /* 78*/ "border-top-width", "border-top-color", "border-bottom-style", "border-bottom-width", "border-bottom-color", "line-height"
    };

    public static String[] _sUrisArray = {
        /*  0*/ FO, FO, FO, FO, null, null, null, null, null, null, FO, FO,
        /* 12*/ null, null, FO, FO, FO, FO, null, FO, FO, null, FO, FO,
        /* 24*/ FO, FO, FO, FO, FO, FO, FO, FO, FO, FO, FO, FO,
        /* 36*/ FO, FO, null, FO, FO, FO, FO, null, FO, FO, FO, null,
        /* 48*/ null, FO, FO, FO, FO, null, null, null, null, null, null, null,
        /* 60*/ null, null, null, null, null, null, null, null, null, FO, null, null,
        /* 72*/ null, null, null, null, null, null, null, null, null, null, null, null
    };

    public static int[] _sTypesArray = {
        /*  0*/ 1, 1, 1, 1, 2, 2, 2, 2, 2, 2, 1, 1, 2, 2, 1, 1, 1, 1, 2, 1, 1, 2, 1, 1,
        /* 24*/ 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 2, 1, 1, 1, 1, 2, 1, 1, 1, 2,
        /* 48*/ 2, 1, 1, 1, 1, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 1, 2, 2,
        /* 72*/ 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2
    };

    public static String[] _sNamespaceArray =
	{};


    public void buildKeys(DOM document, DTMAxisIterator iterator, SerializationHandler handler, int current)
    throws TransletException
    {
    }


    public void transform(DOM document, DTMAxisIterator iterator, SerializationHandler handler)
    throws TransletException
    {
        try {
	this._dom = makeDOMAdapter(document);

        transferOutputSettings(handler);
        buildKeys(this._dom, iterator, handler, 0);
        handler.startDocument();
	applyTemplates(this._dom, iterator, handler);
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
     * The identity: the node, its attributes and its content. shallowCopy gives the empty name
     * for the document node, which opens no element.
     */
    public void template$dot$0(DOM document, DTMAxisIterator iterator, SerializationHandler handler, int current) throws SAXException
    {
	String elementName = document.shallowCopy(current, handler);
	if (elementName != null)
	{
	    document.copy(document.getAxisIterator(Axis.ATTRIBUTE).setStartNode(current), handler);
	    applyTemplates(document, document.getChildren(current), handler);
	    if (elementName.length() > 0)
		handler.endElement(elementName);
	}
    }


    /**
     * A block container placed absolutely, which FOP 0.20.5 cannot lay out inside a block: a
     * block moved by the same offsets, in the flow of its paragraph.
     */
    public void template$dot$1(DOM document, DTMAxisIterator iterator, SerializationHandler handler, int current) throws SAXException
    {
	int left = document.getTypedAxisIterator(Axis.ATTRIBUTE, 18).setStartNode(current).next();
	int top = document.getTypedAxisIterator(Axis.ATTRIBUTE, 19).setStartNode(current).next();

	handler.startElement("fo:block");
	// @*[not(name() = 'top' or name() = 'left')]
	document.copy(new CurrentNodeListIterator(document.getAxisIterator(Axis.ATTRIBUTE), new xslfo_fop$25(), current, this)
	    .setStartNode(current), handler);
	if (left >= 0)
	    handler.addAttribute("start-indent", document.getStringValueX(left));
	if (top >= 0)
	    handler.addAttribute("space-before", document.getStringValueX(top));
	applyTemplates(document, document.getChildren(current), handler);
	handler.endElement("fo:block");
    }


    /**
     * A foreign object. FOP sizes it by the width and height of its SVG root and leaves out
     * content-width and content-height, so these become the root's.
     */
    public void template$dot$2(DOM document, DTMAxisIterator iterator, SerializationHandler handler, int current) throws SAXException
    {
	int width = document.getTypedAxisIterator(Axis.ATTRIBUTE, 20).setStartNode(current).next();
	int height = document.getTypedAxisIterator(Axis.ATTRIBUTE, 21).setStartNode(current).next();
	String elementName = document.shallowCopy(current, handler);
	document.copy(document.getAxisIterator(Axis.ATTRIBUTE).setStartNode(current), handler);

	DTMAxisIterator roots = document.getTypedAxisIterator(Axis.CHILD, 1).setStartNode(current);
	int root;
	while ((root = roots.next()) >= 0)
	{
	    String rootName = document.shallowCopy(root, handler);
	    DTMAxisIterator attributes = document.getAxisIterator(Axis.ATTRIBUTE).setStartNode(root);
	    int attribute;
	    while ((attribute = attributes.next()) >= 0)
	    {
		int type = document.getExpandedTypeID(attribute);
		if ((type != 22 || width < 0) && (type != 23 || height < 0))
		    document.copy(attribute, handler);
	    }
	    if (width >= 0)
		handler.addAttribute("width", document.getStringValueX(width));
	    if (height >= 0)
		handler.addAttribute("height", document.getStringValueX(height));
	    applyTemplates(document, document.getChildren(root), handler);
	    handler.endElement(rootName);
	}
	handler.endElement(elementName);
    }


    public final void applyTemplates(DOM document, DTMAxisIterator iterator, SerializationHandler handler)
    throws SAXException
    {
	int node;
	while ((node = iterator.next()) >= 0)
	{
	    switch (document.getExpandedTypeID(node))
	    {

	    // fo:block-container[@absolute-position]
	    case 15:
		if (document.getTypedAxisIterator(Axis.ATTRIBUTE, 32).setStartNode(node).next() >= 0)
		{
		    template$dot$1(document, iterator, handler, node);
		}
		else
		{
		    template$dot$0(document, iterator, handler, node);
		}
		break;

	    case 17:
		template$dot$2(document, iterator, handler, node);
		break;

	    case 3:
		document.characters(node, handler);
		break;

	    default:
		template$dot$0(document, iterator, handler, node);
		break;
	    }
	}
    }

    public xslfo_fop()
    {
	super.namesArray = _sNamesArray;
	super.urisArray = _sUrisArray;
	super.typesArray = _sTypesArray;
	super.namespaceArray = _sNamespaceArray;
	super.transletVersion = 101;
	super._method = "xml";
	super._doctypeSystem = null;
	super._doctypePublic = null;
	super._mediaType = "text/vnd.nortatix.xsl+xml+fop";
    }
}
