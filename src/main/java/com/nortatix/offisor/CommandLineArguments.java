package com.nortatix.offisor;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeSet;
import java.util.Vector;

/**
* A utility that provides access to command-line arguments.
**/
public class CommandLineArguments {

	/**
	 * Maps Character keys to Switch. A switch with both names has the same Switch object here and
	 * in nameSwitches.
	 */
	public Map charSwitches;		// Chars
	/**
	 * Maps long names (without the leading "--") to Switch.
	 */
	public Map nameSwitches;		// Strings
	/**
	 * Free arguments that were neither a switch nor a value awaited by one, kept in command-line
	 * order.
	 */
	public Vector params;
	public String usage = "";
	/**
	 * Counter handed to each new Switch and then incremented, so help text lists switches in the
	 * order they were added.
	 */
	public int switchOrder = 0;


	// ---------------  Constructors  ----------------------------------------

	public CommandLineArguments() {

		charSwitches = new HashMap();
		nameSwitches = new HashMap();
		params = new Vector();
	}

	// -------------------  Setup Methods  -----------------------------------

	/**
	* Add a switch that has a single character name.
	*
	* @param shortName The name of the switch (without the preceeding '-').
	* @param argCount The number of args to look-for after the switch.
	**/
	public void addSwitch (char shortName, int argCount) {

		this.addSwitch(shortName, argCount, "");
	}


	/**
	* Add a switch that has a single character name.
	*
	* @param shortName The name of the switch (without the preceeding '-').
	* @param argCount The number of args to look-for after the switch.
	* @param description A description of the switch.
	**/
	public void addSwitch (
		char shortName,
		int argCount,
		String description) {

		// A switch added this way has no long name, so it can only be given as -c.
		Switch sw = new Switch (this, shortName, null, argCount, description, switchOrder++);
		charSwitches.put(new Character(shortName), sw);
	}

	/**
	* Add a full-name switch.
	* The long name can either be specified via the long-name API, '--longname',
	* or the short name API, '-s', as if it were a single character switch.
	*
	* @param shortName The single character that represents the switch.
	* @param longName The long version of the switch string name.
	* @param argCount The number of args to look-for after the switch.
	* @param description A long description of the switch.
	**/
	public void addSwitch (
		char shortName,
		String longName,
		int argCount,
		String description) {

		Switch sw = new Switch (this, shortName, longName, argCount, description, switchOrder++);
		// '\0' means no short name, so the switch can only be given as --name.
		if (shortName != '\0')
			charSwitches.put(new Character(shortName), sw);
		if (longName != null)
			nameSwitches.put(longName, sw);
	}


	// ------------------  Retrieval Methods  --------------------------------

	/**
	* Parse the command-line arguments.
	* @throws OffisorException If the arguments cannot be parsed or
	* used as indicated.
	**/
	public void parse (String[] args)
		throws OffisorException {

		// Walks the arguments once. After a switch that takes N values, the next N arguments are
		// taken as its values whatever they look like, so "-o -5" gives -o the value "-5".
		String arg;
		Switch current = null;
		boolean expectingArg = false;
		Character character;
		String name;
		for (  int i = 0; i < args.length; i++) {

			arg = args[i];
			if (expectingArg) {
				if (current == null)
					throw new OffisorException ("Application error.");
				// A switch stops awaiting values once it holds argCount of them.
				expectingArg = current.acceptArg(arg);
			}
			else
			if (arg.startsWith("--")) {
				try {
					name = arg.substring(2);
				}
				catch (Exception e) {
					throw new OffisorException ("Missing switch string");
				}
				// The lookup is case-sensitive and needs an exact match. A bare "--" looks up the
				// empty name and fails as an invalid switch.
				current = (Switch)nameSwitches.get(name);
				if (current == null) {
					throw new OffisorException ("Invalid switch: " + name);
				}
				// Passing null starts a new occurrence and clears earlier values, so when a switch
				// is repeated only its last occurrence counts.
				expectingArg = current.acceptArg(null);
			}
			else
			if (arg.startsWith("-")) {
				try {
					// Only the character after '-' is read, so "-abc" is treated as "-a". A lone
					// "-" fails here with "Missing switch character".
					character = new Character(arg.charAt(1));
				}
				catch (Exception e) {
					throw new OffisorException ("Missing switch character");
				}
				current = (Switch)charSwitches.get(character);
				if (current == null) {
					throw new OffisorException ("Invalid switch: " + character);
				}
				expectingArg = current.acceptArg(null);
			}
			else
				params.add(arg);
		}
		// The arguments ran out while the last switch still needed values, for example "-t x" when
		// -t takes two.
		if (expectingArg) {
			throw new OffisorException ("Missing switch argument: " + 
				current.getShortName());
		}
	}


