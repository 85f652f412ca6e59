package com.nortatix.offisor;

import java.util.Collection;

/**
 * A collection whose elements are also addressed by row and column.
 */
public interface Matrix extends Collection {
    public Object get(int rowIndex, int columnIndex);

    /**
     * Stores a value at a cell and returns the value it replaces.
     */
    public Object set(int rowIndex, int columnIndex, Object value);

    public int getRowCount();

    public int getColumnCount();
}
