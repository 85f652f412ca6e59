/*
 * A checked exception that carries only a message.
 */
package com.nortatix.offisor;

public class InvalidDataException extends Exception
{

public InvalidDataException( String s )
{
super( s );
}

}
// end of InvalidDataException.java
