/*
 * Renders an XML document as XHTML through a SerializationHandler. transform adapts the DOM and
 * stores it in _dom for the node filter, copies the output settings chosen in the constructor,
 * sets up the EXTRAHEADERS parameter, and then walks the start nodes through applyTemplates.
 * applyTemplates sends each node to one template method by its expanded type. Templates write
 * elements and fixed text sliced from _scharData0, then recurse into children through
 * applyTemplates. The template for type 15 also searches from the root for matching nodes and
 * renders them after its own children.
 */
package com.nortatix.translets;

import org.apache.xalan.xsltc.DOM;
import org.apache.xalan.xsltc.TransletException;
import org.apache.xalan.xsltc.dom.AbsoluteIterator;
import org.apache.xalan.xsltc.dom.CachedNodeListIterator;
import org.apache.xalan.xsltc.dom.CurrentNodeListIterator;
import org.apache.xalan.xsltc.dom.StepIterator;
import org.apache.xalan.xsltc.runtime.AbstractTranslet;
import org.apache.xalan.xsltc.runtime.BasisLibrary;
import org.apache.xalan.xsltc.runtime.StringValueHandler;
import org.apache.xml.dtm.DTMAxisIterator;
import org.apache.xml.serializer.SerializationHandler;
import org.xml.sax.SAXException;

