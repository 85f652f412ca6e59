/*
 * Turns a parsed document into plain text. transform wraps the input DOM, registers two global
 * values built from fixed text, then walks the tree through applyTemplates, which picks a template
 * method for each node by its expanded type ID. Template methods write single characters taken
 * from the shared _scharData0 buffer, copy the text of nodes, or recurse back into a dispatcher
 * over chosen node sets. A second dispatcher, applyTemplates1, copies text and recurses without
 * most templates, and re-enters applyTemplates only through template$dot$21. Headers and footers
 * are printed around a matched section only when useHeader or useFooter compare equal to "true".
 */
package com.nortatix.translets;

import org.apache.xalan.xsltc.DOM;
import org.apache.xalan.xsltc.TransletException;
import org.apache.xalan.xsltc.dom.AbsoluteIterator;
import org.apache.xalan.xsltc.dom.StepIterator;
import org.apache.xalan.xsltc.dom.UnionIterator;
import org.apache.xalan.xsltc.runtime.AbstractTranslet;
import org.apache.xalan.xsltc.runtime.BasisLibrary;
import org.apache.xml.dtm.DTM;
import org.apache.xml.dtm.DTMAxisIterator;
import org.apache.xml.dtm.ref.DTMAxisIteratorBase;
import org.apache.xml.serializer.SerializationHandler;
import org.xml.sax.SAXException;

/**
 * Output order follows node order from the iterators. State shared across calls is limited to
 * _dom, the two globals and the parameter frames pushed and popped in template$dot$7.
 */
public class xmsw_txt extends AbstractTranslet
{

    // Main DOM Class variable
    public DOM _dom;

    // Parameter definitions
    public Object useHeader;
    /**
     * Set by topLevel along with useHeader. template$dot$7 compares each of them to "true" before
     * printing footer or header sections, so topLevel must run before any template walk.
     */
    public Object useFooter;


    // Name and URI tables
    public static String[] _sNamesArray = {
        "xmsw",		//0
        "body",		//1
        "sectionType",		//2
        "section",		//3
        "hyperlink",		//4
        "fieldValue",		//5
        "list",		//6
        "p",		//7
        "c",		//8
        "tab",		//9
        "firstHeader",		//10
        "id",		//11
        "oddHeader",		//12
        "evenHeader",		//13
        "firstFooter",		//14
        "oddFooter",		//15
        "evenFooter",		//16
        "table",		//17
        "row",		//18
        "cell",		//19
        "breakType",		//20
        "break",		//21
        "s",		//22
        "deleted",		//23
        "textbox"		//24
    };

    /**
     * Each entry is the namespace for the name at the same index in _sNamesArray, and here every
     * null entry lines up with an ATTRIBUTE_NODE in _sTypesArray. The three tables must keep equal
     * length and matching order.
     */
    public static String[] _sUrisArray = {
        "http://www.nortatix.com/offisor/3.1/xmsw",		//0
        "http://www.nortatix.com/offisor/3.1/xmsw",		//1
        null,		//2
        "http://www.nortatix.com/offisor/3.1/xmsw",		//3
        "http://www.nortatix.com/offisor/3.1/xmsw",		//4
        null,		//5
        "http://www.nortatix.com/offisor/3.1/xmsw",		//6
        "http://www.nortatix.com/offisor/3.1/xmsw",		//7
        "http://www.nortatix.com/offisor/3.1/xmsw",		//8
        "http://www.nortatix.com/offisor/3.1/xmsw",		//9
        null,		//10
        null,		//11
        null,		//12
        null,		//13
        null,		//14
        null,		//15
        null,		//16
        "http://www.nortatix.com/offisor/3.1/xmsw",		//17
        "http://www.nortatix.com/offisor/3.1/xmsw",		//18
        "http://www.nortatix.com/offisor/3.1/xmsw",		//19
        null,		//20
        "http://www.nortatix.com/offisor/3.1/xmsw",		//21
        "http://www.nortatix.com/offisor/3.1/xmsw",		//22
        null,		//23
        "http://www.nortatix.com/offisor/3.1/xmsw"		//24
    };

