package com.nortatix.offisor;

import java.io.FilterWriter;
import java.io.IOException;
import java.io.Writer;

/**
 * A Writer that writes the header on the first write and the footer on
 * close. An IOException is thrown if an attempt is made to write after the
 * writer has been closed.
 */
public class GuardedWriter extends FilterWriter
{
  /**
   * A flag set when the header is written.
   */
  private boolean opened;
  private boolean closed;
  private String header;
  private String footer;

  public GuardedWriter( Writer writer )
  {
    super( writer );
  }
 
  public GuardedWriter( Writer writer, String header, String footer )
  {
    this( writer );
    this.header = header;
    this.footer = footer;
  }

  /**
   * Write the footer, throwing any exceptions that occur.
   */
  public void finish() throws IOException
  {
    // The footer is written at most once. closed is set in finally, so a failed footer write is
    // not retried.
    synchronized ( this )
    {
      if ( opened )
      {
        if ( !closed )
        {
          try
          {
            if ( footer != null )
            {
              super.write( footer );
              super.flush();
            }
          }
          finally
          {
            closed = true;
          }
        }
      }
      else
      {
        // Finishing before any write marks the writer both opened and closed. Then neither header
        // nor footer is written, and later writes throw.
        opened = true;
        closed = true;
      }
    }
  }

  /**
   * Write the header if it has not previously been written.
   */
  public void writeHeader() throws IOException
  {
    synchronized ( this )
    {
      // The header is written once, under the lock, before the first content.
      if ( !opened )
      {
        opened = true;
        if ( header != null )
        {
          super.write( header );
        }
      }
      else
      {
        if ( closed )
          throw new IOException( "GuardianWriter:write:The writer is closed" );
      }
    }
  }

  //============================================================================
  // Writer methods

  /**
   * Write the footer.
   */
  public void close() throws IOException
  {
    // The wrapped writer is only flushed by finish, never closed here.
    finish();
  }

  public void write( char cbuf[] ) throws IOException
  {
    // Every write goes through writeHeader first, so content always follows the header and fails
    // once the writer is closed.
    writeHeader();
    super.write( cbuf );
  }

  public void write( char cbuf[], int off, int len ) throws IOException
  {
    writeHeader();
    super.write( cbuf, off, len );
  }

  public void write( int c ) throws IOException
  {
    writeHeader();
    super.write( c );
  }

  public void write( String str ) throws IOException
  {
    writeHeader();
    super.write( str );
  }

  public void write( String str, int off, int len ) throws IOException
  {
    writeHeader();
    super.write( str, off, len );
  }
}
