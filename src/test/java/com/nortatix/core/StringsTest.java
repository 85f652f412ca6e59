/*
 * Checks that Strings.toXML writes a name and value as an attribute with a leading space. Markup
 * characters other than '>' become decimal references, and so does each non-ASCII code point, a
 * surrogate pair included.
 */
package com.nortatix.core;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class StringsTest
{
    @Test
    public void toXmlGivesReferencesForMarkupAndNonAsciiCharacters()
    {
        assertEquals(" name=\"&#60;a> &#38; &#34;b&#34; caf&#233; &#128512;\"", Strings.toXML("name", "<a> & \"b\" caf\u00e9 \ud83d\ude00"));
    }
}