	/**
	* Get a Vector of values for the specified switch, if it was used
	* in the command line parameters.
	*
	* @param shortName The name of the switch.
	* @return A Vector of values (Strings) specified for the switch, or
	* null if the switch was not used.
	**/
	public Vector getSwitchArgs(char shortName) {

		// Returns null both for an unknown name and for a known switch that was not on the command
		// line.
		Character character = new Character(shortName);
		Switch sw = (Switch)charSwitches.get(character);
		if (sw == null)
			return null;
		// Returns the switch's own Vector, not a copy. It is empty for a switch that was used but
		// takes no values.
		return sw.getArgValues();
	}


	/**
	* Get a Vector of values for the specified switch, if it was used
	* in the command line parameters.
	*
	* @param longName The long name of the switch.
	* @return A Vector of values (Strings) specified for the switch, or
	* null if the switch was not used.
	**/
	public Vector getSwitchArgs(String longName) {

		Switch sw = (Switch)nameSwitches.get(longName);
		if (sw == null)
			return null;
		return sw.getArgValues();
	}


	/**
	* Get the specified switch-argument, if it was used
	* in the command line parameters.  If the switch has more than
	* one arguments defined this will return the first one.
	*
	* @param shortName The name of the switch.
	* @return The value (String) specified for the switch, or
	* null if the switch was not used or does not take parameters.
	**/
	public String getSwitchArg(char shortName) {

		Vector values = getSwitchArgs(shortName);
		if ( (values == null) || (values.isEmpty()) )
				return null;
		try {
			// Values are always added as Strings, so the cast holds.
			return (String)values.firstElement();
		} catch (Exception e) { return null; }
	}

	/**
	* Get the specified switch-argument, if it was used
	* in the command line parameters.  If the switch has more than
	* one arguments defined this will return the first one.
	*
	* @param longName The long name of the switch.
	* @return The value (String) specified for the switch, or
	* null if the switch was not used or does not take parameters.
	**/
	public String getSwitchArg(String longName) {

		Vector values = getSwitchArgs(longName);
		if ( (values == null) || (values.isEmpty()) )
				return null;
		try {
			return (String)values.firstElement();
		} catch (Exception e) { return null; }
	}

	/**
	* Check whether a switch is used.
	* @param shortName The one-character name of the switch.
	* @return true if the switch is specified in the command-line.
	**/
	public boolean hasSwitch(char shortName) {

		// True even for a switch that takes no values, because parsing gives it an empty Vector
		// rather than null.
		if ( getSwitchArgs(shortName) == null)
			return false;

		return true;
	}

	/**
	* Check whether a switch is used.
	* @param longName The name of the switch.
	* @return true if the switch is specified in the command-line.
	**/
	public boolean hasSwitch(String longName) {

		if ( getSwitchArgs(longName) == null)
			return false;

		return true;
	}

	/**
	* Get a String switch-argument, if it was used
	* in the command line parameters.  If the switch has more than
	* one arguments defined this will return the first one.
	*
	* @param longName The long name of the switch.
	* @param defaultValue The default value if the switch was not used.
	* @return The value (String) specified for the switch, null if the
	* switch does not take parameters, or defaultValue if the switch was not used.
	**/
	public String getString(String longName, String defaultValue) {

		// When the switch was given but takes no values, the result is null, not defaultValue.
		if ( hasSwitch(longName) )
			return getSwitchArg(longName);
		else
			return defaultValue;
	}

	/**
	* Get a int switch-argument, if it was used
	* in the command line parameters.  If the switch has more than
	* one arguments defined this will return the first one.
	*
	* @param longName The long name of the switch.
	* @param defaultValue The default value if the switch was not used or does not
	* take an argument.
	* @return The value specified for the switch, or
	* defaultValue if the switch was not used or does not take parameters.
	**/
	public int getInt(String longName, int defaultValue) {

		// Text that is not a valid integer makes Integer.parseInt throw NumberFormatException. The
		// default applies only when no value is present.
		String arg = getSwitchArg(longName);

		if ( arg == null )
			return defaultValue;
		else
			return Integer.parseInt(arg);
	}

	/**
	* Get a long int switch-argument, if it was used
	* in the command line parameters.  If the switch has more than
	* one arguments defined this will return the first one.
	*
	* @param longName The long name of the switch.
	* @param defaultValue The default value if the switch was not used or does not
	* take an argument.
	* @return The value specified for the switch, or
	* defaultValue if the switch was not used or does not take parameters.
	**/
	public long getLong(String longName, long defaultValue) {

		String arg = getSwitchArg(longName);

		if ( arg == null )
			return defaultValue;
		else
			return Long.parseLong(arg);
	}