    /**
     * Marks each name as an element or an attribute. The constructor hands this table to the base
     * class together with the names and URIs.
     */
    public static int[] _sTypesArray = {
        DTM.ELEMENT_NODE,		//0
        DTM.ELEMENT_NODE,		//1
        DTM.ATTRIBUTE_NODE,		//2
        DTM.ELEMENT_NODE,		//3
        DTM.ELEMENT_NODE,		//4
        DTM.ATTRIBUTE_NODE,		//5
        DTM.ELEMENT_NODE,		//6
        DTM.ELEMENT_NODE,		//7
        DTM.ELEMENT_NODE,		//8
        DTM.ELEMENT_NODE,		//9
        DTM.ATTRIBUTE_NODE,		//10
        DTM.ATTRIBUTE_NODE,		//11
        DTM.ATTRIBUTE_NODE,		//12
        DTM.ATTRIBUTE_NODE,		//13
        DTM.ATTRIBUTE_NODE,		//14
        DTM.ATTRIBUTE_NODE,		//15
        DTM.ATTRIBUTE_NODE,		//16
        DTM.ELEMENT_NODE,		//17
        DTM.ELEMENT_NODE,		//18
        DTM.ELEMENT_NODE,		//19
        DTM.ATTRIBUTE_NODE,		//20
        DTM.ELEMENT_NODE,		//21
        DTM.ELEMENT_NODE,		//22
        DTM.ATTRIBUTE_NODE,		//23
        DTM.ELEMENT_NODE		//24
    };

    /**
     * Empty, so no namespace entries are registered alongside the name tables.
     */
    public static String[] _sNamespaceArray = 
	{};









    /**
     * Read by offset and length. 0 to 3 and 4 to 7 each hold "true" for the two globals, 8 and 9
     * are dashes, 10 is a newline, 11 a tab, 12 a space and 13 an asterisk. Changing this string
     * shifts every offset used below.
     */
    public static char[] _scharData0 = "truetrue--\n\t *".toCharArray();



    /**
     * Empty, so no keys or ids are built, but transform still calls it before topLevel.
     */
    public void buildKeys(DOM document, DTMAxisIterator iterator, SerializationHandler handler, int current)
    throws TransletException
    {
    }


    // Top-level element handlers.  Used to propagate parameters, variables, and
    // global variables.
    public void topLevel(DOM document, DTMAxisIterator iterator, SerializationHandler handler)
    throws SAXException
    {
      // Create global variable useHeader
      DOM idoc0 = document.getResultTreeFrag(32, 0, false);
      // The fragment receives the four characters at offset 0, which spell "true", and is the
      // value passed to addParameter for useHeader.
      SerializationHandler idom0 = idoc0.getOutputDomBuilder();
      idom0.startDocument();
      idom0.characters(_scharData0, 0, 4);
      idom0.endDocument();
      SerializationHandler gsh = handler;
      this.useHeader = addParameter("useHeader", idoc0, true);

      // Create global variable useFooter
      DOM idoc1 = document.getResultTreeFrag(32, 0, false);
      SerializationHandler idom1 = idoc1.getOutputDomBuilder();
      idom1.startDocument();
      // Offsets 4 to 7 also read "true", so both globals start from the same text.
      idom1.characters(_scharData0, 4, 4);
      idom1.endDocument();
      gsh = handler;
      this.useFooter = addParameter("useFooter", idoc1, true);
    }

