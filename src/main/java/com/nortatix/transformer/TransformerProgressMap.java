package com.nortatix.transformer;

import com.nortatix.offisor.BasicLogger;
import com.nortatix.offisor.TransformerLogger;
import com.nortatix.offisor.LogEntry;
import com.nortatix.transformer.event.TransformerLogEvent;
import com.nortatix.transformer.event.TransformerTaskEvent;

import java.util.Map;

/**
 * A logger that keeps its status in the supplied map, where callers can read progress.
 */
public class TransformerProgressMap
extends BasicLogger
implements TransformerLog {
    public TransformerProgressMap(Map map) {
        super(null, null, null, map);
    }

    /**
     * Returns this logger.
     */
    public TransformerLogger getLogger(String name) {
        // Every name gets this same logger, so all status goes into the one map.
        return this;
    }

    /**
     * Sets the event status variable in the underlying shared state map.
     * 
     * @param entry The entry.
     */
    public void log(LogEntry entry) {
        // Only the latest entry is kept, because each call replaces the "event" status.
        setStatus("event", entry);
    }

    /**
     * Sets the event status variable in the underlying shared state map.
     * 
     * @param event The event.
     */
    public void log(TransformerLogEvent event) {
        log((LogEntry)event);
    }
    
    public void notify(TransformerTaskEvent event) {
        super.dispatchTaskEvent(event);
    }
}
