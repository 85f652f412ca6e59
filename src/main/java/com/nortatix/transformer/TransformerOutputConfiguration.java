/*
 * Pairs a wrapped output with an optional set of transformer parameters, so one entry of a
 * multiple output can carry its own configuration; output calls pass through the inherited proxy.
 */
package com.nortatix.transformer;

import com.nortatix.core.BetterBuffer;

/**
 * A <code>TransformerOutputConfiguration</code> provides a holder 
 * for output that can distinguish output configurations.
 *
 * @see com.nortatix.offisor.TypedCollection
 * @see TransformerMultiOutput
 */
public class TransformerOutputConfiguration extends TransformerOutputProxy { 
    public TransformerParameters M_parameters;

    public TransformerOutputConfiguration(TransformerOutput output, TransformerParameters parameters) {
        super(output);
        M_parameters = parameters;
    }

    /**
     * Emits an XML-like summary, leaving out the output or configuration element when that field
     * is null.
     */
    public String toString() {
        BetterBuffer buffer = new BetterBuffer();
        
        buffer.append("<transformerOutputConfiguration>");
        if (M_output != null) {
            buffer.append("<output>");
            buffer.append(M_output);
            buffer.append("</output>");
        }
        if (M_parameters != null) {
            buffer.append("<configuration>");
            buffer.append(M_parameters);
            buffer.append("</configuration>");
        }
        buffer.append("</transformerOutputConfiguration>");
        
        return buffer.toString();
    }

    public TransformerParameters getParameters() {
        return M_parameters;
    }

    /**
     * Returns null only when both the own parameters and defaults are null; otherwise builds a new
     * TransformerParameters from both, either of which may be null.
     */
    public TransformerParameters getParameters(TransformerParameters defaults) {
        return M_parameters == null && defaults == null ? null :
                new TransformerParameters(M_parameters, defaults);
    }
}
