package com.nortatix.offisor;

/** A pair of datum consisting of a general purpose Object and a String label. */
public class LabeledValue extends CloneableHolder {

/** The String label. */
public String label;

/** Copy constructor. */
public LabeledValue(LabeledValue toClone) throws ClassCastException {
  // A null source gives a null label as well as the holder's own handling of null.
  super(toClone);
  label=(toClone!=null) ? toClone.label : null;
  }

/** Creates a new LabeledValue from the specified value and label. */
public LabeledValue(Object value,String label) {
  super(value);
  this.label=label;
  }

// Overridden Object methods.

/** Returns a copy of this object. */
public Copyable2 dup() throws ProcessingError {
  // The copy is made through the copy constructor, so the label is shared, not duplicated.
  return new LabeledValue(this);
  }

/** Compares this LabeledValue with another LabeledValue for equality. */
public boolean equals(Object object) {
  // Both the holder's value and the label must match, and the other object must also be a
  // LabeledValue.
  if (super.equals(object) && object instanceof LabeledValue) {
    LabeledValue labeledValue=(LabeledValue) object;
    return Comparisons.deepEquals(label,labeledValue.label);
    }
  else return false;
  }

/** Returns the hashcode for this object. */
public int hashCode() { return super.hashCode() + Comparisons.hashCodeOf(label); }

/** Returns this object as printable String. */
public String toString() {
  return "("+label+","+super.toString()+")";
  }

public String getLabel() { return label; }

}
