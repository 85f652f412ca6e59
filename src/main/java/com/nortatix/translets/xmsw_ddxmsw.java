/*
 * Turns an input XML document into xmsw paragraphs, cells, rows and tables, merging in values from
 * an external data document named by the DATAURI parameter. Nodes are routed by three dispatchers
 * that pick a template from each node's expanded type ID: applyTemplates copies nodes and handles
 * the merge types, applyTemplates2 expands tables and rows against data nodes, and applyTemplates1
 * copies a subtree unchanged. Templates share the current data node set and key through the
 * translet's parameter frames, which callers push before applying templates and pop afterwards.
 * Many decisions first render output into a result tree fragment and write the real output only
 * when that fragment's string value is non-empty. The named helpers from toPoints on do
 * string-based arithmetic (units, hex, binary, base64) and write their result as text to the
 * handler they receive, so a caller that needs the value renders it into a fragment and reads it
 * back.
 */
package com.nortatix.translets;

import org.apache.xalan.xsltc.DOM;
import org.apache.xalan.xsltc.TransletException;
import org.apache.xalan.xsltc.dom.AbsoluteIterator;
import org.apache.xalan.xsltc.dom.CachedNodeListIterator;
import org.apache.xalan.xsltc.dom.CurrentNodeListIterator;
import org.apache.xalan.xsltc.dom.LoadDocument;
import org.apache.xalan.xsltc.dom.MultiDOM;
import org.apache.xalan.xsltc.dom.NthIterator;
import org.apache.xalan.xsltc.dom.SingletonIterator;
import org.apache.xalan.xsltc.dom.StepIterator;
import org.apache.xalan.xsltc.dom.UnionIterator;
import org.apache.xalan.xsltc.runtime.AbstractTranslet;
import org.apache.xalan.xsltc.runtime.BasisLibrary;
import org.apache.xalan.xsltc.runtime.Node;
import org.apache.xml.dtm.DTMAxisIterator;
import org.apache.xml.serializer.SerializationHandler;
import org.xml.sax.SAXException;

/**
 * The fields below are filled by topLevel at the start of every transform call and are read by the
 * templates and helpers afterwards, so no template may run before topLevel has.
 */
public class xmsw_ddxmsw extends DynamicDataTranslet
{
    /**
     * Index-aligned with BASE64DIGIT1 and BASE64DIGIT2: all three strings are 65 characters long,
     * and a character's position here is its digit value, so the three must be edited together or
     * every decoded value shifts.
     */
    public String BASE64CODE;
    /**
     * Tens digit of each position's value; the first ten positions hold a space, which number
     * parsing ignores, so values 0 to 9 come out as one digit.
     */
    public String BASE64DIGIT1;
    /**
     * Units digit of each position's value, cycling 0 to 9 and ending at 4 for position 64.
     */
    public String BASE64DIGIT2;
    /**
     * Global parameter holding the location of the data document; template$dot$29 loads it through
     * LoadDocument when its string value is non-empty and otherwise copies the input without any
     * merge.
     */
    public Object DATAURI;
    /**
     * Global fallback for the key attribute name, used by topContents only when the data document
     * itself yields no non-empty key value.
     */
    public Object KEY;
    
    /**
     * Has no body, so the call in transform registers nothing and changes no output.
     */
    public void buildKeys(DOM document, DTMAxisIterator _keyIterator, SerializationHandler handler, int node) throws TransletException {
    }
    
    /**
     * Initialises the globals. addParameter with true as the last argument keeps a value already
     * supplied from outside and falls back to the empty string only when none was set. The
     * template$dot$29 check on DATAURI, the KEY fallback in topContents and the table lookups in
     * base64ToHex2DecodeChar all depend on this having run first.
     */
    public void topLevel(DOM document, DTMAxisIterator _keyIterator, SerializationHandler handler) throws TransletException {
        this.DATAURI = this.addParameter("DATAURI", "", true);
        this.KEY = this.addParameter("KEY", "", true);
        this.BASE64CODE = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/=";
        // Example of the alignment: 'K' sits at position 10 of BASE64CODE, where this string has
        // '1' and BASE64DIGIT2 has '0', so its value is read as 10.
        this.BASE64DIGIT1 = "          1111111111222222222233333333334444444444555555555566666";
        this.BASE64DIGIT2 = "01234567890123456789012345678901234567890123456789012345678901234";
    }
    
    /**
     * Runs one whole transformation: the input is wrapped in a MultiDOM kept in _dom, output
     * settings are copied onto the handler, keys and globals are set up, and default-mode
     * templates are applied between startDocument and endDocument. TransletException passes
     * through unchanged while other SAX errors from the handler are wrapped.
     */
    public void transform(DOM document, DTMAxisIterator _keyIterator, SerializationHandler handler) throws TransletException {
        try {
        // Assigned before anything else because the templates read _dom, and template$dot$29 hands
        // it to LoadDocument.documentF when a data document is loaded.
        this._dom = (DOM)new MultiDOM(this.makeDOMAdapter(document));
        final int current = 0;
        this.transferOutputSettings(handler);
        // buildKeys is called with node 0 as its start node; it has no body, so the value has no
        // effect.
        this.buildKeys(this._dom, _keyIterator, handler, current);
        // topLevel must precede applyTemplates, since templates read DATAURI and KEY and the
        // base64 helpers read the digit tables it sets.
        this.topLevel(this._dom, _keyIterator, handler);
        handler.startDocument();
        // The iterator passed to transform supplies the starting nodes; the default-mode
        // dispatcher descends from there.
        this.applyTemplates(this._dom, _keyIterator, handler);
        handler.endDocument();
        }
        // TransletException is what Translet declares; the handler's other SAX errors are wrapped in it.
        catch (TransletException e) { throw e; }
        catch (SAXException e) { throw new TransletException(e); }
    }

    /**
     * Delegates with only the first handler, so the array must hold at least one element; any
     * further handlers are ignored.
     */
    public void transform(DOM document, SerializationHandler[] handlers) throws TransletException
    {
        transform(document, handlers[0]);
    }
    
    /**
     * Writes the current node's string value; the two addParameter calls only register defaults in
     * the current frame and change nothing that is written.
     */
    public void template$dot$45(final DOM document, final DTMAxisIterator iterator, final SerializationHandler handler, final int current) throws SAXException {
        // When a caller has pushed bookmarkData, addParameter returns that value; otherwise the
        // default is an AbsoluteIterator, which ignores its start node and begins at the document
        // root, so the input document itself acts as the data.
        final Object bookmarkData = this.addParameter("bookmarkData", ((DTMAxisIterator)new AbsoluteIterator(document.getAxisIterator(10))).setStartNode(current), true);
        final Object keyAttributeName = this.addParameter("keyAttributeName", "", true);
        document.characters(current, handler);
    }
    
    /**
     * Default copy for dispatched nodes without a template of their own: shallowCopy writes the
     * node, templates are applied to its attributes and its element and text children, and the
     * element is closed afterwards. bookmarkData and keyAttributeName are forwarded unchanged in a
     * fresh frame, so descendants keep seeing the same data and key.
     */
    public void template$dot$44(final DOM document, final DTMAxisIterator iterator, final SerializationHandler handler, final int current) throws SAXException {
        final Object bookmarkData = this.addParameter("bookmarkData", ((DTMAxisIterator)new AbsoluteIterator(document.getAxisIterator(10))).setStartNode(current), true);
        final Object keyAttributeName = this.addParameter("keyAttributeName", "", true);
        String elementName = null;
        // A null result means nothing further is done for this node; an empty name means children
        // are still processed but no end tag is written.
        if ((elementName = document.shallowCopy(current, handler)) != null) {
            final boolean empty = elementName.length() == 0;
            // The frame is pushed before the two parameters are added so they are visible to the
            // applied templates and vanish again at popParamFrame.
            this.pushParamFrame();
            this.addParameter("bookmarkData", bookmarkData, false);
            this.addParameter("keyAttributeName", keyAttributeName, false);
            // Attributes come first in the union, so they are written onto the copied element
            // before any child content opens.
            this.applyTemplates(document, (DTMAxisIterator)(new UnionIterator(document)).addIterator(document.getAxisIterator(2)).addIterator(document.getTypedAxisIterator(3, 1)).addIterator(document.getTypedAxisIterator(3, 3)).setStartNode(current), handler);
            this.popParamFrame();
            if (!empty) {
                handler.endElement(elementName);
            }
        }
    }
    
    /**
     * Handles type-25 nodes. When some type-26 value reached through the type-21 nodes equals some
     * type-27 value reached through the type-22 nodes, the node is looked up in the data: a
     * matching data element with text yields a literal xmsw:p holding one xmsw:c, and one without
     * text yields p$dash$static over the matching data elements. Without such a match
     * p$dash$static copies the node with the inherited data. Inside the first branch, empty
     * bookmarkData or no matching data element writes nothing at all for the node.
     */
    public void template$dot$42(final DOM document, final DTMAxisIterator iterator, final SerializationHandler handler, final int current) throws SAXException {
        final Object bookmarkData = this.addParameter("bookmarkData", ((DTMAxisIterator)new AbsoluteIterator(document.getAxisIterator(10))).setStartNode(current), true);
        final Object keyAttributeName = this.addParameter("keyAttributeName", "", true);
        // Both step iterators are evaluated from the current node and are used only through their
        // string values in the test below, so their order does not matter.
        final StepIterator extCatchBookmarkBegin = new StepIterator(document.getTypedAxisIterator(4, 21), document.getTypedAxisIterator(2, 26));
        final StepIterator innerStart = new StepIterator(document.getTypedAxisIterator(4, 22), document.getTypedAxisIterator(2, 27));
        // Operator 0 is equality; between two node sets it holds when any node of the first has
        // the same string value as any node of the second. The extra next() >= 0 test asks that at
        // least one type-22 node is reached from the current node.
        if (BasisLibrary.compare(document.orderNodes((DTMAxisIterator)extCatchBookmarkBegin, current).setStartNode(current), document.orderNodes((DTMAxisIterator)innerStart, current).setStartNode(current), 0, document) && document.getTypedAxisIterator(4, 22).setStartNode(current).next() >= 0) {
            final int currentNode = current;
            // The filter receives the current node as thisParagraph, so the type-21 nodes it keeps
            // are judged against this node; their type-18 values then form extName, the key looked
            // up in the data.
            final xmsw_ddxmsw$7 paragraphFilter = new xmsw_ddxmsw$7();
            paragraphFilter.thisParagraph = currentNode;
            final StepIterator Paragraph = new StepIterator(new CurrentNodeListIterator(document.getTypedAxisIterator(4, 21), paragraphFilter, current, this), document.getTypedAxisIterator(2, 18));
            // Cached so the same key node set can be handed to several filters below, each of
            // which is asked about every candidate data element.
            final DTMAxisIterator extName = ((DTMAxisIterator)new CachedNodeListIterator(document.orderNodes((DTMAxisIterator)Paragraph, current))).setStartNode(current);
            // booleanF of a node set is true only when it is non-empty; with no data nodes this
            // branch writes nothing for the node.
            if (BasisLibrary.booleanF(bookmarkData)) {
                final DTMAxisIterator extNodeList = BasisLibrary.referenceToNodeSet(bookmarkData).reset();
                final xmsw_ddxmsw$8 entryFilter = new xmsw_ddxmsw$8();
                entryFilter.keyAttributeName = keyAttributeName;
                entryFilter.constantValueName = extName;
                // Candidate elements are reached from each data node, and entryFilter, given
                // keyAttributeName and extName, decides which of them match this node.
                final CurrentNodeListIterator EntryCell = new CurrentNodeListIterator(document.getTypedAxisIterator(4, 1), entryFilter, current, this);
                final StepIterator Row = new StepIterator(extNodeList, (DTMAxisIterator)EntryCell);
                // Only the existence of a matching element is tested here; the matches are
                // recomputed below with the value and paragraph filters.
                if (document.orderNodes((DTMAxisIterator)Row, current).setStartNode(current).next() >= 0) {
                    // The value is rendered into a fragment so that its string value can be tested
                    // for emptiness and then written again without recomputing the lookup.
                    final DOM res = document.getResultTreeFrag(32, 0, false);
                    final SerializationHandler outHandlerB = res.getOutputDomBuilder();
                    outHandlerB.startDocument();
                    final DTMAxisIterator valueNodeList = BasisLibrary.referenceToNodeSet(bookmarkData).reset();
                    final ConstantNameCheckFilter valueFilter = new ConstantNameCheckFilter();
                    valueFilter.keyAttributeName = keyAttributeName;
                    valueFilter.constantValueName = extName;
                    // next() yields the first node in document order of the text children of
                    // matching elements, so only that single node's text is copied into the
                    // fragment.
                    document.characters(document.orderNodes((DTMAxisIterator)new StepIterator(valueNodeList, document.orderNodes((DTMAxisIterator)new StepIterator(new CurrentNodeListIterator(document.getTypedAxisIterator(4, 1), valueFilter, current, this), document.getTypedAxisIterator(3, 3)), current)), current).setStartNode(current).next(), outHandlerB);
                    outHandlerB.endDocument();
                    final DOM constantValue = res;
                    // A non-empty value produces a paragraph carrying this node's attributes and
                    // one xmsw:c with the value; the node's own children are not processed on this
                    // path.
                    if (!constantValue.getStringValue().equals("")) {
                        handler.startElement("xmsw:p");
                        handler.namespaceAfterStartElement("fo", "http://www.w3.org/1999/XSL/Format");
                        handler.namespaceAfterStartElement("xmsw", "http://www.nortatix.com/offisor/3.1/xmsw");
                        this.pushParamFrame();
                        // Attributes are applied right after the namespace declarations and before
                        // xmsw:c opens, which is what lets them attach to xmsw:p.
                        this.applyTemplates(document, document.getAxisIterator(2).setStartNode(current), handler);
                        this.popParamFrame();
                        handler.startElement("xmsw:c");
                        handler.namespaceAfterStartElement("fo", "http://www.w3.org/1999/XSL/Format");
                        handler.namespaceAfterStartElement("xmsw", "http://www.nortatix.com/offisor/3.1/xmsw");
                        this.characters(constantValue.getStringValue(), handler);
                        handler.endElement("xmsw:c");
                        handler.endElement("xmsw:p");
                    }
                    else {
                        // An empty value means the matching element has no text of its own; the
                        // elements that paragraphDataFilter accepts become bookmarkData for
                        // p$dash$static, which copies this node's attributes and element children
                        // against them.
                        final DTMAxisIterator paragraphNodeList = BasisLibrary.referenceToNodeSet(bookmarkData).reset();
                        final ConstantNameMatchFilter paragraphDataFilter = new ConstantNameMatchFilter();
                        paragraphDataFilter.keyAttributeName = keyAttributeName;
                        paragraphDataFilter.constantValueName = extName;
                        this.p$dash$static(document, iterator, handler, current, document.orderNodes((DTMAxisIterator)new StepIterator(paragraphNodeList, new CurrentNodeListIterator(document.getTypedAxisIterator(4, 1), paragraphDataFilter, current, this)), current).setStartNode(current), keyAttributeName);
                    }
                }
            }
        }
        else {
            // No bookmark pair matched: the node becomes a plain paragraph with the inherited
            // bookmarkData and key.
            this.p$dash$static(document, iterator, handler, current, bookmarkData, keyAttributeName);
        }
    }
    
    /**
     * Writes an xmsw:cell for type-32 nodes. The children are first rendered into a fragment only
     * to test whether they produce any text; if they do, they are rendered a second time straight
     * to the handler, so every child template runs twice per cell and must give the same result
     * both times.
     */
    public void template$dot$41(final DOM document, final DTMAxisIterator iterator, final SerializationHandler handler, final int current) throws SAXException {
        final Object bookmarkData = this.addParameter("bookmarkData", ((DTMAxisIterator)new AbsoluteIterator(document.getAxisIterator(10))).setStartNode(current), true);
        final Object keyAttributeName = this.addParameter("keyAttributeName", "", true);
        // The start tag is issued before the fragment is built, but nothing reaches handler until
        // the namespace declarations below, so they still attach to xmsw:cell.
        handler.startElement("xmsw:cell");
        final DOM create = document.getResultTreeFrag(32, 1, false);
        final SerializationHandler outHandlerB = create.getOutputDomBuilder();
        outHandlerB.startDocument();
        this.pushParamFrame();
        this.addParameter("bookmarkData", bookmarkData, false);
        this.addParameter("keyAttributeName", keyAttributeName, false);
        // The probe pass gets its own frame with the same two parameters, so it sees exactly the
        // data the real pass below will see.
        this.applyTemplates(document, document.getChildren(current), outHandlerB);
        this.popParamFrame();
        outHandlerB.endDocument();
        handler.namespaceAfterStartElement("fo", "http://www.w3.org/1999/XSL/Format");
        handler.namespaceAfterStartElement("xmsw", "http://www.nortatix.com/offisor/3.1/xmsw");
        final DOM create2 = create;
        // Only text counts: children that produce elements but no text are treated as empty and
        // replaced by the filler paragraph.
        if (!create2.getStringValue().equals("")) {
            this.pushParamFrame();
            this.addParameter("bookmarkData", bookmarkData, false);
            this.addParameter("keyAttributeName", keyAttributeName, false);
            this.applyTemplates(document, document.getChildren(current), handler);
            this.popParamFrame();
        }
        else {
            // an empty cell still gets a paragraph with a filler character
            handler.startElement("xmsw:p");
            handler.namespaceAfterStartElement("fo", "http://www.w3.org/1999/XSL/Format");
            handler.namespaceAfterStartElement("xmsw", "http://www.nortatix.com/offisor/3.1/xmsw");
            handler.startElement("xmsw:c");
            handler.namespaceAfterStartElement("fo", "http://www.w3.org/1999/XSL/Format");
            handler.namespaceAfterStartElement("xmsw", "http://www.nortatix.com/offisor/3.1/xmsw");
            handler.characters(xmsw_ddxmsw._scharData0, 119, 1);
            handler.endElement("xmsw:c");
            handler.endElement("xmsw:p");
        }
        handler.endElement("xmsw:cell");
    }
    