	/**
	* Get a float switch-argument, if it was used
	* in the command line parameters.  If the switch has more than
	* one arguments defined this will return the first one.
	*
	* @param longName The long name of the switch.
	* @param defaultValue The default value if the switch was not used or does not
	* take an argument.
	* @return The value specified for the switch, or
	* defaultValue if the switch was not used or does not take parameters.
	**/
	public float getFloat(String longName, float defaultValue) {

		String arg = getSwitchArg(longName);

		if ( arg == null )
			return defaultValue;
		else
			return Float.parseFloat(arg);
	}

	/**
	* Get a double switch-argument, if it was used
	* in the command line parameters.  If the switch has more than
	* one arguments defined this will return the first one.
	*
	* @param longName The long name of the switch.
	* @param defaultValue The default value if the switch was not used or does not
	* take an argument.
	* @return The value specified for the switch, or
	* defaultValue if the switch was not used or does not take parameters.
	**/
	public double getDouble(String longName, double defaultValue) {

		String arg = getSwitchArg(longName);

		if ( arg == null )
			return defaultValue;
		else
			return Double.parseDouble(arg);
	}

	/**
	* Get the un-associated parameters (no switches) passed into the 
	* application.
	*
	* @return The Vector of String values for the arguments, or null if there are none.
	**/
	public Vector getParams() {

		// Callers must check for null instead of an empty Vector. Otherwise the live params Vector
		// is returned.
		if ( (params == null) || (params.isEmpty()) )
			return null;
		return params;
	}


	/**
	* Set the usage for this command.
	**/
	public void setUsage(String usage) {

		this.usage = usage;
	}


	/**
	* Get the all help usage text for this program.
	* 
	* @return A String containing the help usage instructions, which
	* includes all switches added to this object.
	**/
	public String getHelpText() {

		String help;
		// Both maps can hold the same Switch. The comparator gives equal order for it, so the
		// TreeSet keeps one entry and sorts by the order in which switches were added.
		TreeSet set = new TreeSet(new SwitchComparator());
		set.addAll( charSwitches.values() );
		set.addAll( nameSwitches.values() );

		String tmp = usage + "\n";
		help = tmp + "Options:" + "\n";

		Iterator itr = set.iterator();
		Switch sw;
		char shortName;
		String longName;
		while ( itr.hasNext() ) {
			
			sw = (Switch)itr.next();
			shortName = sw.getShortName();
			longName = sw.getLongName();
			tmp = help + "\t";
			// For 'o' with long name "one" and one value, this loop adds "\t-o, --one\t
			// arg1\n\t\tone argument\n\n".
			if (shortName != 0)
				tmp += "-" + shortName + (longName == null ? "\t" : ", ");
			if (longName != null)
				tmp += "--" + longName + "\t";
			for(int i=1;i<=sw.getArgCount(); i++)
				tmp += " arg" + i;
			help = tmp + '\n' + "\t\t" + sw.getDescription() + '\n' + '\n';
		}
		return help;
	}





	/**
	* A main() useful for testing.
	* <pre>
	*	java CommandLineArguments /zot/ -o hello -z -t assertion!
	* </pre>
	* @param args The command-line arguments.
	**/
	public static void main(String[] args) {

		CommandLineArguments cli = new CommandLineArguments();

		cli.setUsage("usage: CommandLineArguments params [zot]");
		cli.addSwitch('z', "zero", 0, "zero args");
		cli.addSwitch('o', "one", 1, "one argument");
		cli.addSwitch('t', "two", 2, "two arguments");

		try {
			// Any parse failure prints the help text and exits main without printing results.
			cli.parse(args);
		}
		catch (Exception e) {
			System.err.println(cli.getHelpText());
			return;
		}

		String arg2;
		boolean bArg;
		Vector params = cli.getParams();
		if (params != null)
			System.out.println("Params: " + params.toString());
		bArg = cli.hasSwitch('z');
		if (bArg)
			System.out.println("Switch -z used.");

		arg2 = cli.getSwitchArg('o');

		if (arg2 != null)
			System.out.println("Switch -o used with an arg: " + arg2);

		Vector vtArgs = cli.getSwitchArgs('t');
		if (vtArgs != null)
			System.out.println("Switch -t used with args: " + vtArgs.toString());

		// Prints the help text when the command line gave no parameters and none of the test
		// switches.
		if (params == null && !bArg && arg2 == null && vtArgs == null)
			System.out.println(cli.getHelpText());

	}
}
