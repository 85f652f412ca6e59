package com.nortatix.offisor;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.xml.transform.Result;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.sax.SAXResult;
import javax.xml.transform.sax.TransformerHandler;

/**
 * This class wraps a sequential list of transformers, each of
 * which is assumed to accept XML or (in the case of the first) an unparsed
 * input.
 */

public class ChainTransformer extends AbstractTransformer2
{

/** The singular character used as a list item separator. */
public static final char SEPARATOR = ',';

//=============================================================================

/** The set of transformers representing the chain. */
public Transformer[] transformers;

//=============================================================================

public ChainTransformer(String list)
throws TransformerConfigurationException
{
  // A null list is treated as empty, so it ends in the empty-chain exception below.
  if (list == null)
  {
    list = "";
  }

  //
  // Partition the comma-separated list into individual transformer elements.
  //

  List elements = new LinkedList();

  // Each pass cuts off the text before the first comma and keeps it only if it is not blank. For
  // example, " a, ,b," yields "a" and "b".
  for (int i = list.indexOf(SEPARATOR); i >= 0; i = list.indexOf(SEPARATOR))
  {
    String element = list.substring(0, i).trim();
    if (element.length() > 0)
    {
      elements.add(element);
    }

    list = list.substring(i+1);
  }

  {
    // The text after the last comma, or the whole list if it has no comma, is the final element.
    String element = list.trim();
    if (element.length() > 0)
    {
      elements.add(element);
    }
  }

  // At least one transformer is required, because both transform and createHandlers index
  // transformers[0].
  if (elements.isEmpty())
  {
    throw new TransformerConfigurationException(
      "ChainTransformer:<init>:Empty chain");
  }

  //
  // Allocate each element in a cache
  //

  int count = elements.size();
  int index = 0;
  this.transformers = new Transformer[count];
  for (Iterator iter = elements.iterator(); iter.hasNext(); )
  {
    String element = iter.next().toString();
    try
    {
      TransformerSpec spec = new TransformerSpec(element);
      this.transformers[index++] = TransformerFactoryHelper.createTransformer(spec);
    }
    catch (TransformerConfigurationException e)
    {
      // The cause is folded into the message text, not attached as a chained cause.
      throw new TransformerConfigurationException("ChainTransformer:<init>:"+
        "Component '"+element+"' instantation failed:"+e);
    }
  }
}

//=============================================================================

public ChainTransformer(Transformer[] chain)
throws TransformerConfigurationException
{
  if ((chain == null) || (chain.length == 0))
  {
    throw new TransformerConfigurationException(
      "ChainTransformer:<init>:Empty link chain");
  }

  // The array is stored as given, not copied, so later changes to the caller's array change the
  // chain.
  this.transformers = chain;
}

//=============================================================================

public String toString()
{
  StringBuffer buff = new StringBuffer();
  buff.append("<chainTransformer>");
  for (int i = 0; i < this.transformers.length; i++)
  {
    buff.append(this.transformers[i]);
  }
  buff.append("</chainTransformer>");
  return buff.toString();
}

//=============================================================================

/**
 * Allocates and chains together a number of handler objects based on a set
 * of transformers.
 */
private TransformerHandler[] createHandlers()
  throws TransformerConfigurationException
{
  //
  // Allocate handlers and transformers
  //

  int count = this.transformers.length - 1;
  // There is one handler for every transformer after the first; the first transformer runs
  // directly in transform. With three transformers, count is 2 and the handlers wrap transformers
  // 1 and 2.
  TransformerHandler[] handlers = new TransformerHandler[count];
  for (int i = 0; i < count; i++)
  {
    handlers[i] = TransformerFactoryHelper.createHandler(this.transformers[i+1]);
    applyTo(handlers[i].getTransformer());
  }

  //
  // Connect each transformer to it's DownStream handler.
  // Note that the initial downstream handler is connected
  // by the calling object.
  //

  for (int i = 1; i < count; i++)
  {
    // Handler i-1 sends its SAX output into handler i. The caller sets the result of the last
    // handler.
    TransformerHandler source = handlers[i-1];
    TransformerHandler sink = handlers[i];
    source.setResult(new SAXResult(sink));
  }

  return handlers;
}

//=============================================================================

public void transform(Source source, Result result)
throws TransformerException
{
  // A single transformer writes straight to the result, with no handlers.
  if (this.transformers.length == 1)
  {
    applyTo(this.transformers[0]);
    this.transformers[0].transform(source, result);
  }
  else
  {
    Transformer firstTransformer = this.transformers[0];
    // Handlers are rebuilt on every call, so each transform gets its own pipeline. With two
    // transformers there is one handler, which is both downstream and finalHandler.
    TransformerHandler[] handlers = createHandlers();
    TransformerHandler finalHandler = handlers[handlers.length - 1];
    TransformerHandler downstream = handlers[0];
    applyTo(firstTransformer);
    // The result must be attached before the first transformer starts pushing events into the
    // pipeline.
    finalHandler.setResult(result);
    firstTransformer.transform(source, new SAXResult(downstream));
  }
}

//=============================================================================

}