    /**
     * Default-mode handling of type-30 nodes. With data present and the long test below passing,
     * the row is re-dispatched to mode 2 (template$dot$39) when a non-empty type-18 key is found,
     * and written by row$dash$static when the key is empty; when the test fails nothing is written
     * for the row. Without data the row is always written by row$dash$static.
     */
    public void template$dot$38(final DOM document, final DTMAxisIterator iterator, final SerializationHandler handler, final int current) throws SAXException {
        final Object tableAttributes = this.addParameter("tableAttributes", "", true);
        final Object bookmarkData = this.addParameter("bookmarkData", ((DTMAxisIterator)new AbsoluteIterator(document.getAxisIterator(10))).setStartNode(current), true);
        final Object keyAttributeName = this.addParameter("keyAttributeName", "", true);
        // The type-28 children, cached once and passed by clone so each call to row$dash$static
        // gets a fresh iteration.
        final DTMAxisIterator extName = ((DTMAxisIterator)new CachedNodeListIterator(document.getTypedAxisIterator(3, 28))).setStartNode(current);
        if (BasisLibrary.booleanF(bookmarkData)) {
            // temp caches the type-21 nodes accepted by BookmarkAbsenceCheckFilter on the type-30 nodes
            // reached from this row. Caching lets the long test below clone it several times
            // without re-evaluating it.
            final StepIterator entryRowCell = new StepIterator(document.getTypedAxisIterator(12, 30), (DTMAxisIterator)new CurrentNodeListIterator(document.getTypedAxisIterator(4, 21), new BookmarkAbsenceCheckFilter(), current, this));
            final DTMAxisIterator temp = ((DTMAxisIterator)new CachedNodeListIterator(document.orderNodes((DTMAxisIterator)entryRowCell, current))).setStartNode(current);
            // extName2 and extName3 are two different routes to type-22 nodes from the row; their
            // type-27 values are the ones the test below compares against temp.
            final StepIterator extBodyRow = new StepIterator(document.getTypedAxisIterator(7, 30), document.getTypedAxisIterator(4, 22));
            // Cached because the test below clones it twice; an uncached step iterator would have
            // to be rebuilt for each use.
            final DTMAxisIterator extName2 = ((DTMAxisIterator)new CachedNodeListIterator((DTMAxisIterator)extBodyRow)).setStartNode(current);
            final StepIterator body = new StepIterator((DTMAxisIterator)new StepIterator(document.getTypedAxisIterator(0, 23), (DTMAxisIterator)new CurrentNodeListIterator(document.getTypedAxisIterator(7, 25), new ElementOrAttributeCheckFilter(), current, this)), document.getTypedAxisIterator(4, 22));
            final DTMAxisIterator bodyStep = document.orderNodes((DTMAxisIterator)body, current);
            final DTMAxisIterator extName3 = ((DTMAxisIterator)new CachedNodeListIterator(bodyStep)).setStartNode(current);
            // Since && binds tighter than ||, this reads: temp is empty, or no type-27 value under
            // extName2 and none under extName3 equals any type-26 value under temp. Example: if
            // temp has the value 5 and extName3 also yields 5, the test fails and nothing is
            // written for the row.
            if (temp.cloneIterator().next() < 0 || (!BasisLibrary.compare(document.orderNodes((DTMAxisIterator)new StepIterator(temp.cloneIterator(), document.getTypedAxisIterator(2, 26)), current).setStartNode(current), document.orderNodes((DTMAxisIterator)new StepIterator(extName2.cloneIterator(), document.getTypedAxisIterator(2, 27)), current).setStartNode(current), 0, document) || document.orderNodes((DTMAxisIterator)new StepIterator(extName2.cloneIterator(), document.getTypedAxisIterator(2, 27)), current).setStartNode(current).next() < 0) && (!BasisLibrary.compare(document.orderNodes((DTMAxisIterator)new StepIterator(temp.cloneIterator(), document.getTypedAxisIterator(2, 26)), current).setStartNode(current), document.orderNodes((DTMAxisIterator)new StepIterator(extName3.cloneIterator(), document.getTypedAxisIterator(2, 27)), current).setStartNode(current), 0, document) || document.orderNodes((DTMAxisIterator)new StepIterator(extName3.cloneIterator(), document.getTypedAxisIterator(2, 27)), current).setStartNode(current).next() < 0)) {
                final StepIterator extCatchBookmarkBegin = new StepIterator(new CurrentNodeListIterator(document.getTypedAxisIterator(4, 21), new BookmarkAbsenceFilter(), current, this), document.getTypedAxisIterator(2, 18));
                final DTMAxisIterator extName4 = document.orderNodes((DTMAxisIterator)extCatchBookmarkBegin, current);
                final DTMAxisIterator extName5 = ((DTMAxisIterator)new CachedNodeListIterator(extName4)).setStartNode(current);
                // Operator 1 is inequality; against an empty string it holds when some type-18
                // value is non-empty, and an empty node set makes it false.
                if (BasisLibrary.compare(extName5.cloneIterator(), "", 1, document)) {
                    this.pushParamFrame();
                    this.addParameter("tableAttributes", tableAttributes, false);
                    this.addParameter("bookmarkData", bookmarkData, false);
                    this.addParameter("keyAttributeName", keyAttributeName, false);
                    // Re-dispatches the same row in mode 2, where type 30 reaches template$dot$39;
                    // all three parameters are pushed again because that template reads them
                    // through addParameter defaults.
                    this.applyTemplates2(document, ((DTMAxisIterator)new SingletonIterator(current)).setStartNode(current), handler);
                    this.popParamFrame();
                }
                else {
                    // An empty key: the row is written as it stands.
                    this.row$dash$static(document, iterator, handler, current, extName.cloneIterator(), bookmarkData, keyAttributeName);
                }
            }
        }
        else {
            // No data at all: the row is written as it stands, with the inherited parameters.
            this.row$dash$static(document, iterator, handler, current, extName.cloneIterator(), bookmarkData, keyAttributeName);
        }
    }
    
    /**
     * Mode-2 expansion of a type-30 row. It derives two counters as fragments,
     * handledRowBookmarkEnds and nestedBookmarkEnds, and a target level from two cell counts. If
     * there are no starting candidates or nestedBookmarkEnds is 0, and nestedBookmarkBeginLevel
     * equals the target, the row is written by row$dash$static. Otherwise a bookmark key selects
     * data elements, and for each element child of them the row is processed again with that
     * element as bookmarkData and the level one higher, followed by the nodes from a row iterator
     * started at that element.
     */
    public void template$dot$39(final DOM document, final DTMAxisIterator iterator, final SerializationHandler handler, final int current) throws SAXException {
        final Object tableAttributes = this.addParameter("tableAttributes", "", true);
        final Object bookmarkData = this.addParameter("bookmarkData", ((DTMAxisIterator)new AbsoluteIterator(document.getAxisIterator(10))).setStartNode(current), true);
        final Object keyAttributeName = this.addParameter("keyAttributeName", "", true);
        // The default -1 marks a first entry: handledRowBookmarkEndsRTF is then counted from the
        // candidates instead of being taken from the parameter.
        final Object handledRowBookmarkEnds = this.addParameter("handledRowBookmarkEnds", "-1", true);
        // Set to "yes" only by the recursive call in the outside-table branch below, which keeps
        // that call out of the same branch.
        final Object handledOutsideTable = this.addParameter("handledOutsideTable", "no", true);
        // Raised by one on every recursive entry below and compared with nestedBookmarkBeginNumber
        // in the first branch, which is what ends the recursion.
        final Object nestedBookmarkBeginLevel = this.addParameter("nestedBookmarkBeginLevel", "0", true);
        final DTMAxisIterator extName = ((DTMAxisIterator)new CachedNodeListIterator(document.getTypedAxisIterator(3, 28))).setStartNode(current);
        final int currentNode = current;
        final CurrentNodeListIterator EntryCell0 = new CurrentNodeListIterator(document.getTypedAxisIterator(4, 21), new BookmarkAbsenceScanFilter(), current, this);
        // Cached because it is read by two filters and by the emptiness test in the first branch.
        final DTMAxisIterator startingBookmarkBeginCandidates = ((DTMAxisIterator)new CachedNodeListIterator((DTMAxisIterator)EntryCell0)).setStartNode(current);
        final StepIterator followingRowCells = new StepIterator(document.getTypedAxisIterator(7, 30), document.getAxisIterator(4));
        final StartingBookmarkFilter rowBookmarkEndFilter = new StartingBookmarkFilter();
        rowBookmarkEndFilter.startingBookmarkBeginCandidates = startingBookmarkBeginCandidates;
        // rowBookmarkEndFilter receives startingBookmarkBeginCandidates and decides which type-22
        // nodes under the following cells are kept; the count of those kept feeds
        // handledRowBookmarkEnds.
        final StepIterator rowBookmarkEnds = new StepIterator((DTMAxisIterator)followingRowCells, (DTMAxisIterator)new CurrentNodeListIterator(document.getTypedAxisIterator(3, 22), rowBookmarkEndFilter, current, this));
        final DTMAxisIterator rowBookmarkEndCandidates = ((DTMAxisIterator)new CachedNodeListIterator((DTMAxisIterator)rowBookmarkEnds)).setStartNode(current);
        final StepIterator extCatchBookmarkBegin = new StepIterator(document.getTypedAxisIterator(0, 23), (DTMAxisIterator)new CurrentNodeListIterator(document.getTypedAxisIterator(7, 25), new ElementOrAttributeScanFilter(), current, this));
        final StartingBookmarkCheckFilter outsideTableFilter = new StartingBookmarkCheckFilter();
        outsideTableFilter.startingBookmarkBeginCandidates = startingBookmarkBeginCandidates;
        final StepIterator innerStart = new StepIterator((DTMAxisIterator)extCatchBookmarkBegin, (DTMAxisIterator)new CurrentNodeListIterator(document.getTypedAxisIterator(4, 22), outsideTableFilter, current, this));
        final DTMAxisIterator extCatchEndBegin = document.orderNodes((DTMAxisIterator)innerStart, current);
        // Cached because it is tested for emptiness twice and handed to OutsideTableFilter in the
        // second branch.
        final DTMAxisIterator outsideTableCandidate = ((DTMAxisIterator)new CachedNodeListIterator(extCatchEndBegin)).setStartNode(current);
        final DOM res = document.getResultTreeFrag(32, 0, false);
        final SerializationHandler outHandlerB = res.getOutputDomBuilder();
        outHandlerB.startDocument();
        if (BasisLibrary.compare(handledRowBookmarkEnds, "-1", 0, document)) {
            // Example: with the default -1 and two end candidates the fragment holds 3; a value
            // passed down from a recursive call is copied as its string instead.
            this.characters(Integer.toString(BasisLibrary.countF(rowBookmarkEndCandidates.cloneIterator()) + 1), outHandlerB);
        }
        else {
            this.characters(BasisLibrary.stringF(handledRowBookmarkEnds, current, document), outHandlerB);
        }
        outHandlerB.endDocument();
        final DOM handledRowBookmarkEndsRTF = res;
        final DOM res2 = document.getResultTreeFrag(32, 0, false);
        final SerializationHandler outHandlerB2 = res2.getOutputDomBuilder();
        outHandlerB2.startDocument();
        // nestedBookmarkEnds equals handledRowBookmarkEnds only when handledOutsideTable is "no"
        // and an outside candidate exists; in every other case it is one less. Example: a handled
        // count of 3 gives 2 here, while the first branch below needs 0.
        if (BasisLibrary.compare(handledOutsideTable, "no", 0, document)) {
            if (outsideTableCandidate.cloneIterator().next() >= 0) {
                this.characters(handledRowBookmarkEndsRTF.getStringValue(), outHandlerB2);
            }
            else {
                // stringToReal on the fragment's text gives the number; a non-numeric fragment
                // would make this NaN, which never equals 0 in the first branch.
                this.characters(BasisLibrary.realToString(BasisLibrary.stringToReal(handledRowBookmarkEndsRTF.getStringValue()) - 1.0), outHandlerB2);
            }
        }
        else {
            this.characters(BasisLibrary.realToString(BasisLibrary.stringToReal(handledRowBookmarkEndsRTF.getStringValue()) - 1.0), outHandlerB2);
        }
        outHandlerB2.endDocument();
        final DOM nestedBookmarkEndsRTF = res2;
        final ThisRowCheckFilter cellsBeforeFilter = new ThisRowCheckFilter();
        cellsBeforeFilter.thisRow = currentNode;
        final CurrentNodeListIterator EntryCell2 = new CurrentNodeListIterator(document.getTypedAxisIterator(3, 21), cellsBeforeFilter, current, this);
        final StepIterator extCatchBookmarkEnd = new StepIterator(document.getTypedAxisIterator(4, 1), (DTMAxisIterator)EntryCell2);
        // Counts type-21 children that ThisRowCheckFilter accepts against this row, under the
        // elements reached from the current node.
        final int emptyCellsBefore = BasisLibrary.countF(document.orderNodes((DTMAxisIterator)extCatchBookmarkEnd, current).setStartNode(current));
        final StepIterator extBodyRow = new StepIterator(document.getTypedAxisIterator(12, 30), document.getAxisIterator(4));
        final ThisRowComparisonFilter cellsAfterFilter = new ThisRowComparisonFilter();
        cellsAfterFilter.thisRow = currentNode;
        final CurrentNodeListIterator EntryCell3 = new CurrentNodeListIterator(document.getTypedAxisIterator(3, 21), cellsAfterFilter, current, this);
        final StepIterator entryAfterFooterRow = new StepIterator((DTMAxisIterator)extBodyRow, (DTMAxisIterator)EntryCell3);
        // The matching count on the other side, over the type-30 nodes reached through axis 12 and
        // the nodes below them, filtered by ThisRowComparisonFilter.
        final int emptyCellsAfter = BasisLibrary.countF(document.orderNodes((DTMAxisIterator)entryAfterFooterRow, current).setStartNode(current));
        // Target level for the recursion. Example: 1 before and 2 after give 3, so the row is
        // written by the first branch only on the third nested entry.
        final int nestedBookmarkBeginNumber = emptyCellsBefore + emptyCellsAfter;
        if (BasisLibrary.booleanF(bookmarkData)) {
            // The level parameter is compared as a number, so the default "0" matches a target of
            // 0 and the row is written on the first entry.
            if ((startingBookmarkBeginCandidates.cloneIterator().next() < 0 || BasisLibrary.stringToReal(nestedBookmarkEndsRTF.getStringValue()) == 0.0) && BasisLibrary.compare(nestedBookmarkBeginLevel, new Integer(nestedBookmarkBeginNumber), 0, document)) {
                this.row$dash$static(document, iterator, handler, currentNode, extName.cloneIterator(), bookmarkData, keyAttributeName);
            }
            else if (outsideTableCandidate.cloneIterator().next() >= 0 && BasisLibrary.compare(handledOutsideTable, "no", 0, document)) {
                final DTMAxisIterator extBodyRow2 = document.getTypedAxisIterator(7, 30);
                final DTMAxisIterator extName0 = ((DTMAxisIterator)new CachedNodeListIterator(extBodyRow2)).setStartNode(current);
                final OutsideTableFilter bookmarkBeginFilter = new OutsideTableFilter();
                bookmarkBeginFilter.outsideTableCandidate = outsideTableCandidate;
                final CurrentNodeListIterator EntryCell4 = new CurrentNodeListIterator(document.getTypedAxisIterator(4, 21), bookmarkBeginFilter, current, this);
                final StepIterator extCatchEndBegin2 = new StepIterator((DTMAxisIterator)EntryCell4, document.getTypedAxisIterator(2, 18));
                final DTMAxisIterator extName6 = document.orderNodes((DTMAxisIterator)extCatchEndBegin2, current);
                // Type-18 values of the begin nodes that OutsideTableFilter keeps for the cached
                // candidate; this is the key looked up in the data.
                final DTMAxisIterator bookmarkBeginKey = ((DTMAxisIterator)new CachedNodeListIterator(extName6)).setStartNode(current);
                // An empty key skips the expansion and writes nothing for the row.
                if (BasisLibrary.compare(bookmarkBeginKey.cloneIterator(), "", 1, document)) {
                    final DTMAxisIterator extNodeList = BasisLibrary.referenceToNodeSet(bookmarkData).reset();
                    final xmsw_ddxmsw$30 bookmarkDataFilter = new xmsw_ddxmsw$30();
                    bookmarkDataFilter.keyAttributeName = keyAttributeName;
                    bookmarkDataFilter.bookmarkBeginKey = bookmarkBeginKey;
                    final CurrentNodeListIterator EntryCell5_a = new CurrentNodeListIterator(document.getTypedAxisIterator(4, 1), bookmarkDataFilter, current, this);
                    final StepIterator EntryCell5 = new StepIterator(extNodeList, (DTMAxisIterator)EntryCell5_a);
                    final DTMAxisIterator extName8 = document.orderNodes((DTMAxisIterator)EntryCell5, current);
                    final DTMAxisIterator extName9 = ((DTMAxisIterator)new CachedNodeListIterator(extName8)).setStartNode(current);
                    // Nothing is written when no data element matches the key.
                    if (extName9.cloneIterator().next() >= 0) {
                        final DTMAxisIterator innerBodyRow = document.orderNodes((DTMAxisIterator)new StepIterator(extName9.cloneIterator(), document.getTypedAxisIterator(3, 1)), current).setStartNode(current);
                        int nextOutside;
                        // Each element child of the matched data is processed in turn: first this
                        // row again with that element as bookmarkData, then each node insideRows
                        // yields, all one level deeper.
                        while ((nextOutside = innerBodyRow.next()) > 0) {
                            this.pushParamFrame();
                            this.addParameter("tableAttributes", tableAttributes, false);
                            // new Node(nextOutside, -1) wraps the single data element as a node
                            // reference, so the nested call sees a one-node bookmarkData.
                            this.addParameter("bookmarkData", new Node(nextOutside, -1), false);
                            this.addParameter("keyAttributeName", keyAttributeName, false);
                            this.addParameter("handledOutsideTable", "yes", false);
                            // numberF reads the level as a number, so both the "0" string default
                            // and a Double passed down add correctly; the result is passed as a
                            // Double.
                            this.addParameter("nestedBookmarkBeginLevel", new Double(BasisLibrary.numberF(nestedBookmarkBeginLevel, document) + 1.0), false);
                            this.applyTemplates2(document, new SingletonIterator(currentNode), handler);
                            this.popParamFrame();
                            // The cached row iterator is cloned for each data element so every
                            // pass starts a fresh iteration from nextOutside.
                            final DTMAxisIterator insideRows = extName0.cloneIterator().setStartNode(nextOutside);
                            int nextInside;
                            while ((nextInside = insideRows.next()) > 0) {
                                this.pushParamFrame();
                                this.addParameter("tableAttributes", tableAttributes, false);
                                this.addParameter("bookmarkData", new Node(nextOutside, -1), false);
                                this.addParameter("keyAttributeName", keyAttributeName, false);
                                this.addParameter("nestedBookmarkBeginLevel", new Double(BasisLibrary.numberF(nestedBookmarkBeginLevel, document) + 1.0), false);
                                this.applyTemplates2(document, ((DTMAxisIterator)new SingletonIterator(nextInside)).setStartNode(nextInside), handler);
                                this.popParamFrame();
                            }
                        }
                    }
                }
            }
            else {
                // Third branch: the begin node is chosen by xmsw_ddxmsw$32 from the end candidates
                // and the handled count, and followingRows by xmsw_ddxmsw$34 from that begin.
                final DTMAxisIterator body2 = document.getTypedAxisIterator(4, 21);
                final xmsw_ddxmsw$32 bookmarkBeginFilter = new xmsw_ddxmsw$32();
                bookmarkBeginFilter.rowBookmarkEndCandidates = rowBookmarkEndCandidates;
                bookmarkBeginFilter.numberOfSuitableRowBookmarkEndIsLessThan = handledRowBookmarkEndsRTF;
                final CurrentNodeListIterator footer = new CurrentNodeListIterator(body2, bookmarkBeginFilter, current, this);
                final DTMAxisIterator bookmarkBegin = ((DTMAxisIterator)new CachedNodeListIterator((DTMAxisIterator)footer)).setStartNode(current);
                final DTMAxisIterator extName10 = document.getTypedAxisIterator(7, 30);
                final xmsw_ddxmsw$34 followingRowFilter = new xmsw_ddxmsw$34();
                followingRowFilter.bookmarkBegin = bookmarkBegin;
                final CurrentNodeListIterator entryRowCell2 = new CurrentNodeListIterator(extName10, followingRowFilter, current, this);
                final DTMAxisIterator followingRows = ((DTMAxisIterator)new CachedNodeListIterator((DTMAxisIterator)entryRowCell2)).setStartNode(current);
                // Proceeds only when some type-18 value under bookmarkBegin is non-empty;
                // otherwise nothing is written for the row.
                if (BasisLibrary.compare(document.orderNodes((DTMAxisIterator)new StepIterator(bookmarkBegin.cloneIterator(), document.getTypedAxisIterator(2, 18)), current).setStartNode(current), "", 1, document)) {
                    final DTMAxisIterator extNodeList = BasisLibrary.referenceToNodeSet(bookmarkData).reset();
                    final xmsw_ddxmsw$36 bookmarkDataFilter = new xmsw_ddxmsw$36();
                    bookmarkDataFilter.keyAttributeName = keyAttributeName;
                    bookmarkDataFilter.bookmarkBegin = bookmarkBegin;
                    final CurrentNodeListIterator EntryCell5_a = new CurrentNodeListIterator(document.getTypedAxisIterator(4, 1), bookmarkDataFilter, current, this);
                    final StepIterator EntryCell5 = new StepIterator(extNodeList, (DTMAxisIterator)EntryCell5_a);
                    final DTMAxisIterator extName8 = document.orderNodes((DTMAxisIterator)EntryCell5, current);
                    final DTMAxisIterator extName9 = ((DTMAxisIterator)new CachedNodeListIterator(extName8)).setStartNode(current);
                    if (extName9.cloneIterator().next() >= 0) {
                        final DTMAxisIterator innerBodyRow = document.orderNodes((DTMAxisIterator)new StepIterator(extName9.cloneIterator(), document.getTypedAxisIterator(3, 1)), current).setStartNode(current);
                        int nextOutside;
                        while ((nextOutside = innerBodyRow.next()) > 0) {
                            this.pushParamFrame();
                            this.addParameter("tableAttributes", tableAttributes, false);
                            this.addParameter("bookmarkData", new Node(nextOutside, -1), false);
                            this.addParameter("keyAttributeName", keyAttributeName, false);
                            // For each data element the handled count is recomputed as the number
                            // of end candidates that xmsw_ddxmsw$38 accepts with nextOutside as
                            // the current node, and passed down as handledRowBookmarkEnds in place
                            // of the -1 default.
                            final DTMAxisIterator rowBookmarkEndCandidatesCopy = rowBookmarkEndCandidates.cloneIterator();
                            final xmsw_ddxmsw$38 handledEndsFilter = new xmsw_ddxmsw$38();
                            handledEndsFilter.numberOfSuitableRowBookmarkEndIsLessThan = handledRowBookmarkEndsRTF;
                            final DTMAxisIterator _rowBookmarkEndCandidates = ((DTMAxisIterator)new CurrentNodeListIterator(rowBookmarkEndCandidatesCopy, true, handledEndsFilter, nextOutside, this)).setStartNode(nextOutside);
                            final int cellNumber = BasisLibrary.countF(_rowBookmarkEndCandidates);
                            this.addParameter("handledRowBookmarkEnds", new Integer(cellNumber), false);
                            // Unlike the second branch, the incoming handledOutsideTable value is
                            // passed through, so a nested call can still take the outside-table
                            // branch.
                            this.addParameter("handledOutsideTable", handledOutsideTable, false);
                            this.addParameter("nestedBookmarkBeginLevel", new Double(BasisLibrary.numberF(nestedBookmarkBeginLevel, document) + 1.0), false);
                            this.applyTemplates2(document, new SingletonIterator(currentNode), handler);
                            this.popParamFrame();
                            // Cloned per data element for the same reason as in the second branch.
                            final DTMAxisIterator insideRows = followingRows.cloneIterator().setStartNode(nextOutside);
                            int nextInside;
                            while ((nextInside = insideRows.next()) > 0) {
                                this.pushParamFrame();
                                this.addParameter("tableAttributes", tableAttributes, false);
                                this.addParameter("bookmarkData", new Node(nextOutside, -1), false);
                                this.addParameter("keyAttributeName", keyAttributeName, false);
                                this.addParameter("nestedBookmarkBeginLevel", new Double(BasisLibrary.numberF(nestedBookmarkBeginLevel, document) + 1.0), false);
                                this.applyTemplates2(document, ((DTMAxisIterator)new SingletonIterator(nextInside)).setStartNode(nextInside), handler);
                                this.popParamFrame();
                            }
                        }
                    }
                }
            }
        }
        else {
            // No data at all: the row is written as it stands.
            this.row$dash$static(document, iterator, handler, currentNode, extName.cloneIterator(), bookmarkData, keyAttributeName);
        }
    }
    
