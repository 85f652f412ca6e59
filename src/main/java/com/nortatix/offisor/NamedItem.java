package com.nortatix.offisor;

/**
 * Interface implemented by objects with labels
 */
public interface NamedItem
{
    /**
     * Return label
     */
    public String   getLabel();
}
