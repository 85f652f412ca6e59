/*
 * Stores objects in a two-dimensional array, indexed [row][column], and fills it in sequence. With
 * fixedRows set it fills column by column and, unless fixedColumns caps it, grows by two columns
 * when the last column is full. With only fixedColumns set it fills row by row and grows by two
 * rows. rowCursor and columnCursor mark where the next add writes, and size, isEmpty, toArray,
 * toString and the iterator all work out the filled region from them, while get and set address
 * cells directly and ignore the cursors. The constructors do not allocate cells and only resize
 * replaces the array, so add expects cells to be assigned beforehand.
 */
package com.nortatix.offisor;

import java.util.Collection;
import java.util.Iterator;

public class ArrayMatrix implements Matrix {
    /**
     * The first index is the row. When columns are not fixed, the current width is read from
     * cells[0].
     */
    public Object[][] cells;
    /**
     * A null limit means that dimension grows through resize. With both limits null, add throws.
     */
    public Integer fixedRows, fixedColumns;

    /**
     * With fixedRows, columnCursor is the column being filled and rowCursor counts its filled
     * rows. With fixedColumns only, the roles swap.
     */
    public int rowCursor, columnCursor;

    /**
     * Leaves both limits null, so add throws until one of them is assigned.
     */
    public ArrayMatrix() {
    }

    public ArrayMatrix(int rows) {
        this(new Integer(rows));
    }

    public ArrayMatrix(Integer rows) {
        fixedRows = rows;
    }

    public ArrayMatrix(Integer rows, Integer columns) {
        fixedRows = rows;
        fixedColumns = columns;
    }

    /** Inserts the element into the next available matrix cell.
      */
    public boolean add(Object o) {
        // Column-major fill. Trace with fixedRows 2 and a 2x1 array: a goes to (0,0) and b to
        // (1,0). For c, rowCursor is 2 and width 1 leaves no spare column, so resize(2,3) runs and
        // c lands at (0,1), leaving rowCursor 1 and columnCursor 1.
        if (fixedRows != null) {
            int i = fixedRows;
            if (rowCursor < i) {
                cells[rowCursor++][columnCursor] = o;
            } else if (fixedColumns != null) {
                int j = fixedColumns;
                // j-1 is the last column index, so once that column has all its rows the matrix is
                // full.
                if (columnCursor >= j-1) {
                    throw new IllegalArgumentException("ArrayMatrix:add:Matrix full");
                } else {
                    rowCursor = 0;
                    cells[rowCursor++][++columnCursor] = o;
                }
            } else {
                // The current array width decides whether a spare column exists before the array
                // has to grow.
                int j = cells[0].length;
                if (columnCursor < j - 1) {
                    rowCursor = 0;
                    cells[rowCursor++][++columnCursor] = o;
                } else {
                    resize(i,j+2);
                    rowCursor = 0;
                    cells[rowCursor++][++columnCursor] = o;
                }
            }
        } else if (fixedColumns != null) {
            // Row-major counterpart of the branch above: columnCursor counts entries in row
            // rowCursor, and the array grows by two rows when its last row is full.
            int j = fixedColumns;
            if (columnCursor < j) {
                cells[rowCursor][columnCursor++] = o;
            } else {
                int i = cells.length;
                if (rowCursor < i - 1) {
                    columnCursor = 0;
                    cells[++rowCursor][columnCursor++] = o;
                } else {
                    resize(i+2,j);
                    columnCursor = 0;
                    cells[++rowCursor][columnCursor++] = o;
                }
            }
        } else {
            throw new IllegalArgumentException("ArrayMatrix:add:Unconstrained");
        }
        return true;
    }

    /**
     * add either returns true or throws, so this is true for any non-empty collection and false
     * for a null or empty one.
     */
    public boolean addAll(Collection collection) {
        boolean addFlag = false;
        if (collection != null) {
            for (Iterator it=collection.iterator(); it.hasNext();) {
                if (add(it.next())) addFlag = true;
            }
        }
        return addFlag;
    }

    /**
     * Only the cursors are reset. cells keeps its contents and size, so get still returns earlier
     * values.
     */
    public void clear() {
        rowCursor = 0;
        columnCursor = 0;
    }

