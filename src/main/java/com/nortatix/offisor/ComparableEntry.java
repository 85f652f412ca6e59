/*
 * Pairs a Comparable key with any value and orders pairs by key, null keys last, breaking key ties
 * by value. set refills an instance in place and returns it for chaining.
 */
package com.nortatix.offisor;

public class ComparableEntry implements Comparable {
    private Comparable key;
    private Object value;

    public ComparableEntry() {
        this.key = null;
        this.value = null;
    }

    public ComparableEntry(Comparable key, Object value) {
        this.key = key;
        this.value = value;
    }

    public ComparableEntry set(Comparable key, Object value) {
        this.key = key;
        this.value = value;
        return this;
    }

    public Comparable getKey() {
        return key;
    }

    public Object getValue() {
        return value;
    }

    public int compareTo(Object other) {
        if (key == null && other != null
                && !(other instanceof ComparableEntry && ((ComparableEntry)other).getKey() == null)) {
            return 1;
        } else if (key == null && other == null) {
            return 0;
        } else if (other == null) {
            return -1;
        } else if (other instanceof ComparableEntry) {
            int keyCompare = (key == null) ? 0 : key.compareTo(((ComparableEntry)other).getKey());
            Object otherValue = ((ComparableEntry)other).getValue();
            // Equal keys with unequal values fall back to the values: a null value sorts last,
            // otherwise toString order decides, so keys 5 with values "a" and "b" give a negative
            // result; values whose strings match still tie.
            if (keyCompare == 0 && value != otherValue && (value == null || !value.equals(otherValue))) {
                // break ties, compare values and distinguish
                keyCompare = (value == null) ? 1 : (otherValue == null) ? -1
                        : value.toString().compareTo(otherValue.toString());
            }
            return keyCompare;
        } else {
            // distinguish with others
            int keyCompare = key.compareTo(other);
            // The key can't be null here, since the first branch already handled that; a raw key
            // equal to this entry's key yields -1, so the entry sorts just before it.
            return (keyCompare == 0) ? -1 : keyCompare;
        }
    }
}
