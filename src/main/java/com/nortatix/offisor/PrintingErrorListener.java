/*
 * Reports XSLT transformer warnings, errors and fatal errors as text on a PrintWriter, in one of
 * two formats chosen by the verbose flag. All three callbacks go through report and none of them
 * rethrows the exception. The stream and Writer constructors wrap their target in a new
 * PrintWriter, the no-stream constructor writes to System.err, and a null target turns every
 * report into a no-op.
 */
package com.nortatix.offisor;

import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.Writer;

import javax.xml.transform.ErrorListener;
import javax.xml.transform.TransformerException;

public class PrintingErrorListener
  implements ErrorListener
{
  public PrintingErrorListener(boolean verbose)
  {
    this(System.err, verbose);
  }
  public PrintingErrorListener(OutputStream out, boolean verbose)
  {
    this(out != null ? new PrintWriter(out) : null, verbose);
  }
  public PrintingErrorListener(Writer out, boolean verbose)
  {
    this(out != null ? new PrintWriter(out) : null, verbose);
  }
  public PrintingErrorListener(PrintWriter out, boolean verbose)
  {
    this.out = out;
    this.verbose = verbose;
  }

  public void error(TransformerException e)
    throws TransformerException
  {
    this.report("Error", e);
  }

  public void fatalError(TransformerException e)
    throws TransformerException
  {
    this.report("Fatal", e);
  }

  public void warning(TransformerException e)
    throws TransformerException
  {
    this.report("Warning", e);
  }

  public void report(String type, TransformerException e)
  {
    if (this.out != null)
    {
      String m = e.getMessage();
      String l = e.getLocationAsString();
      if (this.verbose)
      {
        // Verbose output is an escaped comment framed by blank lines, e.g. &lt;!-- Error "msg"
        // (loc) --&gt;, while the plain form is Error:'msg' (loc); a null message or location is
        // left out.
        this.out.print("\n\n&lt;!-- "+type);
        if (m != null)
        {
          this.out.print(" \""+m+"\"");
        }
        if (l != null)
        {
          this.out.print(" ("+l+")");
        }
        this.out.println(" --&gt;\n\n");
      }
      else
      {
        this.out.print(type);
        this.out.print(":'");
        if (m != null)
        {
          this.out.print(m);
        }
        this.out.print("'");
        if (l != null)
        {
          this.out.print(" (");
          this.out.print(l);
          this.out.print(")");
        }
        this.out.println();
      }
      // Flushing after each report makes the message appear at once, because the wrapping
      // PrintWriter buffers its output.
      this.out.flush();
    }
  }

  public PrintWriter out;
  public boolean verbose;
}
