package com.nortatix.translets;

import java.util.Iterator;
import java.util.TreeSet;

import org.apache.xalan.xsltc.DOM;
import org.apache.xalan.xsltc.TransletException;
import org.apache.xalan.xsltc.dom.CurrentNodeListFilter;
import org.apache.xalan.xsltc.dom.CurrentNodeListIterator;
import org.apache.xalan.xsltc.dom.SingletonIterator;
import org.apache.xalan.xsltc.runtime.AbstractTranslet;
import org.apache.xalan.xsltc.runtime.BasisLibrary;
import org.apache.xml.dtm.Axis;
import org.apache.xml.dtm.DTMAxisIterator;
import org.apache.xml.serializer.SerializationHandler;
import org.xml.sax.SAXException;

/**
 * Renders an xmsw document as XHTML 1.0 Strict: each chapter section between its header and
 * footer, paragraphs and runs with their properties (and their styles' properties) as CSS, lists
 * with the labels the document gives them, tables with their spans and borders, hyperlinks when
 * ALLOWLINKS is "true", pictures and drawings as the export mode wrote them, then the footnotes
 * and endnotes. Deleted text is left out and inserted text kept, as the document reads once its
 * changes are accepted; xmsw_xhtml_trackchanges marks both. xmsw_html writes the same as HTML
 * 4.01.
 *
 * Type IDs are 14 plus the index in _sNamesArray. The helpers xmsw_xhtml$N fix several of them
 * (name 20, listLevel 21, style 23, listID 24, idRef 64, id 77, the header and footer references
 * 94-101 ...); the empty names only keep those places.
 */
public class xmsw_xhtml extends AbstractTranslet
{
    // Main DOM Class variable
    public DOM _dom;

    // Parameter definitions
    public Object ALLOWLINKS;
    public Object DISABLEPOSITIONING;

    // Global variables: the document's head and body, where the lookups start.
    public int head = -1;
    public int body = -1;

    // Type IDs of the names below.
    static final int XMSW = 14, HEAD = 15, BODY = 16, SECTION = 17, SECTION_TYPE = 18, P = 19,
        NAME = 20, LIST_LEVEL = 21, C = 22, LIST_ID = 24, LABEL = 25, LIST_STYLE = 26, LIST = 27,
        LIST_ATTRIBUTES = 28, STYLE_ELEMENT = 29, PARENT = 30, PROPERTY = 31, PROPERTY_TYPE = 32,
        TABLE = 33, ROW = 34, CELL = 35, TAB = 36, BREAK = 37, BREAK_TYPE = 38, HYPERLINK = 39,
        FIELD_VALUE = 40, IMAGE = 41, DRAWING = 42, OBJECT = 43, SRC = 44, FOOTNOTE_REFERENCE = 45,
        S = 46, HEX = 47, FONT = 48, FONT_SIZE = 49, BOLD = 50, ITALIC = 51, UNDERLINE = 52,
        STRIKE = 53, CAPS = 54, SMALL_CAPS = 56, VERTICAL_ALIGN = 57, TEXT_COLOR = 58,
        BG_COLOR = 59, ALIGNMENT = 60, INDENT_LEFT = 61, INDENT_RIGHT = 62, INDENT_FIRST = 63,
        SPACE_BEFORE = 65, SPACE_AFTER = 66, PAGE_BREAK_BEFORE = 67, CELL_Y_ALIGNMENT = 68,
        WIDTH = 69, HEIGHT = 70, LEFT_EDGE = 71, TOP_EDGE = 72, MERGED = 73, MERGED_FIRST = 74,
        VERTICALLY_MERGED_FIRST = 75, INSERTED = 76, ID = 77, TOP_BORDER_TYPE = 78,
        TOP_BORDER_WIDTH = 79, TOP_BORDER_COLOR = 80, LEFT_BORDER_TYPE = 81, LEFT_BORDER_WIDTH = 82,
        LEFT_BORDER_COLOR = 83, BOTTOM_BORDER_TYPE = 84, BOTTOM_BORDER_WIDTH = 85,
        BOTTOM_BORDER_COLOR = 86, RIGHT_BORDER_TYPE = 87, RIGHT_BORDER_WIDTH = 88,
        RIGHT_BORDER_COLOR = 89, DELETED = 90, RIGHT_EDGE = 145, VERTICALLY_MERGED = 180,
        YEAR = 194, MONTH = 195, DAY = 196, HOUR = 197, MINUTE = 198, AUTHOR = 199;

