package com.nortatix.offisor;

import javax.xml.transform.ErrorListener;
import javax.xml.transform.TransformerException;

/**
 * Reports the errors of a JAXP transformation to a logger. A fatal error is logged and rethrown,
 * which ends the transformation; the others let it go on.
 */
public class LogErrorListener implements ErrorListener
{
    public Logger logger;

    public LogErrorListener(Logger logger)
    {
        this.logger = logger;
    }

    public void warning(TransformerException exception)
    {
        logger.warn(exception.getMessageAndLocation());
    }

    public void error(TransformerException exception)
    {
        logger.error(exception.getMessageAndLocation());
    }

    public void fatalError(TransformerException exception) throws TransformerException
    {
        logger.error(exception.getMessageAndLocation());
        throw exception;
    }
}
