package com.nortatix.transformer.event;

import com.nortatix.offisor.LogEntry;

/**
 * An event of a transformation. Being a log entry, it can be stored in a transformer log.
 */
public interface TransformerEvent extends LogEntry {
    public short getSeverity();
}
