package com.nortatix.offisor;

/**
 * A {@link TaggedObject} represents a data element tagged with an
 * integer tag.
 */
public class TaggedObject
extends ObjectWrapper {

    /**
     * The tag associated with the data element.
     */
    public int tag;

    /**
     * Create a new <code>TaggedObject</code>
     * as clone of the specific <code>TaggedObject</code>.
     *
     * @param o the other <code>TaggedObject</code>.
     *
     * @exception ClassCastException if the copy cannot be made.
     */
    public TaggedObject(TaggedObject o)
    throws ClassCastException {
        super(o);
        // A null source gives tag 0.
        this.tag = (o != null)? o.tag: 0;
    }

    /**
     * Create a new <code>TaggedObject</code>
     * for a specific data element and a specific tag.
     *
     * @param o the data element.
     * @param tag the tag to be associated with the data element.
     */
    public TaggedObject(Object o, int tag) {
        super(o);
        this.tag = tag;
    }

    /**
     * Create a new <code>TaggedObject</code>
     * as clone of this.
     *
     * @exception DuplicationException if the copy cannot be made.
     */
    public Duplicable dup()
    throws DuplicationException{
        return ( new TaggedObject(this) );
    }

    /**
     * Return whether this <code>TaggedObject</code>
     * and the Object parameter are equal.  The result is true if the
     * other object is a {@link TaggedObject}, equal according to the
     * superclass and has the same tag.
     *
     * @param o object to compare with the receiver.
     */
    public boolean equals(Object o) {

        // Superclass equality and equal tags are both required, so the same data tagged 1 and 2
        // are not equal. An object that is not a TaggedObject is never equal.
        return(
            super.equals(o) &&
            ((o instanceof TaggedObject)?
             (((TaggedObject)o).tag == tag): false));
    }

    /**
     * Return the <code>Object</code>'s
     * <code>int</code> hashcode.
     */
    public int hashCode() {
        // Equal objects share both the superclass hash and the tag, so their sums stay equal.
        return( (super.hashCode() + tag) );
    }

    /**
     * Return the textual representation of this <code>Object</code>.
     */
    public String toString() {
        return( ("(" + tag + "," +
            super.toString() + ")") );
    }

    /**
     * Return the tag associated with this <code>Object</code>.
     *
     * @return the tag associated with this <code>Object</code>.
     */
    public int getTag() {
        return( tag );
    }
}
