package com.nortatix.transformer;

import com.nortatix.offisor.BasicLogger;
import com.nortatix.offisor.TransformerLogger;
import com.nortatix.offisor.LogEntry;
import com.nortatix.transformer.event.TransformerLogEvent;
import com.nortatix.transformer.event.TransformerTaskEvent;

import java.io.IOException;
import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * A logger that keeps accepted entries in a list so they can be read back with getEvents. Child
 * loggers from getLogger share this list, level and status map.
 */
public class TransformerLogEvents extends BasicLogger 
implements Serializable, TransformerLog {    
    private static final long serialVersionUID = 0L;

    private List M_events;
    
    /**
     * Constructs a new log with the supplied logging entries ("events").
     *
     * @param events The list of logging entries. May be null.
     */
    public TransformerLogEvents(List events) 
    throws IOException {
        // Level 160 is used when none is given.
        this(DEFAULT_LEVEL, events);
    }
    
    /**
     * Constructs a new log with the supplied logging level.
     *
     * @param level The logging level.
     */
    public TransformerLogEvents(Short level) {
        // Starts with an empty LinkedList, so entries are stored from the start.
        this(null, null, level, null, new LinkedList());
    }
        
    /**
     * Constructs a new log with the logging level of the supplied log.
     */
    public TransformerLogEvents(TransformerLog log) {
        // A null log gives a null level, which is passed to the superclass as it is.
        this(log != null ? new Short(log.getLevel()) : null);
    }
    
    /**
     * Constructs a new log with the supplied level/events.
     *
     * @param level The logging level.
     */
    public TransformerLogEvents(short level, List events) {
        this(null, null, new Short(level), null, events);
    }
        
    /**
     * Constructs a new log with the supplied properties.
     *
     */
    public TransformerLogEvents(TransformerLog parent, String name, Short level, Map status, List events) {
        super((TransformerLogger)parent, name, level, status);
        M_events = events;
    }
    
    /**
     * Stores the supplied entry.
     *
     * @param entry The entry.
     */
    public void log(LogEntry entry) {
        // Nothing is stored when the list is null. Entries with a severity below the current level
        // are dropped.
        if (entry != null && M_events != null && entry.getSeverity() >= getLevel())
            M_events.add(entry);
    }    
        
    public Object getStatus(String name) {
        return super.getStatus(name);
    }
    
    /**
     * Stores the supplied event. The event level is used to filter events 
     * prior to storage.
     *
     * @param event The event.
     */
    public void log(TransformerLogEvent event) {
        log((LogEntry)event);
    }
    
    public void notify(TransformerTaskEvent event2) {
        super.dispatchTaskEvent(event2);
    }
    
    public void setStatus(String name, Object value) {
        super.setStatus(name, value);
    }
    
    public TransformerLogger getLogger(String name) {
        // The child shares this logger's level, status map and event list, so its entries also
        // appear in this log's getEvents.
        return new TransformerLogEvents(this, name, level, map, M_events);
    }
    
    /**
     * Returns the logging entries stored to date.
     */
    public List getEvents() {
        return M_events;
    }
}