    /**
     * Walks the iterator, so only the filled region is searched. o is the receiver of equals and
     * must not be null.
     */
    public boolean contains(Object o) {
        for (Iterator it=iterator(); it.hasNext();) {
            if (o.equals(it.next())) return true;
        }
        return false;
    }

    /**
     * A null collection counts as contained. The scan stops at the first missing element.
     */
    public boolean containsAll(Collection collection) {
        if (collection != null) {
            for (Iterator it=collection.iterator(); it.hasNext();) {
                if (!contains(it.next())) return false;
            }
        }
        return true;
    }

    /**
     * A single add moves one cursor to 1 in either fill order, so this turns false after the first
     * add.
     */
    public boolean isEmpty() {
        return rowCursor == 0 && columnCursor == 0;
    }

    public Iterator iterator() {
        return new Iterator() {
            // The position that next returns. valid holds the latest hasNext result for that
            // position.
            private int rowIndex;
            private int columnIndex;
            private boolean valid;

            {
                // Primes valid so that a first next call made without hasNext already knows
                // whether position (0,0) can be read.
                hasNext();
            }

            /** Recomputes the state for the current position and
              * returns it.
              */
            public boolean hasNext() {
                // When both limits are fixed, every cell of the fixed grid is reported, added or
                // not, which matches size. With fixed rows only, columns before columnCursor are
                // full, and in column columnCursor only rows below rowCursor are filled.
                if (fixedRows != null) {
                    int i = fixedRows;
                    if (fixedColumns != null) {
                        int j = fixedColumns;
                        if (columnIndex < j) {
                            valid = true;
                        } else {
                            valid = false;
                        }
                    } else {
                        if (columnIndex < columnCursor) {
                            valid = true;
                        } else {
                            valid = columnIndex == columnCursor && rowIndex < rowCursor;
                        }
                    }
                } else if (fixedColumns != null) {
                    // Rows before rowCursor are full, and row rowCursor holds columnCursor
                    // entries.
                    int j = fixedColumns;
                    if (rowIndex < rowCursor) {
                        valid = true;
                    } else {
                        valid = rowIndex == rowCursor && columnIndex < columnCursor;
                    }
                } else {
                    if (columnIndex < columnCursor) {
                        valid = true;
                    } else {
                        valid = rowIndex < rowCursor;
                    }
                }
                return valid;
            }

            // Does not call hasNext itself. It uses the flag left by the last hasNext call and
            // returns null instead of throwing when that flag is false.
            public Object next() {
                Object o = null;
                if (valid) {
                    o = cells[rowIndex][columnIndex];
                    // Steps in the same order as add: down the column and then to the next column
                    // for fixed rows, along the row and then to the next row for fixed columns.
                    if (fixedRows != null) {
                        int i = fixedRows;
                        if (++rowIndex >= i) {
                            rowIndex = 0;
                            ++columnIndex;
                        }
                    } else if (fixedColumns != null) {
                        int j = fixedColumns;
                        if (++columnIndex >= j) {
                            ++rowIndex;
                            columnIndex = 0;
                        }
                    } else {
                        if (++rowIndex >= rowCursor) {
                            rowIndex = 0;
                            ++columnIndex;
                        }
                    }
                }
                return o;
            }

            public void remove() {
                throw new UnsupportedOperationException("ArrayMatrixIterator:remove:Not supported yet");
            }
        };
    }

    /**
     * The matrix has no removal support; these operations throw.
     */
    public boolean remove(Object o) {
        throw new UnsupportedOperationException("ArrayMatrix:remove:Not supported yet");
    }

    public boolean removeAll(Collection collection) {
        throw new UnsupportedOperationException("ArrayMatrix:removeAll:Not supported yet");
    }

    public boolean retainAll(Collection collection) {
        throw new UnsupportedOperationException("ArrayMatrix:retailAll:Not supported yet");
    }

