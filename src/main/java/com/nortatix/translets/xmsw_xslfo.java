package com.nortatix.translets;

import java.util.TreeSet;

import org.apache.xalan.xsltc.DOM;
import org.apache.xalan.xsltc.TransletException;
import org.apache.xalan.xsltc.dom.AbsoluteIterator;
import org.apache.xalan.xsltc.dom.CurrentNodeListFilter;
import org.apache.xalan.xsltc.dom.CurrentNodeListIterator;
import org.apache.xalan.xsltc.dom.SingletonIterator;
import org.apache.xalan.xsltc.dom.StepIterator;
import org.apache.xalan.xsltc.runtime.AbstractTranslet;
import org.apache.xalan.xsltc.runtime.BasisLibrary;
import org.apache.xml.dtm.Axis;
import org.apache.xml.dtm.DTMAxisIterator;
import org.apache.xml.serializer.SerializationHandler;
import org.xml.sax.SAXException;

/**
 * Translet that turns an xmsw document into XSL-FO. Each chapter section gives a page master and
 * a page sequence, with the section's odd header and footer as static content; its paragraphs,
 * lists, tables, runs, footnotes, links, pictures and drawings make the flow. Properties are
 * written by applyTemplates1, the attribute mode shared by styles, paragraphs, runs and cells.
 * xslfo-fop then fits the result to FOP.
 */
public class xmsw_xslfo extends AbstractTranslet
{

    // Main DOM Class variable
    public DOM _dom;

    // Parameter definitions
    public Object ALLOWLINKS;
    public Object DISABLEPOSITIONING;
    public Object HEADERHEIGHT;
    public Object FOOTERHEIGHT;

    public static final String XMSW = "http://www.nortatix.com/offisor/3.1/xmsw";

    /**
     * Type id = 14 + index. Some attribute names stand twice: the helpers of this translet and of
     * xmsw_xslfo_trackchanges, which shares these templates, read them under different ids.
     * Elements stand once, as applyTemplates tells them apart by their id.
     */
    public static String[] _sNamesArray = {
        /*  0*/ "xmsw", "body", "name", "listLevel", "name", "listLevel",
        /*  6*/ "listID", "section", "listStyle", "p", "listStyle", "list",
        /* 12*/ "style", "font", "fontSize", "bold", "italic", "underline",
        /* 18*/ "textColor", "parent", "label", "leftEdge", "indentLeft", "leftEdge",
        /* 24*/ "id", "indentFirst", "id", "table", "row", "cell",
        /* 30*/ "width", "height", "topEdge", "bottomEdge", "hyperlink", "fieldValue",
        /* 36*/ "footnoteReference", "sectionType", "idRef", "image", "drawing", "deleted",
        /* 42*/ "topBorderType", "topBorderWidth", "topBorderColor", "bottomBorderType", "bottomBorderWidth", "bottomBorderColor",
        /* 48*/ "leftBorderType", "leftBorderWidth", "leftBorderColor", "rightBorderType", "rightBorderWidth", "rightBorderColor",
        /* 54*/ "head", "inserted", "style", "tail", "sectionAttributes", "sectionColumn",
        /* 60*/ "pAttributes", "s", "listAttributes", "tableAttributes", "cellAttributes", "tab",
        /* 66*/ "tabStop", "break", "textbox", "bookmark", "bookmarkBegin", "bookmarkEnd",
        /* 72*/ "mergeField", "fieldName", "field", "fieldAttributes", "blockField", "property",
        /* 78*/ "color", "font", "change", "revisionAuthor", "imageAttributes", "c",
        /* 84*/ "shape", "group", "object", "option", "parameter", "edge",
        /* 90*/ "leader", "breakStyle", "l", "lAttributes", "firstHeader", "oddHeader",
        /* 96*/ "evenHeader", "firstFooter", "oddFooter", "evenFooter", "w", "value",
        /*102*/ "system", "prefix", "breakType", "fieldType", "fieldDefinition", "merged",
        /*108*/ "mergedFirst", "verticallyMergedFirst", "vertical", "backward", "rotateFont", "cellYAlignment",
        /*114*/ "barBorderType", "barBorderWidth", "barBorderColor", "betweenBorderType", "betweenBorderWidth", "betweenBorderColor",
        /*120*/ "labelFont", "asianFont", "bidiFont", "europeanFont", "symbolFont", "originalFont",
        /*126*/ "lineHeight", "columns", "gap", "count", "start", "stop",
        /*132*/ "index", "defaultTabWidth", "pageBreakBefore", "widowControl", "tabAlignment", "facingPages",
        /*138*/ "locked", "rows", "propertyType", "fgColor", "bgColor", "bgPattern",
        /*144*/ "endnote", "mime", "hex", "alignment", "indentRight", "spaceBefore",
        /*150*/ "strike", "caps", "smallCaps", "rowAttributes", "headerRow", "verticalAlign",
        /*156*/ "src", "styleID", "underlineColor", "tabPosition", "rightEdge", "tabLeader",
        /*162*/ "verticallyMerged"
    };

