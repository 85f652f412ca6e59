package com.nortatix.offisor;

/**
 * Sends a parser's warnings and errors to a transformer log.
 */
public class LogAdapter extends ErrorHandlerAdapter
{
    public LogAdapter(TransformerLogger log)
    {
        super(log);
    }
}