    /**
     * Counts added elements from the cursors, except when both limits are fixed, where the whole
     * grid counts. Example: fixedRows 2 after three adds gives 2 * 1 + 1 = 3.
     */
    public int size() {
        int i, j;
        if (fixedRows != null) {
            i = fixedRows;
            if (fixedColumns != null) {
                j = fixedColumns;
                return i * j;
            } else {
                return i * columnCursor + rowCursor;
            }
        } else if (fixedColumns != null) {
            j = fixedColumns;
           return rowCursor * j + columnCursor;
        } else {
            return rowCursor * columnCursor;
        }
    }

    public Object[] toArray() {
        // Returns an Object[][] typed as Object[], so each element is a row array. Callers must
        // cast. With fixed rows the cursors stand in the column being filled, with fixed columns
        // in the row, so the lines before it are full.
        int rows = fixedRows != null ? (columnCursor > 0 ? fixedRows : rowCursor) : rowCursor + (columnCursor > 0 ? 1 : 0);
        // Trace with fixedRows 2 after three adds (columnCursor 1, rowCursor 1): rows is 2 and
        // columns is 1 + 1 = 2. The copy is therefore 2x2, and its last cell is whatever cells
        // holds at (1,1).
        int columns = fixedRows != null ? columnCursor + (rowCursor > 0 ? 1 : 0) : (rowCursor > 0 ? fixedColumns : columnCursor);
        Object[][] objects = new Object[rows][columns];
        for (int j=0; j<columns; j++) {
            for (int i=0; i<rows; i++) {
                objects[i][j] = cells[i][j];
            }
        }
        return objects;
    }

    public Object[] toArray(Object[] objects) {
        throw new UnsupportedOperationException("ArrayMatrix:retailAll:Not supported yet");
    }

    /**
     * Does not check against the cursors. An index outside the array throws
     * ArrayIndexOutOfBoundsException.
     */
    public Object get(int rowIndex, int columnIndex) {
        return cells[rowIndex][columnIndex];
    }

    public int getRowCount() {
        // A fixed limit takes precedence over the array's own dimension.
        return fixedRows == null ? cells.length : fixedRows.intValue();
    }

    public int getColumnCount() {
        return fixedColumns == null ? cells[0].length : fixedColumns.intValue();
    }

    /**
     * Returns the previous value and leaves the cursors alone, so set neither extends nor shrinks
     * the filled region.
     */
    public Object set(int rowIndex, int columnIndex, Object value) {
        Object result = cells[rowIndex][columnIndex];
        cells[rowIndex][columnIndex] = value;
        return result;
    }

    public String toString() {
        StringBuffer buffer = new StringBuffer();
        buffer.append("[");
        // Printed column by column, over the cells that toArray returns. An empty matrix gives
        // "[[]]".
        Object[][] filled = (Object[][]) toArray();
        // The column count comes from the first copied row. With no rows it is zero, and the empty
        // branch is taken.
        int rows = filled.length, columns = rows > 0 ? filled[0].length : 0;
        if (columns == 0) {
            buffer.append("[]");
        } else {
            // Each column becomes one bracketed group, with no separator between groups. After
            // adding a, b and c with fixedRows 2 on a newly grown array, the result is
            // "[[a,b][c,null]]".
            for (int j = 0; j<columns; j++) {
                buffer.append("[");
                if (rows > 0) {
                    buffer.append(cells[0][j]);
                    for (int i = 1; i<rows; i++) {
                        buffer.append(",");
                        buffer.append(cells[i][j]);
                    }
                }
                buffer.append("]");
            }
        }
        buffer.append("]");
        return buffer.toString();
    }

    /** Resizes the matrix.
      * Previous cells dropped if the size is smaller.
      */
    private void resize(int i,
                        int j) {
        // The old size is read through getRowCount and getColumnCount, so a fixed limit stands in
        // for that old dimension. Growing 2x1 to (2,3) copies two cells, and the two new columns
        // stay null.
        Object[][] newCells = new Object[i][j];
        int i2 = getRowCount();
        int j2 = getColumnCount();
        if (i < i2) i2 = i;
        if (j < j2) j2 = j;

        for (int l = 0; l<j2; l++) {
            for (int k = 0; k<i2; k++) {
                newCells[k][l] = cells[k][l];
            }
        }
        // Assigned last, so the size getters above still read the old array.
        cells = newCells;
    }
}
