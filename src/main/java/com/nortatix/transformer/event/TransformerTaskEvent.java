/*
 * Marks a TaskEvent as transformer related and keeps the TransformerTask alongside it. The task's
 * arguments, not the task itself, go to TaskEvent. Equality and hashing are left to TaskEvent, and
 * toString wraps its output in a transformerTaskEvent element.
 */
package com.nortatix.transformer.event;

import com.nortatix.core.BetterBuffer;
import com.nortatix.offisor.TaskEvent;
import com.nortatix.offisor.TransformerTask;

import java.io.Serializable;

/**
 * <p>Extends <code>TaskEvent</code> to enable recognition as
 * <code>TransformerTask</code> related.</p>
 */
public class TransformerTaskEvent extends TaskEvent implements Serializable, TransformerEvent {
    
    private static final long serialVersionUID = 0L;
    
    private final TransformerTask M_task;
    
    public TransformerTaskEvent(Object source, TransformerTask task) {
        // A null task is allowed here; the arguments passed up then become null instead of
        // throwing.
        super(source, task != null ? task.getArguments() : null);
        
        M_task = task;
    }
    
    public short getSeverity() {
        // Every task event reports this same fixed severity, whatever its task or outcome.
        return 80;
    }
    
    public boolean equals(Object that) {
        // Restricts matches to TransformerTaskEvent instances before applying TaskEvent's
        // comparison.
        if (!(that instanceof TransformerTaskEvent)) return false;
        return super.equals(that);
    }
    
    public int hashCode() {
        return super.hashCode();
    }
    
    public String toString() {
        BetterBuffer buffer = new BetterBuffer();
        buffer.append("<transformerTaskEvent>");
        buffer.append(super.toString());
        buffer.append("</transformerTaskEvent>");
        return buffer.toString();
    }
    
    /**
     * <p>Returns the task member variable.
     *
     * @return <code>TransformerTask</code>
     */
    public TransformerTask getTask() {
        return M_task;
    }
    
}