public class xmsp_xhtml extends AbstractTranslet
{
/**
 * Set in transform before any template runs; xmsp_xhtml$0.test reads it by casting the translet,
 * so the filter works only during a transform on this instance.
 */
public DOM _dom;

public void buildKeys(DOM document, DTMAxisIterator iterator, SerializationHandler handler, int root) throws TransletException
{
}

/**
 * Holds whatever addParameter returns in topLevel: either a value the caller already set for
 * EXTRAHEADERS, or the default fragment built there.
 */
public Object EXTRAHEADERS;
public void topLevel(DOM document, DTMAxisIterator iterator, SerializationHandler handler) throws SAXException
{
int root = 0;


// The fragment is filled through its own output builder, so nothing written here reaches the main
// handler.
org.apache.xalan.xsltc.DOM rtf2 = document.getResultTreeFrag(32, 2, false);

SerializationHandler saveHandler = handler;


SerializationHandler rtfHandler = rtf2.getOutputDomBuilder();
rtfHandler.startDocument();

  {
  rtfHandler.startElement("meta");

rtfHandler.addUniqueAttribute("http-equiv", "Content-Type", 1);
rtfHandler.addUniqueAttribute("content", "application/xhtml+xml; charset=UTF-8", 1);

rtfHandler.endElement("meta");


}


rtfHandler.endDocument();

handler = saveHandler;

// Because the default flag is true, a value already supplied under this name is kept in preference
// to the fragment.
this.EXTRAHEADERS=addParameter("EXTRAHEADERS", rtf2, true);


return;
}

public void transform(DOM document, DTMAxisIterator iterator, SerializationHandler handler) throws TransletException
{
try {
int root = 0;


// makeDOMAdapter uses the names, URIs and types arrays set in the constructor, so the expanded
// type numbers tested in applyTemplates line up with this translet's names; it must run before
// _dom is stored and before any template.
document = makeDOMAdapter(document);
this._dom = document;

transferOutputSettings(handler);


buildKeys(document, iterator, handler, root);



// Runs before startDocument; it writes only to a separate fragment, not to the main output.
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
// Only the first handler receives output; an empty array throws ArrayIndexOutOfBoundsException.
transform(document, handlers[0]);
}

public void template$dot$6(DOM document, DTMAxisIterator iterator, SerializationHandler handler, int current) throws TransletException
{
// Copies the node's string value straight to the output.
document.characters(current, handler);

}
/**
 * Writes a two-row header table for a node of expanded type 16, then renders its children after
 * the table closes.
 */
public void template$dot$1(DOM document, DTMAxisIterator iterator, SerializationHandler handler, int current) throws SAXException
{
handler.startElement("table");
handler.addUniqueAttribute("width", "100%", 1);

  {
  handler.startElement("tr");
;

  {
  handler.startElement("td");
;
StringValueHandler stringValueHandler;
stringValueHandler = super.stringValueHandler;

char[] chardata = _scharData0;
// The style value is built from two slices of the shared char pool and emitted as a single
// attribute.
stringValueHandler.characters(chardata, 0, 31);
stringValueHandler.characters(chardata, 31, 17);
handler.addUniqueAttribute("style", stringValueHandler.getValue(), 0);

handler.characters(chardata, 48, 1);


handler.endElement("td");

}

  {
  handler.startElement("td");
;

handler.addUniqueAttribute("rowspan", "2", 1);
StringValueHandler stringValueHandler;
stringValueHandler = super.stringValueHandler;

char[] chardata = _scharData0;
stringValueHandler.characters(chardata, 49, 9);
handler.addUniqueAttribute("style", stringValueHandler.getValue(), 0);

handler.characters(chardata, 58, 6);

// Axis 2 is the attribute axis; next() returns -1 (END) when the attribute is absent, and then the
// whole bracketed label is skipped.
if( document.getTypedAxisIterator( 2, 17).setStartNode(current).next() >= 0 )
  {
  handler.characters(chardata, 64, 2);


// Operator 0 is equality: it is true when the attribute's string value equals the literal, and a
// fixed label then replaces the raw value.
if (BasisLibrary.compare(document.getTypedAxisIterator(2, 17).setStartNode(current),"notesMaster", 0, document) )
{
handler.characters(chardata, 66, 12);

}
else
{
// Reached only when the attribute exists and does not match the literal; its own text is copied
// as-is.
document.characters(document.getTypedAxisIterator(2, 17).setStartNode(current).next(), handler);

}

handler.characters(chardata, 78, 1);


}

handler.endElement("td");

}

  {
  handler.startElement("td");
;
StringValueHandler stringValueHandler;
stringValueHandler = super.stringValueHandler;

char[] chardata = _scharData0;
stringValueHandler.characters(chardata, 79, 33);
stringValueHandler.characters(chardata, 112, 17);
stringValueHandler.characters(chardata, 129, 9);
handler.addUniqueAttribute("style", stringValueHandler.getValue(), 0);

handler.characters(chardata, 138, 1);


handler.endElement("td");

}


handler.endElement("tr");
;
  {
  handler.startElement("tr");
;

  {
  handler.startElement("td");
;

handler.addUniqueAttribute("colspan", "2", 1);

char[] chardata = _scharData0;
handler.characters(chardata, 139, 1);


handler.endElement("td");

}


handler.endElement("tr");
;
}


handler.endElement("table");
;
applyTemplates(document, document.getChildren(current), handler);


}
}
/**
 * Writes a header table for a node of expanded type 15 that shows its position and the total count
 * within the dispatching iterator, then renders its children and then its matching nodes.
 */
public void template$dot$2(DOM document, DTMAxisIterator iterator, SerializationHandler handler, int current) throws SAXException
{
handler.startElement("table");
handler.addUniqueAttribute("width", "100%", 1);

  {
  handler.startElement("tr");
;

  {
  handler.startElement("td");
;
StringValueHandler stringValueHandler;
stringValueHandler = super.stringValueHandler;

char[] chardata = _scharData0;
stringValueHandler.characters(chardata, 140, 33);
stringValueHandler.characters(chardata, 173, 17);
handler.addUniqueAttribute("style", stringValueHandler.getValue(), 0);

handler.characters(chardata, 190, 1);


handler.endElement("td");

}

  {
  handler.startElement("td");
;

handler.addUniqueAttribute("rowspan", "2", 1);
StringValueHandler stringValueHandler;
stringValueHandler = super.stringValueHandler;

char[] chardata = _scharData0;
stringValueHandler.characters(chardata, 191, 9);
handler.addUniqueAttribute("style", stringValueHandler.getValue(), 0);

handler.characters(chardata, 200, 6);

// iterator is the one applyTemplates is walking, so getPosition is 1-based over that node set; for
// the second of three nodes this writes 2, a separator slice, then 3.
characters(Integer.toString(iterator.getPosition()), handler);

handler.characters(chardata, 206, 1);

characters(Integer.toString(iterator.getLast()), handler);

if( document.getTypedAxisIterator( 2, 18).setStartNode(current).next() >= 0 )
  {
  handler.characters(chardata, 207, 2);


// Each of two literal values gets its own fixed label; any other value falls through to the raw
// attribute text.
if (BasisLibrary.compare(document.getTypedAxisIterator(2, 18).setStartNode(current),"mainMaster", 0, document) )
{
handler.characters(chardata, 209, 11);

}
else if (BasisLibrary.compare(document.getTypedAxisIterator(2, 18).setStartNode(current),"slideMaster", 0, document) )
{
handler.characters(chardata, 220, 12);

}
else
{
document.characters(document.getTypedAxisIterator(2, 18).setStartNode(current).next(), handler);

}

handler.characters(chardata, 232, 1);


}

handler.endElement("td");

}

  {
  handler.startElement("td");
;
StringValueHandler stringValueHandler;
stringValueHandler = super.stringValueHandler;

char[] chardata = _scharData0;
stringValueHandler.characters(chardata, 233, 33);
stringValueHandler.characters(chardata, 266, 17);
stringValueHandler.characters(chardata, 283, 9);
handler.addUniqueAttribute("style", stringValueHandler.getValue(), 0);

handler.characters(chardata, 292, 1);


handler.endElement("td");

}


handler.endElement("tr");
;
  {
  handler.startElement("tr");
;

  {
  handler.startElement("td");
;

handler.addUniqueAttribute("colspan", "2", 1);

char[] chardata = _scharData0;
handler.characters(chardata, 293, 1);


handler.endElement("td");

}


handler.endElement("tr");
;
}


handler.endElement("table");
;
applyTemplates(document, document.getChildren(current), handler);

// Apply the notes under the root whose masterID matches this slide's id
DTMAxisIterator idAttributes = document.getTypedAxisIterator(2,19);
// Cached so that each filter test can clone it and rescan the same attribute nodes from the start.
DTMAxisIterator slideIds = new CachedNodeListIterator(idAttributes).setStartNode(current);
DTMAxisIterator xmspChildren = document.getTypedAxisIterator(3,14);
xmsp_xhtml$0 notesFilter = new xmsp_xhtml$0();
notesFilter.slideID = slideIds;
// Candidates are child-axis nodes of expanded type 16, kept only where xmsp_xhtml$0.test returns
// true; current is passed in as the context node for those tests.
DTMAxisIterator matchingNotes = new CurrentNodeListIterator(document.getTypedAxisIterator(3,16),notesFilter,current,this);
// For each child of type 14, this runs the filtered step from that child and joins the matches in
// order.
DTMAxisIterator notesSteps = new StepIterator(xmspChildren,matchingNotes);
// AbsoluteIterator restarts at the document root of current, so the search begins at the root no
// matter where this node sits.
DTMAxisIterator absoluteNotes = new AbsoluteIterator(notesSteps).setStartNode(current);
applyTemplates(document, absoluteNotes, handler);


}
}
public void template$dot$3(DOM document, DTMAxisIterator iterator, SerializationHandler handler, int current) throws SAXException
{
// Writes nothing itself and only passes its children on.
applyTemplates(document, document.getChildren(current), handler);

}
/**
 * Wraps all output in html and body, renders only this node's children of expanded type 15, and
 * closes with a one-row footer table.
 */
public void template$dot$0(DOM document, DTMAxisIterator iterator, SerializationHandler handler, int current) throws SAXException
{
handler.startElement("html");
;
  {
  handler.startElement("body");
;


// Child nodes of other types under this node produce no output here.
applyTemplates(document, document.getTypedAxisIterator(3,15).setStartNode(current), handler);

handler.startElement("table");
;
handler.addUniqueAttribute("width", "100%", 1);

  {
  handler.startElement("tr");
;

  {
  handler.startElement("td");
;
StringValueHandler stringValueHandler;
stringValueHandler = super.stringValueHandler;

char[] chardata = _scharData0;
stringValueHandler.characters(chardata, 294, 30);
stringValueHandler.characters(chardata, 324, 17);
handler.addUniqueAttribute("style", stringValueHandler.getValue(), 0);

handler.characters(chardata, 341, 1);


handler.endElement("td");

}


handler.endElement("tr");
;
}


handler.endElement("table");
;

handler.endElement("body");
;
}


handler.endElement("html");
;
}
/**
 * Wraps the rendered children in a p element.
 */
public void template$dot$4(DOM document, DTMAxisIterator iterator, SerializationHandler handler, int current) throws SAXException
{
  {
  handler.startElement("p");
;
applyTemplates(document, document.getChildren(current), handler);
handler.endElement("p");
;
}


}
/**
 * Wraps the rendered children in a span element.
 */
public void template$dot$5(DOM document, DTMAxisIterator iterator, SerializationHandler handler, int current) throws SAXException
{
  {
  handler.startElement("span");
;
applyTemplates(document, document.getChildren(current), handler);
handler.endElement("span");
;
}


}
/**
 * Pulls nodes until END (-1) and picks a template by expanded type; the same iterator is handed to
 * each template so it can read its position and last.
 */
public final void applyTemplates(DOM document, DTMAxisIterator iterator, SerializationHandler handler) throws SAXException 
{
int current;
while( (current=iterator.next()) >= 0 )
  switch (document.getExpandedTypeID(current))
  {
  // Types with no template of their own produce no markup and only recurse into their children.
  case 0 :
  case 1 :
  case 9 :

  applyTemplates(document, document.getChildren(current), handler);

  break;

  case 3 :
template$dot$6(document, iterator, handler, current);

  break;
  case 16 :
template$dot$1(document, iterator, handler, current);

  break;
  case 15 :
template$dot$2(document, iterator, handler, current);

  break;
  case 21 :
template$dot$3(document, iterator, handler, current);

  break;
  case 14 :
template$dot$0(document, iterator, handler, current);

  break;
  case 22 :
template$dot$4(document, iterator, handler, current);

  break;
  case 23 :
template$dot$5(document, iterator, handler, current);

  break;
  // These types are written as their plain string value, with no markup.
  case 17 :
  case 18 :
  case 19 :
  case 20 :
  case 2 :


  document.characters(current, handler);

  break;

  // Any other type is skipped together with its subtree.
  default:
}
}
/**
 * Parallel arrays: entry i of the names, URIs and types arrays describes one name that the DOM
 * adapter maps to an expanded type.
 */
public static String[] _sNamesArray = {"xmsp"
,"slide"
,"notes"
,"notesType"
,"slideType"
,"id"
,"masterID"
,"textArea"
,"p"
,"c"};
public static String[] _sUrisArray = {"http://www.nortatix.com/offisor/3.1/xmsp"
,"http://www.nortatix.com/offisor/3.1/xmsp"
,"http://www.nortatix.com/offisor/3.1/xmsp"
,null
,null
,null
,null
,"http://www.nortatix.com/offisor/3.1/xmsp"
,"http://www.nortatix.com/offisor/3.1/xmsp"
,"http://www.nortatix.com/offisor/3.1/xmsp"};
/**
 * 1 marks an element name and 2 an attribute name; the attribute entries are the ones paired with
 * null URIs.
 */
public static int[] _sTypesArray = {1
,1
,1
,2
,2
,2
,2
,1
,1
,1};
public static String[] _sNamespaceArray = {};
/**
 * Every fixed text and style value is an (offset, length) slice of this array, so changing any
 * part shifts the offsets of all later slices.
 */
public static char[] _scharData0 = "border-bottom:solid medium red;text-align:right;\u00a0width:1%;Notes\u00a0\u00a0(Notes\u00a0master)border-bottom:solid medium black;text-align:right;width:5%;\u00a0\u00a0border-bottom:solid medium black;text-align:right;\u00a0width:1%;Slide\u00a0/\u00a0(Main\u00a0masterSlide\u00a0master)border-bottom:solid medium black;text-align:right;width:5%;\u00a0\u00a0border-top:solid medium black;text-align:right;\u00a0".toCharArray();
/**
 * Sets the name tables used by makeDOMAdapter and the output settings that transferOutputSettings
 * copies to the handler.
 */
public xmsp_xhtml()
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


}