    public static String[] _sUrisArray = {
        /*  0*/ XMSW, XMSW, null, null, null, null, null, XMSW, null, XMSW, null, XMSW,
        /* 12*/ XMSW, null, null, null, null, null, null, null, null, null, null, null,
        /* 24*/ null, null, null, XMSW, XMSW, XMSW, null, null, null, null, XMSW, null,
        /* 36*/ XMSW, null, null, XMSW, XMSW, null, null, null, null, null, null, null,
        /* 48*/ null, null, null, null, null, null, XMSW, null, null, XMSW, XMSW, XMSW,
        /* 60*/ XMSW, XMSW, XMSW, XMSW, XMSW, XMSW, XMSW, XMSW, XMSW, XMSW, XMSW, XMSW,
        /* 72*/ XMSW, null, XMSW, XMSW, XMSW, XMSW, XMSW, XMSW, XMSW, XMSW, XMSW, XMSW,
        /* 84*/ XMSW, XMSW, XMSW, XMSW, XMSW, XMSW, XMSW, null, XMSW, XMSW, null, null,
        /* 96*/ null, null, null, null, XMSW, XMSW, null, null, null, null, null, null,
        /*108*/ null, null, null, null, null, null, null, null, null, null, null, null,
        /*120*/ null, null, null, null, null, null, null, null, null, null, null, null,
        /*132*/ null, null, null, null, null, null, null, null, null, null, null, null,
        /*144*/ null, null, null, null, null, null, null, null, null, XMSW, null, null,
        /*156*/ null, null, null, null, null, null, null
    };

    public static int[] _sTypesArray = {
        /*  0*/ 1, 1, 2, 2, 2, 2, 2, 1, 2, 1, 2, 1, 1, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2,
        /* 24*/ 2, 2, 2, 1, 1, 1, 2, 2, 2, 2, 1, 2, 1, 2, 2, 1, 1, 2, 2, 2, 2, 2, 2, 2,
        /* 48*/ 2, 2, 2, 2, 2, 2, 1, 2, 2, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1,
        /* 72*/ 1, 2, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 2, 1, 1, 2, 2,
        /* 96*/ 2, 2, 2, 2, 1, 1, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2,
        /*120*/ 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2,
        /*144*/ 2, 2, 2, 2, 2, 2, 2, 2, 2, 1, 2, 2, 2, 2, 2, 2, 2, 2, 2
    };

    public static String[] _sNamespaceArray =
	{};

    /**
     * Text written as is: a no-break space, which keeps the line of an empty paragraph.
     */
    public static char[] _scharData0 = "\u00a0".toCharArray();

    /**
     * The border sides in the order of the border attributes from type 56 on, each with a type,
     * a width and a colour.
     */
    public static final String[] SIDES = {"top", "bottom", "left", "right"};


    public void buildKeys(DOM document, DTMAxisIterator iterator, SerializationHandler handler, int current)
    throws TransletException
    {
    }


    public void topLevel(DOM document, DTMAxisIterator iterator, SerializationHandler handler)
    {
        // Defaults only: TransformerParameters sets "true", or the heights in points, when asked.
        this.ALLOWLINKS = addParameter("ALLOWLINKS", "false", true);
        this.DISABLEPOSITIONING = addParameter("DISABLEPOSITIONING", "false", true);
        this.HEADERHEIGHT = addParameter("HEADERHEIGHT", "", true);
        this.FOOTERHEIGHT = addParameter("FOOTERHEIGHT", "", true);
    }