    /**
     * Mode-2 expansion of a type-23 table: one xmsw:table is written per element child of the data
     * nodes, filled with the rows the table's type-30 children produce against that element. Rows
     * are rendered into a fragment first and the table is skipped when they yield no text;
     * otherwise they are rendered again to the handler, so row templates run twice. Without data,
     * table$dash$static writes the table once.
     */
    public void template$dot$36(final DOM document, final DTMAxisIterator iterator, final SerializationHandler handler, final int current) throws SAXException {
        final Object bookmarkData = this.addParameter("bookmarkData", ((DTMAxisIterator)new AbsoluteIterator(document.getAxisIterator(10))).setStartNode(current), true);
        final Object keyAttributeName = this.addParameter("keyAttributeName", "", true);
        final Object tableAttributes = this.addParameter("tableAttributes", "", true);
        final int currentNode = current;
        if (BasisLibrary.booleanF(bookmarkData)) {
            final DTMAxisIterator innerBodyRow = BasisLibrary.referenceToNodeSet(bookmarkData).reset();
            final StepIterator outerBodyRow = new StepIterator((DTMAxisIterator)innerBodyRow, document.getTypedAxisIterator(3, 1));
            final DTMAxisIterator extCatchNode = document.orderNodes((DTMAxisIterator)outerBodyRow, current).setStartNode(current);
            DOM resultTreeFrag = null;
            int nextOutside;
            while ((nextOutside = extCatchNode.next()) > 0) {
                // A new fragment for each data element, so text from an earlier element cannot
                // make a later table look non-empty.
                resultTreeFrag = document.getResultTreeFrag(32, 1, false);
                final SerializationHandler outHandlerB = resultTreeFrag.getOutputDomBuilder();
                outHandlerB.startDocument();
                this.pushParamFrame();
                this.addParameter("tableAttributes", tableAttributes, false);
                this.addParameter("bookmarkData", new Node(nextOutside, -1), false);
                this.addParameter("keyAttributeName", keyAttributeName, false);
                // The row filter runs with nextOutside as its current node, so which rows count
                // for the probe depends on the data element rather than on the table.
                final CurrentNodeListIterator entryRowCell = new CurrentNodeListIterator(document.getTypedAxisIterator(3, 30), new xmsw_ddxmsw$39(), nextOutside, this);
                final StepIterator AbsoluteStep = new StepIterator((DTMAxisIterator)new SingletonIterator(currentNode), (DTMAxisIterator)entryRowCell);
                this.applyTemplates(document, document.orderNodes((DTMAxisIterator)AbsoluteStep, nextOutside).setStartNode(nextOutside), outHandlerB);
                this.popParamFrame();
                outHandlerB.endDocument();
                // Tested on text only, like the cell probe: rows that produce elements without
                // text leave the table out.
                if (!resultTreeFrag.getStringValue().equals("")) {
                    handler.startElement("xmsw:table");
                    handler.namespaceAfterStartElement("fo", "http://www.w3.org/1999/XSL/Format");
                    handler.namespaceAfterStartElement("xmsw", "http://www.nortatix.com/offisor/3.1/xmsw");
                    this.pushParamFrame();
                    // The table node's own attributes are copied onto xmsw:table before any row
                    // content is written.
                    this.applyTemplates(document, document.getAxisIterator(2).setStartNode(nextOutside), handler);
                    this.popParamFrame();
                    this.pushParamFrame();
                    this.addParameter("tableAttributes", tableAttributes, false);
                    this.addParameter("bookmarkData", new Node(nextOutside, -1), false);
                    this.addParameter("keyAttributeName", keyAttributeName, false);
                    // The real pass applies templates to every type-30 child, whereas the probe
                    // above used only the rows xmsw_ddxmsw$39 accepts.
                    this.applyTemplates(document, document.orderNodes((DTMAxisIterator)new StepIterator(new SingletonIterator(currentNode), document.getTypedAxisIterator(3, 30)), nextOutside).setStartNode(nextOutside), handler);
                    this.popParamFrame();
                    this.pushParamFrame();
                    // tableAttributes nodes come after the rows, so their output follows the last
                    // row inside the table element.
                    this.applyTemplates(document, BasisLibrary.referenceToNodeSet(tableAttributes).reset(), handler);
                    this.popParamFrame();
                    handler.endElement("xmsw:table");
                    // separate consecutive tables with a spacing paragraph
                    if (extCatchNode.getPosition() != extCatchNode.getLast()) {
                        // getPosition and getLast count data elements, not written tables, so when
                        // the last element's table is skipped the table before it still gets a
                        // separator that nothing follows.
                        handler.startElement("xmsw:p");
                        handler.namespaceAfterStartElement("fo", "http://www.w3.org/1999/XSL/Format");
                        handler.namespaceAfterStartElement("xmsw", "http://www.nortatix.com/offisor/3.1/xmsw");
                        handler.addUniqueAttribute("spaceAfter", "10.0", 1);
                        handler.endElement("xmsw:p");
                    }
                }
            }
        }
        else {
            // No data: table$dash$static writes the table once with the inherited parameters.
            this.table$dash$static(document, iterator, handler, current, tableAttributes, bookmarkData, keyAttributeName);
        }
    }
    
    /**
     * Default-mode handling of a type-23 table. When the type-21 nodes under the first type-25
     * node share a type-26 value with a type-27 value of the last-end nodes, the table is bound to
     * the data elements matching the bookmark key and re-dispatched in mode 2, where
     * template$dot$36 repeats it per element. A match that finds no data element writes nothing.
     * Otherwise, or without data, table$dash$static writes it once.
     */
    public void template$dot$35(final DOM document, final DTMAxisIterator iterator, final SerializationHandler handler, final int current) throws SAXException {
        final Object bookmarkData = this.addParameter("bookmarkData", ((DTMAxisIterator)new AbsoluteIterator(document.getAxisIterator(10))).setStartNode(current), true);
        final Object keyAttributeName = this.addParameter("keyAttributeName", "", true);
        // The table's type-24 children, cached and handed over by clone so tableAttributes can be
        // iterated afresh by each consumer.
        final DTMAxisIterator tableAttributesList = ((DTMAxisIterator)new CachedNodeListIterator(document.getTypedAxisIterator(3, 24))).setStartNode(current);
        // NthIterator with 1 keeps only the first type-25 node the axis yields; the type-21 nodes
        // below it are the candidate opening bookmarks.
        final DTMAxisIterator firstBookmarkBeginStep = document.orderNodes((DTMAxisIterator)new StepIterator(new NthIterator(document.getTypedAxisIterator(12, 25), 1), document.getTypedAxisIterator(4, 21)), current);
        final DTMAxisIterator firstBookmarkBegin = ((DTMAxisIterator)new CachedNodeListIterator(firstBookmarkBeginStep)).setStartNode(current);
        final StepIterator lastBookmarkEndStep = new StepIterator(new CurrentNodeListIterator(document.getTypedAxisIterator(7, 25), new ElementOrAttributeFilter(), current, this), document.getTypedAxisIterator(4, 22));
        final DTMAxisIterator lastBookmarkEnd = ((DTMAxisIterator)new CachedNodeListIterator((DTMAxisIterator)lastBookmarkEndStep)).setStartNode(current);
        if (BasisLibrary.booleanF(bookmarkData)) {
            // Same any-pair equality as in template$dot$42; the second test asks that the first
            // begin has at least one type-26 value.
            if (BasisLibrary.compare(document.orderNodes((DTMAxisIterator)new StepIterator(firstBookmarkBegin.cloneIterator(), document.getTypedAxisIterator(2, 26)), current).setStartNode(current), document.orderNodes((DTMAxisIterator)new StepIterator(lastBookmarkEnd.cloneIterator(), document.getTypedAxisIterator(2, 27)), current).setStartNode(current), 0, document) && document.orderNodes((DTMAxisIterator)new StepIterator(firstBookmarkBegin.cloneIterator(), document.getTypedAxisIterator(2, 26)), current).setStartNode(current).next() >= 0) {
                final DTMAxisIterator firstBookmarkBeginCopy = firstBookmarkBegin.cloneIterator();
                final OuterEndComparisonFilter outerEndFilter = new OuterEndComparisonFilter();
                outerEndFilter.outerEnd = lastBookmarkEnd;
                // outerEndFilter receives lastBookmarkEnd and decides which begin nodes pair with
                // it; their type-18 values form the lookup key.
                final DTMAxisIterator bookmarkBeginKeyStep = document.orderNodes((DTMAxisIterator)new StepIterator(new CurrentNodeListIterator(firstBookmarkBeginCopy, true, outerEndFilter, current, this), document.getTypedAxisIterator(2, 18)), current);
                final DTMAxisIterator bookmarkBeginKey = ((DTMAxisIterator)new CachedNodeListIterator(bookmarkBeginKeyStep)).setStartNode(current);
                final DTMAxisIterator extNodeList = BasisLibrary.referenceToNodeSet(bookmarkData).reset();
                final KeyBookmarkComparisonFilter bookmarkDataFilter = new KeyBookmarkComparisonFilter();
                bookmarkDataFilter.keyAttributeName = keyAttributeName;
                bookmarkDataFilter.bookmarkBeginKey = bookmarkBeginKey;
                final DTMAxisIterator matchingDataStep = document.orderNodes((DTMAxisIterator)new StepIterator(extNodeList, new CurrentNodeListIterator(document.getTypedAxisIterator(4, 1), bookmarkDataFilter, current, this)), current);
                final DTMAxisIterator matchingData = ((DTMAxisIterator)new CachedNodeListIterator(matchingDataStep)).setStartNode(current);
                // A bookmark match with no matching data element writes nothing for the table.
                if (matchingData.cloneIterator().next() >= 0) {
                    this.pushParamFrame();
                    // Passes the matched data elements as bookmarkData and the type-24 children as
                    // tableAttributes, then re-dispatches this table node in mode 2.
                    this.addParameter("bookmarkData", matchingData.cloneIterator(), false);
                    this.addParameter("keyAttributeName", keyAttributeName, false);
                    this.addParameter("tableAttributes", tableAttributesList.cloneIterator(), false);
                    this.applyTemplates2(document, ((DTMAxisIterator)new SingletonIterator(current)).setStartNode(current), handler);
                    this.popParamFrame();
                }
            }
            else {
                // Begin and end do not match: the table is written once, unrepeated.
                this.table$dash$static(document, iterator, handler, current, tableAttributesList.cloneIterator(), bookmarkData, keyAttributeName);
            }
        }
        else {
            this.table$dash$static(document, iterator, handler, current, tableAttributesList.cloneIterator(), bookmarkData, keyAttributeName);
        }
    }
    
    /**
     * Writes nothing for any node it receives.
     */
    public void template$dot$34(final DOM document, final DTMAxisIterator iterator, final SerializationHandler handler, final int current) {
    }
    
    /**
     * Writes nothing for any node it receives.
     */
    public void template$dot$33(final DOM document, final DTMAxisIterator iterator, final SerializationHandler handler, final int current) {
    }
    
