package com.nortatix.translets;

import java.util.ArrayList;
import java.util.List;

import org.apache.xalan.xsltc.DOM;
import org.apache.xalan.xsltc.TransletException;
import org.apache.xalan.xsltc.dom.CurrentNodeListIterator;
import org.apache.xalan.xsltc.dom.StepIterator;
import org.apache.xalan.xsltc.runtime.AbstractTranslet;
import org.apache.xalan.xsltc.runtime.BasisLibrary;
import org.apache.xml.dtm.Axis;
import org.apache.xml.dtm.DTM;
import org.apache.xml.dtm.DTMAxisIterator;
import org.apache.xml.serializer.SerializationHandler;
import org.xml.sax.SAXException;

/**
 * Translet that writes an xmsw document as RTF, as text like xmsw_txt: the font, colour, style
 * and list tables, then the chapter sections with their page setup, headers and footers,
 * paragraphs, runs, tables and notes. Every character outside ASCII is written as \\uN with '?'
 * for readers that skip it. Templates are chosen by expanded type ID in applyTemplates.
 */
public class xmsw_rtf extends AbstractTranslet
{

    // Main DOM Class variable
    public DOM _dom;

    // Parameter definitions
    public Object ALLOWLINKS;

    /** Font names and "#rrggbb" colours in the order of the font and colour tables. */
    private List _fonts;
    private List _colors;

    private static final int E = DTM.ELEMENT_NODE;
    private static final int A = DTM.ATTRIBUTE_NODE;

    // Name and URI tables. Type ID = 14 + index. The helpers fix name (29), listLevel (30), listID
    // (33), listStyle (35), propertyType (38), id (153), p (189) and table (198); the rest of the
    // xmsw vocabulary fills the places between.
    public static String[] _sNamesArray = {
        "xmsw", "head", "body", "tail", "section",		// 0-4
        "sectionType", "list", "c", "tab", "break",		// 5-9
        "s", "hyperlink", "field", "footnoteReference", "style",		// 10-14
        "name", "listLevel", "listAttributes", "font", "listID",		// 15-19
        "row", "listStyle", "cell", "start", "propertyType",		// 20-24
        "index", "parent", "style", "label", "alignment",		// 25-29
        "indentLeft", "indentRight", "indentFirst", "spaceBefore", "spaceAfter",		// 30-34
        "pageBreakBefore", "font", "fontSize", "bold", "italic",		// 35-39
        "underline", "strike", "caps", "smallCaps", "verticalAlign",		// 40-44
        "textColor", "deleted", "breakType", "hex", "fieldValue",		// 45-49
        "fieldDefinition", "idRef", "width", "height", "leftEdge",		// 50-54
        "rightEdge", "topEdge", "bottomEdge", "columns", "gap",		// 55-59
        "firstHeader", "oddHeader", "evenHeader", "firstFooter", "oddFooter",		// 60-64
        "evenFooter", "headerRow", "mergedFirst", "merged", "verticallyMergedFirst",		// 65-69
        "verticallyMerged", "cellYAlignment", "bgColor", "pAttributes", "tableAttributes",		// 70-74
        "rowAttributes", "cellAttributes", "sectionAttributes", "sectionColumn", "tabStop",		// 75-79
        "textbox", "bookmark", "bookmarkBegin", "bookmarkEnd", "mergeField",		// 80-84
        "fieldAttributes", "blockField", "property", "value", "change",		// 85-89
        "revisionAuthor", "image", "imageAttributes", "drawing", "shape",		// 90-94
        "group", "object", "option", "parameter", "edge",		// 95-99
        "leader", "l", "lAttributes", "w", "color",		// 100-104
        "system", "prefix", "breakStyle", "fieldName", "fieldType",		// 105-109
        "vertical", "backward", "rotateFont", "topBorderColor", "topBorderType",		// 110-114
        "topBorderWidth", "leftBorderColor", "leftBorderType", "leftBorderWidth", "bottomBorderColor",		// 115-119
        "bottomBorderType", "bottomBorderWidth", "rightBorderColor", "rightBorderType", "rightBorderWidth",		// 120-124
        "betweenBorderColor", "betweenBorderType", "betweenBorderWidth", "barBorderColor", "barBorderType",		// 125-129
        "barBorderWidth", "labelFont", "asianFont", "bidiFont", "europeanFont",		// 130-134
        "symbolFont", "originalFont", "originalAsianFont", "originalBidiFont", "id",		// 135-139
        "originalEuropeanFont", "originalLabelFont", "originalSymbolFont", "underlineColor", "lineHeight",		// 140-144
        "count", "stop", "defaultTabWidth", "widowControl", "tabAlignment",		// 145-149
        "facingPages", "locked", "rows", "author", "year",		// 150-154
        "month", "day", "hour", "minute", "weekday",		// 155-159
        "inserted", "fgColor", "bgPattern", "endnote", "mime",		// 160-164
        "src", "topPadding", "leftPadding", "bottomPadding", "rightPadding",		// 165-169
        "styleID", "key", "suffix", "pattern", "topBorderFrame",		// 170-174
        "p", "leftBorderFrame", "bottomBorderFrame", "rightBorderFrame", "topBorderShadow",		// 175-179
        "leftBorderShadow", "bottomBorderShadow", "rightBorderShadow", "topBorderMargin", "table"		// 180-184
    };