    /**
     * The order of steps matters. The DOM adapter must exist before keys and globals are set up,
     * and topLevel must run before applyTemplates because template$dot$7 reads useHeader and
     * useFooter.
     */
    public void transform(DOM document, DTMAxisIterator iterator, SerializationHandler handler)
    throws TransletException
    {
        try {
	this._dom = makeDOMAdapter(document);

        transferOutputSettings(handler);
        buildKeys(this._dom, iterator, handler, 0);	// Set up keys and id's
        topLevel(this._dom, iterator, handler);		// Process the top level
        // startDocument and endDocument bracket the whole walk. The iterator passed in decides
        // which nodes the walk starts from.
        handler.startDocument();
	applyTemplates(this._dom, iterator, handler);
	handler.endDocument();
        }
        // TransletException is what Translet declares; the handler's other SAX errors are wrapped in it.
        catch (TransletException e) { throw e; }
        catch (SAXException e) { throw new TransletException(e); }
    }

    /**
     * Only the first handler in the array is used. An empty array makes handlers[0] throw
     * ArrayIndexOutOfBoundsException.
     */
    public void transform(DOM document, SerializationHandler[] handlers) throws TransletException
    {
        transform(document, handlers[0]);
    }

    /**
     * Reached for a break node whose value compares to "hardLineBreak". It writes one newline
     * through NL.
     */
    public void template$dot$13(DOM document, DTMAxisIterator iterator, SerializationHandler handler, int current) throws SAXException
    {
	NL(document, iterator, handler, current);
    }


    /**
     * Reached for expanded type 18. It writes only the text of the first node from typed iterator
     * (2, 19), not the node's own content or children.
     */
    public void template$dot$2(DOM document, DTMAxisIterator iterator, SerializationHandler handler, int current) throws SAXException
    {
	document.characters(
	     document.getTypedAxisIterator(2, 19).setStartNode(current).next(),
	     handler);
    }


    /**
     * A break valued "nonBreakingHyphen" becomes the single dash at offset 8.
     */
    public void template$dot$14(DOM document, DTMAxisIterator iterator, SerializationHandler handler, int current) throws SAXException
    {
	handler.characters(_scharData0, 8, 1);
    }


    /**
     * A break valued "pageBreak" writes nothing, and its children are not visited.
     */
    public void template$dot$17(DOM document, DTMAxisIterator iterator, SerializationHandler handler, int current)
    {
    }


    /**
     * Used for type 21 nodes whose parent is not type 20. Children are rendered first, then one
     * newline closes the block.
     */
    public void template$dot$20(DOM document, DTMAxisIterator iterator, SerializationHandler handler, int current) throws SAXException
    {
	applyTemplates(document, document.getChildren(current), handler);
	NL(document, iterator, handler, current);
    }


    /**
     * A break valued "breakingHyphen" writes the dash at offset 9.
     */
    public void template$dot$11(DOM document, DTMAxisIterator iterator, SerializationHandler handler, int current) throws SAXException
    {
	handler.characters(_scharData0, 9, 1);
    }


    /**
     * Handles type 14 by applying templates only to what typed iterator (3, 15) yields from it.
     * Nodes outside that set produce nothing.
     */
    public void template$dot$0(DOM document, DTMAxisIterator iterator, SerializationHandler handler, int current) throws SAXException
    {
	applyTemplates(document, 
	    document.getTypedAxisIterator(3, 15).setStartNode(current), 
	    handler);
    }


    /**
     * The union merges the (3, 21) and (3, 20) results into one sequence in document order, so
     * both kinds interleave as they appear instead of all of one kind first.
     */
    public void template$dot$3(DOM document, DTMAxisIterator iterator, SerializationHandler handler, int current) throws SAXException
    {
	applyTemplates(document, 
	    ((DTMAxisIterator) new UnionIterator(document)
		    .addIterator(document.getTypedAxisIterator(3, 21))
		    .addIterator(document.getTypedAxisIterator(3, 20)))
		.setStartNode(current), handler);
    }


