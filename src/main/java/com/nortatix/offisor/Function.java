/*
 * Loads a function's definition from a resource bundle and uses it to turn a token list into named
 * attributes. The constructor reads keys "name", "argument.N", "option.X" and "switch.X" into
 * three sorted maps, and sets the defined flag by whether the bundle was found. parseArguments
 * then walks the tokens: plain tokens are named by position, and tokens starting with a backslash
 * are looked up as options or switches. toString renders the loaded maps as XML-like text for the
 * debug output.
 */
package com.nortatix.offisor;

import java.util.Enumeration;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.SortedMap;
import java.util.TreeMap;

import org.xml.sax.SAXException;

/**
 * A representation of a function call whose definition is loaded
 * from a resource bundle.
 */
public class Function
{
  /**
   * The flag indicating if debugging messages are to be generated.
   * The default flag value can be overridden as a system property using the key "Function.debug".
   */
  private static boolean debug = false;
  static
  {
    // Ignore failures reading the system property.
    try
    {
      // Boolean.getBoolean is true only when the property exists and equals "true" ignoring case;
      // any failure reading it leaves debug false.
      debug = Boolean.getBoolean("Function.debug");
    }
    catch (Throwable t)
    {
    }
  }

  /**
   * The name of this function.
   */
  public String name;

  /**
   * The flag indicating if this is a defined function.
   */
  public boolean defined;

  /**
   * Create a new function, reading its definition from the
   * resource bundle for the given name.
   *
   * @param name The name of the created function.
   *
   * @see #toString()
   */
  public Function(String name)
  {
    if (debug)
    {
      System.err.println("Function:<init>:name:"+name);
    }

    this.name = name;
    String value;
    try
    {
      // The bundle name is the fixed base plus the function name; if no bundle is found,
      // MissingResourceException is caught below, defined becomes false, and all three maps stay
      // null.
      ResourceBundle resources = ResourceBundle.getBundle("com.nortatix.ms.function."+name,
                                                          Locale.getDefault());
      defined = true;
      for (Enumeration keys = resources.getKeys();  keys.hasMoreElements();  )
      {
        String key = (String)keys.nextElement();
        value = resources.getString(key);
        if (debug)
        {
          System.err.println("Function:<init>:key:"+key);
          System.err.println("Function:<init>:value:"+value);
        }
        if (key.equals("name"))
        {
          this.name = value;
        }
        else if (key.startsWith("argument."))
        {
          // The text after "argument." must parse as an int: "argument.0" with value "src" maps
          // position 0 to "src", while a non-numeric suffix is skipped.
          String index = key.substring("argument.".length());
          try
          {
            addArgument(Integer.parseInt(index), value);
          }
          catch (NumberFormatException e)
          {
            if (debug)
            {
              System.err.println("Function:<init>:Invalid argument index:"+index);
            }
          }
        }
        else if (key.startsWith("option."))
        {
          // Only the first character after the prefix is the selector, so keys "option.x" and
          // "option.xy" share selector 'x' and whichever the enumeration reaches last wins.
          addOption(key.charAt("option.".length()), value);
        }
        else if (key.startsWith("switch."))
        {
          addSwitch(key.charAt("switch.".length()), value);
        }
      }

    }
    catch (MissingResourceException e)
    {
      defined = false;
      if (debug)
      {
        System.err.println("Function:<init>:Undefined function:"+name);
      }
    }

    if (debug)
    {
      System.err.println("Function:<init>:"+this);
    }
  }

