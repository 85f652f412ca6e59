/*
 * Wraps a LogEvent so it can also be handled as a TransformerEvent. Both constructors hand their
 * arguments straight to LogEvent. toString renders the inherited time, severity, message and
 * throwable as one XML-like transformerLogEvent element.
 */
package com.nortatix.transformer.event;

import com.nortatix.core.BetterBuffer;
import com.nortatix.offisor.DateFormats;
import com.nortatix.offisor.LogEvent;

import java.io.Serializable;

/**
 * <p>Extends <code>LogEvent</code> to also implement
 * <code>TransformerEvent</code>.</p>
 */
public class TransformerLogEvent extends LogEvent implements Serializable, TransformerEvent {
    
    private static final long serialVersionUID = 0L;
    
    public TransformerLogEvent(short severity, Object message) {
        // Delegates with a null throwable, so toString leaves out the throwable element for events
        // built this way.
        this(severity, message, null);
    }
    
    public TransformerLogEvent(short severity, Object message, Throwable throwable) {
        super(severity, message, throwable);
    }
    
    public short getSeverity() {
        return super.getSeverity();
    }
    
    public boolean equals(Object that) {
        // Only TransformerLogEvent instances can match, so a plain LogEvent with identical fields
        // compares unequal here.
        if (!(that instanceof TransformerLogEvent)) return false;
        return super.equals(that);
    }
    
    public String toString() {
        BetterBuffer buffer = new BetterBuffer();
        
        buffer.append("<transformerLogEvent");
        
        buffer.append(" time=\"");
        buffer.append(DateFormats.TIMESTAMP_FORMAT.format(getTime()));
        buffer.append("\"");
        
        buffer.append(" level=\"");
        // levelName turns the numeric severity into its name for the level attribute.
        buffer.append(levelName(getSeverity()));
        buffer.append("\"");
        
        buffer.append(">");
        
        Object message = getMessage();
        // The message and throwable elements appear only when non-null, so an event with neither
        // renders as an empty element.
        if (message != null) {
            buffer.append("<message>");
            buffer.append(message);
            buffer.append("</message>");
        }
        
        Throwable throwable = getThrowable();
        if (throwable != null) {
            buffer.append("<throwable>");
            buffer.append(throwable);
            buffer.append("</throwable>");
        }
        
        buffer.append("</transformerLogEvent>");
        
        return buffer.toString();
    }
    
}