    /**
     * next() returns a negative handle when nothing matches. So the content is rendered only when
     * typed iterator (2, 37) finds no node, and any match suppresses the whole node.
     */
    public void template$dot$22(DOM document, DTMAxisIterator iterator, SerializationHandler handler, int current) throws SAXException
    {
	if( document.getTypedAxisIterator(2, 37).setStartNode(current).next() < 0  )
	{
	    applyTemplates(document, 
		((DTMAxisIterator) new UnionIterator(document)
			.addIterator(document.getTypedAxisIterator(3, 1))
			.addIterator(document.getTypedAxisIterator(3, 3)))
		    .setStartNode(current), handler);
	}
    }


    /**
     * Only nodes whose value, reached through (3, 17) then (2, 16), matches "chapter" in
     * getNodeValueIterator are passed on. Everything else below this node prints nothing here.
     */
    public void template$dot$1(DOM document, DTMAxisIterator iterator, SerializationHandler handler, int current) throws SAXException
    {
        applyTemplates(document, 
	    document.getNodeValueIterator(
		(DTMAxisIterator)
		    new StepIterator(
			document.getTypedAxisIterator(3, 17),
			document.getTypedAxisIterator(2, 16)
		    ),
		1, "chapter", true).setStartNode(current),
	    handler);
    }


    /**
     * Renders only the (3, 32) nodes under this type 31 node and adds no text of its own.
     */
    public void template$dot$8(DOM document, DTMAxisIterator iterator, SerializationHandler handler, int current) throws SAXException
    {
	applyTemplates(document, 
	    document.getTypedAxisIterator(3, 32).setStartNode(current), 
	    handler);
    }


    /**
     * Type 36 nodes write nothing, and their children are not visited.
     */
    public void template$dot$19(DOM document, DTMAxisIterator iterator, SerializationHandler handler, int current)
    {
    }


    public void template$dot$12(DOM document, DTMAxisIterator iterator, SerializationHandler handler, int current)
    {
    }


    /**
     * A break valued "tab" writes one tab through TAB.
     */
    public void template$dot$18(DOM document, DTMAxisIterator iterator, SerializationHandler handler, int current) throws SAXException
    {
       TAB(document, iterator, handler, current);
    }


    /**
     * A break valued "nonRequiredHyphen" writes nothing.
     */
    public void template$dot$16(DOM document, DTMAxisIterator iterator, SerializationHandler handler, int current)
    {
    }


    /**
     * Writes the newline at offset 10. It is shared by templates 4, 9, 13 and 20.
     */
    public void NL(DOM document, DTMAxisIterator iterator, SerializationHandler handler, int current) throws SAXException
    {
	handler.characters(_scharData0, 10, 1);
    }


    /**
     * Type 38 nodes and everything under them are skipped.
     */
    public void template$dot$24(DOM document, DTMAxisIterator iterator, SerializationHandler handler, int current)
    {
    }


    /**
     * Writes the tab at offset 11. It is used between cells in template$dot$10, for "tab" breaks,
     * and before type 23 content.
     */
    public void TAB(DOM document, DTMAxisIterator iterator, SerializationHandler handler, int current) throws SAXException
    {
	handler.characters(_scharData0, 11, 1);
    }


