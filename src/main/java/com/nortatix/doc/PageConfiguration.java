package com.nortatix.doc;

import com.nortatix.core.InvalidParameterException;
import com.nortatix.core.Public;
import com.nortatix.offisor.Pair;
import com.nortatix.offisor.Units;

import java.util.Enumeration;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.TreeMap;

/**
 * Configuration of a page, including size, resolution and margins.
 * This wrapper class enables the page size information to be passed
 * around, including in an absent (i.e. <b>null</b>) state.
 * @see PageSize
 */
public
class PageConfiguration
	implements Public
{

// Constants

/**
 * Conversion factor of millimeters to points.
 * 1 mm corresponds to 72/25.4 points.
 */
final static public float
	MMTOPOINTS	= 2.8346457F;


/**
 * Constant to use for equations involving the standard A-series
 * paper sizes. Namely, the A<i>n</i>+1 size paper is the same size
 * as the A<i>n</i> but with the height and width changed by a factor
 * equal to this constant.
 */
final static public float
	SQRT2		= 1.4142137F;


// Class members

private static boolean
	DEBUG;

/**
 * Sorted map from lowercase size name to a Pair of Float width and height in points. Entries are
 * built with no resolution, so they do not depend on any page's resolution.
 */
static public Map
	SIZES						= new TreeMap();



// Class initializer

static
{

// Get the debug flag

	try
	{

		// Reads the system property PageConfiguration.debug. Any failure, such as a denied
		// property read, leaves DEBUG false.
		DEBUG	= Boolean.getBoolean ("PageConfiguration.debug");

	}
	catch (Throwable theThrowable) { }


// Prepare the various standard sizes

	try
	{

	// Get the resource bundle

		ResourceBundle theBundle				= ResourceBundle.getBundle ("com.nortatix.doc.pagesize", Locale.getDefault());

	// Create all of the sizes

		for (Enumeration theEnumeration = theBundle.getKeys(); theEnumeration.hasMoreElements();)
		{

		// Get the key

			String theKey							= (String)theEnumeration.nextElement();

		// Study it

			try
			{

			// Get the size

				String theSize							= theBundle.getString (theKey);

			// Map the key to the size

				SIZES.put (theKey.toLowerCase(), createSize (theSize, null));


			}
			catch (Throwable theThrowable)
			{

				// A bad entry is skipped on its own; the other sizes still load.
				System.err.println ("PageConfiguration:<cinit>:While loading size '" + theKey + "':" + theThrowable);

			}

		}

	}
	catch (Exception theException)
	{

		// If the bundle cannot be loaded, SIZES stays empty and setSize then accepts only explicit
		// measurements.
		System.err.println ("PageConfiguration:<cinit>:Initialization failed:" + theException);

	}

}


// Class methods

private static
Pair
createSize
	(
	final
	String							theSize,
	final
	Number							theResolution
	)
{

// Prepare to store the size

	float												theWidth;
	// Text is either "width,height" or a single width, whose height then follows the A-series
	// ratio.
	float												theHeight;

// Find the comma

	int													theComma				= theSize.indexOf (',');


// Is there a comma?

	if (theComma >= 0)
	{

	// Break apart the two sizes

		String											theWidthSize		= theSize.substring (0, theComma);

		// Only the first comma splits. Any further commas stay in the height text handed to Units.
		String											theHeightSize		= theSize.substring (theComma + 1);

	// Determine the points

		theWidth										= Units.toPoints (theWidthSize, null, null, theResolution);

		// If either Units call throws, no Pair is built and the exception reaches the caller.
		theHeight									= Units.toPoints (theHeightSize, null, null, theResolution);

	}
	else
	{

	// Determine the width

		theWidth									= Units.toPoints (theSize, null, null, theResolution);

	// The height is calculated

		theHeight									= theWidth * SQRT2;

	}

// Create the size

	return (new Pair (new Float (theWidth), new Float (theHeight)));

}


/**
 * Returns null only when both texts are null. A margins text with no size gives a page whose width
 * and height are null.
 */
static
public
PageConfiguration
create
	(
	final
	String							theSizeText,
	final
	String							theMarginsText,
	final
	Number							theResolution
	)
throws InvalidParameterException
{

	return
	(
		theSizeText == null ? (theMarginsText == null ? null : new PageConfiguration(theSizeText, theMarginsText, theResolution)) : new PageConfiguration(theSizeText, theMarginsText, theResolution)
	);

}



// Instance members

/**
 * Size stored internally in points (not millimeters).
 */
private Number								M_bottomMargin;
private Number								M_height;
private Number								M_leftMargin;
/**
 * Every field may be null, meaning unspecified. Resolution is used when size and margin texts are
 * converted to points.
 */
private Number								M_resolution;
private Number								M_rightMargin;
private Number								M_topMargin;
private Number								M_width;


// Construction

public
PageConfiguration
	(
	)
{

}


public
PageConfiguration
	(
	final
	float							theResolution
	)
throws InvalidParameterException
{

	this (new Float(theResolution));

}


public
PageConfiguration
	(
	final
	Number							theResolution
	)
throws InvalidParameterException
{

	// Goes through setResolution, so zero or negative values are rejected here.
	setResolution (theResolution);

}


public
PageConfiguration
	(
	final
	PageConfiguration			thePageConfiguration
	)
{

	// Width, height, resolution and margins are copied. A null argument gives an all-null
	// configuration.
	if (thePageConfiguration	!= null)
	{

		M_width										= thePageConfiguration.M_width;

		M_resolution							= thePageConfiguration.M_resolution;

		M_height									= thePageConfiguration.M_height;

		M_bottomMargin						= thePageConfiguration.M_bottomMargin;

		M_leftMargin							= thePageConfiguration.M_leftMargin;

		M_rightMargin							= thePageConfiguration.M_rightMargin;

		M_topMargin								= thePageConfiguration.M_topMargin;

	}

}


public
PageConfiguration
	(
	final
	String							theSize
	)
throws InvalidParameterException
{

	this (theSize, null);

}


public
PageConfiguration
	(
	final
	String							theSize,
	final
	float							theResolution
	)
throws InvalidParameterException
{

	this (theSize, new Float(theResolution));

}


public
PageConfiguration
	(
	final
	String							theSize,
	final
	Number							theResolution
	)
throws InvalidParameterException
{

	// Must precede setSize, because explicit size texts are converted using getResolution().
	M_resolution						= theResolution;

	setSize (theSize);

}


public
PageConfiguration
	(
	final
	String							theSize,
	final
	String							theMargins,
	final
	Number							theResolution
	)
throws InvalidParameterException
{

	this (theSize, theResolution);

	// Runs after the resolution is stored, because margin texts are converted with M_resolution.
	setMargins (theMargins);

}


public
PageConfiguration
	(
	final
	float							theHeightInMM,
	final
	float							theWidthInMM
	)
{

	// Height comes first in the parameter list. For example, 297 mm gives about 841.9 points. No
	// sign check is made.
	M_height								= new Float (theHeightInMM * MMTOPOINTS);

	M_width									= new Float (theWidthInMM * MMTOPOINTS);

}


public
PageConfiguration
	(
	final
	Number						theWidth,
	final
	Number						theHeight,
	final
	Number						theResolution
	)
{

	// Stored as given, with no sign or positivity checks.
	M_width										= theWidth;

	M_height									= theHeight;

	M_resolution							= theResolution;

}


public
PageConfiguration
	(
	final
	Number						theWidth,
	final
	Number						theHeight,
	final
	Number						theResolution,
	final
	Number						theTopMargin,
	final
	Number						theRightMargin,
	final
	Number						theBottomMargin,
	final
	Number						theLeftMargin
	)
{

	// Margins set here skip the non-negative checks of the setters.
	this (theWidth, theHeight, theResolution);

	M_topMargin								= theTopMargin;

	M_rightMargin							= theRightMargin;

	M_bottomMargin						= theBottomMargin;

	M_leftMargin							= theLeftMargin;

}


// Object

public
String
toString
	(
	)
{

	// Unset fields print as "null".
	return
	(
		"<pageConfiguration" +
		" width='" + M_width + "'" +
		" height='" + M_height + "'" +
		" resolution='" + M_resolution + "'" +
		" left='" + M_leftMargin + "'" +
		" right='" + M_rightMargin + "'" +
		" top='" + M_topMargin + "'" +
		" bottom='" + M_bottomMargin + "'" +
		"/>"
	);

}


// Accessors

public
Number
getBottomMargin
	(
	)
{

	return (M_bottomMargin);

}


public
Number
getHeight
	(
	)
{

	return (M_height);

}


public
Number
getLeftMargin
	(
	)
{

	return (M_leftMargin);

}


/**
 * Returns the number of raster lines (height of the page at the
 * resolution) a page takes up if at all known.
 * @return Number of raster lines or <b>null</b>
 * if the resolution or height has not been specified.
 */
public
Number
getRasterHeight
	(
	)
{

// Get resolution and height

	Number												theResolution		= getResolution();

	Number												theHeight				= getHeight();


// If we have both we can account for the page

	Integer											theRasterHeight	= null;

	// Both are needed. The conversion of points and resolution into a line count is left to
	// Units.toLineCount.
	if (theResolution != null && theHeight != null)
	{

	// Calculate the raster lines

		int														theRasterLines	= Units.toLineCount(theHeight.floatValue(), theResolution.floatValue());

	// Create the raster height

		theRasterHeight							= new Integer(theRasterLines);

	}


// All done

	return (theRasterHeight);

}



/**
 * Returns the number of raster columns (width of the page at the
 * resolution) a page takes up if at all known.
 * @return Number of raster columns or <b>null</b>
 * if the resolution or width has not been specified.
 */
public
Number
getRasterWidth
	(
	)
{

// Get resolution and width

	Number												theResolution		= getResolution();

	Number												theWidth				= getWidth();


// If we have both we can account for the page

	Integer											theRasterWidth	= null;

	// Same rule as getRasterHeight, applied to the width.
	if (theResolution != null && theWidth != null)
	{

	// Calculate the raster columns

		int														theRasterColumns	= Units.toLineCount(theWidth.floatValue(), theResolution.floatValue());

	// Create the raster width

		theRasterWidth	= new Integer(theRasterColumns);

	}


// All done

	return (theRasterWidth);

}


public
Number
getResolution
	(
	)
{

	return (M_resolution);

}


public
Number
getRightMargin
	(
	)
{

	return (M_rightMargin);

}


static
public
Set
getSizeNames
	(
	)
{

	// This is a live view of the shared public map, in sorted lowercase order.
	return (SIZES.keySet());

}


public
Number
getTopMargin
	(
	)
{

	return (M_topMargin);

}


static
public
String
getUsage
	(
	)
{

// Prepare to store the usage

	StringBuffer									theUsage						= new StringBuffer();

// Show introduction

	theUsage.append ("Page sizes:\n");

// Show the list

	for (Iterator theIterator = getSizeNames().iterator(); theIterator.hasNext();)
	{

	// Get the key

		Object											theKey							= theIterator.next();

	// Show it

		theUsage.append (" - " + theKey + "\n");

	}

// Return the usage

	return (theUsage.toString());

}


public
Number
getWidth
	(
	)
{

	return (M_width);

}


// Modifiers

/**
 * Sets the bottom margin.
 * @param theBottomMargin Bottom margin. Can be <b>null</b>.
 * @exception InvalidParameterException Thrown if <i>theBottomMargin</i> is negative.
 */
public
void
setBottomMargin
	(
	final
	float							theBottomMargin
	)
throws InvalidParameterException
{

	// A NaN value passes the sign check, since comparisons with NaN are false.
	setBottomMargin (new Float(theBottomMargin));

}


/**
 * Sets the bottom margin.
 * @param theBottomMargin Bottom margin. Can be <b>null</b>.
 * @exception InvalidParameterException Thrown if <i>theBottomMargin</i> is negative.
 */
public
void
setBottomMargin
	(
	final
	Number						theBottomMargin
	)
throws InvalidParameterException
{

	if (DEBUG)
	{

		System.err.println("PageConfiguration:setBottomMargin:bottomMargin:" + theBottomMargin);

	}


// If non-null require non-negative

	if (theBottomMargin != null && theBottomMargin.floatValue() < 0)
	{

		// Zero is allowed; only values below zero are rejected.
		throw (new InvalidParameterException ("PageConfiguration:setBottomMargin:Invalid negative value:" + theBottomMargin));

	}

// Store it

	M_bottomMargin						= theBottomMargin;

}


public
void
setHeight
	(
	final
	float							theHeight
	)
throws InvalidParameterException
{

	setHeight (new Float(theHeight));

}


public
void
setHeight
	(
	final
	Number						theHeight
	)
throws InvalidParameterException
{

// If specified require non-negative

	if (theHeight != null && theHeight.floatValue() < 0)
	{

		throw (new InvalidParameterException ("PageConfiguration:setHeight:Invalid negative value:" + theHeight));

	}

// Store it

	M_height									= theHeight;

}


/**
 * Sets the left margin.
 * @param theLeftMargin Left margin. Can be <b>null</b>.
 * @exception InvalidParameterException Thrown if <i>theLeftMargin</i> is negative.
 */
public
void
setLeftMargin
	(
	final
	float							theLeftMargin
	)
throws InvalidParameterException
{

	setLeftMargin (new Float(theLeftMargin));

}


/**
 * Sets the left margin.
 * @param theLeftMargin Left margin. Can be <b>null</b>.
 * @exception InvalidParameterException Thrown if <i>theLeftMargin</i> is negative.
 */
public
void
setLeftMargin
	(
	final
	Number						theLeftMargin
	)
throws InvalidParameterException
{

	if (DEBUG)
	{

		System.err.println("PageConfiguration:setRightMargin:leftMargin:" + theLeftMargin);

	}


// If non-null require non-negative

	if (theLeftMargin != null && theLeftMargin.floatValue() < 0)
	{

		throw (new InvalidParameterException ("PageConfiguration:setLeftMargin:Invalid negative value:" + theLeftMargin));

	}

// Store it

	M_leftMargin							= theLeftMargin;

}


/**
 * Shorthand over comma tokens. One token sets all four margins. Two set top/bottom, then
 * left/right. Three set top, left/right, then bottom. Four set top, right, bottom, left, and any
 * extras are ignored. A null text leaves the margins unchanged.
 */
public
void
setMargins
	(
	final
	String							theMargins
	)
throws InvalidParameterException
{

	if (DEBUG)
	{

		System.err.println("PageConfiguration:setMargins:margins:" + theMargins);

	}


// Is a margin specified?

	if (theMargins != null)
	{

	// Default each margin to no margin

		float														theTopMargin		= 0;

		float														theRightMargin	= 0;

		float														theBottomMargin	= 0;

		float														theLeftMargin		= 0;

	// Parse the margins

		StringTokenizer theTokenizer = new StringTokenizer(theMargins, ",");

	// Get the number of tokens

		switch (theTokenizer.countTokens())
		{

			// Units.toPoints uses the current resolution, so the resolution must be set before the
			// margins.
			case 1:
			{

			// Get the token

				theLeftMargin						=
				theRightMargin					=
				theTopMargin						=
				theBottomMargin					= Units.toPoints (theTokenizer.nextToken(), null, null, M_resolution);
				break;

			}

			case 2:
			{

			// Get the first token

				theTopMargin						=
				theBottomMargin					= Units.toPoints (theTokenizer.nextToken(), null, null, M_resolution);

			// Get the second token

				theLeftMargin						=
				theRightMargin					= Units.toPoints (theTokenizer.nextToken(), null, null, M_resolution);

				break;

			}

			case 3:
			{

			// Get the first token

				theTopMargin						= Units.toPoints (theTokenizer.nextToken(), null, null, M_resolution);

			// Get the second and third tokens

				theRightMargin					=
				theLeftMargin						= Units.toPoints (theTokenizer.nextToken(), null, null, M_resolution);

				theBottomMargin					= Units.toPoints (theTokenizer.nextToken(), null, null, M_resolution);

				break;

			}

			// Also reached with zero tokens, for example an empty or all-comma text. The first
			// nextToken call then throws NoSuchElementException.
			default:
			{

			// Get the first and second tokens

				theTopMargin						= Units.toPoints (theTokenizer.nextToken(), null, null, M_resolution);

				theRightMargin					= Units.toPoints (theTokenizer.nextToken(), null, null, M_resolution);

			// Get the third token

				theBottomMargin					= Units.toPoints (theTokenizer.nextToken(), null, null, M_resolution);

			// Get the fourth token

				theLeftMargin						= Units.toPoints (theTokenizer.nextToken(), null, null, M_resolution);

				break;

			}

		}

	// Set the margins

		setTopMargin (theTopMargin);

		// The setters run in order. If a later margin is negative, the ones already set stay
		// changed.
		setRightMargin (theRightMargin);

		setBottomMargin (theBottomMargin);

		setLeftMargin (theLeftMargin);

	}

}


/**
 * Sets the page configuration based on a named size.
 * @param theSize Name of the size, or a width and height separated by a comma. Can be <b>null</b>.
 * @exception InvalidParameterException Thrown if <i>theSize</i> doesn't specify a known page size.
 */
public
void
setSize
	(
	final
	String							theSize
	)
throws InvalidParameterException
{

	if (DEBUG)
	{

		System.err.println("PageConfiguration:setSize:size:" + theSize);

	}


// Is a size specified?

	if (theSize == null)
	{

		// A null size clears both dimensions rather than keeping the old ones.
		M_width									=
		M_height								= null;

	}
	else
	{

	// Convert to lowercase

		String									theLowerSize			= theSize.toLowerCase();

	// Parse it

		Pair										thePair						= (Pair)SIZES.get (theLowerSize);

		// The lookup is case-insensitive because keys are stored in lowercase. An unknown name
		// yields a null Pair, and getFirst then throws. That throw is what routes the text to the
		// explicit-measurement path below.
		try
		{

		// Get the width and height

			M_width								= (Number)thePair.getFirst();

			M_height							= (Number)thePair.getSecond();

		}
		catch (Throwable theThrowable)
		{

			// Explicit measurements use this page's resolution, unlike named sizes.
			try
			{

			// Create the size

				thePair								= createSize(theLowerSize, getResolution());

			// Get the values

				M_width								= (Number)thePair.getFirst();

				M_height							= (Number)thePair.getSecond();

			}
			catch (Throwable theThrowable2)
			{

				// createSize throws before either field is assigned, so a rejected size keeps the
				// previous width and height.
				throw (new InvalidParameterException ("PageConfiguration:setSize:Invalid size:" + theLowerSize, theThrowable2));

			}

		}

	}


	if (DEBUG)
	{

		System.err.println("PageConfiguration:setSize:width:" + M_width);

		System.err.println("PageConfiguration:setSize:height:" + M_height);

	}

}


/**
 * Sets the resolution.
 * @param theResolution Resolution. Can be <b>null</b>.
 * @exception InvalidParameterException Thrown if <i>theResolution</i>
 * is less than or equal to zero.
 */
public
void
setResolution
	(
	final
	float							theResolution
	)
throws InvalidParameterException
{

	setResolution (new Float (theResolution));

}


/**
 * Sets the resolution.
 * @param theResolution Resolution. Can be <b>null</b>.
 * @exception InvalidParameterException Thrown if <i>theResolution</i>
 * is less than or equal to zero.
 */
public
void
setResolution
	(
	final
	Number						theResolution
	)
throws InvalidParameterException
{

	// Only the stored value changes. Sizes and margins already converted to points are not
	// recomputed.
	if (DEBUG)
	{

		System.err.println("PageConfiguration:setResolution:resolution:" + theResolution);

	}


// If non-null require positive

	if (theResolution != null && theResolution.floatValue() <= 0)
	{

		// The value must be strictly positive; zero is rejected as well as negative values.
		throw (new InvalidParameterException ("PageConfiguration:setResolution:Invalid non-positive value:" + theResolution));

	}

// Store it

	M_resolution							= theResolution;

}


/**
 * Sets the right margin.
 * @param theRightMargin Right margin. Can be <b>null</b>.
 * @exception InvalidParameterException Thrown if <i>theRightMargin</i> is negative.
 */
public
void
setRightMargin
	(
	final
	float							theRightMargin
	)
throws InvalidParameterException
{

	setRightMargin (new Float(theRightMargin));

}


/**
 * Sets the right margin.
 * @param theRightMargin Right margin. Can be <b>null</b>.
 * @exception InvalidParameterException Thrown if <i>theRightMargin</i> is negative.
 */
public
void
setRightMargin
	(
	final
	Number						theRightMargin
	)
throws InvalidParameterException
{

	if (DEBUG)
	{

		System.err.println("PageConfiguration:setRightMargin:rightMargin:" + theRightMargin);

	}


// If non-null require non-negative

	if (theRightMargin != null && theRightMargin.floatValue() < 0)
	{

		throw (new InvalidParameterException ("PageConfiguration:setRightMargin:Invalid negative value:" + theRightMargin));

	}

// Store it

	M_rightMargin							= theRightMargin;

}


/**
 * Sets the top margin.
 * @param theTopMargin Top margin. Can be <b>null</b>.
 * @exception InvalidParameterException Thrown if <i>theTopMargin</i> is negative.
 */
public
void
setTopMargin
	(
	final
	float							theTopMargin
	)
throws InvalidParameterException
{

	setTopMargin (new Float(theTopMargin));

}


/**
 * Sets the top margin.
 * @param theTopMargin Top margin. Can be <b>null</b>.
 * @exception InvalidParameterException Thrown if <i>theTopMargin</i> is negative.
 */
public
void
setTopMargin
	(
	final
	Number						theTopMargin
	)
throws InvalidParameterException
{

	if (DEBUG)
	{

		System.err.println("PageConfiguration:setTopMargin:topMargin:" + theTopMargin);

	}


// If non-null require non-negative

	if (theTopMargin != null && theTopMargin.floatValue() < 0)
	{

		throw (new InvalidParameterException ("PageConfiguration:setTopMargin:Invalid negative value:" + theTopMargin));

	}

// Store it

	M_topMargin								= theTopMargin;

}


public
void
setWidth
	(
	final
	float							theWidth
	)
throws InvalidParameterException
{

	setWidth (new Float(theWidth));

}


public
void
setWidth
	(
	final
	Number						theWidth
	)
throws InvalidParameterException
{

// If specified require non-negative

	if (theWidth != null && theWidth.floatValue() < 0)
	{

		// Zero is allowed; only values below zero are rejected.
		throw (new InvalidParameterException ("PageConfiguration:setWidth:Invalid negative value:" + theWidth));

	}

// Store it

	M_width										= theWidth;

}



}
