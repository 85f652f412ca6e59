/*
 * Extends the xmsw_xslfo translet so that its XSL-FO shows revisions. The constructor swaps in the
 * name, namespace and node-kind tables below, and the type ids used here are read against them.
 * The run template styles a run by two attributes that can read "true". flow has the parent write
 * the chapter and then lists the chapter's changes. It walks the sorted list from changes once to
 * find each author's earliest change and builds a fresh copy per change to collect that author's
 * group, so each author is listed once, in the order of their first change.
 */
package com.nortatix.translets;

import org.apache.xalan.xsltc.DOM;
import org.apache.xalan.xsltc.dom.CurrentNodeListIterator;
import org.apache.xalan.xsltc.dom.NodeSortRecordFactory;
import org.apache.xalan.xsltc.dom.SortingIterator;
import org.apache.xalan.xsltc.dom.StepIterator;
import org.apache.xalan.xsltc.runtime.BasisLibrary;
import org.apache.xml.dtm.Axis;
import org.apache.xml.dtm.DTMAxisIterator;
import org.apache.xml.serializer.SerializationHandler;
import org.xml.sax.SAXException;

/**
 * Translet that turns an xmsw document into XSL-FO as xmsw_xslfo does, and shows its revisions:
 * inserted text is underlined and deleted text struck through, and each chapter ends with its
 * changes, grouped by author in the order of time.
 */
public class xmsw_xslfo_trackchanges extends xmsw_xslfo
{

