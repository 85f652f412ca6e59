/*
 * Collects several outputs, each stored as a TransformerOutputConfiguration in an ArrayList
 * wrapped by ListWrapper. The add overloads wrap a bare output with null or given parameters, and
 * the index methods read back the configuration, its output or its parameters. The stream, writer
 * and result getters return null, so callers must iterate the configurations and write to each
 * one.
 */
package com.nortatix.transformer;

import com.nortatix.offisor.ListWrapper;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

import javax.xml.transform.Result;

/**
 * A <code>TransformerOutput</code> can encapsulate one or more outputs.
 */
public class TransformerOutputMulti
extends ListWrapper
implements TransformerOutput {
    public TransformerOutputMulti() {
        super(new ArrayList(), TransformerOutputConfiguration.class);
    }

    public String getMIMEType() {
        return "multipart/mixed";
    }

    public OutputStream getOutputStream()
    throws IOException {
        return null;
    }

    public Result getResult()
    throws IOException {
        return null;
    }

    public Writer getWriter()
    throws IOException {
        return null;
    }

    public Writer getWriter(String encoding)
    throws IOException {
        return null;
    }

    /**
     * Accepts only the exact text "multipart/mixed", matching getMIMEType; null or any other type
     * throws an Error rather than an exception.
     */
    public void setMIMEType(String MIMEType) {
        if (MIMEType == null || !MIMEType.equals("multipart/mixed"))
            throw new Error("TransformerOutputMulti:setMIMEType:Invalid output MIME type:"+MIMEType);
    }

    public void add(TransformerOutput output) {
        add(new TransformerOutputConfiguration(output, null));
    }

    public void add(TransformerOutput output, TransformerParameters parameters) {
        add(new TransformerOutputConfiguration(output, parameters));
    }

    public void add(TransformerOutputConfiguration configuration) {
        super.add(configuration);
    }
 
    public TransformerOutputConfiguration getConfiguration(int index) {
        return (TransformerOutputConfiguration)super.get(index);
    }

    /**
     * Returns the wrapper's delegate as is, not a copy built here.
     */
    public List getConfigurations() {
        return (List)delegate;
    }

    public TransformerOutput getOutput(int index) {
        return getConfiguration(index).getOutput();
    }

    public TransformerParameters getParameters(int index) {
        return getConfiguration(index).getParameters();
    }

    /**
     * Delegates to the entry's configuration, so the result is null only when both its parameters
     * and defaults are null.
     */
    public TransformerParameters getParameters(int index, TransformerParameters defaults) {
        return getConfiguration(index).getParameters(defaults);
    }
}
