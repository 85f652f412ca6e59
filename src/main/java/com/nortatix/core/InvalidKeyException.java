/*
 * Exception for a rejected key and the parent of DuplicateKeyException; constructors forward a
 * message, a cause, or both.
 */
package com.nortatix.core;

import com.nortatix.offisor.ChainedException;

public class InvalidKeyException extends ChainedException implements Public
{
   public InvalidKeyException(String message)
   {
      super(message);
   }   
   public InvalidKeyException(String message, Throwable ex)
   {
      super(message, ex);
   }
   public InvalidKeyException(Throwable ex)
   {
      super(ex);
   } 
}
