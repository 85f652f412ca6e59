package com.nortatix.transformer.service;

import com.nortatix.offisor.OutputTransformer;
import com.nortatix.transformer.input.docx.DOCXTransformer;

/**
 * Adds only output metadata for the xmsw format; all conversion behaviour comes from
 * DOCXTransformer.
 */
public class DOCXToXMSWTransformer extends DOCXTransformer implements OutputTransformer
{
    public String getOutputFormat() {
        return "xmsw";
    }

    /** The MIME type of DOCX, the input. */
    public String getInputMimeType() {
        return super.getMimeType();
    }

    /** {@inheritDoc} */
    public String getMimeType() {
        return "application/vnd.nortatix.xmsw+xml";
    }

    /** The data merge of a data input, as DOCToXMSWTransformer runs it. */
    public String getOverrideName() {
        return "xmsw-ddxmsw";
    }

    public String getRevision() {
        return "$Revision: 1.5 $";
    }
}
