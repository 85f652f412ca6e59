/*
 * Merges several documents held under one input root into a single output: a type-14 element
 * chosen from the root supplies the outer xmsw element, its system and prefix values and its head,
 * while the type-18 content of every type-14 element is joined into one body and their tail items
 * into one tail. transform builds the DOM adapter and the SECTIONBREAK parameter, then the
 * default-mode applyTemplates dispatches each node by expanded type to a template$dot$ method;
 * applyTemplates1 is a second mode that only leads to template$dot$1. IDs and header, footer and
 * list references are rewritten as "Doc" + document number + "-" + old value, with the number
 * passed down as the docNo parameter. Head and tail items that match one under an earlier type-14
 * sibling are dropped, using the four filter classes.
 */
package com.nortatix.translets;

import org.apache.xalan.xsltc.DOM;
import org.apache.xalan.xsltc.TransletException;
import org.apache.xalan.xsltc.dom.AbsoluteIterator;
import org.apache.xalan.xsltc.dom.CurrentNodeListIterator;
import org.apache.xalan.xsltc.dom.NthIterator;
import org.apache.xalan.xsltc.dom.StepIterator;
import org.apache.xalan.xsltc.dom.UnionIterator;
import org.apache.xalan.xsltc.runtime.AbstractTranslet;
import org.apache.xalan.xsltc.runtime.BasisLibrary;
import org.apache.xalan.xsltc.runtime.StringValueHandler;
import org.apache.xml.dtm.DTMAxisIterator;
import org.apache.xml.serializer.SerializationHandler;
import org.xml.sax.SAXException;

/**
 * The constructor installs the naming tables and output properties; per-run state lives in _dom
 * and SECTIONBREAK, both assigned inside transform before any template runs.
 */
public class multixmsw_xmsw extends AbstractTranslet
{
    /**
     * Set by transform and read by the filter classes through a cast of the translet, so they
     * depend on transform having run first on this instance.
     */
    public DOM _dom;
    /**
     * Holds the global SECTIONBREAK parameter, the empty string by default; template$dot$7 writes
     * it out as breakStyle only when it differs from the empty string.
     */
    public Object SECTIONBREAK;
    /**
     * Names, URIs and node kinds are parallel arrays: index i in each describes the same name, so
     * all three must keep 24 entries in the same order. Attribute entries carry a null URI,
     * element entries the xmsw namespace.
     */
    public static String[] _sNamesArray=
    {"xmsw","system","prefix","head","body","tail",
    "property","style","listAttributes","name","listLevel",
    "listID","p","list","section","id","evenHeader",
    "oddHeader","firstHeader","firstFooter","evenFooter",
    "oddFooter","color","font"};
    
    public static String[] _sUrisArray=
    {"http://www.nortatix.com/offisor/3.1/xmsw",null,null,
    "http://www.nortatix.com/offisor/3.1/xmsw","http://www.nortatix.com/offisor/3.1/xmsw","http://www.nortatix.com/offisor/3.1/xmsw",
    "http://www.nortatix.com/offisor/3.1/xmsw","http://www.nortatix.com/offisor/3.1/xmsw","http://www.nortatix.com/offisor/3.1/xmsw",
    null,null,null,"http://www.nortatix.com/offisor/3.1/xmsw","http://www.nortatix.com/offisor/3.1/xmsw",
    "http://www.nortatix.com/offisor/3.1/xmsw",null,null,null,null,null,null,null,"http://www.nortatix.com/offisor/3.1/xmsw",
    "http://www.nortatix.com/offisor/3.1/xmsw"};

    /**
     * Node kind per name: 1 marks an element and 2 an attribute, as in the DTM node type codes;
     * for example index 11, listID, is 2 and has a null URI.
     */
    public static int[] _sTypesArray=
    {1,2,2,1,1,1,1,1,1,2,2,2,1,1,1,2,2,2,2,2,2,2,1,1};

