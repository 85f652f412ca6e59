/*
 * Exception thrown by Index.put when a dense, non-empty Index gets an index whose predecessor is
 * unmapped.
 */
package com.nortatix.core;

import com.nortatix.offisor.ChainedException;

public class InvalidIndexException extends ChainedException implements Public
{
   public InvalidIndexException(String message)
   {
      super(message);
   }   
   public InvalidIndexException(String message, Throwable ex)
   {
      super(message, ex);
   }
   public InvalidIndexException(Throwable ex)
   {
      super(ex);
   } 
}
