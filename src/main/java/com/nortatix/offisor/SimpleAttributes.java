package com.nortatix.offisor;

import org.xml.sax.SAXException;

/**
 * Attributes set by name from any value, which is written as its string form. Setting a name
 * again replaces its value.
 */
public class SimpleAttributes extends AttributeMap
{
    public void setAttribute(String name, Object value) throws SAXException
    {
        replaceAttribute(name, String.valueOf(value));
    }
}
