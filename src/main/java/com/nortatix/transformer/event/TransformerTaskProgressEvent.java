package com.nortatix.transformer.event;

import com.nortatix.core.BetterBuffer;
import com.nortatix.core.Compare;
import com.nortatix.offisor.TransformerTask;

/**
 * <p><code>TransformerTaskProgressEvent</code> is a
 * <code>TransformerTaskEvent</code> that is used to convey progress information
 * about a <code>TransformerTask</code>.  Progress is conveyed as starting
 * value, current value, and ending value in arbitrary units.</p>
 */
public class TransformerTaskProgressEvent extends TransformerTaskEvent {
    private static final long serialVersionUID = 0L;

    /**
     * Values are in arbitrary units and need not be ordered. For start 0, current 25 and end 100,
     * toString opens with start="0" current="25" end="100".
     */
    private final Number M_current;
    private final Number M_end;
    private final Number M_start;
    private final String M_units;

    /**
    * Constructs a new <code>TransformerTaskProgressEvent</code>.
    *
    * @param arguments The <code>TransformerArguments</code>.
    * @param task      The <code>TransformerTask</code>.
    * @param start     The starting point, may be <code>null</code>.
    * @param current   The current point, may be <code>null</code>.
    * @param end       The ending point, may be <code>null</code>.
    * @param units     The units used, may be <code>null</code>.
    */
    public TransformerTaskProgressEvent(Object arguments,
                                        TransformerTask task,
                                        Number start,
                                        Number current,
                                        Number end,
                                        String units) {
        super(arguments, task);

        M_start   = start;
        M_current = current;
        M_end     = end;
        M_units   = units;
    }

    /**
    * Tests equality with <code>that</code>.
    *
    * @param that The object to test equality with.
    *
    * @return <code>boolean</code> indicating result.
    */
    public boolean equals(Object that) {
        // M_units is left out of equals and hashCode, so events differing only in units compare
        // equal.
        if (!super.equals(that)) return false;
        if (!(that instanceof TransformerTaskProgressEvent)) return false;

        TransformerTaskProgressEvent event = (TransformerTaskProgressEvent) that;

        return (Compare.equals(M_start, event.M_start) &&
                Compare.equals(M_current, event.M_current) &&
                Compare.equals(M_end, event.M_end));
    }

    /**
    * Return suitable hash code.
    *
    * @return hash code.
    */
    public int hashCode() {
        // This sums exactly the fields that equals compares, keeping hashCode consistent with it.
        return (super.hashCode() +
                Compare.hashCode(M_start) +
                Compare.hashCode(M_current) +
                Compare.hashCode(M_end));
    }

    /**
    * Returns string representation of event.
    *
    * @return <code>String</code> representation.
    */
    public String toString() {
        BetterBuffer buffer = new BetterBuffer();

        // Each attribute is written only when its value is non-null. An event with no values
        // renders as a bare element around the superclass output.
        buffer.append("<transformerTaskProgressEvent");

        if (M_start != null) {
            buffer.append(" start=\"");
            buffer.append(M_start);
            buffer.append("\"");
        }

        if (M_current != null) {
            buffer.append(" current=\"");
            buffer.append(M_current);
            buffer.append("\"");
        }

        if (M_end != null) {
            buffer.append(" end=\"");
            buffer.append(M_end);
            buffer.append("\"");
        }

        if (M_units != null) {
            buffer.append(" units=\"");
            buffer.append(M_units);
            buffer.append("\"");
        }

        buffer.append(">");
        // The task-event rendering nests inside this element after the attributes.
        buffer.append(super.toString());
        buffer.append("</transformerTaskProgressEvent>");

        return buffer.toString();
    }

}