    /**
     * Reached for type 17 nodes whose (2, 16) value compares to "chapter". Output is at most one
     * header match set, then this node's children, then at most one footer match set. Each
     * reference attribute is tried in turn, and only the first one present is used.
     */
    public void template$dot$7(DOM document, DTMAxisIterator iterator, SerializationHandler handler, int current) throws SAXException
    {
	// The guards below take the empty string only when no node is found, which cannot happen
	// inside the branches since each first checks the same iterator for a node.
	String footerId = "";
	String headerId = "";

	// Output the section whose id matches the first, odd or even header reference
	if( BasisLibrary.compare(this.useHeader, "true", 0, document) )
	{
	    // The same typed iterator is built twice, once to test that a reference exists and again
	    // to read it.
	    if( document.getTypedAxisIterator(2, 24).setStartNode(current).next() >= 0 )
	    {
		int node = document.getTypedAxisIterator(2, 24).setStartNode(current).next();
		headerId = (node >= 0 ? document.getStringValueX(node)
		     : "");
		// The push before and the pop after applyTemplates must stay paired around every lookup.
		pushParamFrame();
		// AbsoluteIterator starts from the document root, not from current, so the whole tree is
		// searched. (5, 1) with includeSelf gathers candidates, and only those whose (3, 17) then
		// (2, 25) value equals headerId are kept. orderNodes sorts them. Example: with a reference
		// value "h1", every node matching "h1" prints in document order, and none matching prints
		// nothing.
		applyTemplates(document, 
		    ((DTMAxisIterator) new AbsoluteIterator(
			document.orderNodes(
			    ((DTMAxisIteratorBase) new StepIterator(
				document.getTypedAxisIterator(5, 1),
				(DTMAxisIterator)
				    document.getNodeValueIterator(
					(DTMAxisIterator)
					    new StepIterator(
						document.getTypedAxisIterator(3, 17),
						document.getTypedAxisIterator(2, 25)),
					    1, headerId, true)
			    )).includeSelf()
			, current)))
		    .setStartNode(current), handler);
		// Pop variables
		popParamFrame();
	    }
	    else
	    {
		// Only reached when the first reference is absent. A present but empty value still counts,
		// and it is then matched against the empty string.
		if( document.getTypedAxisIterator(2, 26).setStartNode(current).next() >= 0 )
		{
		    int node = document.getTypedAxisIterator(2, 26).setStartNode(current).next();
		    headerId = (node >= 0 ? document.getStringValueX(node)
			 : "");
		    pushParamFrame();
		    applyTemplates(document, 
			((DTMAxisIterator) new AbsoluteIterator(
			    document.orderNodes(
				((DTMAxisIteratorBase) new StepIterator(
				    document.getTypedAxisIterator(5, 1),
				    (DTMAxisIterator)
					document.getNodeValueIterator(
					    (DTMAxisIterator)
						new StepIterator(
						    document.getTypedAxisIterator(3, 17),
						    document.getTypedAxisIterator(2, 25)),
						1, headerId, true)
				)).includeSelf()
			    , current)))
			.setStartNode(current), handler);
		    // Pop variables
		    popParamFrame();
		}
		else
		{
		    if( document.getTypedAxisIterator(2, 27).setStartNode(current).next() >= 0 )
		    {
			int node = document.getTypedAxisIterator(2, 27).setStartNode(current).next();
			headerId = (node >= 0 ? document.getStringValueX(node)
			     : "");
			pushParamFrame();
			applyTemplates(document, 
			    ((DTMAxisIterator) new AbsoluteIterator(
				document.orderNodes(
				    ((DTMAxisIteratorBase) new StepIterator(
					document.getTypedAxisIterator(5, 1),
					(DTMAxisIterator)
					    document.getNodeValueIterator(
						(DTMAxisIterator)
						    new StepIterator(
							document.getTypedAxisIterator(3, 17),
							document.getTypedAxisIterator(2, 25)),
						    1, headerId, true)
				    )).includeSelf()
				, current)))
			    .setStartNode(current), handler);
			// Pop variables
			popParamFrame();
		    }
		}
	    }
	}
	// Children are rendered between header and footer whatever the header outcome, using the full
	// applyTemplates dispatcher.
	applyTemplates(document, document.getChildren(current), handler);

	// Output the section whose id matches the first, odd or even footer reference
	if( BasisLibrary.compare(this.useFooter, "true", 0, document) )
	{
	    if( document.getTypedAxisIterator(2, 28).setStartNode(current).next() >= 0 )
	    {
		int node = document.getTypedAxisIterator(2, 28).setStartNode(current).next();
		footerId = (node >= 0 ? document.getStringValueX(node)
		     : "");
		pushParamFrame();
		applyTemplates(document, 
		    ((DTMAxisIterator) new AbsoluteIterator(
			document.orderNodes(
			    ((DTMAxisIteratorBase) new StepIterator(
				document.getTypedAxisIterator(5, 1),
				(DTMAxisIterator)
				    document.getNodeValueIterator(
					(DTMAxisIterator)
					    new StepIterator(
						document.getTypedAxisIterator(3, 17),
						document.getTypedAxisIterator(2, 25)),
					    1, footerId, true)
			    )).includeSelf()
			, current)))
		    .setStartNode(current), handler);
		// Pop variables
		popParamFrame();
	    }
	    else
	    {
		if( document.getTypedAxisIterator(2, 29).setStartNode(current).next() >= 0 )
		{
		    int node = document.getTypedAxisIterator(2, 29).setStartNode(current).next();
		    footerId = (node >= 0 ? document.getStringValueX(node)
			 : "");
		    pushParamFrame();
		    applyTemplates(document, 
			((DTMAxisIterator) new AbsoluteIterator(
			    document.orderNodes(
				((DTMAxisIteratorBase) new StepIterator(
				    document.getTypedAxisIterator(5, 1),
				    (DTMAxisIterator)
					document.getNodeValueIterator(
					    (DTMAxisIterator)
						new StepIterator(
						    document.getTypedAxisIterator(3, 17),
						    document.getTypedAxisIterator(2, 25)),
						1, footerId, true)
				)).includeSelf()
			    , current)))
			.setStartNode(current), handler);
		    // Pop variables
		    popParamFrame();
		}
		else
		{
		    if( document.getTypedAxisIterator(2, 30).setStartNode(current).next() >= 0 )
		    {
			int node = document.getTypedAxisIterator(2, 30).setStartNode(current).next();
			footerId = (node >= 0 ? document.getStringValueX(node)
			     : "");
			pushParamFrame();
			applyTemplates(document, 
			    ((DTMAxisIterator) new AbsoluteIterator(
				document.orderNodes(
				    ((DTMAxisIteratorBase) new StepIterator(
					document.getTypedAxisIterator(5, 1),
					(DTMAxisIterator)
					    document.getNodeValueIterator(
						(DTMAxisIterator)
						    new StepIterator(
							document.getTypedAxisIterator(3, 17),
							document.getTypedAxisIterator(2, 25)),
						    1, footerId, true)
				    )).includeSelf()
				, current)))
			    .setStartNode(current), handler);
			// Pop variables
			popParamFrame();
		    }
		}
	    }
	}
    }


