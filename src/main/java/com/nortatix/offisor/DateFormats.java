package com.nortatix.offisor;

import java.text.DateFormat;
import java.text.SimpleDateFormat;

/**
 * Date formats shared by the log events.
 */
public interface DateFormats
{
    /** ISO 8601 local time with milliseconds, e.g. 2006-03-01T12:30:05.120. */
    public static final DateFormat TIMESTAMP_FORMAT = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS");
}
