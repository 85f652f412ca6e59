package com.nortatix.ms.doc;

import com.nortatix.offisor.AttributeMap;

import org.xml.sax.SAXException;

/**
 * Contains pattern information for shading
 */
public abstract class ShadingPattern
{
    public short pattern;
    final private DOCParser parser;

    public ShadingPattern(final DOCParser parser)
    {
        this.parser = parser;
    }

    /**
     * Sets the XML attributes for this shading pattern
     */
    public void writeAttributes(final AttributeMap attributes)
      throws SAXException
    {
        // Both the no-pattern and auto-pattern codes leave bgPattern out entirely.
        if ( pattern != DOCParser.NO_PATTERN && pattern !=  DOCParser.AUTO_PATTERN)
            attributes.addAttribute("bgPattern", DOCParser.patternName(pattern));
    }

    /**
     * @return true If the objects are the same
     */
    public boolean equals(Object obj)
    {
        if ( obj == this )
            return true;

        if ( !(obj instanceof ShadingPattern ) )
            return false;

        final ShadingPattern s = (ShadingPattern)obj;

        // Only the pattern is compared here. Subclasses call this first and then compare their
        // colors.
        return pattern == s.pattern;
    }

    /**
     * Create a hashcode for this object.
     */
    public int hashCode()
    {
        // Equal patterns give equal hashes, as equals requires.
        return pattern;
    }

    public String toString()
    {
        return " pattern='" +
            DOCParser.patternName(pattern) + "'";
    }
}
