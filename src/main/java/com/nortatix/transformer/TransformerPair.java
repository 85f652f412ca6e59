/*
 * Abstract base for a transformer built from two TransformerSPI parts: input name and label come
 * from first, output name and label from second, and equality and hashing compare both parts.
 */
package com.nortatix.transformer;

import com.nortatix.core.BetterBuffer;
import com.nortatix.core.Compare;
import com.nortatix.offisor.DocumentParser;

/**
 * A renderer variant composed of two simpler renderers.
 */
public abstract class TransformerPair
extends AbstractTransformer {
    public TransformerSPI first;
    public TransformerSPI second;

    public TransformerPair(TransformerSPI first, TransformerSPI second) {
        this.first = first;
        this.second = second;
    }

    public DocumentParser getParser(
    TransformerInput input, 
    TransformerParameters parameters, 
    TransformerOutput output, 
    TransformerLog log, 
    byte strictness, 
    byte level) 
    throws TransformerException {
        // Always throws; the pair as a whole offers no parser.
        throw new TransformerException("TransformerPair:getParser:Not implemented");
    }

    public boolean equals(Object object) {
        if (!(object instanceof TransformerPair))
            return false;
        
        TransformerPair pair = (TransformerPair)object;

        // Order matters: another pair is equal only when its first matches first and its second
        // matches second.
        return 
        Compare.equals(first, pair.first) &&
        Compare.equals(second, pair.second);
    }

    public int hashCode() {
        // Summing the two hashes stays consistent with equals; a pair and its swapped counterpart
        // hash alike but are not equal.
        return Compare.hashCode(first) + Compare.hashCode(second);
    }

    public String toString() { 
        BetterBuffer b;
        b = new BetterBuffer();
        b.append("<TransformerPair>");
        // Both parts must be non-null here, as toString is called on each directly, unlike equals
        // and hashCode, which pass them to Compare.
        b.append(first.toString());
        b.append(second.toString());
        b.append("</TransformerPair>");
        return b.toString();
    }

    public String getInputLabel() {
        return first.getInputLabel();
    }

    public String getInputName() {
        return first.getInputName();
    }

    public String getOutputName() {
        return second.getOutputName();
    }

    public String getOutputLabel() {
        return second.getOutputLabel();
    }
}