    /**
     * Replaces a type-19 node with the text of the first data element, in document order, that
     * NamedKeyComparisonFilter accepts for the node's type-20 value and keyAttributeName. The node
     * itself, its attributes and its children are not copied.
     */
    public void template$dot$32(final DOM document, final DTMAxisIterator iterator, final SerializationHandler handler, final int current) throws SAXException {
        final Object bookmarkData = this.addParameter("bookmarkData", ((DTMAxisIterator)new AbsoluteIterator(document.getAxisIterator(10))).setStartNode(current), true);
        final Object keyAttributeName = this.addParameter("keyAttributeName", "", true);
        final DTMAxisIterator extName = ((DTMAxisIterator)new CachedNodeListIterator(document.getTypedAxisIterator(2, 20))).setStartNode(current);
        final DTMAxisIterator extNodeList = BasisLibrary.referenceToNodeSet(bookmarkData).reset();
        final NamedKeyComparisonFilter nameFilter = new NamedKeyComparisonFilter();
        nameFilter.keyAttributeName = keyAttributeName;
        nameFilter.name = extName;
        // Candidate elements are reached from each data node and tested one by one with the
        // current node as context.
        final CurrentNodeListIterator EntryCell = new CurrentNodeListIterator(document.getTypedAxisIterator(4, 1), nameFilter, current, this);
        final StepIterator EntryCell2 = new StepIterator(extNodeList, (DTMAxisIterator)EntryCell);
        final DTMAxisIterator extName2 = document.orderNodes((DTMAxisIterator)EntryCell2, current);
        // next() yields only the first match in document order; later matches are ignored.
        final int currentNode = extName2.setStartNode(current).next();
        document.characters(currentNode, handler);
    }
    
    /**
     * Same lookup as template$dot$32 for type-17 nodes, keyed by the node's type-18 value and
     * filtered by xmsw_ddxmsw$4; only the first match's text is written.
     */
    public void template$dot$31(final DOM document, final DTMAxisIterator iterator, final SerializationHandler handler, final int current) throws SAXException {
        final Object bookmarkData = this.addParameter("bookmarkData", ((DTMAxisIterator)new AbsoluteIterator(document.getAxisIterator(10))).setStartNode(current), true);
        final Object keyAttributeName = this.addParameter("keyAttributeName", "", true);
        final DTMAxisIterator extName = ((DTMAxisIterator)new CachedNodeListIterator(document.getTypedAxisIterator(2, 18))).setStartNode(current);
        final DTMAxisIterator extNodeList = BasisLibrary.referenceToNodeSet(bookmarkData).reset();
        final xmsw_ddxmsw$4 nameFilter = new xmsw_ddxmsw$4();
        nameFilter.keyAttributeName = keyAttributeName;
        nameFilter.name = extName;
        final CurrentNodeListIterator EntryCell = new CurrentNodeListIterator(document.getTypedAxisIterator(4, 1), nameFilter, current, this);
        final StepIterator EntryCell2 = new StepIterator(extNodeList, (DTMAxisIterator)EntryCell);
        final DTMAxisIterator extName2 = document.orderNodes((DTMAxisIterator)EntryCell2, current);
        final int currentNode = extName2.setStartNode(current).next();
        document.characters(currentNode, handler);
    }
    
    /**
     * Handles a type-16 element whose parent is the document node, the only case applyTemplates
     * sends here. It copies the element, then either merges the data document named by DATAURI
     * through topContents, or, with no DATAURI, copies the attributes and the element and text
     * children in mode 1 without any data lookup.
     */
    public void template$dot$29(final DOM document, final DTMAxisIterator iterator, final SerializationHandler handler, final int current) throws SAXException {
        String elementName = null;
        if ((elementName = document.shallowCopy(current, handler)) != null) {
            final boolean empty = elementName.length() == 0;
            // booleanF and the length test both reject an empty DATAURI; either failing skips
            // loading and takes the copy path.
            if (BasisLibrary.booleanF(this.DATAURI) && BasisLibrary.stringF(this.DATAURI, current, document).length() > 0.0) {
                this.topContents(document, iterator, handler, current, LoadDocument.documentF(BasisLibrary.stringF(this.DATAURI, current, document), "file:/C:/dev/java/lib/xslt/release/xmsw-ddxmsw.xslt", this, this._dom).setStartNode(current));
            }
            else {
                this.pushParamFrame();
                // Mode 1 copies everything below unchanged, so none of the merge templates run on
                // this path.
                this.applyTemplates1(document, (DTMAxisIterator)((new UnionIterator(document)).addIterator(document.getAxisIterator(2)).addIterator(document.getTypedAxisIterator(3, 1)).addIterator(document.getTypedAxisIterator(3, 3)).setStartNode(current)), handler);
                this.popParamFrame();
            }
            if (!empty) {
                handler.endElement(elementName);
            }
        }
    }
    
    /**
     * Mode-1 copy: shallow-copies the node and applies mode 1 to its attributes and all its child
     * nodes, closing the element afterwards. Unlike template$dot$44 it pushes no parameters and
     * does not restrict children to elements and text.
     */
    public void template$dot$7(final DOM document, final DTMAxisIterator iterator, final SerializationHandler handler, final int current) throws SAXException {
        String elementName = null;
        if ((elementName = document.shallowCopy(current, handler)) != null) {
            final boolean empty = elementName.length() == 0;
            this.pushParamFrame();
            this.applyTemplates1(document, (DTMAxisIterator)(new UnionIterator(document)).addIterator(document.getAxisIterator(2)).addIterator(document.getAxisIterator(3)).setStartNode(current), handler);
            this.popParamFrame();
            if (!empty) {
                handler.endElement(elementName);
            }
        }
    }
    
    /**
     * Default-mode dispatcher: reads nodes until next() returns a negative value and picks a
     * template by expanded type ID. Types 0 and 9 descend into their children, type 3 goes to
     * template$dot$45, the types in the long list fall through to the copy in template$dot$44, and
     * types with their own case go to their template. Any type not listed, such as 21 and 22, is
     * dropped together with its subtree.
     */
    public final void applyTemplates(final DOM document, final DTMAxisIterator iterator, final SerializationHandler handler) throws SAXException {
        int node;
        while ((node = iterator.next()) >= 0) {
            // IDs above the basic node kinds are mapped through the names, URIs and types arrays
            // set in the constructor, so reordering those arrays changes which case a node
            // reaches.
            switch (document.getExpandedTypeID(node)) {
                case 0:
                case 9:
                    this.applyTemplates(document, document.getChildren(node), handler);
                    continue;
                case 1:
                case 2:
                case 14:
                case 15:
                case 18:
                case 20:
                case 24:
                case 26:
                case 27:
                case 28:
                case 29:
                case 31:
                    break;
                case 3:
                    this.template$dot$45(document, iterator, handler, node);
                    continue;
                case 16:
                    // Type 16 is special only directly under the document node; anywhere else it
                    // breaks out and is copied like the listed types.
                    if (document.getExpandedTypeID(document.getParent(node)) != 9) {
                        break;
                    }
                    this.template$dot$29(document, iterator, handler, node);
                    continue;
                case 17:
                    this.template$dot$31(document, iterator, handler, node);
                    continue;
                case 19:
                    this.template$dot$32(document, iterator, handler, node);
                    continue;
                case 23:
                    this.template$dot$35(document, iterator, handler, node);
                    continue;
                case 25:
                    this.template$dot$42(document, iterator, handler, node);
                    continue;
                case 30:
                    this.template$dot$38(document, iterator, handler, node);
                    continue;
                case 32:
                    this.template$dot$41(document, iterator, handler, node);
                    continue;
                // Unlisted types are skipped without visiting their children.
                default:
                    continue;
            }
            // nodes without a dedicated template are copied
            this.template$dot$44(document, iterator, handler, node);
        }
    }
    
    /**
     * Mode-2 dispatcher used for table and row expansion: container types recurse into their
     * children in the same mode, types 2, 3, 18, 20, 26, 27 and 29 write their string value, 23
     * goes to template$dot$36 and 30 to template$dot$39, and every other type is skipped. Apart
     * from what those two templates write, this mode produces text only.
     */
    public final void applyTemplates2(final DOM document, final DTMAxisIterator iterator, final SerializationHandler handler) throws SAXException {
        int node;
        while ((node = iterator.next()) >= 0) {
            switch (document.getExpandedTypeID(node)) {
                case 0:
                case 1:
                case 9:
                case 14:
                case 15:
                case 16:
                case 17:
                case 19:
                case 21:
                case 22:
                case 24:
                case 25:
                case 28:
                case 31:
                case 32:
                    // Recursion keeps mode 2, so a table or row nested anywhere inside a container
                    // is still found.
                    this.applyTemplates2(document, document.getChildren(node), handler);
                    continue;
                case 2:
                case 3:
                case 18:
                case 20:
                case 26:
                case 27:
                case 29:
                    document.characters(node, handler);
                    continue;
                case 23:
                    this.template$dot$36(document, iterator, handler, node);
                    continue;
                case 30:
                    this.template$dot$39(document, iterator, handler, node);
                    continue;
                default:
                    continue;
            }
        }
    }
    
    /**
     * Mode-1 dispatcher: types 0 and 9 recurse, every listed type is copied by template$dot$7, and
     * types outside the list, such as 4 to 6 and 10 to 13, are skipped.
     */
    public final void applyTemplates1(final DOM document, final DTMAxisIterator iterator, final SerializationHandler handler) throws SAXException {
        int node;
        while ((node = iterator.next()) >= 0) {
            switch (document.getExpandedTypeID(node)) {
                case 0:
                case 9:
                    this.applyTemplates1(document, document.getChildren(node), handler);
                    continue;
                case 1:
                case 2:
                case 3:
                case 7:
                case 8:
                case 14:
                case 15:
                case 16:
                case 17:
                case 18:
                case 19:
                case 20:
                case 21:
                case 22:
                case 23:
                case 24:
                case 25:
                case 26:
                case 27:
                case 28:
                case 29:
                case 30:
                case 31:
                case 32:
                    this.template$dot$7(document, iterator, handler, node);
                    continue;
                default:
                    continue;
            }
        }
    }
    
    /**
     * Sets up the merge below the document element. It works out the key attribute name as a
     * fragment, copies the element's attributes, then applies default-mode templates to its
     * element and text children with bookmarkData set to the data and keyAttributeName set to that
     * fragment. A null extRTF falls back to the AbsoluteIterator default, so the input document
     * itself then serves as the data.
     */
    public void topContents(final DOM document, final DTMAxisIterator iterator, final SerializationHandler handler, final int current, final Object extRTF) throws SAXException {
        Object ExtensionRTF = null;
        if (extRTF == null) {
            ExtensionRTF = ((DTMAxisIterator)new AbsoluteIterator(document.getAxisIterator(10))).setStartNode(current);
        }
        else {
            ExtensionRTF = extRTF;
        }
        final DOM res = document.getResultTreeFrag(32, 0, false);
        final SerializationHandler outHandlerB = res.getOutputDomBuilder();
        outHandlerB.startDocument();
        // The key is taken from the data only when the path through
        // DynamicDataAttributeCheckFilter yields a non-empty value; the write below walks the same
        // kind of path with DynamicDataAttributeFilter and copies the first node's text.
        final boolean hasKeyAttribute = BasisLibrary.booleanF(ExtensionRTF) && BasisLibrary.compare(document.orderNodes((DTMAxisIterator)new StepIterator(BasisLibrary.referenceToNodeSet(ExtensionRTF).reset(), document.orderNodes((DTMAxisIterator)new StepIterator(document.getTypedAxisIterator(4, 1), (DTMAxisIterator)new CurrentNodeListIterator(document.getAxisIterator(2), new DynamicDataAttributeCheckFilter(), current, this)), current)), current).setStartNode(current), "", 1, document);
        if (hasKeyAttribute) {
            document.characters(document.orderNodes((DTMAxisIterator)new StepIterator(BasisLibrary.referenceToNodeSet(ExtensionRTF).reset(), document.orderNodes((DTMAxisIterator)new StepIterator(document.getTypedAxisIterator(4, 1), (DTMAxisIterator)new CurrentNodeListIterator(document.getAxisIterator(2), new DynamicDataAttributeFilter(), current, this)), current)), current).setStartNode(current).next(), outHandlerB);
        }
        else if (BasisLibrary.compare(this.KEY, "", 1, document)) {
            this.characters(BasisLibrary.stringF(this.KEY, current, document), outHandlerB);
        }
        else {
            outHandlerB.characters(xmsw_ddxmsw._scharData0, 438, 3);
        }
        outHandlerB.endDocument();
        final DOM key = res;
        this.pushParamFrame();
        // Attributes are copied in a frame without data parameters and before any child output, so
        // they land on the element template$dot$29 just copied.
        this.applyTemplates(document, document.getAxisIterator(2).setStartNode(current), handler);
        this.popParamFrame();
        this.pushParamFrame();
        this.addParameter("bookmarkData", ExtensionRTF, false);
        // keyAttributeName is passed as the fragment itself, so receiving templates get a DOM and
        // read its string value when they compare.
        this.addParameter("keyAttributeName", key, false);
        this.applyTemplates(document, (DTMAxisIterator)(new UnionIterator(document)).addIterator(document.getTypedAxisIterator(3, 1)).addIterator(document.getTypedAxisIterator(3, 3)).setStartNode(current), handler);
        this.popParamFrame();
    }
    
    /**
     * Writes a type-23 table once with the given data. The rows that xmsw_ddxmsw$6 accepts are
     * rendered into a fragment to test for text, and only then is xmsw:table written with the
     * node's attributes, all its type-30 children and finally the tableAttributes nodes. Null
     * arguments take the defaults shown, with bookmarkData falling back to the AbsoluteIterator
     * default.
     */
    public void table$dash$static(final DOM document, final DTMAxisIterator iterator, final SerializationHandler handler, final int current, final Object tableAttributesRTF, final Object bookmarkDataRTF, final Object keyAttributeNameRTF) throws SAXException {
        Object tempTableAttributesRTF = null;
        if (tableAttributesRTF == null) {
            tempTableAttributesRTF = "";
        }
        else {
            tempTableAttributesRTF = tableAttributesRTF;
        }
        Object tempBookmarkDataRTF = null;
        if (bookmarkDataRTF == null) {
            tempBookmarkDataRTF = ((DTMAxisIterator)new AbsoluteIterator(document.getAxisIterator(10))).setStartNode(current);
        }
        else {
            tempBookmarkDataRTF = bookmarkDataRTF;
        }
        Object tempKeyAttributeNameRTF = null;
        if (keyAttributeNameRTF == null) {
            tempKeyAttributeNameRTF = "";
        }
        else {
            tempKeyAttributeNameRTF = keyAttributeNameRTF;
        }
        // The probe fragment is filled inside its own frame, and the real pass below pushes the
        // same three values again.
        final DOM res = document.getResultTreeFrag(32, 1, false);
        final SerializationHandler outHandlerB = res.getOutputDomBuilder();
        outHandlerB.startDocument();
        this.pushParamFrame();
        this.addParameter("tableAttributes", tempTableAttributesRTF, false);
        this.addParameter("bookmarkData", tempBookmarkDataRTF, false);
        this.addParameter("keyAttributeName", tempKeyAttributeNameRTF, false);
        final CurrentNodeListIterator RowCell = new CurrentNodeListIterator(document.getTypedAxisIterator(3, 30), new xmsw_ddxmsw$6(), current, this);
        // Dispatching in the default mode sends these rows to template$dot$38, so each row makes
        // its own data checks in both passes.
        this.applyTemplates(document, ((DTMAxisIterator)RowCell).setStartNode(current), outHandlerB);
        this.popParamFrame();
        outHandlerB.endDocument();
        final DOM output = res;
        // the table is only written when its rows produce some content
        if (!output.getStringValue().equals("")) {
            handler.startElement("xmsw:table");
            handler.namespaceAfterStartElement("fo", "http://www.w3.org/1999/XSL/Format");
            handler.namespaceAfterStartElement("xmsw", "http://www.nortatix.com/offisor/3.1/xmsw");
            this.pushParamFrame();
            this.applyTemplates(document, document.getAxisIterator(2).setStartNode(current), handler);
            this.popParamFrame();
            this.pushParamFrame();
            this.addParameter("tableAttributes", tempTableAttributesRTF, false);
            this.addParameter("bookmarkData", tempBookmarkDataRTF, false);
            this.addParameter("keyAttributeName", tempKeyAttributeNameRTF, false);
            // The real pass takes every type-30 child, while the probe above used only the
            // filtered rows.
            this.applyTemplates(document, document.getTypedAxisIterator(3, 30).setStartNode(current), handler);
            this.popParamFrame();
            this.pushParamFrame();
            // This frame has no parameters, so templates reached from the tableAttributes nodes
            // see their own defaults.
            this.applyTemplates(document, BasisLibrary.referenceToNodeSet(tempTableAttributesRTF).reset(), handler);
            this.popParamFrame();
            handler.endElement("xmsw:table");
        }
    }
    
    /**
     * Writes one xmsw:row: its type-32 children become cells with the data parameters in scope,
     * then extRTF, which every call site in this class fills with the row's cached type-28
     * children, is processed after the cells without them. A null extRTF becomes the empty string.
     */
    public void row$dash$static(final DOM document, final DTMAxisIterator iterator, final SerializationHandler handler, final int current, final Object extRTF, final Object bookmarkDataRTF, final Object keyAttributeNameRTF) throws SAXException {
        Object tempTableDataRTF = null;
        if (extRTF == null) {
            tempTableDataRTF = "";
        }
        else {
            tempTableDataRTF = extRTF;
        }
        Object tempBookmarkDataRTF = null;
        if (bookmarkDataRTF == null) {
            tempBookmarkDataRTF = ((DTMAxisIterator)new AbsoluteIterator(document.getAxisIterator(10))).setStartNode(current);
        }
        else {
            tempBookmarkDataRTF = bookmarkDataRTF;
        }
        Object tempKeyAttributeNameRTF = null;
        if (keyAttributeNameRTF == null) {
            tempKeyAttributeNameRTF = "";
        }
        else {
            tempKeyAttributeNameRTF = keyAttributeNameRTF;
        }
        handler.startElement("xmsw:row");
        handler.namespaceAfterStartElement("fo", "http://www.w3.org/1999/XSL/Format");
        handler.namespaceAfterStartElement("xmsw", "http://www.nortatix.com/offisor/3.1/xmsw");
        this.pushParamFrame();
        this.addParameter("bookmarkData", tempBookmarkDataRTF, false);
        this.addParameter("keyAttributeName", tempKeyAttributeNameRTF, false);
        // Cells are the only nodes that receive bookmarkData and keyAttributeName here;
        // template$dot$41 forwards them to each cell's children.
        this.applyTemplates(document, document.getTypedAxisIterator(3, 32).setStartNode(current), handler);
        this.popParamFrame();
        this.pushParamFrame();
        // Processed in a frame with no parameters, after the cells, so its output closes out the
        // row.
        this.applyTemplates(document, BasisLibrary.referenceToNodeSet(tempTableDataRTF).reset(), handler);
        this.popParamFrame();
        handler.endElement("xmsw:row");
    }
    