    public static int[] _sTypesArray = {
        E, E, E, E, E, A, E, E, E, E,		// 0-9
        E, E, E, E, E, A, A, E, E, A,		// 10-19
        E, A, E, A, A, A, A, A, A, A,		// 20-29
        A, A, A, A, A, A, A, A, A, A,		// 30-39
        A, A, A, A, A, A, A, A, A, A,		// 40-49
        A, A, A, A, A, A, A, A, A, A,		// 50-59
        A, A, A, A, A, A, A, A, A, A,		// 60-69
        A, A, A, E, E, E, E, E, E, E,		// 70-79
        E, E, E, E, E, E, E, E, E, E,		// 80-89
        E, E, E, E, E, E, E, E, E, E,		// 90-99
        E, E, E, E, E, A, A, A, A, A,		// 100-109
        A, A, A, A, A, A, A, A, A, A,		// 110-119
        A, A, A, A, A, A, A, A, A, A,		// 120-129
        A, A, A, A, A, A, A, A, A, A,		// 130-139
        A, A, A, A, A, A, A, A, A, A,		// 140-149
        A, A, A, A, A, A, A, A, A, A,		// 150-159
        A, A, A, A, A, A, A, A, A, A,		// 160-169
        A, A, A, A, A, E, A, A, A, A,		// 170-179
        A, A, A, A, E		// 180-184
    };

    /** Elements are in the xmsw namespace, attributes in none. */
    public static String[] _sUrisArray = new String[_sNamesArray.length];

    static
    {
        for (int i = 0; i < _sTypesArray.length; i++)
            _sUrisArray[i] = _sTypesArray[i] == E ? "http://www.nortatix.com/offisor/3.1/xmsw" : null;
    }

    public static String[] _sNamespaceArray =
	{};

    /** Pairs of an xmsw value and the RTF control word that stands for it. */
    private static final String[] ALIGNMENTS = {"left", "\\ql", "center", "\\qc", "right", "\\qr",
        "justify", "\\qj"};
    private static final String[] UNDERLINES = {"none", "\\ulnone", "0", "", "words", "\\ulw",
        "double", "\\uldb", "dotted", "\\uld", "thick", "\\ulth", "dash", "\\uldash",
        "dotDash", "\\uldashd", "dotDotDash", "\\uldashdd", "wave", "\\ulwave"};
    private static final String[] BORDERS = {"thick", "\\brdrth", "double", "\\brdrdb",
        "hairline", "\\brdrhair", "dotted", "\\brdrdot", "dashed", "\\brdrdash",
        "dotDash", "\\brdrdashd", "dotDotDash", "\\brdrdashdd", "triple", "\\brdrtriple",
        "wave", "\\brdrwavy", "doubleWave", "\\brdrwavydb", "dashSmall", "\\brdrdashsm",
        "threeDEmboss", "\\brdremboss", "threeDEngrave", "\\brdrengrave", "outset", "\\brdroutset",
        "inset", "\\brdrinset"};
    private static final String[] LEVEL_FORMATS = {"decimal", "0", "upperRoman", "1",
        "lowerRoman", "2", "upperLetter", "3", "lowerLetter", "4", "bullet", "23", "none", "255"};
    private static final String[] BREAKS = {"tab", "\\tab ", "hardLineBreak", "\\line ",
        "pageBreak", "\\page ", "columnBreak", "\\column ", "nonBreakingSpace", "\\~",
        "nonBreakingHyphen", "\\_", "nonRequiredHyphen", "\\-", "breakingHyphen", "-"};

    /** The page size and margins: section attributes, document and section control words. */
    private static final int[] PAGE_ATTRIBUTES = {66, 67, 68, 69, 70, 71};
    private static final String[] PAGE = {"\\paperw", "\\paperh", "\\margl", "\\margr", "\\margt",
        "\\margb"};
    private static final String[] SECTION_PAGE = {"\\pgwsxn", "\\pghsxn", "\\marglsxn",
        "\\margrsxn", "\\margtsxn", "\\margbsxn"};

