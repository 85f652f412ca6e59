/*
 * Pairs a replaceable Writer with a map of attributes for subclasses; getProperties returns the
 * live map, not a copy, so changes made by callers change the handler's state.
 */
package com.nortatix.offisor;

import java.io.Writer;
import java.util.HashMap;
import java.util.Map;

public abstract class
AttributedWriterHandler
implements WriterContext
{
    public Map				attributes;
    public Writer			writer;

    public
	AttributedWriterHandler(Writer writer
	)
	{
		attributes = new HashMap();
		this.writer = writer;
	}
	
    public Map
    getProperties()
    {
    	return attributes;
    }
    
    public Writer
    getWriter()
    {
    	return writer;
    }
    
    public void
    setWriter(Writer writer)
    {
   		this.writer = writer;
    }
    
    /**
     * Subclasses choose how a name and value are stored, and may reject them with
     * InvalidDataException.
     */
    public abstract void
    setProperty(Object name, Object value)
    	throws InvalidDataException;

}