    /**
     * Writes an xmsw:p for the current node with the given data in scope, applying templates to
     * the node's attributes and element children. Unlike the copy in template$dot$44, text
     * children are not included, so text directly under the node is not written.
     */
    public void p$dash$static(final DOM document, final DTMAxisIterator iterator, final SerializationHandler handler, final int current, final Object attributesRTF, final Object keyAttributeNameRTF) throws SAXException {
        Object tempAttributesRTF = null;
        if (attributesRTF == null) {
            tempAttributesRTF = ((DTMAxisIterator)new AbsoluteIterator(document.getAxisIterator(10))).setStartNode(current);
        }
        else {
            tempAttributesRTF = attributesRTF;
        }
        Object tempNameRTF = null;
        if (keyAttributeNameRTF == null) {
            tempNameRTF = "";
        }
        else {
            tempNameRTF = keyAttributeNameRTF;
        }
        handler.startElement("xmsw:p");
        handler.namespaceAfterStartElement("fo", "http://www.w3.org/1999/XSL/Format");
        handler.namespaceAfterStartElement("xmsw", "http://www.nortatix.com/offisor/3.1/xmsw");
        this.pushParamFrame();
        this.addParameter("bookmarkData", tempAttributesRTF, false);
        this.addParameter("keyAttributeName", tempNameRTF, false);
        // Attributes lead the union, so they are written onto xmsw:p before any child element
        // opens.
        this.applyTemplates(document, (DTMAxisIterator)new UnionIterator(document).addIterator(document.getAxisIterator(2)).addIterator(document.getTypedAxisIterator(3, 1)).setStartNode(current), handler);
        this.popParamFrame();
        handler.endElement("xmsw:p");
    }
    
    /**
     * Converts a length string to points and writes the number. The unit is found with indexOf in
     * the order cm, in, mm, pc, pt, px, so the first listed unit occurring anywhere in the string
     * wins; with no unit the number is read in defaultUnit. Examples: "2cm" gives 56.68, "1.5in"
     * gives 108, and "96px" gives 96 at the default 72 dpi but 72 at dpi 96.
     */
    public void toPoints(final DOM document, final DTMAxisIterator iterator, final SerializationHandler handler, final int current, Object length, Object dpi, Object defaultUnit) throws SAXException {
        if (length == null) {
            length = "";
        }
        if (dpi == null) {
            dpi = new Integer(72);
        }
        if (defaultUnit == null) {
            defaultUnit = "px";
        }
        // The factors are points per unit: 28.34 per centimetre, 72 per inch, 2.834 per millimetre
        // and 12 per pica; pixels are scaled by 72 over dpi.
        if (BasisLibrary.stringF(length, current, document).indexOf("cm") >= 0) {
            this.characters(BasisLibrary.realToString(BasisLibrary.stringToReal(BasisLibrary.substring_beforeF(BasisLibrary.stringF(length, current, document), "cm")) * 28.34), handler);
        }
        else if (BasisLibrary.stringF(length, current, document).indexOf("in") >= 0) {
            this.characters(BasisLibrary.realToString(BasisLibrary.stringToReal(BasisLibrary.substring_beforeF(BasisLibrary.stringF(length, current, document), "in")) * 72.0), handler);
        }
        else if (BasisLibrary.stringF(length, current, document).indexOf("mm") >= 0) {
            this.characters(BasisLibrary.realToString(BasisLibrary.stringToReal(BasisLibrary.substring_beforeF(BasisLibrary.stringF(length, current, document), "mm")) * 2.834), handler);
        }
        else if (BasisLibrary.stringF(length, current, document).indexOf("pc") >= 0) {
            this.characters(BasisLibrary.realToString(BasisLibrary.stringToReal(BasisLibrary.substring_beforeF(BasisLibrary.stringF(length, current, document), "pc")) * 12.0), handler);
        }
        else if (BasisLibrary.stringF(length, current, document).indexOf("pt") >= 0) {
            // A pt value is passed through as the text before the unit, without number parsing, so
            // "12 pt" writes "12 " with its space kept.
            this.characters(BasisLibrary.substring_beforeF(BasisLibrary.stringF(length, current, document), "pt"), handler);
        }
        else if (BasisLibrary.stringF(length, current, document).indexOf("px") >= 0) {
            this.characters(BasisLibrary.realToString(BasisLibrary.stringToReal(BasisLibrary.substring_beforeF(BasisLibrary.stringF(length, current, document), "px")) * 72.0 / BasisLibrary.numberF(dpi, document)), handler);
        }
        else if (BasisLibrary.stringF(length, current, document).equals("")) {
            this.characters(BasisLibrary.realToString(0.0), handler);
        }
        else if (BasisLibrary.compare(defaultUnit, "cm", 0, document)) {
            // From here on the whole string is read as a number in defaultUnit. Example: "3" with
            // defaultUnit "in" gives 216.
            this.characters(BasisLibrary.realToString(BasisLibrary.numberF(length, document) * 28.34), handler);
        }
        else if (BasisLibrary.compare(defaultUnit, "in", 0, document)) {
            this.characters(BasisLibrary.realToString(BasisLibrary.numberF(length, document) * 72.0), handler);
        }
        else if (BasisLibrary.compare(defaultUnit, "mm", 0, document)) {
            this.characters(BasisLibrary.realToString(BasisLibrary.numberF(length, document) * 2.834), handler);
        }
        else if (BasisLibrary.compare(defaultUnit, "pc", 0, document)) {
            this.characters(BasisLibrary.realToString(BasisLibrary.numberF(length, document) * 12.0), handler);
        }
        else if (BasisLibrary.compare(defaultUnit, "pt", 0, document)) {
            // With pt as the default, and likewise for an unknown defaultUnit below, the string is
            // written exactly as given.
            this.characters(BasisLibrary.stringF(length, current, document), handler);
        }
        else if (BasisLibrary.compare(defaultUnit, "px", 0, document)) {
            this.characters(BasisLibrary.realToString(BasisLibrary.numberF(length, document) * 72.0 / BasisLibrary.numberF(dpi, document)), handler);
        }
        else {
            this.characters(BasisLibrary.stringF(length, current, document), handler);
        }
    }
    
    /**
     * Writes a non-negative number as eight hex digits by splitting it into two 16-bit halves.
     * Example: 305419896 gives high 4660 and low 22136, each written by int16ToHex4 as four
     * digits. At 2^32 and above the high half exceeds 65535 and the output runs longer than eight
     * digits.
     */
    public void int32ToHex8(final DOM document, final DTMAxisIterator iterator, final SerializationHandler handler, final int current, Object value) throws SAXException {
        if (value == null) {
            value = new Double(0.0);
        }
        // Operator 3 is less-than, so only values below zero take this branch, which writes a
        // fixed text slice, the value and one more character, and no digits.
        if (BasisLibrary.compare(value, new Double(0.0), 3, document)) {
            handler.characters(xmsw_ddxmsw._scharData0, 70, 31);
            this.characters(BasisLibrary.stringF(value, current, document), handler);
            handler.characters(xmsw_ddxmsw._scharData0, 101, 1);
        }
        else {
            // Math.floor on the quotient keeps the high half whole; the remainder below is the low
            // 16 bits.
            final double high = Math.floor(BasisLibrary.numberF(value, document) / 65536.0);
            this.int16ToHex4(document, iterator, handler, current, new Double(high));
            final double low = BasisLibrary.numberF(value, document) % 65536.0;
            this.int16ToHex4(document, iterator, handler, current, new Double(low));
        }
    }
    
    /**
     * Splits a 16-bit value into its high and low byte and writes each as two hex digits. Example:
     * 4660 gives 18 and 52, so the digits for 1, 2, 3 and 4 are written in that order.
     */
    public void int16ToHex4(final DOM document, final DTMAxisIterator iterator, final SerializationHandler handler, final int current, Object value) throws SAXException {
        if (value == null) {
            value = new Double(0.0);
        }
        final double high = Math.floor(BasisLibrary.numberF(value, document) / 256.0);
        this.int8ToHex2(document, iterator, handler, current, new Double(high));
        // % on a double keeps any fraction, so a non-integer input passes a fractional low byte
        // down to int8ToHex2.
        final double low = BasisLibrary.numberF(value, document) % 256.0;
        this.int8ToHex2(document, iterator, handler, current, new Double(low));
    }
    
    /**
     * Renders the hex form of one byte into a fragment, then prefixes one fixed character when
     * intToHex produced only a single digit. Example: 5 gives one digit and is prefixed; 18 gives
     * two digits and is written as is.
     */
    public void int8ToHex2(final DOM document, final DTMAxisIterator iterator, final SerializationHandler handler, final int current, Object value) throws SAXException {
        Object tempValue = null;
        if (value == null) {
            tempValue = new Double(0.0);
        }
        else {
            tempValue = value;
        }
        // The digits go to a fragment first because their length decides whether the prefix is
        // written before them.
        final DOM res = document.getResultTreeFrag(32, 1, false);
        final SerializationHandler outHandlerB = res.getOutputDomBuilder();
        outHandlerB.startDocument();
        this.intToHex(document, iterator, outHandlerB, current, tempValue, null);
        outHandlerB.endDocument();
        final DOM output = res;
        // pad single hex digits with a leading zero
        if (output.getStringValue().length() == 1) {
            handler.characters(xmsw_ddxmsw._scharData0, 118, 1);
        }
        this.characters(output.getStringValue(), handler);
    }
    
    /**
     * Builds the hex string by repeated division by 16, placing each remainder's digit in front of
     * hexCode and recursing on the quotient until it reaches 0. Example: 18 gives quotient 1 and
     * remainder 2, so hexCode holds the digit for 2; then 1 gives quotient 0 and hexCode holds the
     * digits for 1 and 2, which are written.
     */
    public void intToHex(final DOM document, final DTMAxisIterator iterator, final SerializationHandler handler, final int current, Object decimalNumber, Object hexCode) throws SAXException {
        Object tempDecimalNumber = null;
        Object tempHexCode = null;
        if (decimalNumber == null) {
            tempDecimalNumber = new Double(0.0);
        }
        else {
            tempDecimalNumber = decimalNumber;
        }
        if (hexCode == null) {
            tempHexCode = "";
        }
        else {
            tempHexCode = hexCode;
        }
        // Recursion ends at quotient 0; only a value of 0 from the start arrives here with an
        // empty hexCode and writes a single fixed character.
        if (BasisLibrary.compare(tempDecimalNumber, new Double(0.0), 0, document)) {
            if (BasisLibrary.compare(tempHexCode, "", 0, document)) {
                handler.characters(xmsw_ddxmsw._scharData0, 391, 1);
            }
            else {
                this.characters(BasisLibrary.stringF(tempHexCode, current, document), handler);
            }
        }
        else {
            final double quotient = Math.floor(BasisLibrary.numberF(tempDecimalNumber, document) / 16.0);
            final double rest = BasisLibrary.numberF(tempDecimalNumber, document) % 16.0;
            final DOM resultSoFar = document.getResultTreeFrag(32, 1, false);
            final SerializationHandler outHandlerA = resultSoFar.getOutputDomBuilder();
            outHandlerA.startDocument();
            this.intDigitToHex(document, iterator, outHandlerA, current, new Double(rest));
            outHandlerA.endDocument();
            final DOM intRTF = resultSoFar;
            // The new hexCode is the new digit followed by the old digits, passed down as a
            // fragment and read back through stringF.
            final DOM hexRTF = document.getResultTreeFrag(32, 0, false);
            final SerializationHandler outHandlerB = hexRTF.getOutputDomBuilder();
            outHandlerB.startDocument();
            this.characters(intRTF.getStringValue(), outHandlerB);
            this.characters(BasisLibrary.stringF(tempHexCode, current, document), outHandlerB);
            outHandlerB.endDocument();
            this.intToHex(document, iterator, handler, current, new Double(quotient), hexRTF);
        }
    }
    
    /**
     * Writes the hex digit for a value from 1 to 15 as a one-character slice of the shared table;
     * 0 and any other value, fractions included, fall to the last branch.
     */
    public void intDigitToHex(final DOM document, final DTMAxisIterator iterator, final SerializationHandler handler, final int current, Object value) throws SAXException {
        Object tempValue = null;
        if (value == null) {
            tempValue = new Double(0.0);
        }
        else {
            tempValue = value;
        }
        if (BasisLibrary.compare(tempValue, new Integer(1), 0, document)) {
            handler.characters(xmsw_ddxmsw._scharData0, 102, 1);
        }
        else if (BasisLibrary.compare(tempValue, new Integer(2), 0, document)) {
            handler.characters(xmsw_ddxmsw._scharData0, 103, 1);
        }
        else if (BasisLibrary.compare(tempValue, new Integer(3), 0, document)) {
            handler.characters(xmsw_ddxmsw._scharData0, 104, 1);
        }
        else if (BasisLibrary.compare(tempValue, new Integer(4), 0, document)) {
            handler.characters(xmsw_ddxmsw._scharData0, 105, 1);
        }
        else if (BasisLibrary.compare(tempValue, new Integer(5), 0, document)) {
            handler.characters(xmsw_ddxmsw._scharData0, 106, 1);
        }
        else if (BasisLibrary.compare(tempValue, new Integer(6), 0, document)) {
            handler.characters(xmsw_ddxmsw._scharData0, 107, 1);
        }
        else if (BasisLibrary.compare(tempValue, new Integer(7), 0, document)) {
            handler.characters(xmsw_ddxmsw._scharData0, 108, 1);
        }
        else if (BasisLibrary.compare(tempValue, new Integer(8), 0, document)) {
            handler.characters(xmsw_ddxmsw._scharData0, 109, 1);
        }
        else if (BasisLibrary.compare(tempValue, new Integer(9), 0, document)) {
            handler.characters(xmsw_ddxmsw._scharData0, 110, 1);
        }
        else if (BasisLibrary.compare(tempValue, new Integer(10), 0, document)) {
            handler.characters(xmsw_ddxmsw._scharData0, 111, 1);
        }
        else if (BasisLibrary.compare(tempValue, new Integer(11), 0, document)) {
            handler.characters(xmsw_ddxmsw._scharData0, 112, 1);
        }
        else if (BasisLibrary.compare(tempValue, new Integer(12), 0, document)) {
            handler.characters(xmsw_ddxmsw._scharData0, 113, 1);
        }
        else if (BasisLibrary.compare(tempValue, new Integer(13), 0, document)) {
            handler.characters(xmsw_ddxmsw._scharData0, 114, 1);
        }
        else if (BasisLibrary.compare(tempValue, new Integer(14), 0, document)) {
            handler.characters(xmsw_ddxmsw._scharData0, 115, 1);
        }
        else if (BasisLibrary.compare(tempValue, new Integer(15), 0, document)) {
            handler.characters(xmsw_ddxmsw._scharData0, 116, 1);
        }
        else {
            handler.characters(xmsw_ddxmsw._scharData0, 117, 1);
        }
    }
    
    /**
     * Parses a hex string left to right by Horner's rule: each step multiplies the running total
     * by 16, adds the current digit's value and recurses on the rest, writing the total once the
     * string is empty. Example: for "1F" the total becomes 16 × 0 + v(1), then 16 × v(1) + v(F),
     * where v is the number hexDigitToInt writes for a digit.
     */
    public void hexToInt(final DOM document, final DTMAxisIterator iterator, final SerializationHandler handler, final int current, Object hexCode, Object intNumber) throws SAXException {
        Object tempIntNumber = null;
        Object tempHexCode = null;
        if (hexCode == null) {
            tempHexCode = "";
        }
        else {
            tempHexCode = hexCode;
        }
        if (intNumber == null) {
            tempIntNumber = new Double(0.0);
        }
        else {
            tempIntNumber = intNumber;
        }
        if (BasisLibrary.compare(tempHexCode, "", 0, document)) {
            this.characters(BasisLibrary.stringF(tempIntNumber, current, document), handler);
        }
        else {
            // substringF uses XPath's 1-based positions: (s, 1, 1) is the first character and (s,
            // 2) everything after it.
            final String thisDigit = BasisLibrary.substringF(BasisLibrary.stringF(tempHexCode, current, document), 1, 1);
            final String remainingDigits = BasisLibrary.substringF(BasisLibrary.stringF(tempHexCode, current, document), 2);
            final DOM resultSoFar = document.getResultTreeFrag(32, 1, false);
            final SerializationHandler outHandlerA = resultSoFar.getOutputDomBuilder();
            outHandlerA.startDocument();
            this.hexDigitToInt(document, iterator, outHandlerA, current, thisDigit);
            outHandlerA.endDocument();
            final DOM currentInt = resultSoFar;
            // The digit comes back as fragment text and is parsed here, so a digit hexDigitToInt
            // does not list adds whatever its fallback slice parses to.
            final double newIntNumber = 16.0 * BasisLibrary.numberF(tempIntNumber, document) + BasisLibrary.stringToReal(currentInt.getStringValue());
            this.hexToInt(document, iterator, handler, current, remainingDigits, new Double(newIntNumber));
        }
    }
    
