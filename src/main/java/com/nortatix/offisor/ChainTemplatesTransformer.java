/*
 * Runs a source through several templates in order. The first template becomes a plain Transformer
 * that sends SAX events into a chain of handlers, one for each remaining template, with each
 * handler feeding the next. The last handler writes to the caller's Result, and every transformer
 * and handler goes through applyTo.
 */
package com.nortatix.offisor;

import javax.xml.transform.Result;
import javax.xml.transform.Source;
import javax.xml.transform.Templates;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.sax.SAXResult;
import javax.xml.transform.sax.TransformerHandler;

/** Applies a chain of templates in turn, the output of each step
	being the input of the next one.
*/
public class ChainTemplatesTransformer
	extends AbstractTransformer2
{


public ChainTemplatesTransformer( Templates[] templates )
throws TransformerConfigurationException
{
// Rejecting an empty chain lets transform always rely on templates[0].
if( templates == null || templates.length == 0 )
{
throw new TransformerConfigurationException( "ChainTemplatesTransformer:<init>:Empty link chain" );
}
this.templates = templates;
}
public String toString()
{
StringBuffer buf = new StringBuffer();
buf.append( "<chainTemplatesTransformer>" );
for( int i = 0; i <  templates.length; ++i )
{
buf.append(  templates[i] );
}
buf.append( "</chainTemplatesTransformer>" );
return buf.toString();
}
private TransformerHandler[] createHandlers()
throws TransformerConfigurationException
{
// Transform runs the first template itself, so only the rest get handlers: three templates give
// two handlers, with templates[1] feeding templates[2].
final int numHandlers = templates.length - 1;
TransformerHandler[] result = new TransformerHandler[numHandlers];
for( int i = 0; i < numHandlers; ++i )
{
result[i] = TransformerFactoryHelper.newTransformerHandler( templates[i + 1] );
applyTo( result[i].getTransformer() );
}
// Links each handler to the one after it and leaves the last one's result for transform to set.
for( int i = 1; i < numHandlers; ++i )
{
TransformerHandler current = result[i];
TransformerHandler prev = result[i - 1];
prev.setResult( new SAXResult( current ) );
}
return result;
}

public void transform( Source source, Result result )
    throws TransformerException
{
// A single template needs no handler chain, but still gets this transformer's parameters.
if( templates.length == 1 )
{
Transformer t = templates[0].newTransformer();
applyTo( t );
t.transform( source, result );
}
else
{
Transformer t = templates[0].newTransformer();
TransformerHandler[] chain = createHandlers();
TransformerHandler last = chain[chain.length - 1];
TransformerHandler first = chain[0];
applyTo( t );
// The final result must be attached before transform starts pushing events through the chain.
last.setResult( result );
t.transform( source, new SAXResult(first) );
}
}

public Templates[] templates;
}
// end of ChainTemplatesTransformer.java
