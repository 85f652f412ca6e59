package com.nortatix.ms.rtf;

import com.nortatix.core.NotFoundException;
import com.nortatix.offisor.XmswConstants;
import com.nortatix.offisor.DocumentConstants;

import java.util.Arrays;
import java.util.Map;

import org.xml.sax.SAXException;

/** Destination for header and footer keywords. Other keywords inside it
    are ignored. */
public class HeaderDestinationKeyword
    extends DestinationKeyword
    implements DocumentConstants, XmswConstants
{
    //---------------------------------------------------------------------------

    /** Type of header (index in headerFooterNames). */
    public int headerType;

    //---------------------------------------------------------------------------

    /** Calls the superclass constructor and sets the headerType index. */
    public HeaderDestinationKeyword
        (String rtfKeyword, String defaultValue)
        throws NotFoundException
    {
        super(rtfKeyword, defaultValue);

        // The keyword must be in headerFooterIndex, or construction throws NotFoundException. The
        // index is then used with headerFooterNames, so the two tables must line up.
        headerType = headerFooterIndex.index(rtfKeyword);
    }

    //---------------------------------------------------------------------------

    public void onKeyword(RtfOutputSink output,
                          Keyword       keyword)
        throws SAXException
    {
    }

    //---------------------------------------------------------------------------

    public void onKeywordValue(RtfOutputSink output,
                               Keyword       keyword,
                               long          value)
        throws SAXException
    {
    }

    //---------------------------------------------------------------------------

    public void flush(RtfOutputSink output)
        throws SAXException
    {
        // The current destination only changes the output state
        if ( isCurrent(output) )
        {
            // While this destination is on top, flush only changes the state and leaves the stack
            // as is. Otherwise, the top destination is popped.
            output.setState(BODY_TYPE);
        }
        else
        {
            // Otherwise pop the destination
            output.popDestination();
        }
    }

    //---------------------------------------------------------------------------

    public boolean dispatch(RtfOutputSink output)
        throws SAXException
    {
        boolean  result;
        Map      props = output.getDocumentProperties();
        String   name  = headerFooterNames[headerType];
        String   id;

        // Joins the section name and the sink's part name for this type. For example, "header" and
        // "2" give "header-2".
        id = name + "-" + output.getHeaderPartName(headerType);
        // Written into the shared document property map, so a later header overwrites the previous
        // id and sectionType.
        props.put("id", id);
        props.put("sectionType", name);
        // The part's own section, which starts as a copy of the chapter's, names no parts.
        props.keySet().removeAll(Arrays.asList(headerFooterNames));
        // The chapter of the enclosing group names this part, as a DOC's chapter does; \header
        // and \footer, for every page, are named as the odd ones.
        int part = headerType == HEADER_PART ? ODD_HEADER_PART
            : headerType == FOOTER_PART ? ODD_FOOTER_PART : headerType;
        output.getParent().getDocumentProperties().put(headerFooterNames[part], id);

        // Accept nested contents
        result = super.dispatch(output);

        // Set after the push, so the state applies with this header as the current destination.
        output.setState(SECTION_TYPE2);
        return result;
    }

    //---------------------------------------------------------------------------

    public String toString()
    {
        StringBuffer buffer = new StringBuffer();
        String       name = headerFooterNames[headerType];

        buffer.append("<");
        buffer.append(name);
        buffer.append(">");
        buffer.append("</");
        buffer.append(name);
        buffer.append(">");
        return buffer.toString();
    }
}