    public static String[] _sNamespaceArray=new String[0];
    /**
     * Text pieces for the rewritten IDs: each use writes chars 4k to 4k+2 ("Doc") and then char
     * 4k+3 ("-"). Offsets 0 to 35 give nine such pairs, one per rewrite site: seven in
     * template$dot$7, one in template$dot$4 and one in template$dot$6.
     */
    public static char[] _scharData0="Doc-Doc-Doc-Doc-Doc-Doc-Doc-Doc-Doc-".toCharArray();
    /**
     * No keys are declared, so this does nothing; transform still calls it before topLevel.
     */
    public void buildKeys(DOM document, DTMAxisIterator iterator, SerializationHandler handler, int __root) throws TransletException{}
    public void topLevel(DOM document, DTMAxisIterator iterator, SerializationHandler handler) throws TransletException
    {
        int current=0;
        // Registered as a default: a value the caller has already supplied under that name is
        // kept, otherwise the empty string is used. This must happen before any template runs,
        // since template$dot$7 reads the field.
        SECTIONBREAK=addParameter("SECTIONBREAK","",true);
    }
    /**
     * Runs the steps in a fixed order: adapter, output settings, keys, global parameters, then
     * document start, the default-mode pass over the given iterator, and document end.
     */
    public void transform(DOM document, DTMAxisIterator iterator, SerializationHandler handler) throws TransletException
    {
        try {
        // Kept in a field rather than only passed along, because the filter classes reach the DOM
        // solely through the translet.
        _dom=makeDOMAdapter(document);
        int current=0;
        // The constructor's output properties (XML method, text/xml) must reach the handler before
        // startDocument is sent.
        transferOutputSettings(handler);
        buildKeys(_dom,iterator,handler,current);
        topLevel(_dom,iterator,handler);
        handler.startDocument();
        // For a root or document node (type 0 or 9) dispatch reaches template$dot$0, which starts
        // the merge.
        applyTemplates(_dom,iterator,handler);
        handler.endDocument();
        }
        // TransletException is what Translet declares; the handler's other SAX errors are wrapped in it.
        catch (TransletException e) { throw e; }
        catch (SAXException e) { throw new TransletException(e); }
    }

