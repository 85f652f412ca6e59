package com.nortatix.transformer.event;

import com.nortatix.core.BetterBuffer;
import com.nortatix.core.Compare;
import com.nortatix.core.Strings;
import com.nortatix.offisor.TransformerTask;
import com.nortatix.transformer.TransformerArguments;

import java.util.Date;

/**
 * <p><code>TransformerTaskEndEvent</code> is a <code>TransformerTaskEvent</code>
 * that represents the end of a <code>TransformerTask</code> including aborts.
 * Any exceptions that cause the <code>TransformerTask</code> to abort will be
 * retrievable from <code>getCause</code>.</p>
 */
public class TransformerTaskEndEvent extends TransformerTaskEvent {
    private static final long serialVersionUID = 0L;

    private final Throwable M_cause;
    private final Date      M_ended;

    /**
    * Constructs a new <code>TransformerTaskEndEvent</code>.
    *
    * @param arguments The <code>TransformerArguments</code>.
    * @param task      The <code>TransformerTask</code>.
    */
    public TransformerTaskEndEvent(TransformerArguments arguments,
                                   TransformerTask task) {
        // Constructors without a date stamp the current time. Because equals compares the end
        // date, two such events built at different moments are not equal.
        this(arguments, task, new Date(), null);
    }

    /**
    * Constructs a new <code>TransformerTaskEndEvent</code>.
    *
    * @param arguments The <code>TransformerArguments</code>.
    * @param task      The <code>TransformerTask</code>.
    * @param ended     The date the task ended.
    */
    public TransformerTaskEndEvent(TransformerArguments arguments,
                                   TransformerTask task,
                                   Date ended) {
        this(arguments, task, ended, null);
    }

    /**
    * Constructs a new <code>TransformerTaskEndEvent</code>.
    *
    * @param arguments The <code>TransformerArguments</code>.
    * @param task      The <code>TransformerTask</code>.
    * @param cause     The cause of abort, <code>null</code> if it didn't abort.
    */
    public TransformerTaskEndEvent(TransformerArguments arguments,
                                   TransformerTask task,
                                   Throwable cause) {
        this(arguments, task, new Date(), cause);
    }

    /**
    * Constructs a new <code>TransformerTaskEndEvent</code>.
    *
    * @param arguments The <code>TransformerArguments</code>.
    * @param task      The <code>TransformerTask</code>.
    * @param ended     The date the task ended.
    * @param cause     The cause of abort, <code>null</code> if it didn't abort.
    */
    public TransformerTaskEndEvent(Object    arguments,
                                   TransformerTask task,
                                   Date      ended,
                                   Throwable cause) {
        // The arguments become the event source. getArguments casts the source back, so a source
        // of another type makes it throw ClassCastException.
        super(arguments, task);

        M_ended = ended;
        M_cause = cause;
    }

    /**
    * Tests equality with <code>that</code>.
    *
    * @param that The object to test equality with.
    *
    * @return <code>boolean</code> indicating result.
    */
    public boolean equals(Object that) {
        // The superclass check runs first and already requires a TransformerTaskEvent. After that,
        // the cause and end date must also match.
        if (!super.equals(that)) return false;
        if (!(that instanceof TransformerTaskEndEvent)) return false;

        TransformerTaskEndEvent event = (TransformerTaskEndEvent) that;

        return (Compare.equals(M_cause, event.M_cause) &&
                Compare.equals(M_ended, event.M_ended));
    }

    /**
    * Return suitable hash code.
    *
    * @return hash code.
    */
    public int hashCode() {
        // This sums the same fields that equals compares, so equal events hash alike.
        return (super.hashCode() +
                Compare.hashCode(M_cause) +
                Compare.hashCode(M_ended));
    }

    /**
    * Returns string representation of event.
    *
    * @return <code>String</code> representation.
    */
    public String toString() {
        BetterBuffer buffer = new BetterBuffer();

        buffer.append("<transformerTaskEndEvent");

        // The aborted attribute is written only for aborted tasks; a normal end omits it.
        if (aborted())
            buffer.append(" aborted=\"true\"");

        // The 4-argument constructor accepts a null date, so the time attribute is optional.
        if (M_ended != null) {
            buffer.append(" time=\"");
            buffer.append(M_ended);
            buffer.append("\"");
        }

        buffer.append(">");

        if (M_cause != null) {
            buffer.append("<cause>");
            buffer.append(Strings.toString(M_cause));
            buffer.append("</cause>");
        }

        // The superclass rendering nests inside this element, after the cause.
        buffer.append(super.toString());

        buffer.append("</transformerTaskEndEvent>");

        return buffer.toString();
    }

    /**
    * Convenience method to tell if the task was aborted.
    *
    * @return <code>boolean</code> indicates whether the task was aborted.
    */
    public boolean aborted() {
        // A non-null cause is the only abort signal. Constructing with a null cause marks a normal
        // end.
        return (M_cause != null);
    }

    /**
    * Date the task ended.
    */
    public Date ended() {
        return M_ended;
    }

    /**
    * Gets cause of abort.
    *
    * @return cause of abort or <code>null</code> if task didn't abort.
    */
    public Throwable getCause() {
        return M_cause;
    }

    public TransformerArguments getArguments() {
        return (TransformerArguments)getSource();
    }

}
