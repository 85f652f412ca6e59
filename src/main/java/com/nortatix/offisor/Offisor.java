package com.nortatix.offisor;

import com.nortatix.core.Public;
import com.nortatix.transformer.TransformerException;
import com.nortatix.transformer.TransformerInput;
import com.nortatix.transformer.TransformerLog;
import com.nortatix.transformer.TransformerOutput;
import com.nortatix.transformer.TransformerParameters;

import java.io.PrintStream;

/**
 * This class is the principal interface into the Nortatix Transformation Engine.
 */
public final class Offisor implements ModuleInterface, Public
{

//=============================================================================

/** A singleton instance of the Offisor class. */
private static Offisor OFFISOR;

//=============================================================================

/** Storage of the registered modules. */
private transient ModuleRegistry registry = new ModuleRegistry("offisor");


//=============================================================================

private Offisor()
{
}


//=============================================================================

/**
 * Entry point for execution as application.
 * @param args the command line arguments
 */

public static void main(String[] args)
{
  // Runs as an application by handing the raw command-line arguments, with a new empty parameter
  // set, to the singleton's module registry.
  Offisor offisor = Offisor.getInstance();
  TransformerParameters params = new TransformerParameters();
  offisor.registry.runCommandLine(args, params);
}


//=============================================================================

/**
 * Retrieves a singleton instance of the Offisor.
 */
public static Offisor getInstance()
{
  // Created on the first call; every later call returns the same instance.
  if (OFFISOR == null)
  {
    try
    {
      OFFISOR = new Offisor();
    }
    catch (Throwable t)
    {
      // Only the cause's string form is kept in the new exception, so the original stack trace is
      // not carried along.
      throw new RuntimeException(t.toString());
    }
  }

  return OFFISOR;
}


//=============================================================================

/**
 * Prints environment diagnostic information to the specified output stream.
 * @param out the output print stream
 */

public void printEnvironmentInfo(PrintStream out)
{
  registry.printEnvironmentInfo(out);
}


//=============================================================================

/**
 * Transforms the specified input into some output.
 * @param input the input source
 * @param context the transformation context
 * @param output the output
 * @param log the log
 */
public void transform(TransformerInput input,
                      TransformerParameters context,
                      TransformerOutput output,
		      TransformerLog log)
throws TransformerException
{
  // The last argument is always null.
  registry.transform(input, context, output, log, (TransformerInput)null);
}


//=============================================================================

}
