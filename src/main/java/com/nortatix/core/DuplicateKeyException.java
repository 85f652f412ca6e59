/*
 * Exception for a duplicate key; it extends InvalidKeyException, so handlers for that type also
 * catch it.
 */
package com.nortatix.core;

public class DuplicateKeyException extends InvalidKeyException
{


   public DuplicateKeyException(String message)
   {
      super(message);
   }



	public DuplicateKeyException(String message, Throwable cause)
	{
		super(message, cause);
   }



	public DuplicateKeyException(Throwable cause)
	{
		super(cause);
   }

} // DuplicateKeyException