    /** The sides of the border attributes, three each (Type, Width, Color) from TOP_BORDER_TYPE. */
    static final String[] SIDES = { "top", "left", "bottom", "right" };

    // Name and URI tables
    public static String[] _sNamesArray = {
        /*   0 */ "xmsw", "head", "body", "section", "sectionType", "p", "name", "listLevel",
        /*   8 */ "c", "style", "listID", "label", "listStyle", "list", "listAttributes", "style",
        /*  16 */ "parent", "property", "propertyType", "table", "row", "cell", "tab", "break",
        /*  24 */ "breakType", "hyperlink", "fieldValue", "image", "drawing", "object", "src", "footnoteReference",
        /*  32 */ "s", "hex", "font", "fontSize", "bold", "italic", "underline", "strike",
        /*  40 */ "caps", "index", "smallCaps", "verticalAlign", "textColor", "bgColor", "alignment", "indentLeft",
        /*  48 */ "indentRight", "indentFirst", "idRef", "spaceBefore", "spaceAfter", "pageBreakBefore", "cellYAlignment", "width",
        /*  56 */ "height", "leftEdge", "topEdge", "merged", "mergedFirst", "verticallyMergedFirst", "inserted", "id",
        /*  64 */ "topBorderType", "topBorderWidth", "topBorderColor", "leftBorderType", "leftBorderWidth", "leftBorderColor", "bottomBorderType", "bottomBorderWidth",
        /*  72 */ "bottomBorderColor", "rightBorderType", "rightBorderWidth", "rightBorderColor", "deleted", "", "", "",
        /*  80 */ "firstHeader", "", "", "oddHeader", "evenHeader", "firstFooter", "oddFooter", "evenFooter",
        /*  88 */ "", "", "start", "", "", "", "", "",
        /*  96 */ "", "", "", "", "", "", "", "",
        /* 104 */ "", "", "", "", "", "", "", "",
        /* 112 */ "", "", "", "", "", "", "", "",
        /* 120 */ "", "", "", "", "", "", "", "",
        /* 128 */ "", "", "", "rightEdge", "", "", "", "",
        /* 136 */ "", "", "", "", "", "", "", "",
        /* 144 */ "", "", "", "", "", "", "", "",
        /* 152 */ "", "", "", "", "", "", "", "",
        /* 160 */ "", "", "", "", "", "", "verticallyMerged", "",
        /* 168 */ "", "", "", "", "", "", "", "",
        /* 176 */ "", "", "", "", "year", "month", "day", "hour",
        /* 184 */ "minute", "author"
    };

    /** 1 for an element (in the xmsw namespace), 2 for an attribute (in none). */
    public static int[] _sTypesArray = {
        /*   0 */ 1, 1, 1, 1, 2, 1, 2, 2, 1, 2, 2, 2, 2, 1, 1, 1, 2, 1, 2, 1, 1, 1, 1, 1, 2, 1, 2, 1, 1, 1, 2,
        /*  31 */ 1, 1, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2,
        /*  62 */ 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2,
        /*  93 */ 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2,
        /* 124 */ 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2,
        /* 155 */ 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2
    };

    public static String[] _sUrisArray = new String[_sNamesArray.length];

    public static String[] _sNamespaceArray = {};

    static
    {
        for (int i = 0; i < _sUrisArray.length; i++)
            _sUrisArray[i] = _sTypesArray[i] == 1 ? "http://www.nortatix.com/offisor/3.1/xmsw" : null;
    }

    public void buildKeys(DOM document, DTMAxisIterator iterator, SerializationHandler handler, int current)
        throws TransletException
    {
    }

    public void topLevel(DOM document, DTMAxisIterator iterator, SerializationHandler handler)
        throws SAXException
    {
        // Added as defaults, so values the caller set before transform are kept.
        this.ALLOWLINKS = addParameter("ALLOWLINKS", "false", true);
        this.DISABLEPOSITIONING = addParameter("DISABLEPOSITIONING", "false", true);
    }

