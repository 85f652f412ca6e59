/*
 * Checks the font agents: DEFAULT_AGENT's default font size, and the agent loaded under the name
 * "default", which sizes "larger" and "+2" from a medium size of 12. A FontConfiguration naming an
 * agent that cannot be loaded must have neither a fallback configuration nor a default font size.
 */
package com.nortatix.offisor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class FontAgentLoaderTest
{
    @Test
    public void theDefaultAgentComesFromItsResource() throws Exception
    {
        assertEquals(10f, FontAgent.DEFAULT_AGENT.getDefaultFontSize().floatValue(), 0f);
        FontAgent agent = FontAgentLoader.load("default");
        assertEquals(12f, agent.getMediumSize().floatValue(), 0f);
        // "larger" steps 12 up to 14, while the keyword "+2" with no base gives 18.
        assertEquals(14f, agent.resolveSize("larger", new Float(12)).floatValue(), 0f);
        assertEquals(18f, agent.resolveKeywordSize("+2", null).floatValue(), 0f);
    }

    @Test
    public void anUnknownAgentLeavesTheConfigurationWithoutFallback()
    {
        FontConfiguration c = new FontConfiguration(null, null, null, null, null, null, null, null, "no-such-agent");
        assertNull(c.getFallbackConfiguration());
        assertNull(c.getDefaultFontSize());
    }
}
