package com.nortatix.xml.xsl;

import com.nortatix.core.Dynamic;
import com.nortatix.core.NotFoundException;
import com.nortatix.offisor.ChainTemplatesTransformer;
import com.nortatix.offisor.TransformerHandlers;

import java.util.LinkedList;
import java.util.List;
import java.util.Properties;

import javax.xml.transform.Templates;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;

/**
 * A set of templates for a <code>ChainTemplatesTransformer</code>.
 * <br>The compilation (constructor) phase establishes the Chain
 * items (with a comma separated list) and that's it;
 * the item look up, and transformation initialization,
 * is performed when <code>newTransformer</code> is called.
 * <br>The output properties are kept so they can be
 * offered by <code>getOutputProperties</code>.
 */
public class ChainTemplates implements Dynamic, Templates
{
    /**
     * Separates component names in the string form of a chain.
     */
    public static final char SEPARATOR = ',';

    public Properties properties = new Properties();
    public String[] chain;

    public ChainTemplates (String chain)
    throws TransformerConfigurationException
    {
        // A null chain is treated as empty and is rejected below.
        if (chain == null) chain = "";

        List list = new LinkedList();

        // while there are separators in the chain
        for (int sep = chain.indexOf(SEPARATOR); sep >= 0; sep = chain.indexOf(SEPARATOR))
        {
            // Each item is trimmed and empty ones are skipped, e.g. " a, ,b ,c" gives {"a", "b",
            // "c"}.
            String item = chain.substring(0, sep).trim();

            // add non empty ones to new chain
            if (item.length() > 0)
            {
                list.add(item);
            }

            // remove from reminder
            chain = chain.substring(sep+1);
        }

        // add last element to new chain
        String item = chain.trim();

        if (item.length() > 0)
        {
            list.add(item);
        }

        // Reached for "", " , " or null input.
        if (list.isEmpty())
        {
            throw new TransformerConfigurationException("ChainTemplates:<init>:Empty chain");
        }

        this.chain = (String[])list.toArray(new String[0]);
    }

    public ChainTemplates (String[] chain)
    throws TransformerConfigurationException
    {
        if (chain == null || chain.length == 0)
        {
            throw new TransformerConfigurationException("ChainTemplates:<init>:Empty chain");
        }

        // The array is kept as given, not copied or trimmed, so later changes made by the caller
        // show through.
        this.chain = chain;
    }

    // ChainTemplates ...............................................

    public String getProperty (String name)
    {
        return properties.getProperty(name);
    }

    /**
     * Replaces the output properties; <code>null</code> clears them.
     */
    public void setProperties (Properties properties)
    {
        // Non-null properties are stored by reference, not copied.
        if (properties == null)
        {
            properties = new Properties();
        }

        this.properties = properties;
    }

    public void setProperty (String name, String value)
    {
        properties.setProperty(name, value);
    }

    // Templates ...................................................

    public Transformer newTransformer () throws TransformerConfigurationException
    {
        if (chain == null || chain.length == 0)
        {
            throw new TransformerConfigurationException("ChainTemplates:newTransformer:Empty chain");
        }

        // implies there must be at least one component.
        int size = chain.length;

        Templates[] components = new Templates[size];

        try {

            for (int i = 0; i < size; i++)
            {
                // Names are resolved on every call, in chain order. Construction never checks them
                // against the registry.
                components[i] = TransformerHandlers.lookupTemplates(chain[i]);
            }

        // Report an invalid chain component rather than
        // a general lookup problem.
        } catch (NotFoundException exception) {
            // The lookup exception's string form is kept in the message.
            throw new TransformerConfigurationException("ChainTemplates:newTransformer:Invalid component:"+exception);
        }

        return new ChainTemplatesTransformer(components);
    }

    public Properties getOutputProperties ()
    {
        // Returns a copy, so callers can't alter the stored properties through it.
        return (Properties) properties.clone();
    }

}
