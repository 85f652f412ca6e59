/*
 * Abstract typed message whose subclasses store a numeric type and a string payload. The type
 * codes double as indexes into a name table used by toString. A Properties table can travel as the
 * payload of a PROPERTIES message: setProperties writes it and getProperties reads it back.
 */
package com.nortatix.offisor;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Properties;

public abstract class Message
  {
  public static final int
    NONE = 0, 
    ENTER = 1,
    LEAVE = 2,
    TEXT = 3,
    SELECT = 4,
    CHANNEL = 5,
    NAME = 6,
    CLEAR = 7,
    PING = 8,
    ERROR = 9,
    QUERY = 10,
    INSERT = 11,
    REMOVE = 12,
    GET = 13,
    SET = 14,
    PUSH = 15,
    POP = 16,
    POKE = 17,
    PEEK = 18,
    INCLUDE = 19,
    EXCLUDE = 20,
    RESTORE = 21,
    // The payload holds a saved Properties table.
    PROPERTIES = 22,
    EXIT = 23,
    HELP = 24,
    FILE = 25,
    EDIT = 26,
    NEW = 27,
    DELETE = 28,
    EXPIRE = 29;

  /**
   * Ordered so that each name sits at the index equal to its constant; a new type code needs its
   * name at that same position.
   */
  private static final String[] 
    TYPE_NAMES  = { "NONE", "ENTER", "LEAVE", "TEXT", "SELECT",
      "CHANNEL", "NAME", "CLEAR", "PING", "ERROR", "QUERY",
      "INSERT", "REMOVE", "GET", "SET", "PUSH", "POP", "POKE", "PEEK", "INCLUDE", "EXCLUDE", "RESTORE", "PROPERTIES",
      "EXIT","HELP","FILE","EDIT","NEW","DELETE","EXPIRE"
    };

  public abstract Message 
    setType(int type);

  public abstract int
    getType();

  /**
   * Any index outside the table, negative ones included, gives *UNKNOWN* instead of an exception.
   */
  public static String typeName(int index) 
    { try { return(TYPE_NAMES[index]); } catch(ArrayIndexOutOfBoundsException e) { return("*UNKNOWN*"); } }

  public abstract Message 
    setPayload(String bytes);

  public abstract String 
    getPayload();

  public String toString()
    { return typeName(getType())+":"+getPayload(); }
  

  public Message setProperties(Properties properties)
    { 
    try
      {
      setType(PROPERTIES);
      ByteArrayOutputStream os = new ByteArrayOutputStream();
      properties.save(os,"Message");
      // The String(byte[],int) constructor with a high byte of 0 turns each saved byte into one
      // char, which getProperties undoes byte for byte.
      return setPayload(new String(os.toByteArray(),0));
      }
    catch(Exception e) { throw new Error("Error:Message:setProperties"+e); }
    }

  public Properties getProperties()
    { 
    try
      {
      Properties properties = new Properties();
      // Any other message type yields an empty table without reading the payload.
      if(getType() == PROPERTIES)
        {
        String payload = getPayload();
        int bPayload = payload.length();
        byte[] bytes = new byte[bPayload];
        payload.getBytes(0,bPayload,bytes,0);
        properties.load(new ByteArrayInputStream(bytes));
        }
      return properties;
      }
    catch(Exception e)  { throw new Error("Error:Message:getProperties"+e); }
    }

  }
