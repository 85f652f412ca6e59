/*
 * Declares a PPTX input transformer that reports xmsp as its output format and its own XMSP MIME
 * type, keeping the PPTX type reachable through getInputMimeType, which returns the parent's
 * getMimeType.
 */
package com.nortatix.transformer.service;

import com.nortatix.offisor.OutputTransformer;
import com.nortatix.transformer.input.pptx.PPTXTransformer;

public class PPTXToXMSPTransformer extends PPTXTransformer implements OutputTransformer
{
    public String getOutputFormat() {
        return "xmsp";
    }

    /** The MIME type of PPTX, the input. */
    public String getInputMimeType() {
        return super.getMimeType();
    }

    /** {@inheritDoc} */
    public String getMimeType() {
        return "application/vnd.nortatix.xmsp+xml";
    }

    public String getRevision() {
        return "$Revision: 1.4 $";
    }
}
