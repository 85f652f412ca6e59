/*
 * Stores up to seven raw values (general, vertical, horizontal and the four sides) in one array
 * indexed by the constants below, and resolves each side by cascading: the side's own value, then
 * its axis (vertical for top and bottom, horizontal for left and right), then the general value.
 * The setters that take a subset clear every slot they do not name, so each call replaces the
 * values rather than merging them. Copying duplicates elements that are Copyable2 and shares the
 * rest, and custom serialization writes the name and then the seven slots in index order and reads
 * them back in that same order.
 */
package com.nortatix.offisor;

import com.nortatix.core.Strings;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * A container for per-side values with general, vertical and horizontal
 * fallbacks.
 */
public class SideValues implements Copyable2, Serializable {
    /**
     * Public, static and not final. These are the slot positions in values, and SIDE_COUNT sizes
     * the array and drives the loops in copying, equals and serialization, so changing any of them
     * alters every one of those.
     */
    public static int GENERAL  = 0;
    public static int VERTICAL = 1;
    public static int HORIZONTAL = 2;
    public static int TOP      = 3;
    public static int RIGHT    = 4;
    public static int BOTTOM   = 5;
    public static int LEFT     = 6;
    public static int SIDE_COUNT = 7;

    public String name;
    /**
     * Always SIDE_COUNT long; a null slot means unset and falls through to the broader value.
     */
    public Object[] values;

    /**
     * Create a SideValues object with a specific name.
     *
     * @param name the name used in the XML output
     */
    public SideValues(String name) {
	values = new Object[SIDE_COUNT];
	this.name = name;
    }

    public SideValues(String name, Object general,
	    Object vertical, Object horizontal,
	    Object top, Object right, Object bottom, Object left) {

	this(name);
	values[GENERAL] = general;
	values[VERTICAL] = vertical;
	values[HORIZONTAL] = horizontal;
	values[TOP] = top;
	values[RIGHT] = right;
	values[BOTTOM] = bottom;
	values[LEFT] = left;
    }

    /**
     * Make a deep copy of the object.
     */
    public SideValues(SideValues sides) {
	// A null source throws NullPointerException here; a Copyable2 element is duplicated through
	// dup, and any other object is shared between the two copies.
	this.name = sides.name;
	values = new Object[SIDE_COUNT];
	for(int i = 0; i < SIDE_COUNT; i++) {
	    Object object = sides.values[i];
	    if (object instanceof Copyable2) {
		values[i] = ((Copyable2)object).dup();
	    } else {
		values[i] = object;
	    }
	}
    }

    public boolean equals(Object obj) {
	if (!(obj instanceof SideValues)) {
	    return false;
	}
	SideValues sides2 = (SideValues)obj;
	// Names are compared null-safely, then the raw slots are compared, not the resolved sides:
	// general 5 alone differs from all four sides set to 5, even though every getter returns 5 for
	// both.
	if (name == null ? sides2.name != null : !name.equals(sides2.name)) {
	    return false;
	}
	for(int i = 0; i < SIDE_COUNT; i++) {
	    if (values[i] != null) {
		if (!values[i].equals(sides2.values[i])) {
		    return false;
		}
	    } else if (sides2.values[i] != null) {
		return false;
	    }
	}
	return true;
    }

    /**
     * Only the four resolved sides are written, each tagged with name; the general, vertical and
     * horizontal slots show only through that resolution.
     */
    public String toString() {
	StringBuffer sb = new StringBuffer();
	sb.append(Strings.toXML("top", name, getTop()));
	sb.append(Strings.toXML("right", name, getRight()));
	sb.append(Strings.toXML("bottom", name, getBottom()));
	sb.append(Strings.toXML("left", name, getLeft()));
	return sb.toString();
    }

    public Copyable2 dup() {
	return new SideValues(this);
    }

    /**
     * For example, with bottom and vertical null and general 2, this returns 2; it is null only
     * when all three slots are null.
     */
    public Object getBottom() {
	Object result = values[BOTTOM];
	if (result == null) {
	    result = values[VERTICAL];
	}
	if (result == null) {
	    result = values[GENERAL];
	}
	return result;
    }

    /**
     * Left and right fall back to the horizontal slot, not the vertical one.
     */
    public Object getLeft() {
	Object result = values[LEFT];
	if (result == null) {
	    result = values[HORIZONTAL];
	}
	if (result == null) {
	    result = values[GENERAL];
	}
	return result;
    }

    public Object getRight() {
	Object result = values[RIGHT];
	if (result == null) {
	    result = values[HORIZONTAL];
	}
	if (result == null) {
	    result = values[GENERAL];
	}
	return result;
    }

    public Object getTop() {
	Object result = values[TOP];
	if (result == null) {
	    result = values[VERTICAL];
	}
	if (result == null) {
	    result = values[GENERAL];
	}
	return result;
    }

    /**
     * Return the raw value. Prefer using get of an inherited value.
     */
    public Object getValue(int side) {
	// A side outside 0 to SIDE_COUNT - 1 throws ArrayIndexOutOfBoundsException.
	return values[side];
    }

    /**
     * Set the raw value of a side.
     */
    public void setValue(int side, Object value) {
	values[side] = value;
    }

    /**
     * Set all the values at one time.
     */
    public void setAllValues(Object general,
	    Object vertical, Object horizontal,
	    Object top, Object right, Object bottom, Object left) {

	values[GENERAL] = general;
	values[VERTICAL] = vertical;
	values[HORIZONTAL] = horizontal;
	values[TOP] = top;
	values[RIGHT] = right;
	values[BOTTOM] = bottom;
	values[LEFT] = left;
    }

    /**
     * Set the general value.
     */
    public void setGeneral(Object general) {
	// Clearing the other six slots makes this value cover every side; slots left over from earlier
	// would otherwise still win.
	setAllValues(general, null, null, null, null, null, null);
    }

    /**
     * Set the vertical and horizontal values.
     */
    public void setVerticalHorizontal(Object vertical,
	    Object horizontal) {

	setAllValues(null, vertical, horizontal, null, null, null, null);
    }

    /**
     * Set the top, horizontal, and bottom values.
     */
    public void setTopHorizontalBottom(Object top,
	    Object horizontal, Object bottom) {

	// Top and bottom are set directly, while the horizontal value covers left and right through
	// the cascade.
	setAllValues(null, null, horizontal, top, null, bottom, null);
    }

    /**
     * Set the values of all sides.
     */
    public void setAllSides(Object top, Object right,
	    Object bottom, Object left) {

	setAllValues(null, null, null, top, right, bottom, left);
    }

    private void readObject(ObjectInputStream ois)
	    throws IOException {
	try {
	    // defaultReadObject is never called: the stream holds only what writeObject writes, in
	    // that order. Any failure, including a missing class, is printed and rethrown as an
	    // IOException that keeps only the message.
	    this.name = (String)ois.readObject();
	    this.values = new Object[SIDE_COUNT];
	    for(int i = 0; i < SIDE_COUNT; i++) {
		this.values[i] = ois.readObject();
	    }
	} catch (Exception e) {
	    e.printStackTrace();
	    throw new IOException(e.getMessage());
	}
    }

    private void writeObject(ObjectOutputStream oos)
	    throws IOException {
	oos.writeObject(this.name);
	// The slot order here must match the read loop in readObject.
	for(int i = 0; i < SIDE_COUNT; i++) {
	    oos.writeObject(this.values[i]);
	}
    }
}