    /**
     * A break valued "nonBreakingSpace" becomes the plain space at offset 12.
     */
    public void template$dot$15(DOM document, DTMAxisIterator iterator, SerializationHandler handler, int current) throws SAXException
    {
	handler.characters(_scharData0, 12, 1);
    }


    /**
     * Used for type 21 nodes whose parent is type 20. It writes an asterisk, then the selected
     * nodes, then a newline.
     */
    public void template$dot$4(DOM document, DTMAxisIterator iterator, SerializationHandler handler, int current) throws SAXException
    {
	handler.characters(_scharData0, 13, 1);
	// Combines the (3, 22) nodes directly below with those reached through (3, 23) then (3, 22),
	// in document order. Anything the two iterators do not yield is left out.
	applyTemplates(document, 
	    ((DTMAxisIterator) new UnionIterator(document)
		    .addIterator(document.getTypedAxisIterator(3, 22))
		    .addIterator(new StepIterator(
			document.getTypedAxisIterator(3, 23),
			document.getTypedAxisIterator(3, 22))))
		.setStartNode(current), handler);
	NL(document, iterator, handler, current);
    }


    /**
     * Type 23 nodes write a tab, then render their children.
     */
    public void template$dot$23(DOM document, DTMAxisIterator iterator, SerializationHandler handler, int current) throws SAXException
    {
       TAB(document, iterator, handler, current);
	applyTemplates(document, document.getChildren(current), handler);
    }


