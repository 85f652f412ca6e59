/*
 * Orders Switch objects by their registration order, so help text lists switches in the order they
 * were added.
 */
package com.nortatix.offisor;

import java.util.Comparator;

/**
* Compares switches based on their order
**/
public class SwitchComparator implements Comparator {


	public int compare(Object obj1, Object obj2) {

		Switch sw1 = (Switch)obj1;
		Switch sw2 = (Switch)obj2;

		// Equal order gives 0, so a TreeSet keeps a switch registered under both a short and a
		// long name only once.
		if (sw1.getOrder() < sw2.getOrder())
			return -1;
		else
		if (sw1.getOrder() == sw2.getOrder())
			return 0;
		else
			return 1;
	}
}