    /**
     * Writes the numeric value of one hex digit as a slice of the shared table, accepting both
     * lower- and upper-case letters; digits take one-character slices and letters two-character
     * ones. Any other input, including "0" and the empty string, takes the final slice.
     */
    public void hexDigitToInt(final DOM document, final DTMAxisIterator iterator, final SerializationHandler handler, final int current, Object value) throws SAXException {
        Object tempValue = null;
        if (value == null) {
            tempValue = "";
        }
        else {
            tempValue = value;
        }
        if (BasisLibrary.compare(tempValue, "1", 0, document)) {
            handler.characters(xmsw_ddxmsw._scharData0, 392, 1);
        }
        else if (BasisLibrary.compare(tempValue, "2", 0, document)) {
            handler.characters(xmsw_ddxmsw._scharData0, 393, 1);
        }
        else if (BasisLibrary.compare(tempValue, "3", 0, document)) {
            handler.characters(xmsw_ddxmsw._scharData0, 394, 1);
        }
        else if (BasisLibrary.compare(tempValue, "4", 0, document)) {
            handler.characters(xmsw_ddxmsw._scharData0, 395, 1);
        }
        else if (BasisLibrary.compare(tempValue, "5", 0, document)) {
            handler.characters(xmsw_ddxmsw._scharData0, 396, 1);
        }
        else if (BasisLibrary.compare(tempValue, "6", 0, document)) {
            handler.characters(xmsw_ddxmsw._scharData0, 397, 1);
        }
        else if (BasisLibrary.compare(tempValue, "7", 0, document)) {
            handler.characters(xmsw_ddxmsw._scharData0, 398, 1);
        }
        else if (BasisLibrary.compare(tempValue, "8", 0, document)) {
            handler.characters(xmsw_ddxmsw._scharData0, 399, 1);
        }
        else if (BasisLibrary.compare(tempValue, "9", 0, document)) {
            handler.characters(xmsw_ddxmsw._scharData0, 400, 1);
        }
        else if (BasisLibrary.compare(tempValue, "a", 0, document)) {
            handler.characters(xmsw_ddxmsw._scharData0, 401, 2);
        }
        else if (BasisLibrary.compare(tempValue, "b", 0, document)) {
            handler.characters(xmsw_ddxmsw._scharData0, 403, 2);
        }
        else if (BasisLibrary.compare(tempValue, "c", 0, document)) {
            handler.characters(xmsw_ddxmsw._scharData0, 405, 2);
        }
        else if (BasisLibrary.compare(tempValue, "d", 0, document)) {
            handler.characters(xmsw_ddxmsw._scharData0, 407, 2);
        }
        else if (BasisLibrary.compare(tempValue, "e", 0, document)) {
            handler.characters(xmsw_ddxmsw._scharData0, 409, 2);
        }
        else if (BasisLibrary.compare(tempValue, "f", 0, document)) {
            handler.characters(xmsw_ddxmsw._scharData0, 411, 2);
        }
        else if (BasisLibrary.compare(tempValue, "A", 0, document)) {
            handler.characters(xmsw_ddxmsw._scharData0, 413, 2);
        }
        else if (BasisLibrary.compare(tempValue, "B", 0, document)) {
            handler.characters(xmsw_ddxmsw._scharData0, 415, 2);
        }
        else if (BasisLibrary.compare(tempValue, "C", 0, document)) {
            handler.characters(xmsw_ddxmsw._scharData0, 417, 2);
        }
        else if (BasisLibrary.compare(tempValue, "D", 0, document)) {
            handler.characters(xmsw_ddxmsw._scharData0, 419, 2);
        }
        else if (BasisLibrary.compare(tempValue, "E", 0, document)) {
            handler.characters(xmsw_ddxmsw._scharData0, 421, 2);
        }
        else if (BasisLibrary.compare(tempValue, "F", 0, document)) {
            handler.characters(xmsw_ddxmsw._scharData0, 423, 2);
        }
        else {
            handler.characters(xmsw_ddxmsw._scharData0, 425, 1);
        }
    }
    
    /**
     * Reinterprets an unsigned 32-bit number as signed: values below 2^31 are written unchanged
     * and larger ones as value minus 2^32. Example: 4294967295 gives -1 and 2147483648 gives
     * -2147483648. Negative input writes NaN, and non-numeric input ends as NaN through the last
     * branch.
     */
    public void unsigned32ToSigned32(final DOM document, final DTMAxisIterator iterator, final SerializationHandler handler, final int current, Object value) throws SAXException {
        if (value == null) {
            value = "";
        }
        if (BasisLibrary.compare(value, new Double(0.0), 3, document)) {
            this.characters("NaN", handler);
        }
        else if (BasisLibrary.compare(value, new Double(2.147483648E9), 3, document)) {
            this.characters(BasisLibrary.stringF(value, current, document), handler);
        }
        else {
            this.characters(BasisLibrary.realToString((4.294967296E9 - BasisLibrary.numberF(value, document)) * -1.0), handler);
        }
    }
    
    /**
     * Lower-cases ASCII letters A to Z only; all other characters, accented capitals included,
     * pass through unchanged.
     */
    public void downcaseString(final DOM document, final DTMAxisIterator iterator, final SerializationHandler handler, final int current, Object value) throws SAXException {
        if (value == null) {
            value = "";
        }
        this.characters(BasisLibrary.translateF(BasisLibrary.stringF(value, current, document), "ABCDEFGHIJKLMNOPQRSTUVWXYZ", "abcdefghijklmnopqrstuvwxyz"), handler);
    }
    
    /**
     * Computes the whole-number base-4 logarithm: while the value is at least 4 it divides by the
     * largest of 65536, 256, 16 or 4 the value allows and adds 8, 4, 2 or 1 to result. Example:
     * 1024 is at least 256, giving 4 and result 4; 4 then gives 1 and result 5, which is written.
     * Values below 4, including 0 and negatives, write result at once.
     */
    public void log4(final DOM document, final DTMAxisIterator iterator, final SerializationHandler handler, final int current, Object value, Object result) throws SAXException {
        if (value == null) {
            value = new Double(0.0);
        }
        if (result == null) {
            result = new Double(0.0);
        }
        if (BasisLibrary.compare(value, new Integer(4), 3, document)) {
            this.characters(BasisLibrary.stringF(result, current, document), handler);
        }
        else if (BasisLibrary.compare(value, new Integer(65536), 4, document)) {
            final double quotient = Math.floor(BasisLibrary.numberF(value, document) / 65536.0);
            final double newResult = BasisLibrary.numberF(result, document) + 8.0;
            this.log4(document, iterator, handler, current, new Double(quotient), new Double(newResult));
        }
        else if (BasisLibrary.compare(value, new Integer(256), 4, document)) {
            final double quotient = Math.floor(BasisLibrary.numberF(value, document) / 256.0);
            final double newResult = BasisLibrary.numberF(result, document) + 4.0;
            this.log4(document, iterator, handler, current, new Double(quotient), new Double(newResult));
        }
        else if (BasisLibrary.compare(value, new Integer(16), 4, document)) {
            final double quotient = Math.floor(BasisLibrary.numberF(value, document) / 16.0);
            final double newResult = BasisLibrary.numberF(result, document) + 2.0;
            this.log4(document, iterator, handler, current, new Double(quotient), new Double(newResult));
        }
        else {
            // Math.floor drops the remainder at each step, so 15 gives 3 and a result of 1.
            final double quotient = Math.floor(BasisLibrary.numberF(value, document) / 4.0);
            final double newResult = BasisLibrary.numberF(result, document) + 1.0;
            this.log4(document, iterator, handler, current, new Double(quotient), new Double(newResult));
        }
    }
    
    /**
     * Decodes a base64 string to hex by handing the whole range to base64ToHex2Block with a block
     * size of 4^15, which is split into quarters down to 4-character groups. Positions are 1-based
     * to match substringF.
     */
    public void base64ToHex2(final DOM document, final DTMAxisIterator iterator, final SerializationHandler handler, final int current, Object value) throws SAXException {
        if (value == null) {
            value = "";
        }
        final Object start = new Integer(1);
        final int lastDigit = BasisLibrary.stringF(value, current, document).length();
        // 1073741824 is 4^15: inputs up to that many characters are covered, and characters beyond
        // the first block are never reached.
        final Object minBlockSize = new Integer(1073741824);
        this.base64ToHex2Block(document, iterator, handler, current, value, start, new Integer(lastDigit), minBlockSize);
    }
    
    /**
     * A call whose start is at or past lastDigit returns at once, a call of block size 4 decodes
     * the four characters from start, and a larger block calls itself on its four quarters in
     * order, so groups are decoded left to right. Example: for an 8-character string the chain of
     * first quarters reaches start 1 and decodes positions 1 to 4, a sibling at start 5 decodes 5
     * to 8, and every quarter starting past 8 returns.
     */
    public void base64ToHex2Block(final DOM document, final DTMAxisIterator iterator, final SerializationHandler handler, final int current, Object base64String, Object start, Object lastDigit, Object minBlockSize) throws SAXException {
        if (base64String == null) {
            base64String = "";
        }
        if (start == null) {
            start = "";
        }
        if (lastDigit == null) {
            lastDigit = "";
        }
        if (minBlockSize == null) {
            minBlockSize = "";
        }
        // lastDigit is the string length, so a group that would start on the final character is
        // skipped, such as the fifth character of a 5-character input.
        if (BasisLibrary.numberF(start, document) >= BasisLibrary.numberF(lastDigit, document)) {
            return;
        }
        // split the input into quarters until single 4-character blocks remain, keeping recursion shallow
        if (BasisLibrary.compare(minBlockSize, new Integer(4), 0, document)) {
            this.base64ToHex2Decode(document, iterator, handler, current, BasisLibrary.substringF(BasisLibrary.stringF(base64String, current, document), BasisLibrary.numberF(start, document), 4));
        }
        else {
            // Because the block size is a power of 4, every quarter size and start stays a whole
            // number.
            final double splitBlockSize = BasisLibrary.numberF(minBlockSize, document) / 4.0;
            this.base64ToHex2Block(document, iterator, handler, current, base64String, start, lastDigit, new Double(splitBlockSize));
            final double start2 = BasisLibrary.numberF(start, document) + splitBlockSize;
            this.base64ToHex2Block(document, iterator, handler, current, base64String, new Double(start2), lastDigit, new Double(splitBlockSize));
            final double start3 = BasisLibrary.numberF(start, document) + splitBlockSize * 2.0;
            this.base64ToHex2Block(document, iterator, handler, current, base64String, new Double(start3), lastDigit, new Double(splitBlockSize));
            final double start4 = BasisLibrary.numberF(start, document) + splitBlockSize * 3.0;
            this.base64ToHex2Block(document, iterator, handler, current, base64String, new Double(start4), lastDigit, new Double(splitBlockSize));
        }
    }
    
    /**
     * Decodes one 4-character group: each character becomes its 0 to 64 value through a fragment,
     * and the group's bits are cut into bytes written by int8ToHex2. Example: values 19, 22, 5 and
     * 46 give 19·262144 + 22·4096 + 5·64 + 46 = 5071214, which splits into bytes 77, 97 and 110.
     */
    public void base64ToHex2Decode(final DOM document, final DTMAxisIterator iterator, final SerializationHandler handler, final int current, Object base64Digits) throws SAXException {
        if (base64Digits == null) {
            base64Digits = "";
        }
        final DOM res = document.getResultTreeFrag(32, 1, false);
        final SerializationHandler outHandlerB = res.getOutputDomBuilder();
        outHandlerB.startDocument();
        // Each value is rendered into its own fragment because base64ToHex2DecodeChar writes text
        // rather than returning a number; stringToReal reads it back below.
        this.base64ToHex2DecodeChar(document, iterator, outHandlerB, current, BasisLibrary.substringF(BasisLibrary.stringF(base64Digits, current, document), 1, 1));
        outHandlerB.endDocument();
        final DOM thisDigitRTF = res;
        final DOM res2 = document.getResultTreeFrag(32, 1, false);
        final SerializationHandler outHandlerB2 = res2.getOutputDomBuilder();
        outHandlerB2.startDocument();
        this.base64ToHex2DecodeChar(document, iterator, outHandlerB2, current, BasisLibrary.substringF(BasisLibrary.stringF(base64Digits, current, document), 2, 1));
        outHandlerB2.endDocument();
        final DOM nextDigitRTF = res2;
        final DOM res3 = document.getResultTreeFrag(32, 1, false);
        final SerializationHandler outHandlerB3 = res3.getOutputDomBuilder();
        outHandlerB3.startDocument();
        this.base64ToHex2DecodeChar(document, iterator, outHandlerB3, current, BasisLibrary.substringF(BasisLibrary.stringF(base64Digits, current, document), 3, 1));
        outHandlerB3.endDocument();
        final DOM thirdDigitRTF = res3;
        final DOM res4 = document.getResultTreeFrag(32, 1, false);
        final SerializationHandler outHandlerB4 = res4.getOutputDomBuilder();
        outHandlerB4.startDocument();
        this.base64ToHex2DecodeChar(document, iterator, outHandlerB4, current, BasisLibrary.substringF(BasisLibrary.stringF(base64Digits, current, document), 4, 1));
        outHandlerB4.endDocument();
        final DOM lastDigitRTF = res4;
        // digit value 64 is the '=' padding character
        if (BasisLibrary.stringToReal(lastDigitRTF.getStringValue()) == 64.0) {
            // With two padding values one byte is left: the first two values carry 12 bits and
            // dividing by 16 drops the 4 spare ones. Example: 19 and 16 give (19·64 + 16) / 16 =
            // 77.
            if (BasisLibrary.stringToReal(thirdDigitRTF.getStringValue()) == 64.0) {
                final double hexChar1 = Math.floor((BasisLibrary.stringToReal(thisDigitRTF.getStringValue()) * 64.0 + BasisLibrary.stringToReal(nextDigitRTF.getStringValue())) / 16.0);
                this.int8ToHex2(document, iterator, handler, current, new Double(hexChar1));
            }
            else {
                // With one padding value, 18 bits carry two bytes: dividing by 1024 gives the
                // first, and dividing by 4 then taking the remainder mod 256 gives the second,
                // dropping the 2 spare bits.
                final double decimal = BasisLibrary.stringToReal(thisDigitRTF.getStringValue()) * 4096.0 + BasisLibrary.stringToReal(nextDigitRTF.getStringValue()) * 64.0 + BasisLibrary.stringToReal(thirdDigitRTF.getStringValue());
                final double hexChar2 = Math.floor(decimal / 1024.0);
                this.int8ToHex2(document, iterator, handler, current, new Double(hexChar2));
                final double hexChar1_2 = Math.floor(decimal / 4.0) % 256.0;
                this.int8ToHex2(document, iterator, handler, current, new Double(hexChar1_2));
            }
        }
        else {
            // No padding: the 24 bits are split into bits 16 to 23, 8 to 15 and 0 to 7.
            final double decimal2 = BasisLibrary.stringToReal(thisDigitRTF.getStringValue()) * 262144.0 + BasisLibrary.stringToReal(nextDigitRTF.getStringValue()) * 4096.0 + BasisLibrary.stringToReal(thirdDigitRTF.getStringValue()) * 64.0 + BasisLibrary.stringToReal(lastDigitRTF.getStringValue());
            final double hexChar3 = Math.floor(decimal2 / 65536.0);
            this.int8ToHex2(document, iterator, handler, current, new Double(hexChar3));
            final double hexChar2_2 = Math.floor(decimal2 / 256.0) % 256.0;
            this.int8ToHex2(document, iterator, handler, current, new Double(hexChar2_2));
            final double hexChar1_3 = decimal2 % 256.0;
            this.int8ToHex2(document, iterator, handler, current, new Double(hexChar1_3));
        }
    }
    
    public void base64ToHex2DecodeChar(final DOM document, final DTMAxisIterator iterator, final SerializationHandler handler, final int current, Object base64Digit) throws SAXException {
        Object tempBase64Digit = null;
        if (base64Digit == null) {
            tempBase64Digit = "";
        }
        else {
            tempBase64Digit = base64Digit;
        }
        // the two translation tables give the tens and units of the digit's value
        final String digitName = BasisLibrary.translateF(BasisLibrary.stringF(tempBase64Digit, current, document), this.BASE64CODE, this.BASE64DIGIT1);
        final String numberName = BasisLibrary.translateF(BasisLibrary.stringF(tempBase64Digit, current, document), this.BASE64CODE, this.BASE64DIGIT2);
        // Example: 'K' translates to '1' and '0', giving 10, and 'A' to a space and '0', which
        // parses to 0. A character outside BASE64CODE is left as it is by translate, so the parsed
        // text is not a number and the result is NaN.
        this.characters(BasisLibrary.realToString(BasisLibrary.stringToReal(digitName + numberName)), handler);
    }
    
