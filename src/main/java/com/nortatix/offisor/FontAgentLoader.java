package com.nortatix.offisor;

import com.nortatix.core.NotFoundException;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

/**
 * Loads font agents from the class path resources
 * <code>com/nortatix/offisor/fontagent/&lt;id&gt;.properties</code>. Every value is a number:
 * the sizes of the CSS size keywords and of the HTML sizes 1 to 7 in points, and the
 * {@link FontAgent} default font size, default line height and resolution.
 */
public class FontAgentLoader
{
    public static final String RESOURCE_PREFIX = "com/nortatix/offisor/fontagent/";

    private FontAgentLoader()
    {
    }

    /**
     * Loads the agent with the given identity.
     *
     * @throws NotFoundException when there is no such agent
     * @throws IOException when the agent cannot be read
     */
    public static FontAgent load(String id) throws NotFoundException, IOException
    {
        InputStream in = FontAgentLoader.class.getClassLoader()
            .getResourceAsStream(RESOURCE_PREFIX + id + ".properties");
        if (in == null) {
            throw new NotFoundException("FontAgentLoader:load:No such font agent:" + id);
        }
        Properties settings = new Properties();
        try {
            settings.load(in);
        }
        finally {
            in.close();
        }
        Map sizes = new HashMap();
        for (Iterator i = settings.stringPropertyNames().iterator(); i.hasNext(); ) {
            String key = (String)i.next();
            try {
                sizes.put(key, Float.valueOf(settings.getProperty(key)));
            }
            catch (NumberFormatException e) {
                throw new IOException("FontAgentLoader:load:Invalid number for '" + key + "' in font agent " + id);
            }
        }
        return new FontAgent(id, sizes);
    }

    /**
     * Loads the agent with the given identity, or returns <code>null</code> for a
     * <code>null</code> identity or an agent that cannot be loaded.
     */
    public static FontAgent loadFontAgent(String id)
    {
        if (id != null) {
            try {
                return load(id);
            }
            catch (Exception e) {
                System.err.println("FontAgentLoader:loadFontAgent:Font agent '" + id + "' not loaded:" + e);
            }
        }
        return null;
    }
}
