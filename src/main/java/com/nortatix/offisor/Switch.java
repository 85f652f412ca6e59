/*
 * Holds one command-line switch's definition and collects its values while
 * CommandLineArguments.parse runs, which calls acceptArg(null) when the switch appears and
 * acceptArg(value) for each following argument until it returns false.
 */
package com.nortatix.offisor;

import java.util.Vector;

public class Switch {

	private int argCount = 0;
	private String longName;
	private char shortName;
	private String description;
	private Vector argValues;
	private boolean argsPending = false;
	private int order;
	private final CommandLineArguments owner;

	public Switch(CommandLineArguments owner, char shortName, String longName, int argCount, String description, int order) {

		this.owner = owner;
		this.shortName = shortName;
		this.argCount = argCount;
		this.description = description;
		this.longName = longName;
		this.order = order;
	}
	
	public int getArgCount() {

		return argCount;
	}
	
	public boolean acceptArg(String value) {

		// A null value marks the switch itself: it starts a new value list, so a repeated switch
		// keeps only its last values, and it returns true when arguments must follow.
		if (value == null) {
			argValues = new Vector();
			if (argCount > 0) {
				return true;
			}
			return false;
		}
		argValues.add(value);
		// Returns true while more values are needed; with argCount 2, the first value gives size 1
		// and true, the second gives size 2 and false.
		return (argValues.size() < argCount) ? true : false;
	}

	public Vector getArgValues() {

		// Null until the switch has been seen, which is how hasSwitch tells an unused switch from
		// one that takes no values.
		return argValues;
	}

	public char getShortName() {

		return shortName;
	}
	
	public String getLongName() {

		return longName;
	}
	
	public String getDescription() {

		return description;
	}
	
	public int getOrder() {
		return order;
	}

}