    /**
     * Writes a tab only when this node is not the last in the iterator that reached it. Example:
     * for three nodes, positions 1 and 2 are below last 3, so two tabs are written and none trails
     * the third.
     */
    public void template$dot$10(DOM document, DTMAxisIterator iterator, SerializationHandler handler, int current) throws SAXException
    {
	// applyTemplates1 skips the templates of every type except 21, so break handling and other
	// special output inside this node are not applied.
	applyTemplates1(document, document.getChildren(current), handler);
	if( iterator.getPosition() < iterator.getLast() )
	{
	    TAB(document, iterator, handler, current);
	}
    }


    /**
     * Renders the (3, 33) nodes under this node, then ends the line with one newline.
     */
    public void template$dot$9(DOM document, DTMAxisIterator iterator, SerializationHandler handler, int current) throws SAXException
    {
	applyTemplates(document, 
	    document.getTypedAxisIterator(3, 33).setStartNode(current), 
	    handler);
	NL(document, iterator, handler, current);
    }


    /**
     * Handles each node from the iterator in order and picks a handler by expanded type ID. The
     * current iterator is passed along so that template$dot$10 can read position and last. Types
     * 0, 1 and 9 just recurse into children, and unlisted types print nothing.
     */
    public final void applyTemplates(DOM document, DTMAxisIterator iterator, SerializationHandler handler)
    throws SAXException
    {
	int node;
	// next() returns a negative handle once the iterator is exhausted, which ends the loop. An
	// empty iterator writes nothing.
	while((node = iterator.next()) >= 0)
	{
	    switch(document.getExpandedTypeID(node))
	    {

	    case 14:
		template$dot$0(document, iterator, handler, node);
		break;

	    case 15:
		template$dot$1(document, iterator, handler, node);
		break;

	    case 18:
		template$dot$2(document, iterator, handler, node);
		break;

	    case 20:
		template$dot$3(document, iterator, handler, node);
		break;

	    case 31:
		template$dot$8(document, iterator, handler, node);
		break;

	    case 32:
		template$dot$9(document, iterator, handler, node);
		break;

	    case 33:
		template$dot$10(document, iterator, handler, node);
		break;

	    case 36:
		template$dot$19(document, iterator, handler, node);
		break;

	    case 22:
		template$dot$22(document, iterator, handler, node);
		break;

	    case 0:
	    case 1:
	    case 9:
		applyTemplates(document, document.getChildren(node), handler);
		break;

	    case 21:
		// The parent decides the handler. Under a type 20 parent the node becomes an
		// asterisk-prefixed line through template$dot$4, and elsewhere template$dot$20 renders its
		// children plus a newline.
		if( document.getExpandedTypeID(document.getParent(node)) 
		    != 20)
		{
		    template$dot$20(document, iterator, handler, node);
		}
		else
		{
		    template$dot$4(document, iterator, handler, node);
		}
		break;

	    case 17:
	      // compare with op 0 is tested against "chapter". A type 17 node that does not match only
	      // has its children rendered, with no header or footer.
	      if( BasisLibrary.compare(document.getTypedAxisIterator(2, 16).setStartNode(node), "chapter", 0, document) )
	      {
	        template$dot$7(document, iterator, handler, node);
		break;
	      }
	      applyTemplates(document, document.getChildren(node), handler);
	      break;

	    case 2:
	    case 3:
	    case 16:
	    case 19:
	    case 24:
	    case 25:
	    case 26:
	    case 27:
	    case 28:
	    case 29:
	    case 30:
	    case 34:
	    case 37:
		// These types are copied as text and not recursed into.
		document.characters(node, handler);
		break;

	    case 35:
	      // Each test rebuilds the (2, 34) iterator and compares it with one name, and the first
	      // match wins. A value matching none falls through to rendering the children, while
	      // "columnBreak" matches, writes nothing and skips the children.
	      if( BasisLibrary.compare(document.getTypedAxisIterator(2, 34).setStartNode(node), "tab", 0, document) )
	      {
	        template$dot$18(document, iterator, handler, node);
		break;
	      }
	      if( BasisLibrary.compare(document.getTypedAxisIterator(2, 34).setStartNode(node), "pageBreak", 0, document) )
	      {
	        template$dot$17(document, iterator, handler, node);
		break;
	      }
	      if( BasisLibrary.compare(document.getTypedAxisIterator(2, 34).setStartNode(node), "nonRequiredHyphen", 0, document) )
	      {
	        template$dot$16(document, iterator, handler, node);
		break;
	      }
	      if( BasisLibrary.compare(document.getTypedAxisIterator(2, 34).setStartNode(node), "nonBreakingSpace", 0, document) )
	      {
	        template$dot$15(document, iterator, handler, node);
		break;
	      }
	      if( BasisLibrary.compare(document.getTypedAxisIterator(2, 34).setStartNode(node), "nonBreakingHyphen", 0, document) )
	      {
	        template$dot$14(document, iterator, handler, node);
		break;
	      }
	      if( BasisLibrary.compare(document.getTypedAxisIterator(2, 34).setStartNode(node), "hardLineBreak", 0, document) )
	      {
	        template$dot$13(document, iterator, handler, node);
		break;
	      }
	      if( BasisLibrary.compare(document.getTypedAxisIterator(2, 34).setStartNode(node), "columnBreak", 0, document) )
	      {
		// Column breaks produce no output
		break;
	      }
	      if( BasisLibrary.compare(document.getTypedAxisIterator(2, 34).setStartNode(node), "breakingHyphen", 0, document) )
	      {
	        template$dot$11(document, iterator, handler, node);
		break;
	      }
	      applyTemplates(document, document.getChildren(node), handler);
	      break;

	    case 38:
		template$dot$24(document, iterator, handler, node);
		break;

	    case 23:
       		template$dot$23(document, iterator, handler, node);
		break;

	    default:
		break;
	    }
        }
    }