    /** The header and footer references of a section and their destinations. */
    private static final int[] HEADER_ATTRIBUTES = {74, 75, 76, 77, 78, 79};
    private static final String[] HEADERS = {"headerf", "header", "headerl", "footerf", "footer",
        "footerl"};

    /** Cell sides with the letter of their \clbrdr control word. */
    private static final String[] SIDES = {"top", "t", "left", "l", "bottom", "b", "right", "r"};


    public void buildKeys(DOM document, DTMAxisIterator iterator, SerializationHandler handler, int current)
    throws TransletException
    {
    }


    // Top-level element handlers.  Used to propagate parameters, variables, and
    // global variables.
    public void topLevel(DOM document, DTMAxisIterator iterator, SerializationHandler handler)
    throws SAXException
    {
        // Hyperlinks become HYPERLINK fields only when links are allowed; otherwise their text.
        this.ALLOWLINKS = addParameter("ALLOWLINKS", "false", true);
    }

    public void transform(DOM document, DTMAxisIterator iterator, SerializationHandler handler)
    throws TransletException
    {
        try {
	this._dom = makeDOMAdapter(document);

        transferOutputSettings(handler);
        buildKeys(this._dom, iterator, handler, 0);	// Set up keys and id's
        topLevel(this._dom, iterator, handler);		// Process the top level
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
     * xmsw: the header with the tables and the page setup of the first chapter, then the body.
     */
    public void template$dot$0(DOM document, DTMAxisIterator iterator, SerializationHandler handler, int current) throws SAXException
    {
	tables(document, current);
	// The first font is the default one, when there is one.
	handler.characters("{\\rtf1\\ansi\\ansicpg1252\\uc1" + (_fonts.isEmpty() ? "" : "\\deff0") + "\n{\\fonttbl");
	for (int i = 0; i < _fonts.size(); i++)
	    handler.characters("{\\f" + i + "\\fnil " + escape((String)_fonts.get(i)) + ";}");
	handler.characters("}\n{\\colortbl;");
	for (int i = 0; i < _colors.size(); i++)
	{
	    int rgb = Integer.parseInt(((String)_colors.get(i)).substring(1), 16);
	    handler.characters("\\red" + (rgb >> 16) + "\\green" + (rgb >> 8 & 0xff) + "\\blue" + (rgb & 0xff) + ";");
	}
	handler.characters("}\n{\\stylesheet\n");
	DTMAxisIterator styles = document.getTypedAxisIterator(Axis.DESCENDANT, 28).setStartNode(current);
	for (int style; (style = styles.next()) >= 0;)
	    template$dot$1(document, styles, handler, style);
	handler.characters("}\n");
	template$dot$2(document, iterator, handler, current);

	// The first chapter gives the document its page setup, and facing pages when it has even
	// headers or footers.
	xmsw_rtf$14 first = new xmsw_rtf$14();
	int chapter = new CurrentNodeListIterator(chapters(document), first, current, this).setStartNode(current).next();
	if (chapter >= 0)
	{
	    lengths(document, handler, chapter, PAGE);
	    if (value(document, chapter, 76).length() + value(document, chapter, 79).length() > 0)
		handler.characters("\\facingp");
	}
	handler.characters("\n");
	applyTemplates(document, document.getTypedChildren(16).setStartNode(current), handler);
	handler.characters("}");
    }


    /**
     * style (in the head): a stylesheet entry numbered by its index, based on its parent.
     */
    public void template$dot$1(DOM document, DTMAxisIterator iterator, SerializationHandler handler, int current) throws SAXException
    {
	handler.characters("{\\s" + styleNumber(document, current));
	int parent = styleNamed(document, current, value(document, current, 40));
	if (parent >= 0)
	    handler.characters("\\sbasedon" + styleNumber(document, parent));
	handler.characters(paragraphProperties(document, current) + characterProperties(document, current)
	    + " " + escape(value(document, current, 29)) + ";}\n");
    }


    /**
     * The list table: one list for each listID of the head's listAttributes, with a level for each
     * of its entries, and an override numbered as the list that the paragraphs name in \ls.
     */
    public void template$dot$2(DOM document, DTMAxisIterator iterator, SerializationHandler handler, int current) throws SAXException
    {
	StringBuilder overrides = new StringBuilder();
	DTMAxisIterator lists = document.getNodeValueIterator(
	    new StepIterator(document.getTypedAxisIterator(Axis.DESCENDANT, 31), document.getTypedAxisIterator(2, 30)),
	    1, "0", true).setStartNode(current);
	for (int list; (list = lists.next()) >= 0;)
	{
	    String id = value(document, list, 33);
	    handler.characters((overrides.length() == 0 ? "{\\*\\listtable\n" : "") + "{\\list\\listtemplateid" + id);
	    // The levels are the entries that share this one's listID.
	    DTMAxisIterator levels = new CurrentNodeListIterator(document.getTypedAxisIterator(Axis.FOLLOWING, 31),
		new xmsw_rtf$0(), list, this).setStartNode(list);
	    for (int level = list; level >= 0; level = levels.next())
	    {
		String format = lookup(LEVEL_FORMATS, value(document, level, 35), "0");
		String start = value(document, level, 37);
		handler.characters("{\\listlevel\\levelnfc" + format + "\\leveljc0\\levelstartat"
		    + (start.length() > 0 ? start : "1") + "\\levelfollow0");
		if (format.equals("23"))
		    handler.characters("{\\leveltext\\'01\\u8226 ?;}{\\levelnumbers;}}\n");
		else if (format.equals("255"))
		    handler.characters("{\\leveltext\\'00;}{\\levelnumbers;}}\n");
		else
		    handler.characters("{\\leveltext\\'02\\'0" + value(document, level, 30) + ".;}{\\levelnumbers\\'01;}}\n");
	    }
	    handler.characters("\\listid" + id + "}\n");
	    overrides.append("{\\listoverride\\listid" + id + "\\listoverridecount0\\ls" + id + "}");
	}
	if (overrides.length() > 0)
	    handler.characters("}\n{\\*\\listoverridetable" + overrides + "}\n");
    }


    /**
     * section: a chapter with its page setup, columns, headers and footers and its blocks; after
     * an earlier chapter it starts with a section break. Chapters with no blocks are left out.
     */
    public void template$dot$3(DOM document, DTMAxisIterator iterator, SerializationHandler handler, int current) throws SAXException
    {
	if (!hasBlocks(document, current))
	    return;
	DTMAxisIterator before = document.getTypedAxisIterator(Axis.PRECEDINGSIBLING, 18).setStartNode(current);
	for (int section; (section = before.next()) >= 0;)
	    if (value(document, section, 19).equals("chapter") && hasBlocks(document, section))
	    {
		handler.characters("\\sect");
		break;
	    }
	handler.characters("\\sectd");
	lengths(document, handler, current, SECTION_PAGE);
	String columns = value(document, current, 72);
	if (columns.length() > 0)
	    handler.characters("\\cols" + columns + "\\colsx" + twips(value(document, current, 73)));
	if (value(document, current, 74).length() + value(document, current, 77).length() > 0)
	    handler.characters("\\titlepg");
	handler.characters("\n");
	boolean facing = value(document, current, 76).length() + value(document, current, 79).length() > 0;
	for (int i = 0; i < HEADER_ATTRIBUTES.length; i++)
	{
	    int ref = document.getTypedAxisIterator(2, HEADER_ATTRIBUTES[i]).setStartNode(current).next();
	    if (ref < 0)
		continue;
	    // The section whose id is the reference's value.
	    int part = new CurrentNodeListIterator(document.getTypedAxisIterator(Axis.DESCENDANT, 18),
		new xmsw_rtf$53(), ref, this).setStartNode(document.getDocument()).next();
	    if (part >= 0)
	    {
		// With facing pages the odd header is the right one.
		handler.characters("{\\" + HEADERS[i] + (facing && i % 3 == 1 ? "r " : " "));
		applyTemplates(document, document.getChildren(part), handler);
		handler.characters("}\n");
	    }
	}
	applyTemplates(document, document.getChildren(current), handler);
    }


    /**
     * p: a paragraph with its style, properties and list label. It ends with \par, except as the
     * last block of a cell, whose \cell ends it, or of a header, footer or note.
     */
    public void template$dot$4(DOM document, DTMAxisIterator iterator, SerializationHandler handler, int current) throws SAXException
    {
	// The label as text goes first, for readers without lists.
	String list = value(document, current, 33);
	String label = value(document, current, 42);
	if (list.length() > 0 && label.length() > 0)
	    handler.characters("{\\listtext " + escape(label) + "\\tab}");
	int cells = cellDepth(document, current);
	handler.characters(cells > 0 ? "\\pard\\plain\\intbl" : "\\pard\\plain");
	int style = styleNamed(document, current, value(document, current, 41));
	if (style >= 0)
	    handler.characters("\\s" + styleNumber(document, style));
	handler.characters(paragraphProperties(document, current));
	if (list.length() > 0)
	{
	    String level = value(document, current, 30);
	    handler.characters("\\ls" + list + "\\ilvl" + (level.length() > 0 ? level : "0"));
	}
	handler.characters(" ");
	applyTemplates(document, document.getChildren(current), handler);

	int parent = document.getParent(current);
	int type = document.getExpandedTypeID(parent);
	boolean last = new CurrentNodeListIterator(document.getAxisIterator(Axis.FOLLOWINGSIBLING),
	    new xmsw_rtf$13(), current, this).setStartNode(current).next() < 0;
	if (!(last && (type == 36 && cells == 1 || type == 18 && !value(document, parent, 19).equals("chapter"))))
	    handler.characters("\\par");
	handler.characters("\n");
    }


    /**
     * c: a run in a group with its character properties. Deleted runs are left out.
     */
    public void template$dot$5(DOM document, DTMAxisIterator iterator, SerializationHandler handler, int current) throws SAXException
    {
	if (flag(value(document, current, 60)))
	    return;
	// A space ends the last control word; without one it would be text.
	String properties = characterProperties(document, current);
	handler.characters(properties.length() > 0 ? "{" + properties + " " : "{");
	applyTemplates(document, document.getChildren(current), handler);
	handler.characters("}");
    }


    /**
     * s: a symbol, a character in the given font; without a font, the character itself.
     */
    public void template$dot$6(DOM document, DTMAxisIterator iterator, SerializationHandler handler, int current) throws SAXException
    {
	String hex = value(document, current, 62);
	if (hex.length() == 0)
	    return;
	int ch = Integer.parseInt(hex, 16);
	int font = _fonts.indexOf(value(document, current, 50));
	if (font >= 0 && ch < 0x100)
	    handler.characters("{\\f" + font + "\\'" + (ch < 0x10 ? "0" : "") + hex + "}");
	else
	    handler.characters(escape(new String(Character.toChars(ch))));
    }


    /**
     * break: the control word of its breakType.
     */
    public void template$dot$7(DOM document, DTMAxisIterator iterator, SerializationHandler handler, int current) throws SAXException
    {
	handler.characters(lookup(BREAKS, value(document, current, 61), ""));
    }


    /**
     * hyperlink: a HYPERLINK field around its runs when links are allowed, else the runs alone.
     */
    public void template$dot$8(DOM document, DTMAxisIterator iterator, SerializationHandler handler, int current) throws SAXException
    {
	if (BasisLibrary.compare(this.ALLOWLINKS, "true", 0, document))
	    field(document, handler, current, "HYPERLINK \"" + value(document, current, 63) + "\"");
	else
	    applyTemplates(document, document.getChildren(current), handler);
    }


    /**
     * footnoteReference: the note mark and the note, an endnote when its section is one.
     */
    public void template$dot$9(DOM document, DTMAxisIterator iterator, SerializationHandler handler, int current) throws SAXException
    {
	int ref = document.getTypedAxisIterator(2, 65).setStartNode(current).next();
	if (ref < 0)
	    return;
	// The section whose id is the reference's value.
	int note = new CurrentNodeListIterator(document.getTypedAxisIterator(Axis.DESCENDANT, 18),
	    new xmsw_rtf$54(), ref, this).setStartNode(document.getDocument()).next();
	if (note < 0)
	    return;
	handler.characters("{\\super\\chftn}{\\footnote" + (value(document, note, 19).equals("endnote") ? "\\ftnalt " : " "));
	applyTemplates(document, document.getChildren(note), handler);
	handler.characters("}");
    }


    /**
     * table: its rows. A table in a cell has no rows of its own here: its paragraphs go into that
     * cell in order.
     */
    public void template$dot$10(DOM document, DTMAxisIterator iterator, SerializationHandler handler, int current) throws SAXException
    {
	if (cellDepth(document, current) > 0)
	    applyTemplates(document, document.getTypedAxisIterator(Axis.DESCENDANT, 189).setStartNode(current), handler);
	else
	    applyTemplates(document, document.getTypedChildren(34).setStartNode(current), handler);
    }


    /**
     * row: the row definition, each cell's merge, alignment, borders, shading and right edge, then
     * the cells. A cell with no edges is as wide as an equal share of 6.5 inches.
     */
    public void template$dot$11(DOM document, DTMAxisIterator iterator, SerializationHandler handler, int current) throws SAXException
    {
	handler.characters("\\trowd\\trgaph108");
	int count = 0;
	for (DTMAxisIterator cells = document.getTypedChildren(36).setStartNode(current); cells.next() >= 0;)
	    count++;
	DTMAxisIterator cells = document.getTypedChildren(36).setStartNode(current);
	int first = cells.next();
	int x = first >= 0 ? twips(value(document, first, 68)) : 0;
	handler.characters("\\trleft" + x);
	if (flag(value(document, current, 80)))
	    handler.characters("\\trhdr");
	String height = value(document, current, 67);
	if (height.length() > 0)
	    handler.characters("\\trrh" + twips(height));
	for (int cell = first; cell >= 0; cell = cells.next())
	{
	    handler.characters(flag(value(document, cell, 81)) ? "\\clmgf" : flag(value(document, cell, 82)) ? "\\clmrg" : "");
	    handler.characters(flag(value(document, cell, 83)) ? "\\clvmgf" : flag(value(document, cell, 84)) ? "\\clvmrg" : "");
	    String align = value(document, cell, 85);
	    handler.characters(align.equals("center") ? "\\clvertalc" : align.equals("bottom") ? "\\clvertalb" : "\\clvertalt");
	    for (int side = 0; side < SIDES.length; side += 2)
		border(document, handler, cell, SIDES[side], SIDES[side + 1]);
	    int shading = color(value(document, cell, 86));
	    if (shading > 0)
		handler.characters("\\clcbpat" + shading);
	    String right = value(document, cell, 69), width = value(document, cell, 66);
	    x = right.length() > 0 ? twips(right) : x + (width.length() > 0 ? twips(width) : 9360 / count);
	    handler.characters("\\cellx" + x);
	}
	handler.characters("\n");
	applyTemplates(document, document.getTypedChildren(36).setStartNode(current), handler);
	handler.characters("\\row\n");
    }


    /**
     * cell: its blocks, then \cell, after an empty paragraph when they don't end in one.
     */
    public void template$dot$12(DOM document, DTMAxisIterator iterator, SerializationHandler handler, int current) throws SAXException
    {
	applyTemplates(document, document.getChildren(current), handler);
	int last = new CurrentNodeListIterator(new CurrentNodeListIterator(document.getChildren(current),
	    new xmsw_rtf$13(), current, this), new xmsw_rtf$15(), current, this).setStartNode(current).next();
	if (last < 0 || document.getExpandedTypeID(last) != 189)
	    handler.characters("\\pard\\plain\\intbl ");
	handler.characters("\\cell\n");
    }


    /**
     * field: its code and its result.
     */
    public void template$dot$13(DOM document, DTMAxisIterator iterator, SerializationHandler handler, int current) throws SAXException
    {
	field(document, handler, current, value(document, current, 64));
    }


    public void field(DOM document, SerializationHandler handler, int current, String code) throws SAXException
    {
	handler.characters("{\\field{\\*\\fldinst " + escape(code) + "}{\\fldrslt ");
	applyTemplates(document, document.getChildren(current), handler);
	handler.characters("}}");
    }


    /**
     * Alignment, indents, spacing and page break of a paragraph or a style.
     */
    public String paragraphProperties(DOM document, int current)
    {
	StringBuilder rtf = new StringBuilder(lookup(ALIGNMENTS, value(document, current, 43), ""));
	String[] words = {"\\li", "\\ri", "\\fi", "\\sb", "\\sa"};
	for (int i = 0; i < words.length; i++)
	{
	    String length = value(document, current, 44 + i);
	    if (length.length() > 0)
		rtf.append(words[i]).append(twips(length));
	}
	if (flag(value(document, current, 49)))
	    rtf.append("\\pagebb");
	return rtf.toString();
    }


    /**
     * Font, size, weight, slant, underline, strike-through, capitals, position and colour of a run
     * or a style.
     */
    public String characterProperties(DOM document, int current)
    {
	StringBuilder rtf = new StringBuilder();
	int font = _fonts.indexOf(value(document, current, 50));
	if (font >= 0)
	    rtf.append("\\f").append(font);
	String size = value(document, current, 51);
	if (size.length() > 0)
	    rtf.append("\\fs").append(Math.round(twips(size) / 10f));
	String[] words = {"\\b", "\\i", "", "\\strike", "\\caps", "\\scaps"};
	for (int i = 0; i < words.length; i++)
	    if (flag(value(document, current, 52 + i)))
		rtf.append(words[i]);
	String underline = value(document, current, 54);
	if (underline.length() > 0)
	    rtf.append(lookup(UNDERLINES, underline, "\\ul"));
	String position = value(document, current, 58);
	rtf.append(position.equals("super") ? "\\super" : position.equals("sub") ? "\\sub" : "");
	int color = color(value(document, current, 59));
	if (color > 0)
	    rtf.append("\\cf").append(color);
	return rtf.toString();
    }


    /**
     * One side of a cell's border: its style, width in points and colour, found by name.
     */
    public void border(DOM document, SerializationHandler handler, int cell, String side, String letter) throws SAXException
    {
	String type = named(document, cell, side + "BorderType");
	if (type.length() == 0 || type.equals("none"))
	    return;
	handler.characters("\\clbrdr" + letter + lookup(BORDERS, type, "\\brdrs"));
	String width = named(document, cell, side + "BorderWidth");
	if (width.length() > 0)
	    handler.characters("\\brdrw" + twips(width));
	int color = color(named(document, cell, side + "BorderColor"));
	if (color > 0)
	    handler.characters("\\brdrcf" + color);
    }


    /**
     * Gathers the font and colour tables: the fonts of the tail, then every font and every
     * "#rrggbb" colour that an attribute names.
     */
    public void tables(DOM document, int current)
    {
	_fonts = new ArrayList();
	_colors = new ArrayList();
	DTMAxisIterator fonts = document.getTypedAxisIterator(Axis.DESCENDANT, 32).setStartNode(current);
	for (int font; (font = fonts.next()) >= 0;)
	    add(_fonts, document.getStringValueX(font));
	DTMAxisIterator nodes = document.getAxisIterator(Axis.DESCENDANT).setStartNode(current);
	for (int node; (node = nodes.next()) >= 0;)
	{
	    DTMAxisIterator attributes = document.getAxisIterator(Axis.ATTRIBUTE).setStartNode(node);
	    for (int attribute; (attribute = attributes.next()) >= 0;)
	    {
		String name = document.getNodeName(attribute);
		String value = document.getStringValueX(attribute);
		if (name.equals("font"))
		    add(_fonts, value);
		else if (name.endsWith("Color") && value.length() == 7 && value.startsWith("#"))
		    add(_colors, value.toLowerCase());
	    }
	}
    }


    private static void add(List list, String value)
    {
	if (value.length() > 0 && !list.contains(value))
	    list.add(value);
    }


    /** The colour table index of a "#rrggbb" colour; 0, the automatic colour, for others. */
    private int color(String value)
    {
	return _colors.indexOf(value.toLowerCase()) + 1;
    }


    /** The chapter sections of the document. */
    private DTMAxisIterator chapters(DOM document)
    {
	return document.getNodeValueIterator(
	    new StepIterator(document.getTypedAxisIterator(Axis.DESCENDANT, 18), document.getTypedAxisIterator(2, 19)),
	    1, "chapter", true);
    }


    /** Whether a section holds a paragraph, table or list. */
    private boolean hasBlocks(DOM document, int section)
    {
	return document.getTypedChildren(189).setStartNode(section).next() >= 0
	    || document.getTypedChildren(198).setStartNode(section).next() >= 0
	    || document.getTypedChildren(20).setStartNode(section).next() >= 0;
    }


    /** How many cells hold the node. */
    private int cellDepth(DOM document, int node)
    {
	int depth = 0;
	for (DTMAxisIterator cells = document.getTypedAxisIterator(Axis.ANCESTOR, 36).setStartNode(node); cells.next() >= 0;)
	    depth++;
	return depth;
    }


    /** The style of the head with the given name, or -1. */
    private int styleNamed(DOM document, int current, String name)
    {
	if (name.length() == 0)
	    return -1;
	xmsw_rtf$43 filter = new xmsw_rtf$43();
	filter.style = name;
	return new CurrentNodeListIterator(document.getTypedAxisIterator(Axis.DESCENDANT, 28), filter, current, this)
	    .setStartNode(document.getDocument()).next();
    }


    /** A style's number: its index, or else its place among the styles. */
    private int styleNumber(DOM document, int style)
    {
	String index = value(document, style, 39);
	if (index.length() > 0)
	    return Integer.parseInt(index);
	int number = 0;
	for (DTMAxisIterator before = document.getTypedAxisIterator(Axis.PRECEDINGSIBLING, 28).setStartNode(style); before.next() >= 0;)
	    number++;
	return number;
    }


    /** The page size and margins of a section as the given control words. */
    private void lengths(DOM document, SerializationHandler handler, int section, String[] words) throws SAXException
    {
	for (int i = 0; i < words.length; i++)
	{
	    String length = value(document, section, PAGE_ATTRIBUTES[i]);
	    if (length.length() > 0)
		handler.characters(words[i] + twips(length));
	}
    }


    /** The value of the node's attribute of the given type, or "". */
    private static String value(DOM document, int node, int type)
    {
	int attribute = document.getTypedAxisIterator(2, type).setStartNode(node).next();
	return attribute >= 0 ? document.getStringValueX(attribute) : "";
    }


    /** The value of the node's attribute with the given name, or "". */
    private String named(DOM document, int node, String name)
    {
	xmsw_rtf$2 filter = new xmsw_rtf$2();
	filter.attribute = name;
	int attribute = new CurrentNodeListIterator(document.getAxisIterator(Axis.ATTRIBUTE), filter, node, this)
	    .setStartNode(node).next();
	return attribute >= 0 ? document.getStringValueX(attribute) : "";
    }


    /** Flags are "true", or "1" as RtfParser writes them. */
    private static boolean flag(String value)
    {
	return value.equals("true") || value.equals("1");
    }


    /** The word paired with the value, or the default. */
    private static String lookup(String[] pairs, String value, String otherwise)
    {
	for (int i = 0; i < pairs.length; i += 2)
	    if (pairs[i].equals(value))
		return pairs[i + 1];
	return otherwise;
    }


    /**
     * A length in twips. Lengths are points unless they end in in, cm, mm, pc or px.
     */
    private static int twips(String length)
    {
	length = length.trim();
	int end = length.length();
	while (end > 0 && Character.isLetter(length.charAt(end - 1)))
	    end--;
	if (end == 0)
	    return 0;
	String unit = length.substring(end);
	double points = Double.parseDouble(length.substring(0, end));
	double factor = unit.equals("in") ? 72 : unit.equals("cm") ? 72 / 2.54 : unit.equals("mm") ? 72 / 25.4
	    : unit.equals("pc") ? 12 : unit.equals("px") ? 0.75 : 1;
	return (int)Math.round(points * factor * 20);
    }


    /**
     * Text as RTF: backslashes and braces escaped, tabs and line feeds as control words, other
     * control characters left out, and every character outside ASCII as \\uN? with N the signed
     * 16-bit code unit.
     */
    private static String escape(String text)
    {
	StringBuilder rtf = new StringBuilder(text.length());
	for (int i = 0; i < text.length(); i++)
	{
	    char ch = text.charAt(i);
	    if (ch == '\\' || ch == '{' || ch == '}')
		rtf.append('\\').append(ch);
	    else if (ch == '\t')
		rtf.append("\\tab ");
	    else if (ch == '\n')
		rtf.append("\\line ");
	    else if (ch > 0x7f)
		rtf.append("\\u").append((int)(short)ch).append('?');
	    else if (ch >= 0x20)
		rtf.append(ch);
	}
	return rtf.toString();
    }


    /**
     * Elements without a case write nothing; unknown elements pass on to their children. Text is
     * written where it is inline: in runs, and in paragraphs, links and fields, where data merge
     * puts its values; elsewhere it is only the layout of the xmsw.
     */
    public final void applyTemplates(DOM document, DTMAxisIterator iterator, SerializationHandler handler)
    throws SAXException
    {
	int node;
	while((node = iterator.next()) >= 0)
	{
	    switch(document.getExpandedTypeID(node))
	    {

	    case 0:
	    case 1:
	    case 9:
	    case 16:
	    case 20:
		applyTemplates(document, document.getChildren(node), handler);
		break;

	    case 14:
		template$dot$0(document, iterator, handler, node);
		break;

	    case 3:
		switch (document.getExpandedTypeID(document.getParent(node)))
		{
		case 21: case 25: case 26: case 189:
		    handler.characters(escape(document.getStringValueX(node)));
		}
		break;

	    case 18:
		if( BasisLibrary.compare(document.getTypedAxisIterator(2, 19).setStartNode(node), "chapter", 0, document) )
		    template$dot$3(document, iterator, handler, node);
		break;

	    case 189:
		template$dot$4(document, iterator, handler, node);
		break;

	    case 21:
		template$dot$5(document, iterator, handler, node);
		break;

	    case 22:
		handler.characters("\\tab ");
		break;

	    case 23:
		template$dot$7(document, iterator, handler, node);
		break;

	    case 24:
		template$dot$6(document, iterator, handler, node);
		break;

	    case 25:
		template$dot$8(document, iterator, handler, node);
		break;

	    case 26:
		template$dot$13(document, iterator, handler, node);
		break;

	    case 98:
		field(document, handler, node, "MERGEFIELD " + value(document, node, 122));
		break;

	    case 27:
		template$dot$9(document, iterator, handler, node);
		break;

	    case 198:
		template$dot$10(document, iterator, handler, node);
		break;

	    case 34:
		template$dot$11(document, iterator, handler, node);
		break;

	    case 36:
		template$dot$12(document, iterator, handler, node);
		break;

	    default:
		break;
	    }
        }
    }

    public xmsw_rtf()
    {
	super.namesArray = _sNamesArray;
	super.urisArray = _sUrisArray;
	super.typesArray = _sTypesArray;
	super.namespaceArray = _sNamespaceArray;
	super.transletVersion = 101;
	// Text output method: the RTF control words are written as characters, with no markup.
	super._method = "text";
	super._doctypeSystem = null;
	super._doctypePublic = null;
	super._mediaType = "application/rtf";
    }
}