    /**
     * The names of xmsw_xslfo, whose templates this translet runs, and after them the keys the
     * changes are sorted by (types 207 to 211) and grouped by (212).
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
        /*162*/ "verticallyMerged", "headerHeight", "footerHeight", "charSpacing", "kerning", "position",
        /*168*/ "scale", "hidden", "emboss", "imprint", "outline", "shadow",
        /*174*/ "doubleStrike", "highlightColor", "language", "keepTogether", "keepWithNext", "suppressLineNumbers",
        /*180*/ "noAutoHyphen", "spaceAfter", "lineRule", "contextualSpacing", "outlineLevel", "level",
        /*186*/ "restart", "numberFormat", "pageNumberStart", "titlePage", "gutter", "orientation",
        /*192*/ "paperSource", "year", "month", "day", "hour", "minute",
        /*198*/ "author"
    };

    /**
     * Parallel to _sNamesArray and of the same length, 199 entries: XMSW marks the element names
     * and null marks the attribute names, which are in no namespace. An entry added or dropped
     * here shifts every later name onto the wrong namespace.
     */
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
        /*156*/ null, null, null, null, null, null, null, null, null, null, null, null,
        /*168*/ null, null, null, null, null, null, null, null, null, null, null, null,
        /*180*/ null, null, null, null, null, null, null, null, null, null, null, null,
        /*192*/ null, null, null, null, null, null, null
    };

    /**
     * Node kinds per name, 1 for an element and 2 for an attribute. This array must stay index for
     * index with both arrays above.
     */
    public static int[] _sTypesArray = {
        /*  0*/ 1, 1, 2, 2, 2, 2, 2, 1, 2, 1, 2, 1, 1, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2,
        /* 24*/ 2, 2, 2, 1, 1, 1, 2, 2, 2, 2, 1, 2, 1, 2, 2, 1, 1, 2, 2, 2, 2, 2, 2, 2,
        /* 48*/ 2, 2, 2, 2, 2, 2, 1, 2, 2, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1,
        /* 72*/ 1, 2, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 2, 1, 1, 2, 2,
        /* 96*/ 2, 2, 2, 2, 1, 1, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2,
        /*120*/ 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2,
        /*144*/ 2, 2, 2, 2, 2, 2, 2, 2, 2, 1, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2,
        /*168*/ 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2,
        /*192*/ 2, 2, 2, 2, 2, 2, 2
    };


    /**
     * A run; a revision is marked, inserted text in blue underlined, deleted text in red struck
     * through.
     */
    public void template$dot$3(DOM document, DTMAxisIterator iterator, SerializationHandler handler, int current) throws SAXException
    {
	// The start tag stays open until content is written. So the attributes the attribute templates
	// copy and the revision style below all have to be added before the children are applied.
	handler.startElement("fo:inline");
	applyTemplates1(document, document.getAxisIterator(Axis.ATTRIBUTE).setStartNode(current), handler);
	// Operator 0 is an equality test that holds when any selected attribute's string value is
	// "true". With the attribute absent the set is empty and the test fails. This flag is checked
	// first, so a run flagged both ways gets only the struck-through red style.
	if (BasisLibrary.compare(document.getTypedAxisIterator(2, 55).setStartNode(current), "true", 0, document))
	{
	    handler.addAttribute("text-decoration", "line-through");
	    handler.addAttribute("color", "#c00000");
	}
	else if (BasisLibrary.compare(document.getTypedAxisIterator(2, 69).setStartNode(current), "true", 0, document))
	{
	    handler.addAttribute("text-decoration", "underline");
	    handler.addAttribute("color", "#0000c0");
	}
	// The run's content goes through the full template set only after its style is fixed on the
	// open tag.
	applyTemplates(document, document.getChildren(current), handler);
	handler.endElement("fo:inline");
    }


    /**
     * .//c[@author] of the chapter, sorted by year, month, day, hour, minute and author.
     */
    public DTMAxisIterator changes(DOM document, int chapter) throws SAXException
    {
	// Descendant elements of type 97 are stepped to their type-212 attribute and back to the
	// parent, which keeps just the elements that carry that attribute, each once. The five time
	// keys sort as numbers, so a month "10" comes after "9", where a text sort would put it first;
	// the author key breaks ties as text. The factory takes its key extraction from the class
	// named in the string, so renaming this class means changing that string. Each call builds and
	// sorts a new iterator from the chapter.
	return new SortingIterator(
	    new StepIterator(
		new StepIterator(document.getTypedAxisIterator(Axis.DESCENDANT, 97), document.getTypedAxisIterator(Axis.ATTRIBUTE, 212)),
		document.getAxisIterator(Axis.PARENT)),
	    new NodeSortRecordFactory(document, "com.nortatix.translets.xmsw_xslfo_trackchanges$32", this,
		new String[] {"ascending", "ascending", "ascending", "ascending", "ascending", "ascending"},
		new String[] {"number", "number", "number", "number", "number", "text"}))
	    .setStartNode(chapter);
    }


    /**
     * The chapter, then its changes. An author's group starts at the author's first change and
     * holds all of them, each under its time.
     */
    public void flow(DOM document, DTMAxisIterator iterator, SerializationHandler handler, int current) throws SAXException
    {
	// The parent writes the chapter first, so the change list comes after it. A chapter without
	// changes gets nothing more, not even the heading.
	super.flow(document, iterator, handler, current);

	// This iterator drives the outer loop. Each group needs its own copy, because this one is
	// partway through.
	DTMAxisIterator changes = changes(document, current);
	boolean first = true;
	int change;
	while ((change = changes.next()) >= 0)
	{
	    // $changes[@author = current()/@author]
	    DTMAxisIterator group = new CurrentNodeListIterator(changes(document, current), new xmsw_xslfo_trackchanges$33(), change, this)
		.setStartNode(current);
	    // The group is in the same sorted order, so its first member is that author's earliest
	    // change. Example, with sorted changes A1, B1, A2 (the letter is the author): at A1 the
	    // group starts with A1 and lists A1 and A2; at B1 it lists B1; at A2 the group starts with
	    // A1, so A2 is skipped as already listed.
	    if (group.next() != change)
		continue;
	    // The heading is written once, before the first group, and only when some change exists.
	    if (first)
	    {
		handler.startElement("fo:block");
		handler.addAttribute("space-before", "12pt");
		handler.addAttribute("font-weight", "bold");
		characters("Changes", handler);
		handler.endElement("fo:block");
		first = false;
	    }
	    handler.startElement("fo:block");
	    handler.addAttribute("space-before", "6pt");
	    handler.addAttribute("font-style", "italic");
	    // The group's heading is the author value of its first change.
	    characters(attribute(document, change, 212), handler);
	    handler.endElement("fo:block");
	    // group.next() has already returned change, so the loop starts from it. It then takes the
	    // remaining members until the iterator yields a negative node.
	    for (int member = change; member >= 0; member = group.next())
	    {
		handler.startElement("fo:block");
		handler.addAttribute("start-indent", "18pt");
		// Each line starts with the change's time: the year as it stands and the other parts
		// padded to two digits, e.g. month 3 and minute 5 print as 03 and 05.
		characters(attribute(document, member, 207) + "-" + twoDigits(attribute(document, member, 208)) + "-"
		    + twoDigits(attribute(document, member, 209)) + " " + twoDigits(attribute(document, member, 210)) + ":"
		    + twoDigits(attribute(document, member, 211)) + " ", handler);
		// The change itself is written by the run template, so it keeps the same struck or
		// underlined style it has in the text.
		template$dot$3(document, group, handler, member);
		handler.endElement("fo:block");
	    }
	}
    }


    /**
     * Pads a single character with a leading zero: "7" gives "07" and "12" stays as it is. Null
     * and the empty string are returned unchanged.
     */
    public static String twoDigits(String number)
    {
	return (number != null && number.length() == 1 ? "0" + number : number);
    }

    /**
     * Replaces the inherited tables so that the ids up to 212 used in this class resolve against
     * the longer name list.
     */
    public xmsw_xslfo_trackchanges()
    {
	super.namesArray = _sNamesArray;
	super.urisArray = _sUrisArray;
	super.typesArray = _sTypesArray;
    }
}
