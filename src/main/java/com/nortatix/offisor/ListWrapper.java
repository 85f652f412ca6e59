/*
 * List view over a TypedCollection: each index-based method casts the inherited delegate to List
 * and forwards the call unchanged, relying on the delegate being the List given to the
 * constructor.
 */
package com.nortatix.offisor;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.ListIterator;

public class ListWrapper
    extends TypedCollection
    implements List {

    /**
     * Without an argument the delegate is a new empty ArrayList.
     */
    public ListWrapper() {
        super(new ArrayList());
    }

    public ListWrapper(List list) {
        super(list);
    }

    public ListWrapper(List list, Class clas) {
        super(list, clas);
    }

    public void add(int index, Object value)  {
        ((List)delegate).add(index, value);
    }

    public boolean addAll(int index, Collection collection) {
        return ((List)delegate).addAll(index, collection);
    }

    public Object get(int index) {
        return ((List)delegate).get(index);
    }

    public int indexOf(Object object) {
        return ((List)delegate).indexOf(object);
    }

    public int lastIndexOf(Object object) {
        return ((List)delegate).lastIndexOf(object);
    }

    public ListIterator listIterator() {
        return ((List)delegate).listIterator();
    }

    public ListIterator listIterator(int index) {
        return ((List)delegate).listIterator(index);
    }

    public Object remove(int index) {
        return ((List)delegate).remove(index);
    }

    public Object set(int index, Object value) {
        return ((List)delegate).set(index, value);
    }

    /**
     * Like the iterators, the result is the delegate's own view, so changes through it reach the
     * wrapped list directly.
     */
    public List subList(int from, int to) {
        return ((List)delegate).subList(from, to);
    }
}
