/*
 * Wraps a base triple so that each negative base value is read as a proportion of the matching
 * factor value: a base start of -0.5 with a factor start of 200 gives -0.5 * 200 * -1 = 100.
 * Non-negative values pass through, setters write only to the base, and a null base, or a null
 * factor when needed, yields NaN.
 */
package com.nortatix.offisor;

public class RelativeRange extends AbstractTriple {

  private AbstractTriple base;
  private AbstractTriple factor;

  public RelativeRange(AbstractTriple base, AbstractTriple factor) {
    this.base = base;
    this.factor = factor;
    }

  public void add(AbstractTriple other) {
    throw new UnsupportedOperationException("RelativeRange:add");
    }

  public double getStart() {

    double start;

    try {

      start = base.getStart();

      if(start < 0) {
        start = start * factor.getStart() * -1;
        }

    } catch (NullPointerException e) {
      start = Double.NaN;
      }

    return start;

    }

  public double getEnd() {

    double end;

    try {

      end = base.getEnd();

      if(end < 0) {
        end = end * factor.getEnd() * -1;
        }

    } catch (NullPointerException e) {
      end = Double.NaN;
      }

    return end;

    }

  public double getLength() {

    double length;

    try {

      length = base.getLength();

      if(length < 0) {
        length = length * factor.getLength() * -1;
        }

    } catch (NullPointerException e) {
      length = Double.NaN;
      }

    return length;

    }

  public void setStart(double start) {
    base.setStart(start);
    }

  public void setEnd(double end) {
    base.setEnd(end);
    }

  public void setLength(double length) {
    base.setLength(length);
    }

  /**
   * NaN compares false, so a missing triple makes every negative check false.
   */
  public boolean isStartNegative() {
    return getStart() < 0;
    }

  public boolean isEndNegative() {
    return getEnd() < 0;
    }

  public boolean isLengthNegative() {
    return getLength() < 0;
    }

  public boolean isNegative() {
    return isStartNegative() || isEndNegative() || isLengthNegative();
    }

  }
