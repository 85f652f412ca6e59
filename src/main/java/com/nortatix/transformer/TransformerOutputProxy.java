/*
 * Forwards every TransformerOutput call to the output held in the public M_output field, so
 * subclasses can attach data while acting as that output. A null M_output makes each method except
 * getOutput throw NullPointerException, and reassigning the field redirects later calls.
 */
package com.nortatix.transformer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Writer;

import javax.xml.transform.Result;

public class TransformerOutputProxy
implements TransformerOutput {
    public TransformerOutput M_output;

    public TransformerOutputProxy(TransformerOutput output) {
        M_output = output;
    }

    public TransformerOutput getOutput() {
        return M_output;
    }

    public String getMIMEType() {
        return M_output.getMIMEType();
    }

    public OutputStream getOutputStream()
    throws IOException {
        return M_output.getOutputStream();
    }

    public Result getResult()
    throws IOException {
        return M_output.getResult();
    }

    public Writer getWriter()
    throws IOException {
        return M_output.getWriter();
    }

    public Writer getWriter(String encoding)
    throws IOException {
        return M_output.getWriter(encoding);
    }

    public void setMIMEType(String MIMEType) {
        M_output.setMIMEType(MIMEType);
    }
}