    /**
     * Used only from template$dot$10. Text types are copied and most element types just recurse,
     * so no newlines, tabs or markers are added except through type 21.
     */
    public final void applyTemplates1(DOM document, DTMAxisIterator iterator, SerializationHandler handler)
    throws SAXException
    {
	int node;
	while((node = iterator.next()) >= 0)
	{
	    switch(document.getExpandedTypeID(node))
	    {

	    case 21:
	       template$dot$21(document, iterator, handler, node);
		break;

	    case 14:
	    case 15:
	    case 20:
	    case 17:
	    case 18:
	    case 31:
	    case 32:
	    case 33:
	    case 36:
	    case 22:
	    case 23:
	    case 35:
	    case 38:
	    case 0:
	    case 1:
	    case 9:
		applyTemplates1(document, document.getChildren(node), handler);
		break;

	    case 2:
	    case 3:
	    case 16:
	    case 19:
	    case 24:
	    case 25:
	    case 26:
	    case 27:
	    case 28:
	    case 29:
	    case 30:
	    case 34:
	    case 37:
		document.characters(node, handler);
		break;

	    default:
		break;
	    }
        }
    }


    /**
     * Sends type 21 content back to the full dispatcher, so nested nodes get their normal
     * handling, while the type 21 node itself adds no newline here.
     */
    public void template$dot$21(DOM document, DTMAxisIterator iterator, SerializationHandler handler, int current) throws SAXException
    {
	applyTemplates(document, document.getChildren(current), handler);
    }

    /**
     * Registers the name, URI, type and namespace tables with the base class and sets text output
     * with media type text/plain and no doctype. transform later hands these settings to the
     * handler through transferOutputSettings.
     */
    public xmsw_txt()
    {
	super.namesArray = _sNamesArray;
	super.urisArray = _sUrisArray;
	super.typesArray = _sTypesArray;
	super.namespaceArray = _sNamespaceArray;
	super.transletVersion = 101;
	super._method = "text";
	super._doctypeSystem = null;
	super._doctypePublic = null;
	super._mediaType = "text/plain";
    }
}