    public void transform(DOM document, DTMAxisIterator iterator, SerializationHandler handler)
    throws TransletException
    {
        try {
	this._dom = makeDOMAdapter(document);

        transferOutputSettings(handler);
        buildKeys(this._dom, iterator, handler, 0);
        topLevel(this._dom, iterator, handler);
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
     * The value of the node's attribute of the type, or null when it has none.
     */
    public static String attribute(DOM document, int node, int type)
    {
	int attribute = document.getTypedAxisIterator(Axis.ATTRIBUTE, type).setStartNode(node).next();
	return (attribute >= 0 ? document.getStringValueX(attribute) : null);
    }


    /**
     * Writes the node's attribute of the type, when it has one, as the named FO property.
     */
    public static void property(DOM document, SerializationHandler handler, int node, int type, String name)
    {
	String value = attribute(document, node, type);
	if (value != null)
	    handler.addAttribute(name, value);
    }


    /**
     * A length in points as a number: "71.75pt" is 71.75.
     */
    public static double points(String length)
    {
	return BasisLibrary.stringToReal(length.endsWith("pt") ? length.substring(0, length.length() - 2) : length);
    }


    /**
     * Character flags are "true", or "1" as RtfParser writes them.
     */
    public static boolean flag(String value)
    {
	return (value.equals("true") || value.equals("1"));
    }


    public static String pt(double points)
    {
	return BasisLibrary.realToString(points) + "pt";
    }


    /**
     * body/section[@sectionType = 'chapter']: headers, footers and notes are sections too, but
     * reached from the chapters and references that name them.
     */
    public DTMAxisIterator chapters(DOM document, int current)
    {
	return document.getNodeValueIterator(
	    new StepIterator(
		new StepIterator(document.getTypedAxisIterator(3, 15), document.getTypedAxisIterator(3, 21)),
		document.getTypedAxisIterator(2, 51)),
	    1, "chapter", true).setStartNode(current);
    }


    /**
     * The document: a page master for every chapter, then a page sequence for every chapter.
     */
    public void template$dot$0(DOM document, DTMAxisIterator iterator, SerializationHandler handler, int current) throws SAXException
    {
	handler.startElement("fo:root");
	handler.namespaceAfterStartElement("fo", "http://www.w3.org/1999/XSL/Format");
	handler.startElement("fo:layout-master-set");
	DTMAxisIterator chapters = chapters(document, current);
	int chapter;
	while ((chapter = chapters.next()) >= 0)
	    pageMaster(document, handler, chapter);
	handler.endElement("fo:layout-master-set");
	applyTemplates(document, chapters.reset(), handler);
	handler.endElement("fo:root");
    }


    /**
     * The page of a chapter, named by its id. Header and footer take the part of the top and
     * bottom margins next to the body: HEADERHEIGHT and FOOTERHEIGHT points when they are given,
     * else the inner half, which leaves them where Word's default distances put them.
     */
    public void pageMaster(DOM document, SerializationHandler handler, int section) throws SAXException
    {
	String topEdge = attribute(document, section, 46);
	String bottomEdge = attribute(document, section, 47);
	double top = (topEdge != null ? points(topEdge) : 0);
	double bottom = (bottomEdge != null ? points(bottomEdge) : 0);
	double header = Math.min(top, region(this.HEADERHEIGHT, top / 2, document));
	double footer = Math.min(bottom, region(this.FOOTERHEIGHT, bottom / 2, document));

	handler.startElement("fo:simple-page-master");
	property(document, handler, section, 40, "master-name");
	property(document, handler, section, 44, "page-width");
	property(document, handler, section, 45, "page-height");
	handler.addAttribute("margin-top", pt(top - header));
	handler.addAttribute("margin-bottom", pt(bottom - footer));
	property(document, handler, section, 37, "margin-left");
	property(document, handler, section, 174, "margin-right");
	handler.startElement("fo:region-body");
	handler.addAttribute("margin-top", pt(header));
	handler.addAttribute("margin-bottom", pt(footer));
	handler.endElement("fo:region-body");
	handler.startElement("fo:region-before");
	handler.addAttribute("extent", pt(header));
	handler.endElement("fo:region-before");
	handler.startElement("fo:region-after");
	handler.addAttribute("extent", pt(footer));
	handler.endElement("fo:region-after");
	handler.endElement("fo:simple-page-master");
    }


    /**
     * The height a parameter gives in points, or the default when it is empty.
     */
    public static double region(Object height, double otherwise, DOM document)
    {
	String value = BasisLibrary.stringF(height, document);
	return (value.length() > 0 ? points(value) : otherwise);
    }


    /**
     * A chapter: the sections its oddHeader and oddFooter name, then its own content.
     */
    public void template$dot$1(DOM document, DTMAxisIterator iterator, SerializationHandler handler, int current) throws SAXException
    {
	// A chapter without paragraphs or tables (an RTF's \sectd before its header) has no pages
	if (document.getTypedChildren(23).setStartNode(current).next() < 0
	    && document.getTypedChildren(41).setStartNode(current).next() < 0)
	    return;
	handler.startElement("fo:page-sequence");
	property(document, handler, current, 40, "master-reference");
	staticContent(document, handler, current, new xmsw_xslfo$42(), "xsl-region-before");
	staticContent(document, handler, current, new xmsw_xslfo$47(), "xsl-region-after");
	handler.startElement("fo:flow");
	handler.addAttribute("flow-name", "xsl-region-body");
	flow(document, iterator, handler, current);
	handler.endElement("fo:flow");
	handler.endElement("fo:page-sequence");
    }


    /**
     * The content of a chapter's flow; xmsw_xslfo_trackchanges adds its list of changes.
     */
    public void flow(DOM document, DTMAxisIterator iterator, SerializationHandler handler, int current) throws SAXException
    {
	applyTemplates(document, document.getChildren(current), handler);
    }


    /**
     * The content of the section beside the chapter whose id the filter compares with one of the
     * chapter's references, as the static content of the region.
     */
    public void staticContent(DOM document, SerializationHandler handler, int chapter, CurrentNodeListFilter filter, String region) throws SAXException
    {
	int section = new CurrentNodeListIterator(document.getTypedAxisIterator(3, 21), filter, chapter, this)
	    .setStartNode(document.getParent(chapter)).next();
	if (section >= 0)
	{
	    handler.startElement("fo:static-content");
	    handler.addAttribute("flow-name", region);
	    applyTemplates(document, document.getChildren(section), handler);
	    handler.endElement("fo:static-content");
	}
    }


    /**
     * The properties of the named style, after those of the style it is based on.
     */
    public void styleProperties(DOM document, SerializationHandler handler, int current, String name) throws SAXException
    {
	if (name == null)
	    return;
	xmsw_xslfo$56 filter = new xmsw_xslfo$56();
	filter.style = name;
	// /xmsw/head/style[@name = $style]
	int style = new CurrentNodeListIterator(
	    new AbsoluteIterator(
		new StepIterator(
		    new StepIterator(document.getTypedAxisIterator(3, 14), document.getTypedAxisIterator(3, 68)),
		    document.getTypedAxisIterator(3, 26))),
	    filter, current, this).setStartNode(current).next();
	if (style >= 0)
	{
	    styleProperties(document, handler, current, attribute(document, style, 33));
	    applyTemplates1(document, document.getAxisIterator(Axis.ATTRIBUTE).setStartNode(style), handler);
	}
    }


    /**
     * A paragraph: its style's properties, then its own. One without runs keeps its line.
     */
    public void template$dot$2(DOM document, DTMAxisIterator iterator, SerializationHandler handler, int current) throws SAXException
    {
	handler.startElement("fo:block");
	styleProperties(document, handler, current, attribute(document, current, 70));
	applyTemplates1(document, document.getAxisIterator(Axis.ATTRIBUTE).setStartNode(current), handler);
	if (document.getTypedAxisIterator(3, 97).setStartNode(current).next() < 0)
	    handler.characters(_scharData0, 0, 1);
	applyTemplates(document, document.getChildren(current), handler);
	handler.endElement("fo:block");
    }


    /**
     * A run. Deleted text is left out: the pages show the document as it now reads.
     */
    public void template$dot$3(DOM document, DTMAxisIterator iterator, SerializationHandler handler, int current) throws SAXException
    {
	if (BasisLibrary.compare(document.getTypedAxisIterator(2, 55).setStartNode(current), "true", 0, document))
	    return;
	handler.startElement("fo:inline");
	applyTemplates1(document, document.getAxisIterator(Axis.ATTRIBUTE).setStartNode(current), handler);
	applyTemplates(document, document.getChildren(current), handler);
	handler.endElement("fo:inline");
    }


    /**
     * A list. The hanging indent of its first paragraph places labels and text of every item:
     * labels start at indentLeft + indentFirst, the text at indentLeft.
     */
    public void template$dot$4(DOM document, DTMAxisIterator iterator, SerializationHandler handler, int current) throws SAXException
    {
	handler.startElement("fo:list-block");
	int first = new CurrentNodeListIterator(document.getTypedAxisIterator(3, 23), new xmsw_xslfo$35(), current, this)
	    .setStartNode(current).next();
	String left = (first >= 0 ? attribute(document, first, 36) : null);
	String hanging = (first >= 0 ? attribute(document, first, 39) : null);
	if (left != null && hanging != null)
	{
	    handler.addAttribute("start-indent", pt(points(left) + points(hanging)));
	    handler.addAttribute("provisional-distance-between-starts", pt(-points(hanging)));
	}
	// A list after an item is nested in that item's body (template$dot$5)
	DTMAxisIterator children = document.getChildren(current);
	int child;
	while ((child = children.next()) >= 0)
	    if (document.getExpandedTypeID(child) != 25
		|| document.getTypedAxisIterator(Axis.PRECEDINGSIBLING, 23).setStartNode(child).next() < 0)
		applyTemplates(document, new SingletonIterator(child), handler);
	handler.endElement("fo:list-block");
    }


    /**
     * A paragraph of a list: its label, then its text with its properties but the indents, which
     * the list has taken, and the lists that follow it up to the next paragraph.
     */
    public void template$dot$5(DOM document, DTMAxisIterator iterator, SerializationHandler handler, int current) throws SAXException
    {
	String style = attribute(document, current, 70);
	String label = attribute(document, current, 34);

	handler.startElement("fo:list-item");
	handler.startElement("fo:list-item-label");
	handler.addAttribute("end-indent", "label-end()");
	handler.startElement("fo:block");
	styleProperties(document, handler, current, style);
	// The list places the label: not the style's indents
	handler.addAttribute("start-indent", "inherit");
	handler.addAttribute("text-indent", "inherit");
	if (label != null)
	    characters(label, handler);
	handler.endElement("fo:block");
	handler.endElement("fo:list-item-label");
	handler.startElement("fo:list-item-body");
	handler.addAttribute("start-indent", "body-start()");
	handler.startElement("fo:block");
	styleProperties(document, handler, current, style);
	handler.addAttribute("start-indent", "inherit");
	handler.addAttribute("text-indent", "inherit");
	applyTemplates1(document,
	    new CurrentNodeListIterator(document.getAxisIterator(Axis.ATTRIBUTE), new xmsw_xslfo$64(), current, this)
		.setStartNode(current), handler);
	applyTemplates(document, document.getChildren(current), handler);
	handler.endElement("fo:block");
	DTMAxisIterator following = document.getAxisIterator(Axis.FOLLOWINGSIBLING).setStartNode(current);
	int sibling;
	while ((sibling = following.next()) >= 0 && document.getExpandedTypeID(sibling) != 23)
	    if (document.getExpandedTypeID(sibling) == 25)
		template$dot$4(document, iterator, handler, sibling);
	handler.endElement("fo:list-item-body");
	handler.endElement("fo:list-item");
    }


    /**
     * The edges of a table's cells in points, in order. Every edge of any row starts a column,
     * so that a cell spans the columns between its own edges.
     */
    public double[] edges(DOM document, int table)
    {
	TreeSet edges = new TreeSet();
	DTMAxisIterator cells = new StepIterator(document.getTypedAxisIterator(3, 42), document.getTypedAxisIterator(3, 43))
	    .setStartNode(table);
	int cell;
	while ((cell = cells.next()) >= 0)
	{
	    String left = attribute(document, cell, 37);
	    String right = attribute(document, cell, 174);
	    if (left != null)
		edges.add(new Double(points(left)));
	    if (right != null)
		edges.add(new Double(points(right)));
	}
	double[] result = new double[edges.size()];
	int i = 0;
	for (Object edge : edges)
	    result[i++] = ((Double)edge).doubleValue();
	return result;
    }


    /**
     * A table with a column between each two neighbouring edges.
     */
    public void template$dot$6(DOM document, DTMAxisIterator iterator, SerializationHandler handler, int current) throws SAXException
    {
	double[] edges = edges(document, current);

	handler.startElement("fo:table");
	handler.addAttribute("table-layout", "fixed");
	if (edges.length > 1)
	    handler.addAttribute("width", pt(edges[edges.length - 1] - edges[0]));
	for (int i = 1; i < edges.length; i++)
	{
	    handler.startElement("fo:table-column");
	    handler.addAttribute("column-width", pt(edges[i] - edges[i - 1]));
	    handler.endElement("fo:table-column");
	}
	handler.startElement("fo:table-body");
	applyTemplates(document, document.getTypedAxisIterator(3, 42).setStartNode(current), handler);
	handler.endElement("fo:table-body");
	handler.endElement("fo:table");
    }


    public void template$dot$7(DOM document, DTMAxisIterator iterator, SerializationHandler handler, int current) throws SAXException
    {
	handler.startElement("fo:table-row");
	applyTemplates(document, document.getTypedAxisIterator(3, 43).setStartNode(current), handler);
	handler.endElement("fo:table-row");
    }


    /**
     * A cell, spanning the columns whose edges lie from its left edge up to its right one. The
     * padding is Word's default cell margin, which xmsw does not give.
     */
    public void template$dot$8(DOM document, DTMAxisIterator iterator, SerializationHandler handler, int current) throws SAXException
    {
	double[] edges = edges(document, document.getParent(document.getParent(current)));
	String left = attribute(document, current, 37);
	String right = attribute(document, current, 174);

	handler.startElement("fo:table-cell");
	if (left != null && right != null)
	{
	    int span = 0;
	    for (int i = 0; i < edges.length; i++)
		if (edges[i] >= points(left) && edges[i] < points(right))
		    span++;
	    if (span > 1)
		handler.addAttribute("number-columns-spanned", Integer.toString(span));
	}
	handler.addAttribute("padding-left", "5.4pt");
	handler.addAttribute("padding-right", "5.4pt");
	applyTemplates1(document, document.getAxisIterator(Axis.ATTRIBUTE).setStartNode(current), handler);
	applyTemplates(document, document.getChildren(current), handler);
	handler.endElement("fo:table-cell");
    }


    /**
     * A link: with ALLOWLINKS its text links to its target, else only the text is written.
     */
    public void template$dot$9(DOM document, DTMAxisIterator iterator, SerializationHandler handler, int current) throws SAXException
    {
	String target = attribute(document, current, 49);
	if (target != null && BasisLibrary.compare(this.ALLOWLINKS, "true", 0, document))
	{
	    handler.startElement("fo:basic-link");
	    handler.addAttribute("external-destination", "url('" + target + "')");
	    applyTemplates(document, document.getChildren(current), handler);
	    handler.endElement("fo:basic-link");
	}
	else
	{
	    applyTemplates(document, document.getChildren(current), handler);
	}
    }


    /**
     * A footnote reference: the note's number in the text, and at the foot of the page the note
     * section it names, under the same number.
     */
    public void template$dot$10(DOM document, DTMAxisIterator iterator, SerializationHandler handler, int current) throws SAXException
    {
	int count = 1;
	DTMAxisIterator preceding = document.getTypedAxisIterator(Axis.PRECEDING, 50).setStartNode(current);
	while (preceding.next() >= 0)
	    count++;
	String number = Integer.toString(count);

	// section[@id = $idRef], with idRef a variable that holds the reference's value
	DOM idRef = document.getResultTreeFrag(32, 0, false);
	SerializationHandler idRefHandler = idRef.getOutputDomBuilder();
	idRefHandler.startDocument();
	characters(attribute(document, current, 52), idRefHandler);
	idRefHandler.endDocument();
	xmsw_xslfo$66 filter = new xmsw_xslfo$66();
	filter.idRef = idRef;
	int note = new CurrentNodeListIterator(
	    new AbsoluteIterator(
		new StepIterator(
		    new StepIterator(document.getTypedAxisIterator(3, 14), document.getTypedAxisIterator(3, 15)),
		    document.getTypedAxisIterator(3, 21))),
	    filter, current, this).setStartNode(current).next();

	handler.startElement("fo:footnote");
	handler.startElement("fo:inline");
	handler.addAttribute("vertical-align", "super");
	handler.addAttribute("font-size", "75%");
	characters(number, handler);
	handler.endElement("fo:inline");
	handler.startElement("fo:footnote-body");
	handler.startElement("fo:list-block");
	// The note does not take the indents of the paragraph it is referred from
	handler.addAttribute("start-indent", "0pt");
	handler.addAttribute("text-indent", "0pt");
	handler.addAttribute("provisional-distance-between-starts", "18pt");
	handler.startElement("fo:list-item");
	handler.startElement("fo:list-item-label");
	handler.addAttribute("end-indent", "label-end()");
	handler.startElement("fo:block");
	characters(number, handler);
	handler.endElement("fo:block");
	handler.endElement("fo:list-item-label");
	handler.startElement("fo:list-item-body");
	handler.addAttribute("start-indent", "body-start()");
	if (note >= 0)
	    applyTemplates(document, document.getChildren(note), handler);
	handler.endElement("fo:list-item-body");
	handler.endElement("fo:list-item");
	handler.endElement("fo:list-block");
	handler.endElement("fo:footnote-body");
	handler.endElement("fo:footnote");
    }


    /**
     * A picture or drawing: its SVG, at the size it has in the document.
     */
    public void foreignObject(DOM document, SerializationHandler handler, int current) throws SAXException
    {
	handler.startElement("fo:instream-foreign-object");
	property(document, handler, current, 44, "content-width");
	property(document, handler, current, 45, "content-height");
	document.copy(document.getTypedAxisIterator(3, 1).setStartNode(current), handler);
	handler.endElement("fo:instream-foreign-object");
    }


    /**
     * A drawing, placed by its edges from the paragraph it is anchored in, unless
     * DISABLEPOSITIONING keeps it in line as pictures are.
     */
    public void template$dot$11(DOM document, DTMAxisIterator iterator, SerializationHandler handler, int current) throws SAXException
    {
	if (attribute(document, current, 37) == null || BasisLibrary.compare(this.DISABLEPOSITIONING, "true", 0, document))
	{
	    foreignObject(document, handler, current);
	    return;
	}
	handler.startElement("fo:block-container");
	handler.addAttribute("absolute-position", "absolute");
	property(document, handler, current, 37, "left");
	property(document, handler, current, 46, "top");
	property(document, handler, current, 44, "width");
	property(document, handler, current, 45, "height");
	handler.startElement("fo:block");
	foreignObject(document, handler, current);
	handler.endElement("fo:block");
	handler.endElement("fo:block-container");
    }


    /**
     * Elements without a template give their content, text its characters; the head, attributes
     * and anything else give nothing.
     */
    public final void applyTemplates(DOM document, DTMAxisIterator iterator, SerializationHandler handler)
    throws SAXException
    {
	int node;
	while ((node = iterator.next()) >= 0)
	{
	    switch (document.getExpandedTypeID(node))
	    {

	    case 14:
		template$dot$0(document, iterator, handler, node);
		break;

	    case 21:
		template$dot$1(document, iterator, handler, node);
		break;

	    // A paragraph in a list is an item of it
	    case 23:
		if (document.getExpandedTypeID(document.getParent(node)) == 25)
		{
		    template$dot$5(document, iterator, handler, node);
		}
		else
		{
		    template$dot$2(document, iterator, handler, node);
		}
		break;

	    case 97:
		template$dot$3(document, iterator, handler, node);
		break;

	    case 25:
		template$dot$4(document, iterator, handler, node);
		break;

	    case 41:
		template$dot$6(document, iterator, handler, node);
		break;

	    case 42:
		template$dot$7(document, iterator, handler, node);
		break;

	    case 43:
		template$dot$8(document, iterator, handler, node);
		break;

	    case 48:
		template$dot$9(document, iterator, handler, node);
		break;

	    case 50:
		template$dot$10(document, iterator, handler, node);
		break;

	    case 53:
		foreignObject(document, handler, node);
		break;

	    case 54:
		template$dot$11(document, iterator, handler, node);
		break;

	    // A field gives its result (a picture that a SHAPE field holds, for one)
	    case 88:
	    case 0:
	    case 1:
	    case 9:
		applyTemplates(document, document.getChildren(node), handler);
		break;

	    case 3:
		document.characters(node, handler);
		break;

	    default:
		break;
	    }
	}
    }


    /**
     * The attribute mode: xmsw properties of styles, paragraphs, runs and cells as FO properties.
     * Others give nothing.
     */
    public final void applyTemplates1(DOM document, DTMAxisIterator iterator, SerializationHandler handler)
    throws SAXException
    {
	int node;
	boolean underline = false;
	boolean strike = false;
	while ((node = iterator.next()) >= 0)
	{
	    int type = document.getExpandedTypeID(node);
	    String value = document.getStringValueX(node);
	    switch (type)
	    {

	    case 27:
		handler.addAttribute("font-family", value);
		break;

	    case 28:
		handler.addAttribute("font-size", value);
		break;

	    case 29:
		handler.addAttribute("font-weight", flag(value) ? "bold" : "normal");
		break;

	    case 30:
		handler.addAttribute("font-style", flag(value) ? "italic" : "normal");
		break;

	    case 31:
		underline = !(value.equals("none") || value.equals("0"));
		handler.addAttribute("text-decoration", underline ? (strike ? "underline line-through" : "underline")
		    : (strike ? "line-through" : "none"));
		break;

	    case 164:
		strike = flag(value);
		if (strike)
		    handler.addAttribute("text-decoration", underline ? "underline line-through" : "line-through");
		break;

	    // verticalAlign: super- or subscript, smaller as the footnote marks
	    case 169:
		handler.addAttribute("vertical-align", value);
		handler.addAttribute("font-size", "75%");
		break;

	    case 32:
		handler.addAttribute("color", value);
		break;

	    case 36:
		handler.addAttribute("start-indent", value);
		break;

	    case 39:
		handler.addAttribute("text-indent", value);
		break;

	    case 161:
		handler.addAttribute("text-align", value);
		break;

	    case 148:
		if (value.equals("true"))
		    handler.addAttribute("break-before", "page");
		break;

	    // <side>BorderType: FO draws Word's plain lines solid
	    case 56:
	    case 59:
	    case 62:
	    case 65:
		handler.addAttribute("border-" + SIDES[(type - 56) / 3] + "-style",
		    value.equals("none") || value.equals("double") || value.equals("dotted") || value.equals("dashed")
			? value : "solid");
		break;

	    // <side>BorderWidth, in points
	    case 57:
	    case 60:
	    case 63:
	    case 66:
		handler.addAttribute("border-" + SIDES[(type - 56) / 3] + "-width", value + "pt");
		break;

	    case 58:
	    case 61:
	    case 64:
	    case 67:
		handler.addAttribute("border-" + SIDES[(type - 56) / 3] + "-color", value);
		break;

	    default:
		break;
	    }
	}
    }

    public xmsw_xslfo()
    {
	super.namesArray = _sNamesArray;
	super.urisArray = _sUrisArray;
	super.typesArray = _sTypesArray;
	super.namespaceArray = _sNamespaceArray;
	super.transletVersion = 101;
	super._method = "xml";
	super._doctypeSystem = null;
	super._doctypePublic = null;
	super._mediaType = "text/xsl+xml";
    }
}
