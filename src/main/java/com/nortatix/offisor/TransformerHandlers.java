package com.nortatix.offisor;

import com.nortatix.core.NotFoundException;
import com.nortatix.xml.xsl.ChainTemplates;

import java.util.HashMap;
import java.util.Map;

import javax.xml.transform.Templates;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.stream.StreamSource;

import org.apache.xalan.xsltc.trax.TransformerFactoryImpl;

/**
 * Finds the precompiled translets by stylesheet name. A name such as <code>xmsw-html</code> is the
 * class <code>com.nortatix.translets.xmsw_html</code>; a comma separated name is a chain of such
 * names; a data merge name such as <code>xmsw-dd-html</code> has no class of its own and is the
 * chain of the data merge translet and the base one (<code>xmsw-ddxmsw,xmsw-html</code>).
 */
public class TransformerHandlers
{
    public static final String PACKAGE_NAME = "com.nortatix.translets";

    /** Marks a data merge name; the name without it is the base translet. */
    public static final String DATA_MERGE_MARK = "-dd-";

    /** Fills the merge fields of the document from its data before the base translet runs. */
    public static final String DATA_MERGE_NAME = "xmsw-ddxmsw";

    /**
     * XSLTC's own factory: TransformerFactory.newInstance() would give the interpretive one,
     * which can't load translets.
     */
    private static final TransformerFactoryImpl factory = new TransformerFactoryImpl();

    /** Templates by name, kept unless JAXP templates are disabled. */
    private static final Map templates = new HashMap();

    private TransformerHandlers()
    {
    }

    public static Transformer createTransformer(String name, boolean disableJAXPTemplates)
        throws NotFoundException, TransformerConfigurationException
    {
        return getTemplates(name, !disableJAXPTemplates).newTransformer();
    }

    public static Templates lookupTemplates(String name)
        throws NotFoundException, TransformerConfigurationException
    {
        return getTemplates(name, true);
    }

    private static Templates getTemplates(String name, boolean cached)
        throws NotFoundException, TransformerConfigurationException
    {
        if (name == null)
            throw new NotFoundException("TransformerHandlers:lookupTemplates:Invalid null name");

        // The components of a chain are looked up when a transformer is made from it.
        if (name.indexOf(ChainTemplates.SEPARATOR) >= 0)
            return new ChainTemplates(name);

        int mark = name.indexOf(DATA_MERGE_MARK);

        if (mark >= 0)
            return new ChainTemplates(new String[] { DATA_MERGE_NAME,
                name.substring(0, mark + 1) + name.substring(mark + DATA_MERGE_MARK.length()) });

        synchronized (templates)
        {
            Templates t = cached ? (Templates) templates.get(name) : null;

            if (t == null)
            {
                // The factory forgets the package and translet names after every newTemplates,
                // so they are set for each call; the source is not read.
                factory.setAttribute(TransformerFactoryImpl.USE_CLASSPATH, Boolean.TRUE);
                factory.setAttribute(TransformerFactoryImpl.PACKAGE_NAME, PACKAGE_NAME);
                factory.setAttribute(TransformerFactoryImpl.TRANSLET_NAME, name.replace('-', '_'));

                try {
                    t = factory.newTemplates(new StreamSource());
                }
                catch (TransformerConfigurationException e) {
                    throw new NotFoundException("TransformerHandlers:lookupTemplates:No such translet:" + name, e);
                }

                if (cached)
                    templates.put(name, t);
            }

            return t;
        }
    }
}