    public void transform(DOM document, SerializationHandler[] handlers) throws TransletException
    {
        // Only the first handler receives output; any others are ignored, and an empty array
        // throws ArrayIndexOutOfBoundsException.
        transform(document, handlers[0]);
    }
    /**
     * Builds the tail element: all type-36 children of type-19 elements anywhere in the document
     * come first, then all type-37 ones, each group in document order. Because the selection
     * covers every document, the tails of all merged documents feed this one element, and the
     * parent test in applyTemplates sends these items to the de-duplicating template$dot$9 and
     * template$dot$10.
     */
    public void template$dot$8(DOM document, DTMAxisIterator iterator, SerializationHandler handler, int current) throws SAXException
    {
        handler.startElement("tail");
        handler.namespaceAfterStartElement("fo","http://www.w3.org/1999/XSL/Format");
        pushParamFrame();
        // AbsoluteIterator starts from the document root whatever node is given, so
        // setStartNode(current) only triggers the walk and does not limit it to this subtree.
        applyTemplates(document,new AbsoluteIterator(document.orderNodes(new StepIterator(new StepIterator(document.getAxisIterator(5),document.getTypedAxisIterator(3,19)).includeSelf(),document.getTypedAxisIterator(3,36)),current)).setStartNode(current),handler);
        popParamFrame();
        pushParamFrame();
        applyTemplates(document,new AbsoluteIterator(document.orderNodes(new StepIterator(new StepIterator(document.getAxisIterator(5),document.getTypedAxisIterator(3,19)).includeSelf(),document.getTypedAxisIterator(3,37)),current)).setStartNode(current),handler);
        popParamFrame();
        handler.endElement("tail");
    }
    /**
     * Copies a type-28 element and rewrites its type-29 to type-35 attributes, each present one
     * becoming "Doc" + docNo + "-" + old value; for example, with docNo 1 a type-29 value s4 is
     * written as id="Doc1-s4". All attributes are copied first and the rewritten ones are added
     * after them, still before any child content, because attributes must go out while the start
     * tag is open.
     */
    public void template$dot$7(DOM document, DTMAxisIterator iterator, SerializationHandler handler, int current) throws SAXException
    {
        String title;
        int counter;
        // Takes docNo from the frame the caller pushed (template$dot$5 or another copying
        // template); with none set it is the empty string, so s4 would become Doc-s4.
        Object docNo=addParameter("docNo","",true);
        // shallowCopy opens the copy and returns its name; null skips all of this node's content,
        // and an empty name means no element was opened, which is why counter is tested before
        // endElement.
        if ((title=document.shallowCopy(current,handler))!=null)
        {
            counter=title.length();
            pushParamFrame();
            applyTemplates(document,document.getAxisIterator(2).setStartNode(current),handler);
            popParamFrame();
            // Each block runs only when the attribute exists (next() not negative) and swaps
            // handler for the string buffer, so the pieces are collected into one value for
            // addAttribute on the real output.
            if (document.getTypedAxisIterator(2,29).setStartNode(current).next()>=0)
            {
                SerializationHandler output=handler;
                StringValueHandler stringValue=super.stringValueHandler;
                handler=stringValue;
                handler.characters(_scharData0,0,3);
                characters(BasisLibrary.stringF(docNo,current,document),handler);
                handler.characters(_scharData0,3,1);
                document.characters(document.getTypedAxisIterator(2,29).setStartNode(current).next(),handler);
                output.addAttribute("id",stringValue.getValue());
                // The real handler must be restored before the next block or the child pass, or
                // later output would go into the string buffer instead of the result.
                handler=output;
            }
            if (document.getTypedAxisIterator(2,30).setStartNode(current).next()>=0)
            {
                SerializationHandler output=handler;
                StringValueHandler stringValue=super.stringValueHandler;
                handler=stringValue;
                handler.characters(_scharData0,4,3);
                characters(BasisLibrary.stringF(docNo,current,document),handler);
                handler.characters(_scharData0,7,1);
                document.characters(document.getTypedAxisIterator(2,30).setStartNode(current).next(),handler);
                output.addAttribute("evenHeader",stringValue.getValue());
                handler=output;
            }
            if (document.getTypedAxisIterator(2,31).setStartNode(current).next()>=0)
            {
                SerializationHandler output=handler;
                StringValueHandler stringValue=super.stringValueHandler;
                handler=stringValue;
                handler.characters(_scharData0,8,3);
                characters(BasisLibrary.stringF(docNo,current,document),handler);
                handler.characters(_scharData0,11,1);
                document.characters(document.getTypedAxisIterator(2,31).setStartNode(current).next(),handler);
                output.addAttribute("oddHeader",stringValue.getValue());
                handler=output;
            }
            if (document.getTypedAxisIterator(2,32).setStartNode(current).next()>=0)
            {
                SerializationHandler output=handler;
                StringValueHandler stringValue=super.stringValueHandler;
                handler=stringValue;
                handler.characters(_scharData0,12,3);
                characters(BasisLibrary.stringF(docNo,current,document),handler);
                handler.characters(_scharData0,15,1);
                document.characters(document.getTypedAxisIterator(2,32).setStartNode(current).next(),handler);
                output.addAttribute("firstHeader",stringValue.getValue());
                handler=output;
            }
            if (document.getTypedAxisIterator(2,33).setStartNode(current).next()>=0)
            {
                SerializationHandler output=handler;
                StringValueHandler stringValue=super.stringValueHandler;
                handler=stringValue;
                handler.characters(_scharData0,16,3);
                characters(BasisLibrary.stringF(docNo,current,document),handler);
                handler.characters(_scharData0,19,1);
                document.characters(document.getTypedAxisIterator(2,33).setStartNode(current).next(),handler);
                output.addAttribute("firstFooter",stringValue.getValue());
                handler=output;
            }
            if (document.getTypedAxisIterator(2,34).setStartNode(current).next()>=0)
            {
                SerializationHandler output=handler;
                StringValueHandler stringValue=super.stringValueHandler;
                handler=stringValue;
                handler.characters(_scharData0,20,3);
                characters(BasisLibrary.stringF(docNo,current,document),handler);
                handler.characters(_scharData0,23,1);
                document.characters(document.getTypedAxisIterator(2,34).setStartNode(current).next(),handler);
                output.addAttribute("evenFooter",stringValue.getValue());
                handler=output;
            }
            if (document.getTypedAxisIterator(2,35).setStartNode(current).next()>=0)
            {
                SerializationHandler output=handler;
                StringValueHandler stringValue=super.stringValueHandler;
                handler=stringValue;
                handler.characters(_scharData0,24,3);
                characters(BasisLibrary.stringF(docNo,current,document),handler);
                handler.characters(_scharData0,27,1);
                document.characters(document.getTypedAxisIterator(2,35).setStartNode(current).next(),handler);
                output.addAttribute("oddFooter",stringValue.getValue());
                handler=output;
            }
            // Operator 1 is inequality, so breakStyle appears only when SECTIONBREAK is not the
            // empty string; its value is the parameter's string value unchanged.
            if (BasisLibrary.compare(SECTIONBREAK,"",1,document))
            {
                SerializationHandler output=handler;
                StringValueHandler stringValue=super.stringValueHandler;
                handler=stringValue;
                characters(BasisLibrary.stringF(SECTIONBREAK,current,document),handler);
                output.addAttribute("breakStyle",stringValue.getValue());
                handler=output;
            }
            pushParamFrame();
            // The new frame carries docNo on to the children, so nested copies such as
            // template$dot$6 and template$dot$11 use the same document number.
            addParameter("docNo",docNo,false);
            // Element children (type 1) and text children (type 3) are merged in document order by
            // the union, so mixed content keeps its sequence.
            applyTemplates(document,new UnionIterator(document).addIterator(document.getTypedAxisIterator(3,1)).addIterator(document.getTypedAxisIterator(3,3)).setStartNode(current),handler);
            popParamFrame();
            if (counter!=0) handler.endElement(title);
        }
    }
    /**
     * Entry point for the root or document node: for the root and each element below it, takes its
     * first type-14 child (NthIterator position 1) and passes those to applyTemplates1, which
     * hands them to template$dot$1.
     */
    public void template$dot$0(DOM document, DTMAxisIterator iterator, SerializationHandler handler, int current) throws SAXException
    {
        pushParamFrame();
        applyTemplates1(document,new AbsoluteIterator(document.orderNodes(new StepIterator(document.getTypedAxisIterator(5,1),new NthIterator(document.getTypedAxisIterator(3,14),1)).includeSelf(),current)).setStartNode(current),handler);
        popParamFrame();
    }
    /**
     * Copies a type-22 element that sits directly under a type-17 element, writing listID as "Doc"
     * + n + "-" + its type-25 value, where n counts the type-14 siblings before its enclosing
     * type-14 element. For example, under the third of three type-14 siblings n is 2, so L1
     * becomes Doc2-L1.
     */
    public void template$dot$4(DOM document, DTMAxisIterator iterator, SerializationHandler handler, int current) throws SAXException
    {
        String title;
        int counter;
        // orderNodes yields the nodes in document order without repeats, so each earlier type-14
        // sibling counts once; with no type-14 ancestor the count is 0.
        int listDocNo=BasisLibrary.countF(document.orderNodes(new StepIterator(document.getTypedAxisIterator(0,14),document.getTypedAxisIterator(12,14)),current).setStartNode(current));
        if ((title=document.shallowCopy(current,handler))!=null)
        {
            counter=title.length();
            SerializationHandler output=handler;
            StringValueHandler stringValue=super.stringValueHandler;
            handler=stringValue;
            handler.characters(_scharData0,28,3);
            characters(Integer.toString(listDocNo),handler);
            handler.characters(_scharData0,31,1);
            document.characters(document.getTypedAxisIterator(2,25).setStartNode(current).next(),handler);
            // Added straight after the copy opens, before the other attributes and any children,
            // so it is this element's first attribute.
            output.addAttribute("listID",stringValue.getValue());
            handler=output;
            pushParamFrame();
            // The $0 filter keeps the source listID attribute from being copied alongside the
            // prefixed one; every other attribute goes through template$dot$11.
            applyTemplates(document,new CurrentNodeListIterator(document.getAxisIterator(2),new multixmsw_xmsw$0(),current,this).setStartNode(current),handler);
            popParamFrame();
            pushParamFrame();
            // The same n is passed as docNo, boxed as an Integer, so nested references carry the
            // matching Doc prefix.
            addParameter("docNo",new Integer(listDocNo),false);
            applyTemplates(document,new UnionIterator(document).addIterator(document.getTypedAxisIterator(3,1)).addIterator(document.getTypedAxisIterator(3,3)).setStartNode(current),handler);
            popParamFrame();
            if (counter!=0) handler.endElement(title);
        }
    }
    /**
     * Handles type-18 elements without copying them: it computes the same document number as
     * template$dot$4 and passes it as docNo to the element and text children, whose output lands
     * inside the body element opened by template$dot$1. The element's own attributes are not
     * processed here.
     */
    public void template$dot$5(DOM document, DTMAxisIterator iterator, SerializationHandler handler, int current) throws SAXException
    {
        int listDocNo=BasisLibrary.countF(document.orderNodes(new StepIterator(document.getTypedAxisIterator(0,14),document.getTypedAxisIterator(12,14)),current).setStartNode(current));
        pushParamFrame();
        addParameter("docNo",new Integer(listDocNo),false);
        applyTemplates(document,new UnionIterator(document).addIterator(document.getTypedAxisIterator(3,1)).addIterator(document.getTypedAxisIterator(3,3)).setStartNode(current),handler);
        popParamFrame();
    }
    /**
     * Copies a type-21 element under a type-17 element only when no type-21 child of a type-17
     * element under an earlier type-14 sibling passes the $1 match, so the first occurrence in
     * document order is kept and later matches produce no output. A kept element is copied with
     * its attributes, element children and text children.
     */
    public void template$dot$3(DOM document, DTMAxisIterator iterator, SerializationHandler handler, int current) throws SAXException
    {
        String title;
        int counter;
        // next() below zero means the path found nothing, that is, no earlier match exists.
        if (document.orderNodes(new StepIterator(new StepIterator(new StepIterator(document.getTypedAxisIterator(0,14),document.getTypedAxisIterator(12,14)),document.getTypedAxisIterator(3,17)),new CurrentNodeListIterator(document.getTypedAxisIterator(3,21),new multixmsw_xmsw$1(),current,this)),current).setStartNode(current).next()<0)
        {
            if ((title=document.shallowCopy(current,handler))!=null)
            {
                counter=title.length();
                pushParamFrame();
                applyTemplates(document,new UnionIterator(document).addIterator(document.getAxisIterator(2)).addIterator(document.getTypedAxisIterator(3,1)).addIterator(document.getTypedAxisIterator(3,3)).setStartNode(current),handler);
                popParamFrame();
                if (counter!=0) handler.endElement(title);
            }
        }
    }
    /**
     * Default copy for most element and attribute types: copies the node, then its attributes,
     * element children and text children, passing docNo on unchanged. An attribute node has no
     * attributes or children of its own, so for it only the copy itself is written.
     */
    public void template$dot$11(DOM document, DTMAxisIterator iterator, SerializationHandler handler, int current) throws SAXException
    {
        String title;
        int counter;
        Object docNo=addParameter("docNo","",true);
        if ((title=document.shallowCopy(current,handler))!=null)
        {
            counter=title.length();
            pushParamFrame();
            addParameter("docNo",docNo,false);
            applyTemplates(document,new UnionIterator(document).addIterator(document.getAxisIterator(2)).addIterator(document.getTypedAxisIterator(3,1)).addIterator(document.getTypedAxisIterator(3,3)).setStartNode(current),handler);
            popParamFrame();
            if (counter!=0) handler.endElement(title);
        }
    }
    /**
     * Builds the head element: type-20 children of this node are copied as they are, then type-21
     * and type-22 children of type-17 elements anywhere in the document are collected, so every
     * merged document contributes. applyTemplates sends these to template$dot$3 (duplicate check)
     * and template$dot$4 (listID prefix).
     */
    public void template$dot$2(DOM document, DTMAxisIterator iterator, SerializationHandler handler, int current) throws SAXException
    {
        handler.startElement("head");
        handler.namespaceAfterStartElement("fo","http://www.w3.org/1999/XSL/Format");
        pushParamFrame();
        applyTemplates(document,document.getTypedAxisIterator(3,20).setStartNode(current),handler);
        popParamFrame();
        pushParamFrame();
        applyTemplates(document,new AbsoluteIterator(document.orderNodes(new StepIterator(new StepIterator(document.getAxisIterator(5),document.getTypedAxisIterator(3,17)).includeSelf(),document.getTypedAxisIterator(3,21)),current)).setStartNode(current),handler);
        popParamFrame();
        pushParamFrame();
        applyTemplates(document,new AbsoluteIterator(document.orderNodes(new StepIterator(new StepIterator(document.getAxisIterator(5),document.getTypedAxisIterator(3,17)).includeSelf(),document.getTypedAxisIterator(3,22)),current)).setStartNode(current),handler);
        popParamFrame();
        handler.endElement("head");
    }
    /**
     * Copies a type-26 or type-27 element with all its attributes and then, if a type-25 attribute
     * exists, writes listID as "Doc" + docNo + "-" + its value. Unlike template$dot$4, the number
     * comes from the docNo parameter, and the source listID attribute is copied before the
     * prefixed one is added.
     */
    public void template$dot$6(DOM document, DTMAxisIterator iterator, SerializationHandler handler, int current) throws SAXException
    {
        String title;
        int counter;
        Object docNo=addParameter("docNo","",true);
        if ((title=document.shallowCopy(current,handler))!=null)
        {
            counter=title.length();
            pushParamFrame();
            applyTemplates(document,document.getAxisIterator(2).setStartNode(current),handler);
            popParamFrame();
            if (document.getTypedAxisIterator(2,25).setStartNode(current).next()>=0)
            {
                SerializationHandler output=handler;
                StringValueHandler stringValue=super.stringValueHandler;
                handler=stringValue;
                handler.characters(_scharData0,32,3);
                characters(BasisLibrary.stringF(docNo,current,document),handler);
                handler.characters(_scharData0,35,1);
                document.characters(document.getTypedAxisIterator(2,25).setStartNode(current).next(),handler);
                output.addAttribute("listID",stringValue.getValue());
                handler=output;
            }
            pushParamFrame();
            addParameter("docNo",docNo,false);
            applyTemplates(document,new UnionIterator(document).addIterator(document.getTypedAxisIterator(3,1)).addIterator(document.getTypedAxisIterator(3,3)).setStartNode(current),handler);
            popParamFrame();
            if (counter!=0) handler.endElement(title);
        }
    }
    /**
     * Copies a type-37 element under a type-19 element unless a type-37 child of a type-19 element
     * under an earlier type-14 sibling passes the $2 text match; of tail items with equal text,
     * only the first in document order is kept.
     */
    public void template$dot$10(DOM document, DTMAxisIterator iterator, SerializationHandler handler, int current) throws SAXException
    {
        String title;
        int counter;
        if (document.orderNodes(new StepIterator(new StepIterator(new StepIterator(document.getTypedAxisIterator(0,14),document.getTypedAxisIterator(12,14)),document.getTypedAxisIterator(3,19)),new CurrentNodeListIterator(document.getTypedAxisIterator(3,37),new multixmsw_xmsw$2(),current,this)),current).setStartNode(current).next()<0)
        {
            if ((title=document.shallowCopy(current,handler))!=null)
            {
                counter=title.length();
                pushParamFrame();
                applyTemplates(document,new UnionIterator(document).addIterator(document.getAxisIterator(2)).addIterator(document.getTypedAxisIterator(3,1)).addIterator(document.getTypedAxisIterator(3,3)).setStartNode(current),handler);
                popParamFrame();
                if (counter!=0) handler.endElement(title);
            }
        }
    }
    /**
     * Same rule as template$dot$10 for type-36 elements under a type-19 element, with $3 as the
     * text match.
     */
    public void template$dot$9(DOM document, DTMAxisIterator iterator, SerializationHandler handler, int current) throws SAXException
    {
        String title;
        int counter;
        if (document.orderNodes(new StepIterator(new StepIterator(new StepIterator(document.getTypedAxisIterator(0,14),document.getTypedAxisIterator(12,14)),document.getTypedAxisIterator(3,19)),new CurrentNodeListIterator(document.getTypedAxisIterator(3,36),new multixmsw_xmsw$3(),current,this)),current).setStartNode(current).next()<0)
        {
            if ((title=document.shallowCopy(current,handler))!=null)
            {
                counter=title.length();
                pushParamFrame();
                applyTemplates(document,new UnionIterator(document).addIterator(document.getAxisIterator(2)).addIterator(document.getTypedAxisIterator(3,1)).addIterator(document.getTypedAxisIterator(3,3)).setStartNode(current),handler);
                popParamFrame();
                if (counter!=0) handler.endElement(title);
            }
        }
    }
    // Dispatches each node to the template matching its expanded type; unmatched element and attribute types are copied.
    public final void applyTemplates(DOM document, DTMAxisIterator iterator, SerializationHandler handler) throws SAXException
    {
        int current;
        while ((current=iterator.next())>=0)
        {
            // Types 0 and 9 start the merge, 3 writes text, and 17, 18, 19, 26, 27 and 28 have
            // their own templates; the other listed types, including the plain element and
            // attribute types 1 and 2, are copied by template$dot$11. Types not listed produce no
            // output, since the switch has no default.
            switch(document.getExpandedTypeID(current))
            {
                case 0:
                    template$dot$0(document,iterator,handler,current);
                    break;
                case 1:
                    template$dot$11(document,iterator,handler,current);
                    break;
                case 2:
                    template$dot$11(document,iterator,handler,current);
                    break;
                case 3:
                    document.characters(current,handler);
                    break;
                case 9:
                    template$dot$0(document,iterator,handler,current);
                    break;
                case 14:
                    template$dot$11(document,iterator,handler,current);
                    break;
                case 15:
                    template$dot$11(document,iterator,handler,current);
                    break;
                case 16:
                    template$dot$11(document,iterator,handler,current);
                    break;
                case 17:
                    template$dot$2(document,iterator,handler,current);
                    break;
                case 18:
                    template$dot$5(document,iterator,handler,current);
                    break;
                case 19:
                    template$dot$8(document,iterator,handler,current);
                    break;
                case 20:
                    template$dot$11(document,iterator,handler,current);
                    break;
                case 21:
                    // Types 21 and 22 get the duplicate check or the listID prefix only directly
                    // under a type-17 element; elsewhere they are copied plainly.
                    if (document.getExpandedTypeID(document.getParent(current))==17) template$dot$3(document,iterator,handler,current);
                    else template$dot$11(document,iterator,handler,current);
                    break;
                case 22:
                    if (document.getExpandedTypeID(document.getParent(current))==17) template$dot$4(document,iterator,handler,current);
                    else template$dot$11(document,iterator,handler,current);
                    break;
                case 23:
                    template$dot$11(document,iterator,handler,current);
                    break;
                case 24:
                    template$dot$11(document,iterator,handler,current);
                    break;
                case 25:
                    template$dot$11(document,iterator,handler,current);
                    break;
                case 26:
                    template$dot$6(document,iterator,handler,current);
                    break;
                case 27:
                    template$dot$6(document,iterator,handler,current);
                    break;
                case 28:
                    template$dot$7(document,iterator,handler,current);
                    break;
                case 29:
                    template$dot$11(document,iterator,handler,current);
                    break;
                case 30:
                    template$dot$11(document,iterator,handler,current);
                    break;
                case 31:
                    template$dot$11(document,iterator,handler,current);
                    break;
                case 32:
                    template$dot$11(document,iterator,handler,current);
                    break;
                case 33:
                    template$dot$11(document,iterator,handler,current);
                    break;
                case 34:
                    template$dot$11(document,iterator,handler,current);
                    break;
                case 35:
                    template$dot$11(document,iterator,handler,current);
                    break;
                case 36:
                    // Same parent test for the tail: types 36 and 37 directly under a type-19
                    // element go through the de-duplicating templates, and elsewhere they are
                    // copied plainly.
                    if (document.getExpandedTypeID(document.getParent(current))==19) template$dot$9(document,iterator,handler,current);
                    else template$dot$11(document,iterator,handler,current);
                    break;
                case 37:
                    if (document.getExpandedTypeID(document.getParent(current))==19) template$dot$10(document,iterator,handler,current);
                    else template$dot$11(document,iterator,handler,current);
                    break;
            }
        }
    }
    /**
     * Writes the xmsw element for a type-14 element chosen by template$dot$0: its type-15 and
     * type-16 attribute values become system and prefix, its type-17 children become the head, and
     * its type-19 children lead to the tail. The body gathers the attributes of type-18 children
     * of first type-14 children, plus the content of every type-18 element in the document.
     */
    public void template$dot$1(DOM document, DTMAxisIterator iterator, SerializationHandler handler, int current) throws SAXException
    {
        handler.startElement("xmsw");
        handler.namespaceAfterStartElement("fo","http://www.w3.org/1999/XSL/Format");
        handler.namespaceAfterStartElement("","http://www.nortatix.com/offisor/3.1/xmsw");
        SerializationHandler output=handler;
        StringValueHandler stringValue=super.stringValueHandler;
        handler=stringValue;
        // The attribute value is collected through the string buffer because addAttribute needs it
        // as one finished string; the real handler is restored before anything else is written.
        document.characters(document.getTypedAxisIterator(2,15).setStartNode(current).next(),handler);
        output.addAttribute("system",stringValue.getValue());
        handler=output;
        SerializationHandler output1=handler;
        StringValueHandler stringValue1=super.stringValueHandler;
        handler=stringValue1;
        document.characters(document.getTypedAxisIterator(2,16).setStartNode(current).next(),handler);
        output1.addAttribute("prefix",stringValue1.getValue());
        handler=output1;
        SerializationHandler output2=handler;
        pushParamFrame();
        // The head is complete and closed by template$dot$2 before body is opened, so the head
        // element comes before the body element in the output.
        applyTemplates(document,document.getTypedAxisIterator(3,17).setStartNode(current),handler);
        popParamFrame();
        handler=output2;
        // body stays open across both selections below, so the body-level attributes and all
        // merged content end up inside it.
        handler.startElement("body");
        SerializationHandler output3=handler;
        handler.namespaceAfterStartElement("fo","http://www.w3.org/1999/XSL/Format");
        handler.namespaceAfterStartElement("","http://www.nortatix.com/offisor/3.1/xmsw");
        pushParamFrame();
        // First pass, attributes only, searched from the root: they are copied by template$dot$11
        // onto the open body element, and must be added before any child content, which is why
        // this runs before the content pass.
        applyTemplates(document,new AbsoluteIterator(document.orderNodes(new StepIterator(new StepIterator(new StepIterator(document.getAxisIterator(5),new NthIterator(document.getTypedAxisIterator(3,14),1)).includeSelf(),document.getTypedAxisIterator(3,18)),document.getAxisIterator(2)),current)).setStartNode(current),handler);
        popParamFrame();
        pushParamFrame();
        // Second pass: every type-18 element under any type-14 element goes to template$dot$5,
        // which numbers it and emits its content; orderNodes keeps document order, so the
        // documents appear in their source order.
        applyTemplates(document,new AbsoluteIterator(document.orderNodes(new StepIterator(new StepIterator(document.getAxisIterator(5),document.getTypedAxisIterator(3,14)).includeSelf(),document.getTypedAxisIterator(3,18)),current)).setStartNode(current),handler);
        popParamFrame();
        handler=output3;
        handler.endElement("body");
        pushParamFrame();
        // Only this node's type-19 children are selected; template$dot$8 then collects the tail
        // items of all documents itself.
        applyTemplates(document,document.getTypedAxisIterator(3,19).setStartNode(current),handler);
        popParamFrame();
        handler.endElement("xmsw");
    }
    // Walks down to the first section element, copying text and attribute values on the way.
    public final void applyTemplates1(DOM document, DTMAxisIterator iterator, SerializationHandler handler) throws SAXException
    {
        int current;
        while ((current=iterator.next())>=0)
        {
            switch(document.getExpandedTypeID(current))
            {
                case 0:
                    // Each recursive call takes a fresh child iterator, so stack depth grows with
                    // element nesting.
                    applyTemplates1(document,document.getChildren(current),handler);
                    break;
                case 1:
                    applyTemplates1(document,document.getChildren(current),handler);
                    break;
                case 2:
                    document.characters(current,handler);
                    break;
                case 3:
                    document.characters(current,handler);
                    break;
                case 9:
                    applyTemplates1(document,document.getChildren(current),handler);
                    break;
                case 14:
                    // Once a type-14 element is reached, control passes to template$dot$1 and the
                    // default mode, and nothing below it is visited in this mode.
                    template$dot$1(document,iterator,handler,current);
                    break;
                case 15:
                    document.characters(current,handler);
                    break;
                case 16:
                    document.characters(current,handler);
                    break;
                case 17:
                    applyTemplates1(document,document.getChildren(current),handler);
                    break;
                case 18:
                    applyTemplates1(document,document.getChildren(current),handler);
                    break;
                case 19:
                    applyTemplates1(document,document.getChildren(current),handler);
                    break;
                case 20:
                    applyTemplates1(document,document.getChildren(current),handler);
                    break;
                case 21:
                    applyTemplates1(document,document.getChildren(current),handler);
                    break;
                case 22:
                    applyTemplates1(document,document.getChildren(current),handler);
                    break;
                case 23:
                    document.characters(current,handler);
                    break;
                case 24:
                    document.characters(current,handler);
                    break;
                case 25:
                    document.characters(current,handler);
                    break;
                case 26:
                    applyTemplates1(document,document.getChildren(current),handler);
                    break;
                case 27:
                    applyTemplates1(document,document.getChildren(current),handler);
                    break;
                case 28:
                    applyTemplates1(document,document.getChildren(current),handler);
                    break;
                case 29:
                    document.characters(current,handler);
                    break;
                case 30:
                    document.characters(current,handler);
                    break;
                case 31:
                    document.characters(current,handler);
                    break;
                case 32:
                    document.characters(current,handler);
                    break;
                case 33:
                    document.characters(current,handler);
                    break;
                case 34:
                    document.characters(current,handler);
                    break;
                case 35:
                    document.characters(current,handler);
                    break;
                case 36:
                    applyTemplates1(document,document.getChildren(current),handler);
                    break;
                case 37:
                    applyTemplates1(document,document.getChildren(current),handler);
                    break;
            }
        }
    }
    public multixmsw_xmsw()
    {
        // The static tables are shared by every instance, and the base class resolves names and
        // types through them.
        super.namesArray=_sNamesArray;
        super.urisArray=_sUrisArray;
        super.typesArray=_sTypesArray;
        super.namespaceArray=_sNamespaceArray;
        super.transletVersion=101;
        // XML output with media type text/xml and no doctype; transform copies these settings to
        // the handler through transferOutputSettings.
        super._method="xml";
        super._doctypeSystem=null;
        super._doctypePublic=null;
        super._mediaType="text/xml";
    }
}
