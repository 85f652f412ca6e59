package com.nortatix.offisor;

/**
 * One component of a transformer chain, as written in its comma separated list: the name of the
 * stylesheet that TransformerFactoryHelper turns into a transformer.
 */
public class TransformerSpec
{
    public String name;

    public TransformerSpec(String element)
    {
        // ChainTransformer hands in the element already trimmed.
        this.name = element;
    }

    public String toString()
    {
        return name;
    }
}