    /**
     * Writes url with its first character replaced by a fixed three-character slice when it is one
     * of the listed characters, then recurses on the rest, so recursion depth equals the string
     * length. Unlisted characters, letters and digits included, are copied unchanged. The
     * recursion stops when the remaining string is empty.
     */
    public void escapeUrl(final DOM document, final DTMAxisIterator iterator, final SerializationHandler handler, final int current, Object url) throws SAXException {
        if (url == null) {
            url = "";
        }
        if (BasisLibrary.booleanF(url)) {
            final String thisChar = BasisLibrary.substringF(BasisLibrary.stringF(url, current, document), 1, 1);
            final DOM escapeRTF = document.getResultTreeFrag(32, 0, false);
            final SerializationHandler outHandlerB = escapeRTF.getOutputDomBuilder();
            outHandlerB.startDocument();
            // The quote and ampersand fragments are built with output escaping switched off so
            // their string values hold the raw character, which is then compared with thisChar.
            final boolean _saveEscape = outHandlerB.setEscaping(false);
            outHandlerB.characters(xmsw_ddxmsw._scharData0, 0, 1);
            outHandlerB.setEscaping(_saveEscape);
            outHandlerB.endDocument();
            final DOM quote = escapeRTF;
            final DOM returnRTF = document.getResultTreeFrag(32, 0, false);
            final SerializationHandler outHandlerB2 = returnRTF.getOutputDomBuilder();
            outHandlerB2.startDocument();
            final boolean _saveEscape2 = outHandlerB2.setEscaping(false);
            outHandlerB2.characters(xmsw_ddxmsw._scharData0, 1, 1);
            outHandlerB2.setEscaping(_saveEscape2);
            outHandlerB2.endDocument();
            final DOM ampersand = returnRTF;
            final SerializationHandler handler2 = handler;
            // percent-encode the first character, then continue with the rest of the string
            if (thisChar.equals(" ")) {
                handler2.characters(xmsw_ddxmsw._scharData0, 2, 3);
            }
            else if (quote.getStringValue().equals(thisChar)) {
                handler2.characters(xmsw_ddxmsw._scharData0, 5, 3);
            }
            else if (thisChar.equals("#")) {
                handler2.characters(xmsw_ddxmsw._scharData0, 8, 3);
            }
            else if (thisChar.equals("$")) {
                handler2.characters(xmsw_ddxmsw._scharData0, 11, 3);
            }
            else if (thisChar.equals("%")) {
                handler2.characters(xmsw_ddxmsw._scharData0, 14, 3);
            }
            else if (ampersand.getStringValue().equals(thisChar)) {
                handler2.characters(xmsw_ddxmsw._scharData0, 17, 3);
            }
            else if (thisChar.equals("(")) {
                handler2.characters(xmsw_ddxmsw._scharData0, 20, 3);
            }
            else if (thisChar.equals(")")) {
                handler2.characters(xmsw_ddxmsw._scharData0, 23, 3);
            }
            else if (thisChar.equals("+")) {
                handler2.characters(xmsw_ddxmsw._scharData0, 26, 3);
            }
            else if (thisChar.equals(",")) {
                handler2.characters(xmsw_ddxmsw._scharData0, 29, 3);
            }
            else if (thisChar.equals(";")) {
                handler2.characters(xmsw_ddxmsw._scharData0, 32, 3);
            }
            else if (thisChar.equals("=")) {
                handler2.characters(xmsw_ddxmsw._scharData0, 35, 3);
            }
            else if (thisChar.equals("?")) {
                handler2.characters(xmsw_ddxmsw._scharData0, 38, 3);
            }
            else if (thisChar.equals("@")) {
                handler2.characters(xmsw_ddxmsw._scharData0, 41, 3);
            }
            else if (thisChar.equals("[")) {
                handler2.characters(xmsw_ddxmsw._scharData0, 44, 3);
            }
            else if (thisChar.equals("]")) {
                handler2.characters(xmsw_ddxmsw._scharData0, 47, 3);
            }
            else if (thisChar.equals("^")) {
                handler2.characters(xmsw_ddxmsw._scharData0, 50, 3);
            }
            else if (thisChar.equals("`")) {
                handler2.characters(xmsw_ddxmsw._scharData0, 53, 3);
            }
            else if (thisChar.equals("{")) {
                handler2.characters(xmsw_ddxmsw._scharData0, 56, 3);
            }
            else if (thisChar.equals("|")) {
                handler2.characters(xmsw_ddxmsw._scharData0, 59, 3);
            }
            else if (thisChar.equals("}")) {
                handler2.characters(xmsw_ddxmsw._scharData0, 62, 3);
            }
            else if (thisChar.equals("~")) {
                handler2.characters(xmsw_ddxmsw._scharData0, 65, 3);
            }
            else {
                // Any character without a case of its own is written as it is.
                this.characters(thisChar, handler2);
            }
            // Recurses on everything after the first character; booleanF of the empty remainder is
            // false, which ends the walk.
            this.escapeUrl(document, iterator, handler2, current, BasisLibrary.substringF(BasisLibrary.stringF(url, current, document), 2));
        }
    }
    
    /**
     * Converts a hex string one digit at a time, appending the slice hexDigitToBin writes for each
     * digit to binDigits and writing the whole accumulated string once the input is used up.
     * Example: for "a1" the slice for a is appended, then the slice for 1, and both are written
     * together.
     */
    public void hexToBin(final DOM document, final DTMAxisIterator iterator, final SerializationHandler handler, final int current, Object hexDigits, Object binDigits) throws SAXException {
        Object tempHexDigits = null;
        Object tempBinDigits = null;
        if (hexDigits == null) {
            tempHexDigits = "";
        }
        else {
            tempHexDigits = hexDigits;
        }
        if (binDigits == null) {
            tempBinDigits = "";
        }
        else {
            tempBinDigits = binDigits;
        }
        if (BasisLibrary.compare(tempHexDigits, "", 0, document)) {
            this.characters(BasisLibrary.stringF(tempBinDigits, current, document), handler);
        }
        else {
            final String thisDigit = BasisLibrary.substringF(BasisLibrary.stringF(tempHexDigits, current, document), 1, 1);
            final String remainingDigits = BasisLibrary.substringF(BasisLibrary.stringF(tempHexDigits, current, document), 2);
            final DOM resultSoFar = document.getResultTreeFrag(32, 1, false);
            final SerializationHandler outHandlerA = resultSoFar.getOutputDomBuilder();
            outHandlerA.startDocument();
            this.hexDigitToBin(document, iterator, outHandlerA, current, thisDigit);
            outHandlerA.endDocument();
            final DOM binDigit = resultSoFar;
            // The accumulated digits travel down as a string, so nothing reaches handler until the
            // last call.
            this.hexToBin(document, iterator, handler, current, remainingDigits, BasisLibrary.stringF(tempBinDigits, current, document) + binDigit.getStringValue());
        }
    }
    
    /**
     * Writes a six-character slice of the shared table for each hex digit, upper or lower case;
     * "0" is not listed and, like any other input, takes the final slice.
     */
    public void hexDigitToBin(final DOM document, final DTMAxisIterator iterator, final SerializationHandler handler, final int current, Object value) throws SAXException {
        Object tempValue = null;
        if (value == null) {
            tempValue = "";
        }
        else {
            tempValue = value;
        }
        if (BasisLibrary.compare(tempValue, "1", 0, document)) {
            handler.characters(xmsw_ddxmsw._scharData0, 259, 6);
        }
        else if (BasisLibrary.compare(tempValue, "2", 0, document)) {
            handler.characters(xmsw_ddxmsw._scharData0, 265, 6);
        }
        else if (BasisLibrary.compare(tempValue, "3", 0, document)) {
            handler.characters(xmsw_ddxmsw._scharData0, 271, 6);
        }
        else if (BasisLibrary.compare(tempValue, "4", 0, document)) {
            handler.characters(xmsw_ddxmsw._scharData0, 277, 6);
        }
        else if (BasisLibrary.compare(tempValue, "5", 0, document)) {
            handler.characters(xmsw_ddxmsw._scharData0, 283, 6);
        }
        else if (BasisLibrary.compare(tempValue, "6", 0, document)) {
            handler.characters(xmsw_ddxmsw._scharData0, 289, 6);
        }
        else if (BasisLibrary.compare(tempValue, "7", 0, document)) {
            handler.characters(xmsw_ddxmsw._scharData0, 295, 6);
        }
        else if (BasisLibrary.compare(tempValue, "8", 0, document)) {
            handler.characters(xmsw_ddxmsw._scharData0, 301, 6);
        }
        else if (BasisLibrary.compare(tempValue, "9", 0, document)) {
            handler.characters(xmsw_ddxmsw._scharData0, 307, 6);
        }
        else if (BasisLibrary.compare(tempValue, "a", 0, document)) {
            handler.characters(xmsw_ddxmsw._scharData0, 313, 6);
        }
        else if (BasisLibrary.compare(tempValue, "b", 0, document)) {
            handler.characters(xmsw_ddxmsw._scharData0, 319, 6);
        }
        else if (BasisLibrary.compare(tempValue, "c", 0, document)) {
            handler.characters(xmsw_ddxmsw._scharData0, 325, 6);
        }
        else if (BasisLibrary.compare(tempValue, "d", 0, document)) {
            handler.characters(xmsw_ddxmsw._scharData0, 331, 6);
        }
        else if (BasisLibrary.compare(tempValue, "e", 0, document)) {
            handler.characters(xmsw_ddxmsw._scharData0, 337, 6);
        }
        else if (BasisLibrary.compare(tempValue, "f", 0, document)) {
            handler.characters(xmsw_ddxmsw._scharData0, 343, 6);
        }
        else if (BasisLibrary.compare(tempValue, "A", 0, document)) {
            handler.characters(xmsw_ddxmsw._scharData0, 349, 6);
        }
        else if (BasisLibrary.compare(tempValue, "B", 0, document)) {
            handler.characters(xmsw_ddxmsw._scharData0, 355, 6);
        }
        else if (BasisLibrary.compare(tempValue, "C", 0, document)) {
            handler.characters(xmsw_ddxmsw._scharData0, 361, 6);
        }
        else if (BasisLibrary.compare(tempValue, "D", 0, document)) {
            handler.characters(xmsw_ddxmsw._scharData0, 367, 6);
        }
        else if (BasisLibrary.compare(tempValue, "E", 0, document)) {
            handler.characters(xmsw_ddxmsw._scharData0, 373, 6);
        }
        else if (BasisLibrary.compare(tempValue, "F", 0, document)) {
            handler.characters(xmsw_ddxmsw._scharData0, 379, 6);
        }
        else {
            handler.characters(xmsw_ddxmsw._scharData0, 385, 6);
        }
    }
    
    /**
     * Writes true only when value, after space normalisation, begins with a number greater than 0.
     * createNumberString keeps the leading numeric part, so " +7abc " becomes 7 and gives true,
     * while "abc" leaves nothing and gives false. The answer is also false when a type-15 child of
     * the current node has the same string as the parsed number.
     */
    public void isPositive(final DOM document, final DTMAxisIterator iterator, final SerializationHandler handler, final int current, Object value) throws SAXException {
        if (value == null) {
            value = "";
        }
        if (BasisLibrary.booleanF(value)) {
            // A node set whose string value is empty passes booleanF but stops here.
            if (BasisLibrary.compare(value, "", 0, document)) {
                this.characters("false", handler);
            }
            else {
                final String normalRTF = BasisLibrary.normalize_spaceF(BasisLibrary.stringF(value, current, document));
                final DOM resultSoFar = document.getResultTreeFrag(32, 1, false);
                final SerializationHandler outHandlerA = resultSoFar.getOutputDomBuilder();
                outHandlerA.startDocument();
                final DOM normal = document.getResultTreeFrag(32, 0, false);
                final SerializationHandler outHandlerB = normal.getOutputDomBuilder();
                outHandlerB.startDocument();
                this.characters(normalRTF, outHandlerB);
                outHandlerB.endDocument();
                // Called with null flags, so createNumberString starts with isInteger and
                // isPositive both "yes".
                this.createNumberString(document, iterator, outHandlerA, current, normal, null, null);
                outHandlerA.endDocument();
                final DOM normalizedRTF = resultSoFar;
                final SerializationHandler handler2 = handler;
                if (normalizedRTF.getStringValue().equals("")) {
                    this.characters("false", handler2);
                }
                else {
                    final double normalizedReal = BasisLibrary.stringToReal(normalizedRTF.getStringValue());
                    // Compares any type-15 child's string with the number as realToString writes
                    // it, so "7.0" in the value matches a child holding "7".
                    if (BasisLibrary.compare(document.getTypedAxisIterator(3, 15).setStartNode(current), BasisLibrary.realToString(normalizedReal), 0, document)) {
                        this.characters("false", handler2);
                    }
                    else if (normalizedReal > 0.0) {
                        this.characters("true", handler2);
                    }
                    else {
                        this.characters("false", handler2);
                    }
                }
            }
        }
        else {
            this.characters("false", handler);
        }
    }
    
    /**
     * Same steps as isPositive with >= 0 instead of > 0, so the strings "0" and "-0" both give
     * true.
     */
    public void isPositiveOrZero(final DOM document, final DTMAxisIterator iterator, final SerializationHandler handler, final int current, Object value) throws SAXException {
        if (value == null) {
            value = "";
        }
        // booleanF of a number is false for 0, so a numeric 0 writes false here even though the
        // string "0" gives true.
        if (BasisLibrary.booleanF(value)) {
            if (BasisLibrary.compare(value, "", 0, document)) {
                this.characters("false", handler);
            }
            else {
                final String normalRTF = BasisLibrary.normalize_spaceF(BasisLibrary.stringF(value, current, document));
                final DOM resultSoFar = document.getResultTreeFrag(32, 1, false);
                final SerializationHandler outHandlerA = resultSoFar.getOutputDomBuilder();
                outHandlerA.startDocument();
                final DOM normal = document.getResultTreeFrag(32, 0, false);
                final SerializationHandler outHandlerB = normal.getOutputDomBuilder();
                outHandlerB.startDocument();
                this.characters(normalRTF, outHandlerB);
                outHandlerB.endDocument();
                this.createNumberString(document, iterator, outHandlerA, current, normal, null, null);
                outHandlerA.endDocument();
                final DOM normalizedRTF = resultSoFar;
                final SerializationHandler handler2 = handler;
                if (normalizedRTF.getStringValue().equals("")) {
                    this.characters("false", handler2);
                }
                else {
                    final double normalizedReal = BasisLibrary.stringToReal(normalizedRTF.getStringValue());
                    if (BasisLibrary.compare(document.getTypedAxisIterator(3, 15).setStartNode(current), BasisLibrary.realToString(normalizedReal), 0, document)) {
                        this.characters("false", handler2);
                    }
                    else if (normalizedReal >= 0.0) {
                        this.characters("true", handler2);
                    }
                    else {
                        this.characters("false", handler2);
                    }
                }
            }
        }
        else {
            this.characters("false", handler);
        }
    }
    
    /**
     * Writes value slices by recursion on shrinking steps. The tests are strict greater-than, so a
     * value equal to a step size takes the next smaller step: 10 writes the 8-character slice and
     * then the 1-character slice twice. A fractional remainder such as 0.5 still gets one last
     * slice, and non-numeric input writes nothing.
     */
    public void whiteSpace(final DOM document, final DTMAxisIterator iterator, final SerializationHandler handler, final int current, Object value) throws SAXException {
        if (value == null) {
            value = "";
        }
        // write the requested number of spaces in chunks of 64, 8, 2 and 1
        if (BasisLibrary.compare(value, new Integer(64), 2, document)) {
            handler.characters(xmsw_ddxmsw._scharData0, 120, 128);
            value = new Double(BasisLibrary.numberF(value, document) - 64.0);
            this.whiteSpace(document, iterator, handler, current, value);
        }
        else if (BasisLibrary.compare(value, new Integer(8), 2, document)) {
            handler.characters(xmsw_ddxmsw._scharData0, 248, 8);
            value = new Double(BasisLibrary.numberF(value, document) - 8.0);
            this.whiteSpace(document, iterator, handler, current, value);
        }
        else if (BasisLibrary.compare(value, new Integer(2), 2, document)) {
            handler.characters(xmsw_ddxmsw._scharData0, 256, 2);
            value = new Double(BasisLibrary.numberF(value, document) - 2.0);
            this.whiteSpace(document, iterator, handler, current, value);
        }
        else if (BasisLibrary.compare(value, new Double(0.0), 2, document)) {
            handler.characters(xmsw_ddxmsw._scharData0, 258, 1);
            value = new Double(BasisLibrary.numberF(value, document) - 1.0);
            this.whiteSpace(document, iterator, handler, current, value);
        }
    }
    
    /**
     * Raises extHeight by minimalGrossHeight until extWidth × extHeight exceeds TemplateWidth,
     * then writes that product. Example: TemplateWidth 100, extWidth 10, extHeight 3 and
     * minimalGrossHeight 4 give 30, then 70, then 110, which is written. If the product does not
     * exceed it and extWidth or minimalGrossHeight is 0 or below, nothing is written.
     */
    public void calculateExceedingLength(final DOM document, final DTMAxisIterator iterator, final SerializationHandler handler, final int current, Object TemplateWidth, Object extWidth, Object extHeight, Object minimalGrossHeight) throws SAXException {
        if (TemplateWidth == null) {
            TemplateWidth = "0";
        }
        if (extWidth == null) {
            extWidth = "0";
        }
        if (extHeight == null) {
            extHeight = "0";
        }
        if (minimalGrossHeight == null) {
            minimalGrossHeight = "0";
        }
        if (BasisLibrary.numberF(extWidth, document) * BasisLibrary.numberF(extHeight, document) > BasisLibrary.numberF(TemplateWidth, document)) {
            this.characters(BasisLibrary.realToString(BasisLibrary.numberF(extWidth, document) * BasisLibrary.numberF(extHeight, document)), handler);
        }
        else if (!(BasisLibrary.numberF(extWidth, document) <= 0.0) && !(BasisLibrary.numberF(minimalGrossHeight, document) <= 0.0)) {
            final double newExtHeight = BasisLibrary.numberF(extHeight, document) + BasisLibrary.numberF(minimalGrossHeight, document);
            this.calculateExceedingLength(document, iterator, handler, current, TemplateWidth, extWidth, new Double(newExtHeight), minimalGrossHeight);
        }
    }
    
    /**
     * ANDs two bit strings position by position, left to right, building the result in data and
     * writing it once pos1 is used up. Only pos1's length counts: extra characters in pos2 are
     * ignored, and where pos2 is shorter its missing digit is the empty string, which is not "1",
     * so those positions take the else slice.
     */
    public void binAnd(final DOM document, final DTMAxisIterator iterator, final SerializationHandler handler, final int current, Object pos1, Object pos2, Object data) throws SAXException {
        if (pos1 == null) {
            pos1 = "";
        }
        if (pos2 == null) {
            pos2 = "";
        }
        if (data == null) {
            data = "";
        }
        if (BasisLibrary.compare(pos1, "", 0, document)) {
            this.characters(BasisLibrary.stringF(data, current, document), handler);
        }
        else {
            final String thisDigit1 = BasisLibrary.substringF(BasisLibrary.stringF(pos1, current, document), 1, 1);
            final String remainingDigits1 = BasisLibrary.substringF(BasisLibrary.stringF(pos1, current, document), 2);
            final String thisDigit2 = BasisLibrary.substringF(BasisLibrary.stringF(pos2, current, document), 1, 1);
            final String remainingDigits2 = BasisLibrary.substringF(BasisLibrary.stringF(pos2, current, document), 2);
            final DOM resultSoFar = document.getResultTreeFrag(32, 0, false);
            final SerializationHandler outHandlerB = resultSoFar.getOutputDomBuilder();
            outHandlerB.startDocument();
            if (BasisLibrary.compare(thisDigit1, "1", 0, document) && BasisLibrary.compare(thisDigit2, "1", 0, document)) {
                outHandlerB.characters(xmsw_ddxmsw._scharData0, 68, 1);
            }
            else {
                outHandlerB.characters(xmsw_ddxmsw._scharData0, 69, 1);
            }
            outHandlerB.endDocument();
            final DOM andResult = resultSoFar;
            // The result so far travels down as a string, so nothing is written until the last
            // call.
            this.binAnd(document, iterator, handler, current, remainingDigits1, remainingDigits2, BasisLibrary.stringF(data, current, document) + andResult.getStringValue());
        }
    }
    
