/*
 * Renders an xmsp document as HTML 4.01. transform prepares the DOM and output settings, then
 * applyTemplates walks the nodes and sends each one to a template method chosen by its expanded
 * type ID. The root template writes the page frame and visits only slide children. Each slide
 * writes a header table with its position and count, then its content, then the notes whose
 * masterID matches the slide id, found by a filtered path from the document root. Style and label
 * text are slices of _scharData0, and style values are built in the shared stringValueHandler.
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
import org.apache.xml.dtm.Axis;
import org.apache.xml.dtm.DTMAxisIterator;
import org.apache.xml.serializer.SerializationHandler;
import org.xml.sax.SAXException;

public class xmsp_html extends AbstractTranslet
{
    /**
     * Holds what addParameter returned for the EXTRAHEADERS parameter; it is set again in topLevel
     * on each transform.
     */
    public Object EXTRAHEADERS;

    /**
     * Left empty because no keys are defined, yet transform still calls it before topLevel.
     */
    public void buildKeys(DOM document, DTMAxisIterator iterator,
                          SerializationHandler handler, int root)
        throws TransletException {}

    public void topLevel(DOM document, DTMAxisIterator iterator,
                         SerializationHandler handler)
        throws TransletException {
        int current = 0;

        // With the default flag set, addParameter keeps a value already supplied from outside and
        // stores the empty string only when none was given.
        EXTRAHEADERS = addParameter("EXTRAHEADERS", "", true);
    }

    public void transform(DOM document, DTMAxisIterator iterator,
                          SerializationHandler handler) 
        throws TransletException
        {
            try {
            // The adapter maps names through the tables set in the constructor. The templates and
            // the notes filter read it back through _dom.
            _dom = makeDOMAdapter(document);
            int current = 0;
            // Output settings have to reach the handler before startDocument, so that the HTML
            // method and doctype take effect.
            transferOutputSettings(handler);
            buildKeys(_dom, iterator, handler, (int) 0);
            topLevel(_dom, iterator, handler);
            handler.startDocument();
            applyTemplates(_dom, iterator, handler);
            handler.endDocument();
            }
            // TransletException is what Translet declares; the handler's other SAX errors are wrapped in it.
            catch (TransletException e) { throw e; }
            catch (SAXException e) { throw new TransletException(e); }
        }

    public void transform(DOM document, SerializationHandler[] handlers) throws TransletException
    {
        // Only the first handler is used, and an empty array ends in an
        // ArrayIndexOutOfBoundsException.
        transform(document, handlers[0]);
    }

    /**
     * Registers the name, URI and type tables that makeDOMAdapter uses to give elements and
     * attributes their type IDs. It also selects HTML output with the HTML 4.01 Strict doctype and
     * the text/html media type.
     */
    public xmsp_html () {
        namesArray = _sNamesArray;
        urisArray = _sUrisArray;
        typesArray = _sTypesArray;
        namespaceArray = _sNamespaceArray;
        transletVersion = 101;
        _version = "4.0";
        _method = "html";
        _doctypeSystem = "http://www.w3.org/TR/html4/strict.dtd";
        _doctypePublic = "-//W3C//DTD HTML 4.01//EN";
        _mediaType = "text/html";
    }

    /**
     * The entries line up by index with _sUrisArray and _sTypesArray. The first three and the last
     * three are elements in the xmsp namespace, and the middle four are attributes with no
     * namespace.
     */
    public static String[] _sNamesArray = { "xmsp", "slide", "notes", "notesType",
                                     "slideType", "id", "masterID", "textArea",
                                     "p", "c"
                                   };
    public static String[] _sUrisArray = { 
                                  "http://www.nortatix.com/offisor/3.1/xmsp",
                                  "http://www.nortatix.com/offisor/3.1/xmsp",
                                  "http://www.nortatix.com/offisor/3.1/xmsp",
                                  null, null, null, null,
                                  "http://www.nortatix.com/offisor/3.1/xmsp",
                                  "http://www.nortatix.com/offisor/3.1/xmsp",
                                  "http://www.nortatix.com/offisor/3.1/xmsp"
                                  };
    public static int[] _sTypesArray = { 1, 1, 1, 2, 2, 2, 2, 1, 1, 1  } ;
    public static String[] _sNamespaceArray = { };

    // Literal text and style values, written out by offset and length
    public static char[] _scharData0 = "border-bottom:solid medium black;text-align:right;\u00a0width:1%;Slide\u00a0/\u00a0(Main\u00a0masterSlide\u00a0master)border-bottom:solid medium black;text-align:right;width:5%;\u00a0\u00a0border-top:solid medium black;text-align:right;\u00a0border-bottom:solid medium red;text-align:right;\u00a0width:1%;Notes\u00a0\u00a0(Notes\u00a0master)border-bottom:solid medium black;text-align:right;width:5%;\u00a0\u00a0"
            .toCharArray();

    /**
     * Set at the start of each transform. The notes filter reaches it through the translet
     * argument to look up masterID attributes.
     */
    public DOM _dom;

    // Template for slide elements: header table, slide content, then the notes belonging to the slide
    public void template$dot$2(final DOM document, final DTMAxisIterator iterator, final SerializationHandler handler, int node)
	throws SAXException
	{
	    // Called once for each slide. iterator is the one that selected the slide, so its position
	    // and last give the slide number and the slide count.
	    handler.startElement("table");
	    handler.addUniqueAttribute("width", "100%", 1);
	    
	    handler.startElement("tr");
	    
	    handler.startElement("td");
	    // style="border-bottom:solid medium black;text-align:right;"
	    stringValueHandler.characters(_scharData0, 0, 33);
	    stringValueHandler.characters(_scharData0, 33, 17);
	    // getValue returns the pieces gathered since the last read and empties the buffer, so each
	    // style attribute starts from nothing. Here the value joins offsets 0 to 49.
	    handler.addUniqueAttribute("style", stringValueHandler.getValue(), 0);
	    handler.characters(_scharData0, 50, 1);
	    handler.endElement("td");
	    
	    // Write the slide number, slide count and slide type.
	    
	    handler.startElement("td");
	    handler.addUniqueAttribute("rowspan", "2", 1);
	    // style="width:1%;"
	    stringValueHandler.characters(_scharData0, 51, 9);
	    handler.addUniqueAttribute("style", stringValueHandler.getValue(), 0);
	    // Worked example: for the 2nd of 5 slides with slideType mainMaster, the cell reads Slide
	    // 2/5 (Main master), with non-breaking spaces between the words. Without a slideType
	    // attribute the text stops after the count.
	    handler.characters(_scharData0, 60, 6);
	    characters(Integer.toString(iterator.getPosition()), handler);
	    handler.characters(_scharData0, 66, 1);
	    characters(Integer.toString(iterator.getLast()), handler);
	    // 18: slideType attribute
	    if (document.getTypedAxisIterator(Axis.ATTRIBUTE, 18).setStartNode(node).next() >= 0)
		{
		    handler.characters(_scharData0, 67, 2);
		    // mainMaster and slideMaster get fixed labels. Any other value is copied as it stands
		    // between the parentheses.
		    if (BasisLibrary.compare(document.getTypedAxisIterator(Axis.ATTRIBUTE, 18).setStartNode(node), "mainMaster", 0, document))
			handler.characters(_scharData0, 69, 11);
		    else if (BasisLibrary.compare(document.getTypedAxisIterator(Axis.ATTRIBUTE, 18).setStartNode(node), "slideMaster", 0, document))
			handler.characters(_scharData0, 80, 12);
		    else
			document.characters(document.getTypedAxisIterator(Axis.ATTRIBUTE, 18).setStartNode(node).next(), handler);
		    // Closes the parenthesis opened at offset 67, and is written only when slideType is
		    // present.
		    handler.characters(_scharData0, 92, 1);
		}
	    handler.endElement("td");
	    
	    handler.startElement("td");
	    // style="border-bottom:solid medium black;text-align:right;width:5%;"
	    stringValueHandler.characters(_scharData0, 93, 33);
	    stringValueHandler.characters(_scharData0, 126, 17);
	    stringValueHandler.characters(_scharData0, 143, 9);
	    // Three pieces, offsets 93 to 151, make the style of the right-hand cell.
	    handler.addUniqueAttribute("style", stringValueHandler.getValue(), 0);
	    handler.characters(_scharData0, 152, 1);
	    handler.endElement("td");
	    
	    // Finish first table row
	    
	    handler.endElement("tr");
	    
	    // Second row, a single spacer cell.
	    
	    handler.startElement("tr");
	    handler.startElement("td");
	    handler.addUniqueAttribute("colspan", "2", 1);
	    // The spacer cell spans both columns beside the rowspan cell above.
	    handler.characters(_scharData0, 153, 1);
	    handler.endElement("td");
	    handler.endElement("tr");
	    handler.endElement("table");
	    // Slide content is written after the header table and before the notes, so in the output
	    // each slide's notes follow its content.
	    applyTemplates(document, document.getChildren(node), handler);
	    // First, get the id attribute (19) of the slide.
	    DTMAxisIterator slideID, masters, masterDescs;
	    slideID = document.getTypedAxisIterator(Axis.ATTRIBUTE, 19);
	    // The cached iterator keeps the slide's id attribute nodes, so the filter can clone and
	    // reread them for every notes candidate.
	    slideID = (new CachedNodeListIterator(slideID)).setStartNode(node);
	    
	    // Next, iterate over the notes (16) of the xmsp root element (14)
	    masters = document.getTypedAxisIterator(Axis.CHILD, 14);
	    masterDescs = document.getTypedAxisIterator(Axis.CHILD, 16);
	    
	    // Filter out only notes whose masterID equals the slide id
	    xmsp_html$0 filter = new xmsp_html$0();
	    // slideID must be set before the path below runs, because test reads it on every call.
	    // AbsoluteIterator starts the path at the document root whatever node is passed, so the
	    // notes are looked up under the top-level xmsp element and not under the slide.
	    filter.slideID = slideID;
	    
	    // Apply templates for the notes with matching ID
	    applyTemplates(document, 
			   (new AbsoluteIterator(
			    new StepIterator(masters, 
					     new CurrentNodeListIterator(masterDescs, filter, node, this)))).setStartNode(node), 
			   handler);
	}
    
    
    /**
     * Template for the top-level element. It applies only slide children, so notes that sit
     * directly under this element are written only where a slide's filter selects them. Notes with
     * no matching slide id produce no output.
     */
    public void template$dot$0(final DOM document, final DTMAxisIterator iterator, final SerializationHandler handler, int node)
	throws SAXException
	{
	    handler.startElement("html");
	    handler.startElement("body");
	    // 15: slide elements
	    applyTemplates(document, document.getTypedAxisIterator(Axis.CHILD, 15).setStartNode(node), handler);
	    // Add page footer
	    handler.startElement("table");
	    // Page footer: one cell with a top rule, holding a single non-breaking space.
	    handler.addUniqueAttribute("width", "100%", 1);
	    
	    handler.startElement("tr");
	    
	    handler.startElement("td");
	    // style="border-top:solid medium black;text-align:right;"
	    stringValueHandler.characters(_scharData0, 154, 30);
	    stringValueHandler.characters(_scharData0, 184, 17);
	    handler.addUniqueAttribute("style", stringValueHandler.getValue(), 0);
	    handler.characters(_scharData0, 201, 1);
	    handler.endElement("td");
	    
	    handler.endElement("tr");
	    handler.endElement("table");

	    handler.endElement("body");
	    handler.endElement("html");
	}
    
    /**
     * Notes template, reached through the filtered path in the slide template. It mirrors the
     * slide header with a red rule and shows no position or count.
     */
    public void template$dot$1(final DOM document, final DTMAxisIterator iterator, final SerializationHandler handler, int node)
	throws SAXException
	{
	    handler.startElement("table");
	    handler.addUniqueAttribute("width", "100%", 1);
	    
	    handler.startElement("tr");
	    
	    handler.startElement("td");
	    // style="border-bottom:solid medium red;text-align:right;"
	    stringValueHandler.characters(_scharData0, 202, 31);
	    stringValueHandler.characters(_scharData0, 233, 17);
	    handler.addUniqueAttribute("style", stringValueHandler.getValue(), 0);
	    handler.characters(_scharData0, 250, 1);
	    handler.endElement("td");
	    
	    // Write the notes type
	    
	    handler.startElement("td");
	    handler.addUniqueAttribute("rowspan", "2", 1);
	    // style="width:1%;"
	    stringValueHandler.characters(_scharData0, 251, 9);
	    handler.addUniqueAttribute("style", stringValueHandler.getValue(), 0);
	    // Worked example: with notesType notesMaster the cell reads Notes (Notes master). Any
	    // other value is copied between the parentheses, and when the attribute is missing only
	    // Notes is written.
	    handler.characters(_scharData0, 260, 6);
	    // 17: notesType attribute
	    if (document.getTypedAxisIterator(Axis.ATTRIBUTE, 17).setStartNode(node).next() >= 0)
		{
		    handler.characters(_scharData0, 266, 2);
		    if (BasisLibrary.compare(document.getTypedAxisIterator(Axis.ATTRIBUTE, 17).setStartNode(node), "notesMaster", 0, document))
			handler.characters(_scharData0, 268, 12);
		    else
			document.characters(document.getTypedAxisIterator(Axis.ATTRIBUTE, 17).setStartNode(node).next(), handler);
		    handler.characters(_scharData0, 280, 1);
		}
	    handler.endElement("td");
	    
	    handler.startElement("td");
	    // style="border-bottom:solid medium black;text-align:right;width:5%;"
	    stringValueHandler.characters(_scharData0, 281, 33);
	    stringValueHandler.characters(_scharData0, 314, 17);
	    stringValueHandler.characters(_scharData0, 331, 9);
	    // Same three-piece style as the slide's right-hand cell, taken from offsets 281 to 339.
	    handler.addUniqueAttribute("style", stringValueHandler.getValue(), 0);
	    handler.characters(_scharData0, 340, 1);
	    handler.endElement("td");
	    
	    // Finish first table row
	    
	    handler.endElement("tr");
	    
	    // Second row, a single spacer cell.
	    
	    handler.startElement("tr");
	    handler.startElement("td");
	    handler.addUniqueAttribute("colspan", "2", 1);
	    handler.characters(_scharData0, 341, 1);
	    handler.endElement("td");
	    handler.endElement("tr");
	    handler.endElement("table");
	    // The notes children are processed after the header table, through the same dispatcher.
	    applyTemplates(document, document.getChildren(node), handler);
	}


    public void template$dot$3(final DOM document, final DTMAxisIterator iterator, final SerializationHandler handler, int node)
	throws SAXException
	{
	    // Writes no markup of its own, so only the output of its children appears.
	    applyTemplates(document, document.getChildren(node), handler);
	}
    

    public void template$dot$5(final DOM document, final DTMAxisIterator iterator, final SerializationHandler handler, int node)
	throws SAXException
	{
	    // Wraps whatever the children produce in a span element.
	    handler.startElement("span");
	    applyTemplates(document, document.getChildren(node), handler);
	    handler.endElement("span");
	}

    public void template$dot$4(final DOM document, final DTMAxisIterator iterator, final SerializationHandler handler, int node)
	throws SAXException
	{
	    // Wraps whatever the children produce in a p element.
	    handler.startElement("p");
	    applyTemplates(document, document.getChildren(node), handler);
	    handler.endElement("p");
	}
    
    public void template$dot$6(final DOM document, final DTMAxisIterator iterator, final SerializationHandler handler, int node)
	throws TransletException
	{
	    // Copies the node's string value to the output as character data.
	    document.characters(node, handler);
	}
    
    /**
     * Reads nodes until next returns a negative value and chooses the work from each node's
     * expanded type ID. Each template receives this same iterator, so its position and last refer
     * to this loop.
     */
    public final void applyTemplates(final DOM document, final DTMAxisIterator iterator, final SerializationHandler handler) throws SAXException
	{
	    int node;
	    while ((node = iterator.next()) >= 0)
		{
		    switch(document.getExpandedTypeID(node))
			{
			case 23:
			    template$dot$5(document, iterator, handler, node);
			    break;

			case 3:
			    template$dot$6(document, iterator, handler, node);
			    break;

			// Slide header will also apply templates on textArea elements
			case 15:
			    template$dot$2(document, iterator, handler, node);
			    break;

			case 16:
			    template$dot$1(document, iterator, handler, node);
			    break;

			case 21:
			    template$dot$3(document, iterator, handler, node);
			    break;

			case 22:
			    template$dot$4(document, iterator, handler, node);
			    break;

			// Attributes
			case 2:
			case 17:
			case 18:
			case 19:
			case 20:
			    // Attribute nodes that reach the dispatcher are written as their text value, with
			    // no markup.
			    document.characters(node, handler);
			    break;

			// Document node, process children
			case 9:
			    // Recurses into the children so that the top-level element reaches its template.
			    applyTemplates(document, document.getChildren(node), handler);
			    break;

			// Entire HTML page
			case 14:
			    template$dot$0(document, iterator, handler, node);
			    break;

			case 0:
			case 1:
			    // These IDs write nothing themselves, but their children are still dispatched.
			    applyTemplates(document, document.getChildren(node), handler);
			    break;

			case 12:
			case 6:
			case 5:
			case 7:
			case 8:
			case 11:
			case 10:
			case 4:
			// The listed IDs and any unknown ID produce no output, and their children are never
			// visited.
			default:
			    break;
			}
		}
	}
}