  /**
   * Return an XML-like description of this function, its arguments,
   * options and switches.
   *
   * @return The description of this function.
   */
  public String toString()
  {
    StringBuffer buffer = new StringBuffer();

    buffer.append("<function name='"+name+"'>");

    if (arguments != null)
    {
      for (Iterator entries = arguments.entrySet().iterator();    entries.hasNext();  )
      {
        Map.Entry entry = (Map.Entry)entries.next();

        Integer index = (Integer)entry.getKey();
        String argument = (String)entry.getValue();
        buffer.append("<argument");
        buffer.append(" index='"+index+"'");
        buffer.append(" name='"+argument+"'");
        buffer.append("/>");
      }
    }

    if (options != null)
    {
      for (Iterator entries = options.entrySet().iterator();    entries.hasNext();  )
      {
        Map.Entry entry = (Map.Entry)entries.next();

        Character selector = (Character)entry.getKey();
        String option = (String)entry.getValue();
        buffer.append("<option");
        buffer.append(" selector='"+selector+"'");
        buffer.append(" name='"+option+"'");
        buffer.append("/>");
      }
    }

    if (switches != null)
    {
      for (Iterator entries = switches.entrySet().iterator();    entries.hasNext();  )
      {
        Map.Entry entry = (Map.Entry)entries.next();

        Character selector = (Character)entry.getKey();
        String swtch = (String)entry.getValue();
        buffer.append("<switch");
        buffer.append(" selector='"+selector+"'");
        buffer.append(" name='"+swtch+"'");
        buffer.append("/>");
      }
    }

    buffer.append("</function>");

    return buffer.toString();
  }

  public void addArgument(int index, String argument)
  {
    if (arguments == null)
    {
      // A TreeMap keeps indexes and selectors sorted, so toString lists them in order; adding an
      // existing key replaces its name.
      arguments = new TreeMap();
    }
    arguments.put(new Integer(index), argument);
  }

  public void addOption(char selector, String option)
  {
    if (options == null)
    {
      options = new TreeMap();
    }
    options.put(new Character(selector), option);
  }

  public void addSwitch(char selector, String swtch)
  {
    if (switches == null)
    {
      switches = new TreeMap();
    }
    switches.put(new Character(selector), swtch);
  }

  /**
   * Plain tokens consume argument positions only while the last option or switch was recognized;
   * after an unknown selector, following plain tokens go straight to "unsupported" without using a
   * position. Example with argument 0 "src" and option 'f' "file": tokens "a", "\f", "b", "c" give
   * src=a and file=b, and "c" finds no name at position 1, so "unsupported" is "c". A lone
   * backslash token is ignored.
   */
  public AttributeMap parseArguments(Iterator args)
    throws SAXException
  {
    AttributeMap attributes = new AttributeMap();
    boolean recognized = true;
    String unrecognized = null;
    int argumentIndex = 0;
    for (int i = 0;  args.hasNext();  i++)
    {
      String arg = args.next().toString();
      if (arg == null)
      {
        arg = "";
      }
      boolean option = arg.length() > 0 ? arg.charAt(0) == '\\' : false;
      if (!option)
      {
        if (recognized && arguments != null)
        {
          String argument = (String)arguments.get(new Integer(argumentIndex++));
          if (argument != null)
          {
            attributes.addAttribute(argument, arg);
          }
          else
          {
            // The first unrecognized entry is stored without a leading space; later ones are
            // appended after a space.
            unrecognized = (unrecognized == null ? "" : unrecognized+" ")+arg;
          }
        }
        else
        {
          unrecognized = (unrecognized == null ? "" : unrecognized+" ")+arg;
        }
      }
      else if (arg.length() > 1)
      {
        Character selector = new Character(arg.charAt(1));
        if (options != null && options.containsKey(selector))
        {
          String option_ = (String)options.get(selector);
          // An option takes the next token as its value, or an empty string when the tokens run
          // out.
          String value = args.hasNext() ? args.next().toString() : "";
          attributes.addAttribute(option_, value);
          recognized = true;
        }
        else if (switches != null && switches.containsKey(selector))
        {
          String swtch = (String)switches.get(selector);
          String value = "true";
          attributes.addAttribute(swtch, value);
          recognized = true;
        }
        else
        {
          unrecognized = (unrecognized == null ? "" : unrecognized+" ")+selector.toString();
          recognized = false;
        }
      }
    }

    // Set the list of unrecognized arguments, if any.
    if (unrecognized != null)
    {
      attributes.addAttribute("unsupported", unrecognized);
    }

    return attributes;
  }

  public String getName()
  {
    return name;
  }

  public boolean isDefined()
  {
    return defined;
  }

  /**
   * The maps stay null until the first add call, which is why toString and parseArguments test
   * them for null.
   */
  public SortedMap arguments;
  public SortedMap options;
  public SortedMap switches;
}
