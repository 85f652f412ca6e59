/*
 * A MetaRecord holding a byte array of fixed length; its parameter text gives only that length,
 * before the superclass parameters.
 */
package com.nortatix.offisor;

public class SizedByteData extends MetaRecord
{
  /**
   * The byte data of the record.
   */
  public byte[] data;
  
	public SizedByteData( int functionIndex,
	                      int flags,
	                      int length )
	{
    super( functionIndex, flags );
    // Zero-filled at first; a negative length throws NegativeArraySizeException.
    this.data = new byte[length];
	}

	//============================================================================
	// MetaRecord methods

	public void appendParameters( StringBuffer sb )
	{
	  sb.append( "<data size='" );
	  sb.append( data.length );
		sb.append( "'/>" );
		super.appendParameters( sb );
	}
	
	//============================================================================
	// Additional public Methods
	
	public byte[] getData()
	{
		// Returns the array itself, not a copy.
		return data;
	}
}
