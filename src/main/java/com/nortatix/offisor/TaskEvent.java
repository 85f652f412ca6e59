/*
 * Pairs an event source with a task's arguments. Equality and hashing take both into account, so
 * two events with equal source and equal arguments compare equal.
 */
package com.nortatix.offisor;

import com.nortatix.core.Compare;

import java.util.EventObject;

/**
 * An event about a task, from the given source, carrying the task's arguments.
 */
public class TaskEvent extends EventObject
{
    private static final long serialVersionUID = 0L;

    private final Object arguments;

    public TaskEvent(Object source, Object arguments)
    {
        super(source);
        this.arguments = arguments;
    }

    public Object getArguments()
    {
        return arguments;
    }

    public boolean equals(Object that)
    {
        // A null or an object of another type is never equal.
        if (!(that instanceof TaskEvent)) return false;
        TaskEvent event = (TaskEvent) that;
        return Compare.equals(getSource(), event.getSource()) && Compare.equals(arguments, event.arguments);
    }

    public int hashCode()
    {
        // Summing both hashes keeps events that are equal under equals at the same hash.
        return Compare.hashCode(getSource()) + Compare.hashCode(arguments);
    }

    public String toString()
    {
        // A null argument leaves the body empty, e.g. source "s" gives <taskEvent
        // source="s"></taskEvent>.
        return "<taskEvent source=\"" + getSource() + "\">" + (arguments != null ? arguments.toString() : "") + "</taskEvent>";
    }
}