    /**
     * Same walk as binAnd, except a position takes the first slice when either digit is "1".
     */
    public void binOr(final DOM document, final DTMAxisIterator iterator, final SerializationHandler handler, final int current, Object pos1, Object pos2, Object data) throws SAXException {
        if (pos1 == null) {
            pos1 = "";
        }
        if (pos2 == null) {
            pos2 = "";
        }
        if (data == null) {
            data = "";
        }
        if (BasisLibrary.compare(pos1, "", 0, document)) {
            this.characters(BasisLibrary.stringF(data, current, document), handler);
        }
        else {
            final String thisDigit1 = BasisLibrary.substringF(BasisLibrary.stringF(pos1, current, document), 1, 1);
            final String remainingDigits1 = BasisLibrary.substringF(BasisLibrary.stringF(pos1, current, document), 2);
            final String thisDigit2 = BasisLibrary.substringF(BasisLibrary.stringF(pos2, current, document), 1, 1);
            final String remainingDigits2 = BasisLibrary.substringF(BasisLibrary.stringF(pos2, current, document), 2);
            final DOM resultSoFar = document.getResultTreeFrag(32, 0, false);
            final SerializationHandler outHandlerB = resultSoFar.getOutputDomBuilder();
            outHandlerB.startDocument();
            if (BasisLibrary.compare(thisDigit1, "1", 0, document) || BasisLibrary.compare(thisDigit2, "1", 0, document)) {
                outHandlerB.characters(xmsw_ddxmsw._scharData0, 444, 1);
            }
            else {
                outHandlerB.characters(xmsw_ddxmsw._scharData0, 445, 1);
            }
            outHandlerB.endDocument();
            final DOM andResult = resultSoFar;
            this.binOr(document, iterator, handler, current, remainingDigits1, remainingDigits2, BasisLibrary.stringF(data, current, document) + andResult.getStringValue());
        }
    }
    
    /**
     * Same walk as binAnd with three cases: 1 over 0, 0 over 1, and any other pair, which covers
     * equal digits and a missing pos2 digit.
     */
    public void binXOr(final DOM document, final DTMAxisIterator iterator, final SerializationHandler handler, final int current, Object pos1, Object pos2, Object data) throws SAXException {
        if (pos1 == null) {
            pos1 = "";
        }
        if (pos2 == null) {
            pos2 = "";
        }
        if (data == null) {
            data = "";
        }
        if (BasisLibrary.compare(pos1, "", 0, document)) {
            this.characters(BasisLibrary.stringF(data, current, document), handler);
        }
        else {
            final String thisDigit1 = BasisLibrary.substringF(BasisLibrary.stringF(pos1, current, document), 1, 1);
            final String remainingDigits1 = BasisLibrary.substringF(BasisLibrary.stringF(pos1, current, document), 2);
            final String thisDigit2 = BasisLibrary.substringF(BasisLibrary.stringF(pos2, current, document), 1, 1);
            final String remainingDigits2 = BasisLibrary.substringF(BasisLibrary.stringF(pos2, current, document), 2);
            final DOM resultSoFar = document.getResultTreeFrag(32, 0, false);
            final SerializationHandler outHandlerB = resultSoFar.getOutputDomBuilder();
            outHandlerB.startDocument();
            if (BasisLibrary.compare(thisDigit1, "1", 0, document) && BasisLibrary.compare(thisDigit2, "0", 0, document)) {
                outHandlerB.characters(xmsw_ddxmsw._scharData0, 441, 1);
            }
            else if (BasisLibrary.compare(thisDigit1, "0", 0, document) && BasisLibrary.compare(thisDigit2, "1", 0, document)) {
                outHandlerB.characters(xmsw_ddxmsw._scharData0, 442, 1);
            }
            else {
                outHandlerB.characters(xmsw_ddxmsw._scharData0, 443, 1);
            }
            outHandlerB.endDocument();
            final DOM andResult = resultSoFar;
            this.binXOr(document, iterator, handler, current, remainingDigits1, remainingDigits2, BasisLibrary.stringF(data, current, document) + andResult.getStringValue());
        }
    }
    
    /**
     * Writes the leading numeric part of normalized by consuming one character per call. isInteger
     * turns "no" after the first character, so a sign is honoured only at the start, and
     * isPositive turns "no" after the decimal point, so a second point ends the output. Example:
     * "-12.5x" writes the sign slice, then 1, 2, the point and 5, and stops at x; "+3" drops the
     * plus and writes 3; "--5" writes only the sign slice.
     */
    public void createNumberString(final DOM document, final DTMAxisIterator iterator, final SerializationHandler handler, final int current, Object normalized, Object isInteger, Object isPositive) throws SAXException {
        if (normalized == null) {
            normalized = "";
        }
        if (isInteger == null) {
            isInteger = "yes";
        }
        if (isPositive == null) {
            isPositive = "yes";
        }
        // copies a leading sign, one decimal point and the digits; stops at the first other character
        if (!BasisLibrary.compare(normalized, "", 0, document)) {
            if (BasisLibrary.stringF(normalized, current, document).startsWith("-") && BasisLibrary.compare(isInteger, "yes", 0, document)) {
                final DOM result = document.getResultTreeFrag(32, 1, false);
                final SerializationHandler outHandlerB = result.getOutputDomBuilder();
                outHandlerB.startDocument();
                // The rest is rendered into a fragment so the sign slice can be written in front
                // of it.
                this.createNumberString(document, iterator, outHandlerB, current, BasisLibrary.substring_afterF(BasisLibrary.stringF(normalized, current, document), "-"), "no", null);
                outHandlerB.endDocument();
                final DOM recursionResultRTF = result;
                handler.characters(xmsw_ddxmsw._scharData0, 426, 1);
                this.characters(recursionResultRTF.getStringValue(), handler);
            }
            else if (BasisLibrary.stringF(normalized, current, document).startsWith(".") && BasisLibrary.compare(isPositive, "yes", 0, document)) {
                final DOM result = document.getResultTreeFrag(32, 1, false);
                final SerializationHandler outHandlerB = result.getOutputDomBuilder();
                outHandlerB.startDocument();
                this.createNumberString(document, iterator, outHandlerB, current, BasisLibrary.substring_afterF(BasisLibrary.stringF(normalized, current, document), "."), "no", "no");
                outHandlerB.endDocument();
                final DOM recursionResultRTF = result;
                handler.characters(xmsw_ddxmsw._scharData0, 427, 1);
                this.characters(recursionResultRTF.getStringValue(), handler);
            }
            else if (BasisLibrary.stringF(normalized, current, document).startsWith("+") && BasisLibrary.compare(isInteger, "yes", 0, document)) {
                // A leading plus is consumed without writing anything.
                this.createNumberString(document, iterator, handler, current, BasisLibrary.substring_afterF(BasisLibrary.stringF(normalized, current, document), "+"), "no", null);
            }
            else if (BasisLibrary.stringF(normalized, current, document).startsWith("0")) {
                handler.characters(xmsw_ddxmsw._scharData0, 428, 1);
                // isPositive is passed through, so a point is still accepted after the digits as
                // long as none has been seen.
                this.createNumberString(document, iterator, handler, current, BasisLibrary.substring_afterF(BasisLibrary.stringF(normalized, current, document), "0"), "no", isPositive);
            }
            else if (BasisLibrary.stringF(normalized, current, document).startsWith("1")) {
                handler.characters(xmsw_ddxmsw._scharData0, 429, 1);
                this.createNumberString(document, iterator, handler, current, BasisLibrary.substring_afterF(BasisLibrary.stringF(normalized, current, document), "1"), "no", isPositive);
            }
            else if (BasisLibrary.stringF(normalized, current, document).startsWith("2")) {
                handler.characters(xmsw_ddxmsw._scharData0, 430, 1);
                this.createNumberString(document, iterator, handler, current, BasisLibrary.substring_afterF(BasisLibrary.stringF(normalized, current, document), "2"), "no", isPositive);
            }
            else if (BasisLibrary.stringF(normalized, current, document).startsWith("3")) {
                handler.characters(xmsw_ddxmsw._scharData0, 431, 1);
                this.createNumberString(document, iterator, handler, current, BasisLibrary.substring_afterF(BasisLibrary.stringF(normalized, current, document), "3"), "no", isPositive);
            }
            else if (BasisLibrary.stringF(normalized, current, document).startsWith("4")) {
                handler.characters(xmsw_ddxmsw._scharData0, 432, 1);
                this.createNumberString(document, iterator, handler, current, BasisLibrary.substring_afterF(BasisLibrary.stringF(normalized, current, document), "4"), "no", isPositive);
            }
            else if (BasisLibrary.stringF(normalized, current, document).startsWith("5")) {
                handler.characters(xmsw_ddxmsw._scharData0, 433, 1);
                this.createNumberString(document, iterator, handler, current, BasisLibrary.substring_afterF(BasisLibrary.stringF(normalized, current, document), "5"), "no", isPositive);
            }
            else if (BasisLibrary.stringF(normalized, current, document).startsWith("6")) {
                handler.characters(xmsw_ddxmsw._scharData0, 434, 1);
                this.createNumberString(document, iterator, handler, current, BasisLibrary.substring_afterF(BasisLibrary.stringF(normalized, current, document), "6"), "no", isPositive);
            }
            else if (BasisLibrary.stringF(normalized, current, document).startsWith("7")) {
                handler.characters(xmsw_ddxmsw._scharData0, 435, 1);
                this.createNumberString(document, iterator, handler, current, BasisLibrary.substring_afterF(BasisLibrary.stringF(normalized, current, document), "7"), "no", isPositive);
            }
            else if (BasisLibrary.stringF(normalized, current, document).startsWith("8")) {
                handler.characters(xmsw_ddxmsw._scharData0, 436, 1);
                this.createNumberString(document, iterator, handler, current, BasisLibrary.substring_afterF(BasisLibrary.stringF(normalized, current, document), "8"), "no", isPositive);
            }
            else if (BasisLibrary.stringF(normalized, current, document).startsWith("9")) {
                handler.characters(xmsw_ddxmsw._scharData0, 437, 1);
                this.createNumberString(document, iterator, handler, current, BasisLibrary.substring_afterF(BasisLibrary.stringF(normalized, current, document), "9"), "no", isPositive);
            }
        }
    }
    
    /**
     * Splits the space-normalised value into parts and writes the one chosen by partOfTwo,
     * partOfThree or partOfFour. A selector other than 1, 2 or 3 selects the last part, and with
     * four or more parts that last part is everything after the third space. Example: "a b c" with
     * partOfThree "2" gives b; "a b c d e" with partOfFour "4" gives "d e". A single part is
     * written whatever the selectors say.
     */
    public void selectPartFromVariableLengthString(final DOM document, final DTMAxisIterator iterator, final SerializationHandler handler, final int current, Object value, Object partOfTwo, Object partOfThree, Object partOfFour) throws SAXException {
        if (value == null) {
            value = "";
        }
        if (partOfTwo == null) {
            partOfTwo = "";
        }
        if (partOfThree == null) {
            partOfThree = "";
        }
        if (partOfFour == null) {
            partOfFour = "";
        }
        // the selector used depends on how many space separated parts the value has
        final String normalized = BasisLibrary.normalize_spaceF(BasisLibrary.stringF(value, current, document));
        // normalize_spaceF collapses runs of spaces and trims the ends, so each space found marks
        // exactly one boundary between parts.
        if (normalized.indexOf(" ") >= 0) {
            final String afterFirst = BasisLibrary.substring_afterF(normalized, " ");
            if (afterFirst.indexOf(" ") >= 0) {
                final String afterSecond = BasisLibrary.substring_afterF(afterFirst, " ");
                if (afterSecond.indexOf(" ") >= 0) {
                    if (BasisLibrary.compare(partOfFour, "1", 0, document)) {
                        this.characters(BasisLibrary.substring_beforeF(normalized, " "), handler);
                    }
                    else if (BasisLibrary.compare(partOfFour, "2", 0, document)) {
                        this.characters(BasisLibrary.substring_beforeF(afterFirst, " "), handler);
                    }
                    else if (BasisLibrary.compare(partOfFour, "3", 0, document)) {
                        this.characters(BasisLibrary.substring_beforeF(afterSecond, " "), handler);
                    }
                    else {
                        this.characters(BasisLibrary.substring_afterF(afterSecond, " "), handler);
                    }
                }
                else if (BasisLibrary.compare(partOfThree, "1", 0, document)) {
                    this.characters(BasisLibrary.substring_beforeF(normalized, " "), handler);
                }
                else if (BasisLibrary.compare(partOfThree, "2", 0, document)) {
                    this.characters(BasisLibrary.substring_beforeF(afterFirst, " "), handler);
                }
                else {
                    this.characters(afterSecond, handler);
                }
            }
            else if (BasisLibrary.compare(partOfTwo, "1", 0, document)) {
                this.characters(BasisLibrary.substring_beforeF(normalized, " "), handler);
            }
            else {
                this.characters(afterFirst, handler);
            }
        }
        else {
            this.characters(normalized, handler);
        }
    }
    
    /**
     * Writes v when its string value is non-empty, else defaultValue. For a node set v the test
     * holds when any node has a non-empty string value, while stringF writes only the first node's
     * value, which can itself be empty.
     */
    public void default_(final DOM document, final DTMAxisIterator iterator, final SerializationHandler handler, final int current, Object v, Object defaultValue) throws SAXException {
        if (v == null) {
            v = "";
        }
        if (defaultValue == null) {
            defaultValue = "";
        }
        if (BasisLibrary.compare(v, "", 1, document)) {
            this.characters(BasisLibrary.stringF(v, current, document), handler);
        }
        else {
            this.characters(BasisLibrary.stringF(defaultValue, current, document), handler);
        }
    }
    
    /**
     * Registers the name, URI, type and namespace tables through which input names are mapped to
     * the expanded type IDs the dispatchers switch on, and sets XML output with media type
     * text/xml and no doctype.
     */
    public xmsw_ddxmsw() {
        super.namesArray = xmsw_ddxmsw._sNamesArray;
        super.urisArray = xmsw_ddxmsw._sUrisArray;
        super.typesArray = xmsw_ddxmsw._sTypesArray;
        super.namespaceArray = xmsw_ddxmsw._sNamespaceArray;
        super.transletVersion = 101;
        super._method = "xml";
        super._doctypeSystem = null;
        super._doctypePublic = null;
        super._mediaType = "text/xml";
    }
    
    /**
     * Index-aligned with _sUrisArray and _sTypesArray: entry i of each describes the same name, so
     * all three must be edited together.
     */
    public static String[] _sNamesArray = { "log4", "NaN", "xmsw", "bookmark", "name", "mergeField", "fieldName", "bookmarkBegin", "bookmarkEnd", "table", "tableAttributes", "p", "id", "idRef", "rowAttributes", "headerRow", "row", "list", "cell" };
    /**
     * A null entry means the name at that index has no namespace.
     */
    public static String[] _sUrisArray = { null, null, "http://www.nortatix.com/offisor/3.1/xmsw", "http://www.nortatix.com/offisor/3.1/xmsw", null, "http://www.nortatix.com/offisor/3.1/xmsw", null, "http://www.nortatix.com/offisor/3.1/xmsw", "http://www.nortatix.com/offisor/3.1/xmsw", "http://www.nortatix.com/offisor/3.1/xmsw", "http://www.nortatix.com/offisor/3.1/xmsw", "http://www.nortatix.com/offisor/3.1/xmsw", null, null, "http://www.nortatix.com/offisor/3.1/xmsw", null, "http://www.nortatix.com/offisor/3.1/xmsw", "http://www.nortatix.com/offisor/3.1/xmsw", "http://www.nortatix.com/offisor/3.1/xmsw" };
    /**
     * 1 marks an element name and 2 an attribute name, following the DOM node-type numbers.
     */
    public static int[] _sTypesArray = { 1, 1, 1, 1, 2, 1, 2, 1, 1, 1, 1, 1, 2, 2, 1, 2, 1, 1, 1 };
    public static String[] _sNamespaceArray = new String[0];
    /**
     * Shared character table for every handler.characters(_scharData0, offset, length) call in the
     * class; offsets are absolute, so inserting or removing a character shifts every later slice
     * and each call site's offset must move with it.
     */
    public static char[] _scharData0 = "\"&%20%22%23%24%25%26%28%29%2B%2C%3B%3D%3F%40%5B%5D%5E%60%7B%7C%7D%7E10 int32ToHex8:unsupported value: 123456789abcdef00\u00a0\u00a0 \u00a0 \u00a0 \u00a0 \u00a0 \u00a0 \u00a0 \u00a0 \u00a0 \u00a0 \u00a0 \u00a0 \u00a0 \u00a0 \u00a0 \u00a0 \u00a0 \u00a0 \u00a0 \u00a0 \u00a0 \u00a0 \u00a0 \u00a0 \u00a0 \u00a0 \u00a0 \u00a0 \u00a0 \u00a0 \u00a0 \u00a0 \u00a0 \u00a0 \u00a0 \u00a0 \u00a0 \u00a0 \u00a0 \u00a0 \u00a0 \u00a0 \u00a0 \u00a0 \u00a0 \u00a0 \u00a0 \u00a0 \u00a0 \u00a0 \u00a0 \u00a0 \u00a0 \u00a0 \u00a0 \u00a0 \u00a0 \u00a0 \u00a0 \u00a0 \u00a0 \u00a0 \u00a0 \u00a0 \u00a0 \u00a0 \u00a0 \u00a0 \u00a0 \u00a0'0001''0010''0011''0100''0101''0110''0111''1000''1001''1010''1011''1100''1101''1110''1111''1010''1011''1100''1101''1110''1111''0000'01234567891011121314151011121314150-.0123456789key11010".toCharArray();
}
