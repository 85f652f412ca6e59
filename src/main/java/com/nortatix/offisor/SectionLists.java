/*
 * Ignores its options map and always prints as an empty sectionLists element.
 */
package com.nortatix.offisor;

import java.util.Map;

public class SectionLists
{

	public SectionLists(Map options)
	{
	}

	public String toString()
	{
		return "<sectionLists/>";
	}

}