    public void transform(DOM document, DTMAxisIterator iterator, SerializationHandler handler)
        throws TransletException
    {
        try {
            // _dom must hold the adapted DOM before any template runs: the helpers read it.
            this._dom = makeDOMAdapter(document);
            // Before startDocument, so that the method and doctype set in the constructor apply.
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
     * The document: html with the title property in its head, and in its body the chapters and
     * then the notes.
     */
    public void document(DOM document, DTMAxisIterator iterator, SerializationHandler handler, int current)
        throws SAXException
    {
        head = document.getTypedAxisIterator(Axis.CHILD, HEAD).setStartNode(current).next();
        body = document.getTypedAxisIterator(Axis.CHILD, BODY).setStartNode(current).next();
        handler.startElement("html");
        // The html output method of xmsw_html writes no namespace.
        if ("xml".equals(_method))
            handler.namespaceAfterStartElement("", "http://www.w3.org/1999/xhtml");
        handler.startElement("head");
        handler.startElement("title");
        DTMAxisIterator properties = document.getTypedAxisIterator(Axis.CHILD, PROPERTY).setStartNode(head);
        for (int property; (property = properties.next()) >= 0; )
            if ("title".equals(attribute(document, property, PROPERTY_TYPE)))
                document.characters(property, handler);
        handler.endElement("title");
        handler.endElement("head");
        handler.startElement("body");
        applyTemplates(document, document.getTypedAxisIterator(Axis.CHILD, SECTION).setStartNode(body), handler);
        handler.endElement("body");
        handler.endElement("html");
    }

    /**
     * A chapter in a div, after the first of its header references that names a section and
     * before the first such footer.
     */
    public void chapter(DOM document, DTMAxisIterator iterator, SerializationHandler handler, int current)
        throws SAXException
    {
        handler.startElement("div");
        handler.addAttribute("class", "section");
        part(document, handler, current, "header",
            new CurrentNodeListFilter[] { new xmsw_xhtml$20(), new xmsw_xhtml$21(), new xmsw_xhtml$22() });
        applyTemplates(document, document.getChildren(current), handler);
        part(document, handler, current, "footer",
            new CurrentNodeListFilter[] { new xmsw_xhtml$23(), new xmsw_xhtml$24(), new xmsw_xhtml$25() });
        handler.endElement("div");
    }

    /**
     * The content of the section that the first of the references finds (first, odd, even), in a
     * div of the class.
     */
    void part(DOM document, SerializationHandler handler, int current, String kind, CurrentNodeListFilter[] references)
        throws SAXException
    {
        for (int i = 0; i < references.length; i++)
        {
            int section = new CurrentNodeListIterator(document.getTypedAxisIterator(Axis.CHILD, SECTION),
                references[i], current, this).setStartNode(body).next();
            if (section >= 0)
            {
                handler.startElement("div");
                handler.addAttribute("class", kind);
                applyTemplates(document, document.getChildren(section), handler);
                handler.endElement("div");
                return;
            }
        }
    }

    /**
     * A footnote or endnote: its number, linked back to its reference, opens its first paragraph.
     * A rule goes before the first note of each kind.
     */
    public void note(DOM document, DTMAxisIterator iterator, SerializationHandler handler, int current)
        throws SAXException
    {
        int number = noteNumber(document, current);
        String id = attribute(document, current, ID);
        if (number == 1)
        {
            handler.startElement("hr");
            handler.endElement("hr");
        }
        handler.startElement("div");
        handler.addAttribute("id", id);
        handler.addAttribute("class", attribute(document, current, SECTION_TYPE));
        boolean numbered = false;
        DTMAxisIterator children = document.getChildren(current);
        for (int child; (child = children.next()) >= 0; )
        {
            if (!numbered && document.getExpandedTypeID(child) == P)
            {
                numbered = true;
                startParagraph(document, handler, child, "p", false);
                noteMark(document, handler, null, "ref-" + id, number);
                handler.characters(" ");
                content(document, handler, child);
                handler.endElement("p");
            }
            else
                applyTemplates(document, new SingletonIterator(child), handler);
        }
        handler.endElement("div");
    }

    /** A note reference: the number of the note it names. */
    public void noteReference(DOM document, DTMAxisIterator iterator, SerializationHandler handler, int current)
        throws SAXException
    {
        int note = new CurrentNodeListIterator(document.getTypedAxisIterator(Axis.CHILD, SECTION),
            new xmsw_xhtml$63(), current, this).setStartNode(body).next();
        if (note >= 0)
        {
            String id = attribute(document, note, ID);
            noteMark(document, handler, "ref-" + id, id, noteNumber(document, note));
        }
    }

    /** Notes are numbered by kind, in the order of their sections. */
    int noteNumber(DOM document, int note)
    {
        String type = attribute(document, note, SECTION_TYPE);
        int number = 1;
        DTMAxisIterator before = document.getTypedAxisIterator(Axis.PRECEDINGSIBLING, SECTION).setStartNode(note);
        for (int section; (section = before.next()) >= 0; )
            if (type.equals(attribute(document, section, SECTION_TYPE)))
                number++;
        return number;
    }

    /** A note number in sup, linked to the target id when links are allowed. */
    void noteMark(DOM document, SerializationHandler handler, String id, String target, int number)
        throws SAXException
    {
        handler.startElement("sup");
        if (id != null)
            handler.addAttribute("id", id);
        boolean link = links(document);
        if (link)
        {
            handler.startElement("a");
            handler.addAttribute("href", "#" + target);
        }
        handler.characters(Integer.toString(number));
        if (link)
            handler.endElement("a");
        handler.endElement("sup");
    }

    public void paragraph(DOM document, DTMAxisIterator iterator, SerializationHandler handler, int current)
        throws SAXException
    {
        startParagraph(document, handler, current, "p", false);
        content(document, handler, current);
        handler.endElement("p");
    }

    /**
     * Starts the element of a paragraph with the properties of its style, of the styles that one
     * is based on, and its own as CSS, later ones overriding. Paragraphs have no spacing but what
     * they are given; a list item leaves its indents to its list.
     */
    void startParagraph(DOM document, SerializationHandler handler, int p, String element, boolean listItem)
        throws SAXException
    {
        handler.startElement(element);
        StringBuilder css = new StringBuilder(listItem ? "" : "margin:0;");
        int style = new CurrentNodeListIterator(document.getTypedAxisIterator(Axis.CHILD, STYLE_ELEMENT),
            new xmsw_xhtml$62(), p, this).setStartNode(head).next();
        styleProperties(document, style, css, listItem, 0);
        properties(document, p, css, listItem);
        // Drawings are placed from the paragraph that holds them, in a field or link too.
        if (positioning(document) && document.getTypedAxisIterator(Axis.DESCENDANT, DRAWING).setStartNode(p).next() >= 0)
            css.append("position:relative;");
        style(handler, css);
    }

    /** A style's properties after those of the style it is based on (a few levels deep at most). */
    void styleProperties(DOM document, int style, StringBuilder css, boolean listItem, int depth)
    {
        if (style < 0 || depth > 8)
            return;
        xmsw_xhtml$61 basedOn = new xmsw_xhtml$61();
        basedOn.parent = document.getTypedAxisIterator(Axis.ATTRIBUTE, PARENT).setStartNode(style);
        styleProperties(document, new CurrentNodeListIterator(document.getTypedAxisIterator(Axis.CHILD, STYLE_ELEMENT),
            basedOn, style, this).setStartNode(head).next(), css, listItem, depth + 1);
        properties(document, style, css, listItem);
    }

    /** A paragraph's content; an empty one keeps its line with a no-break space. */
    void content(DOM document, SerializationHandler handler, int p) throws SAXException
    {
        if (document.getChildren(p).next() < 0)
            handler.characters("\u00a0");
        else
            applyTemplates(document, document.getChildren(p), handler);
    }

    /** A run: deleted text is left out. */
    public void run(DOM document, DTMAxisIterator iterator, SerializationHandler handler, int current)
        throws SAXException
    {
        if (!flag(document, current, DELETED))
            span(document, handler, current);
    }

    /** A run's text in a span with its properties as CSS, or bare when it has none. */
    void span(DOM document, SerializationHandler handler, int c) throws SAXException
    {
        StringBuilder css = new StringBuilder();
        properties(document, c, css, false);
        if (css.length() > 0)
        {
            handler.startElement("span");
            style(handler, css);
        }
        applyTemplates(document, document.getChildren(c), handler);
        if (css.length() > 0)
            handler.endElement("span");
    }

    /**
     * A list: ol for numbers, ul for bullets or no list attributes; its paragraphs are its items,
     * labelled as the document numbers them (then the list shows no marks of its own), and a list
     * within it is an item of its own.
     */
    public void list(DOM document, DTMAxisIterator iterator, SerializationHandler handler, int current)
        throws SAXException
    {
        String level = attribute(document, current, LIST_LEVEL), format = null;
        DTMAxisIterator levels = new CurrentNodeListIterator(document.getTypedAxisIterator(Axis.CHILD, LIST_ATTRIBUTES),
            new xmsw_xhtml$32(), current, this).setStartNode(head);
        for (int attributes; format == null && (attributes = levels.next()) >= 0; )
            if (level != null && level.equals(attribute(document, attributes, LIST_LEVEL)))
                format = attribute(document, attributes, LIST_STYLE);
        String element = format == null || "bullet".equals(format) || "none".equals(format) ? "ul" : "ol";
        handler.startElement(element);
        if ("none".equals(format) ||
            attribute(document, document.getTypedAxisIterator(Axis.CHILD, P).setStartNode(current).next(), LABEL) != null)
            handler.addAttribute("style", "list-style-type:none");
        DTMAxisIterator items = document.getChildren(current);
        for (int item; (item = items.next()) >= 0; )
        {
            if (document.getExpandedTypeID(item) == P)
            {
                startParagraph(document, handler, item, "li", true);
                String label = attribute(document, item, LABEL);
                if (label != null && label.length() > 0)
                    handler.characters(label + "\u00a0");
                content(document, handler, item);
                handler.endElement("li");
            }
            else if (document.getExpandedTypeID(item) == LIST)
            {
                handler.startElement("li");
                handler.addAttribute("style", "list-style-type:none");
                list(document, iterator, handler, item);
                handler.endElement("li");
            }
        }
        handler.endElement(element);
    }

    /**
     * A table. A cell spans the columns whose right edges lie within its own edges (or within
     * those of the cells merged into it), and the rows below it whose cells at its edges are
     * merged into it; merged cells are left out.
     */
    public void table(DOM document, DTMAxisIterator iterator, SerializationHandler handler, int current)
        throws SAXException
    {
        double[] columns = columns(document, current);
        handler.startElement("table");
        handler.addAttribute("style", "border-collapse:collapse");
        DTMAxisIterator rows = document.getTypedAxisIterator(Axis.CHILD, ROW).setStartNode(current);
        for (int row; (row = rows.next()) >= 0; )
        {
            handler.startElement("tr");
            StringBuilder css = new StringBuilder();
            properties(document, row, css, false);
            style(handler, css);
            DTMAxisIterator cells = document.getTypedAxisIterator(Axis.CHILD, CELL).setStartNode(row);
            for (int cell; (cell = cells.next()) >= 0; )
            {
                if (flag(document, cell, VERTICALLY_MERGED) || flag(document, cell, MERGED))
                    continue;
                handler.startElement("td");
                String left = attribute(document, cell, LEFT_EDGE), right = attribute(document, cell, RIGHT_EDGE);
                String last = right;
                DTMAxisIterator next = document.getTypedAxisIterator(Axis.FOLLOWINGSIBLING, CELL).setStartNode(cell);
                for (int merged; flag(document, cell, MERGED_FIRST) && (merged = next.next()) >= 0 && flag(document, merged, MERGED); )
                    last = attribute(document, merged, RIGHT_EDGE);
                int span = 0;
                for (int i = 0; i < columns.length; i++)
                    if (columns[i] > length(left) && columns[i] <= length(last))
                        span++;
                if (span > 1)
                    handler.addAttribute("colspan", Integer.toString(span));
                span = 1;
                DTMAxisIterator below = document.getTypedAxisIterator(Axis.FOLLOWINGSIBLING, ROW).setStartNode(row);
                for (int other; flag(document, cell, VERTICALLY_MERGED_FIRST) && (other = below.next()) >= 0
                    && mergedBelow(document, other, left, right); )
                    span++;
                if (span > 1)
                    handler.addAttribute("rowspan", Integer.toString(span));
                css = new StringBuilder();
                properties(document, cell, css, false);
                style(handler, css);
                applyTemplates(document, document.getChildren(cell), handler);
                handler.endElement("td");
            }
            handler.endElement("tr");
        }
        handler.endElement("table");
    }

    /** The right edges of a table's cells, in points, in order and each once. */
    double[] columns(DOM document, int table)
    {
        TreeSet edges = new TreeSet();
        DTMAxisIterator rows = document.getTypedAxisIterator(Axis.CHILD, ROW).setStartNode(table);
        for (int row; (row = rows.next()) >= 0; )
        {
            DTMAxisIterator cells = document.getTypedAxisIterator(Axis.CHILD, CELL).setStartNode(row);
            for (int cell; (cell = cells.next()) >= 0; )
                if (!Double.isNaN(length(attribute(document, cell, RIGHT_EDGE))))
                    edges.add(Double.valueOf(length(attribute(document, cell, RIGHT_EDGE))));
        }
        double[] columns = new double[edges.size()];
        Iterator e = edges.iterator();
        for (int i = 0; i < columns.length; i++)
            columns[i] = ((Double)e.next()).doubleValue();
        return columns;
    }

    /** Whether the row has a cell at the edges that is merged into the one above. */
    boolean mergedBelow(DOM document, int row, String left, String right)
    {
        DTMAxisIterator cells = document.getTypedAxisIterator(Axis.CHILD, CELL).setStartNode(row);
        for (int cell; (cell = cells.next()) >= 0; )
            if (flag(document, cell, VERTICALLY_MERGED) && left != null && left.equals(attribute(document, cell, LEFT_EDGE))
                && right != null && right.equals(attribute(document, cell, RIGHT_EDGE)))
                return true;
        return false;
    }

    /** A hyperlink: its text, linked to its target when links are allowed. */
    public void hyperlink(DOM document, DTMAxisIterator iterator, SerializationHandler handler, int current)
        throws SAXException
    {
        String target = attribute(document, current, FIELD_VALUE);
        boolean link = target != null && links(document);
        if (link)
        {
            handler.startElement("a");
            handler.addAttribute("href", target);
        }
        applyTemplates(document, document.getChildren(current), handler);
        if (link)
            handler.endElement("a");
    }

    /**
     * A picture, drawing or object as the export mode wrote it: its file (modes 4 to 6) as an
     * image at its size, a drawing placed from its paragraph unless DISABLEPOSITIONING is "true",
     * an object's own data (mode 4) as an object; its SVG (mode 2) as it is; nothing when only
     * referenced.
     */
    public void image(DOM document, DTMAxisIterator iterator, SerializationHandler handler, int current)
        throws SAXException
    {
        String src = attribute(document, current, SRC);
        if (src == null)
        {
            document.copy(document.getChildren(current), handler);
            return;
        }
        boolean object = document.getExpandedTypeID(current) == OBJECT && !src.endsWith(".png");
        handler.startElement(object ? "object" : "img");
        handler.addAttribute(object ? "data" : "src", src);
        if (!object)
            handler.addAttribute("alt", "");
        StringBuilder css = new StringBuilder();
        declare(css, "width", attribute(document, current, WIDTH));
        declare(css, "height", attribute(document, current, HEIGHT));
        String left = attribute(document, current, LEFT_EDGE), top = attribute(document, current, TOP_EDGE);
        if (left != null && top != null && positioning(document))
            css.append("position:absolute;left:").append(left).append(";top:").append(top).append(';');
        style(handler, css);
        if (object && attribute(document, current, NAME) != null)
            handler.characters(attribute(document, current, NAME));
        handler.endElement(object ? "object" : "img");
    }

    /** A tab keeps its width. */
    public void tab(DOM document, DTMAxisIterator iterator, SerializationHandler handler, int current)
        throws SAXException
    {
        handler.startElement("span");
        handler.addAttribute("style", "white-space:pre");
        handler.characters("\t");
        handler.endElement("span");
    }

    /** Line, page and column breaks, and the special spaces and hyphens. */
    public void lineBreak(DOM document, DTMAxisIterator iterator, SerializationHandler handler, int current)
        throws SAXException
    {
        String type = attribute(document, current, BREAK_TYPE);
        if ("tab".equals(type))
            tab(document, iterator, handler, current);
        else if ("hardLineBreak".equals(type) || "pageBreak".equals(type) || "columnBreak".equals(type))
        {
            handler.startElement("br");
            if ("pageBreak".equals(type))
                handler.addAttribute("style", "page-break-before:always");
            handler.endElement("br");
        }
        else if ("nonBreakingSpace".equals(type))
            handler.characters("\u00a0");
        else if ("nonBreakingHyphen".equals(type))
            handler.characters("\u2011");
        else if ("nonRequiredHyphen".equals(type))
            handler.characters("\u00ad");
        else if ("breakingHyphen".equals(type))
            handler.characters("-");
    }

    /** A symbol: its character in its font. */
    public void symbol(DOM document, DTMAxisIterator iterator, SerializationHandler handler, int current)
        throws SAXException
    {
        String hex = attribute(document, current, HEX);
        if (hex == null)
            return;
        handler.startElement("span");
        StringBuilder css = new StringBuilder();
        properties(document, current, css, false);
        style(handler, css);
        handler.characters(String.valueOf((char)Integer.parseInt(hex, 16)));
        handler.endElement("span");
    }

    /**
     * Adds the CSS of an element's properties, in their order; a list item's indents (those the
     * helper xmsw_xhtml$60 passes over) are left to its list.
     */
    void properties(DOM document, int node, StringBuilder css, boolean listItem)
    {
        DTMAxisIterator attributes = document.getAxisIterator(Axis.ATTRIBUTE);
        if (listItem)
            attributes = new CurrentNodeListIterator(attributes, new xmsw_xhtml$60(), node, this);
        attributes.setStartNode(node);
        for (int a; (a = attributes.next()) >= 0; )
        {
            String v = document.getStringValueX(a);
            int type = document.getExpandedTypeID(a);
            switch (type)
            {
            case FONT: css.append("font-family:'").append(v).append("';"); break;
            case FONT_SIZE: declare(css, "font-size", v); break;
            case BOLD: declare(css, "font-weight", flag(v) ? "bold" : null); break;
            case ITALIC: declare(css, "font-style", flag(v) ? "italic" : null); break;
            case UNDERLINE: case STRIKE:
                if (type == UNDERLINE || attribute(document, node, UNDERLINE) == null)
                    declare(css, "text-decoration", decoration(attribute(document, node, UNDERLINE), attribute(document, node, STRIKE)));
                break;
            case CAPS: declare(css, "text-transform", flag(v) ? "uppercase" : null); break;
            case SMALL_CAPS: declare(css, "font-variant", flag(v) ? "small-caps" : null); break;
            case VERTICAL_ALIGN: css.append("vertical-align:").append(v).append(";font-size:smaller;"); break;
            case TEXT_COLOR: declare(css, "color", "auto".equals(v) ? null : v); break;
            case BG_COLOR: declare(css, "background-color", "auto".equals(v) ? null : v); break;
            case ALIGNMENT: declare(css, "text-align", v); break;
            case INDENT_LEFT: declare(css, "margin-left", v); break;
            case INDENT_RIGHT: declare(css, "margin-right", v); break;
            case INDENT_FIRST: declare(css, "text-indent", v); break;
            case SPACE_BEFORE: declare(css, "margin-top", v); break;
            case SPACE_AFTER: declare(css, "margin-bottom", v); break;
            case PAGE_BREAK_BEFORE: declare(css, "page-break-before", "true".equals(v) ? "always" : null); break;
            case CELL_Y_ALIGNMENT: declare(css, "vertical-align", "center".equals(v) ? "middle" : v); break;
            case WIDTH: declare(css, "width", v); break;
            case HEIGHT: declare(css, "height", v); break;
            case TOP_BORDER_TYPE: case LEFT_BORDER_TYPE: case BOTTOM_BORDER_TYPE: case RIGHT_BORDER_TYPE:
                declare(css, "border-" + SIDES[(type - TOP_BORDER_TYPE) / 3] + "-style", borderStyle(v));
                break;
            case TOP_BORDER_WIDTH: case LEFT_BORDER_WIDTH: case BOTTOM_BORDER_WIDTH: case RIGHT_BORDER_WIDTH:
                declare(css, "border-" + SIDES[(type - TOP_BORDER_TYPE) / 3] + "-width", v + "pt");
                break;
            case TOP_BORDER_COLOR: case LEFT_BORDER_COLOR: case BOTTOM_BORDER_COLOR: case RIGHT_BORDER_COLOR:
                declare(css, "border-" + SIDES[(type - TOP_BORDER_TYPE) / 3] + "-color", "auto".equals(v) ? null : v);
                break;
            default:
            }
        }
    }

    /** The CSS style of a border type: the line styles CSS has, else the nearest. */
    static String borderStyle(String type)
    {
        if (type.equals("none") || type.equals("double") || type.equals("dotted") || type.equals("inset") || type.equals("outset"))
            return type;
        if (type.startsWith("dash") || type.startsWith("dot"))
            return "dashed";
        if (type.equals("triple") || type.indexOf("Thi") > 0)
            return "double";
        return "solid";
    }

    /** The text decoration of a run's underline and strike values, null when it has neither. */
    private static String decoration(String underline, String strike)
    {
        boolean u = underline != null && !"none".equals(underline) && !"0".equals(underline);
        boolean s = flag(strike);
        return u ? (s ? "underline line-through" : "underline") : s ? "line-through" : null;
    }

    static void declare(StringBuilder css, String property, String value)
    {
        if (value != null)
            css.append(property).append(':').append(value).append(';');
    }

    static void style(SerializationHandler handler, StringBuilder css) throws SAXException
    {
        if (css.length() > 0)
            handler.addAttribute("style", css.toString());
    }

    /** A length in points ("12pt" or "12") as a number, NaN when there is none. */
    static double length(String value)
    {
        return value == null ? Double.NaN
            : BasisLibrary.stringToReal(value.endsWith("pt") ? value.substring(0, value.length() - 2) : value);
    }

    /** The value of an element's attribute of the type, or null when it has none. */
    static String attribute(DOM document, int node, int type)
    {
        int a = node < 0 ? -1 : document.getAttributeNode(type, node);
        return a < 0 ? null : document.getStringValueX(a);
    }

    static boolean flag(DOM document, int node, int type)
    {
        return "true".equals(attribute(document, node, type));
    }

    /** Character flags are "true", or "1" as RtfParser writes them. */
    static boolean flag(String value)
    {
        return "true".equals(value) || "1".equals(value);
    }

    boolean links(DOM document)
    {
        return BasisLibrary.compare(this.ALLOWLINKS, "true", 0, document);
    }

    boolean positioning(DOM document)
    {
        return !BasisLibrary.compare(this.DISABLEPOSITIONING, "true", 0, document);
    }

    /**
     * Dispatches each node by its expanded type. Sections other than chapters and notes are
     * written only where they are referenced; the head, rows and cells only by the templates
     * above. Elements without a name of their own here (fields, bookmarks ...) give their
     * content.
     */
    public final void applyTemplates(DOM document, DTMAxisIterator iterator, SerializationHandler handler)
        throws SAXException
    {
        int node;
        while ((node = iterator.next()) >= 0)
        {
            switch (document.getExpandedTypeID(node))
            {
            case 0:
            case 1:
            case 9:
                applyTemplates(document, document.getChildren(node), handler);
                break;
            case 3:
                document.characters(node, handler);
                break;
            case XMSW:
                document(document, iterator, handler, node);
                break;
            case SECTION:
                String type = attribute(document, node, SECTION_TYPE);
                if ("chapter".equals(type))
                    chapter(document, iterator, handler, node);
                else if ("footnote".equals(type) || "endnote".equals(type))
                    note(document, iterator, handler, node);
                break;
            case P:
                paragraph(document, iterator, handler, node);
                break;
            case C:
                run(document, iterator, handler, node);
                break;
            case LIST:
                list(document, iterator, handler, node);
                break;
            case TABLE:
                table(document, iterator, handler, node);
                break;
            case HYPERLINK:
                hyperlink(document, iterator, handler, node);
                break;
            case IMAGE:
            case DRAWING:
            case OBJECT:
                image(document, iterator, handler, node);
                break;
            case FOOTNOTE_REFERENCE:
                noteReference(document, iterator, handler, node);
                break;
            case TAB:
                tab(document, iterator, handler, node);
                break;
            case BREAK:
                lineBreak(document, iterator, handler, node);
                break;
            case S:
                symbol(document, iterator, handler, node);
                break;
            default:
            }
        }
    }

    public xmsw_xhtml()
    {
        super.namesArray = _sNamesArray;
        super.urisArray = _sUrisArray;
        super.typesArray = _sTypesArray;
        super.namespaceArray = _sNamespaceArray;
        super.transletVersion = 101;
        super._method = "xml";
        super._doctypeSystem = "http://www.w3.org/TR/xhtml1/DTD/xhtml1-strict.dtd";
        super._doctypePublic = "-//W3C//DTD XHTML 1.0 Strict//EN";
        super._mediaType = "application/xhtml+xml";
    }

    /** The output settings of xmsw_html and xmsw_html_trackchanges: HTML 4.01 Strict. */
    void htmlOutput()
    {
        super._version = "4.0";
        super._method = "html";
        super._doctypeSystem = "http://www.w3.org/TR/html4/strict.dtd";
        super._doctypePublic = "-//W3C//DTD HTML 4.01//EN";
        super._mediaType = "text/html";
    }
}
