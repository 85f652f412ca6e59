package com.nortatix.offisor;

import com.nortatix.core.NotFoundException;

import javax.xml.transform.Templates;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.sax.TransformerHandler;

import org.apache.xalan.xsltc.trax.TransformerHandlerImpl;
import org.apache.xalan.xsltc.trax.TransformerImpl;

/**
 * Makes transformers and SAX transformer handlers from stylesheet names, as resolved by
 * TransformerHandlers. An unknown name is a TransformerConfigurationException here.
 */
public class TransformerFactoryHelper
{
    private TransformerFactoryHelper()
    {
    }

    public static Transformer getTransformer(String name, boolean disableJAXPTemplates)
        throws TransformerConfigurationException
    {
        try {
            return TransformerHandlers.createTransformer(name, disableJAXPTemplates);
        }
        catch (NotFoundException e) {
            throw new TransformerConfigurationException(e.getMessage(), e);
        }
    }

    public static Transformer createTransformer(TransformerSpec spec)
        throws TransformerConfigurationException
    {
        return getTransformer(spec.name, false);
    }

    public static TransformerHandler createTransformerHandler(String name, boolean disableJAXPTemplates)
        throws TransformerConfigurationException
    {
        return createHandler(getTransformer(name, disableJAXPTemplates));
    }

    public static TransformerHandler newTransformerHandler(Templates templates)
        throws TransformerConfigurationException
    {
        return createHandler(templates.newTransformer());
    }

    /**
     * A translet's transformer takes SAX events directly; any other transformer, such as a chain,
     * gets them as a DOM once the document has ended.
     */
    public static TransformerHandler createHandler(Transformer t)
        throws TransformerConfigurationException
    {
        if (t instanceof TransformerImpl)
            return new TransformerHandlerImpl((TransformerImpl) t);

        return new GenericTransformerHandler(t);
    }
}
