/*
 * Page size type that adds nothing to the class it extends: each constructor passes its arguments
 * to the matching superclass constructor, where all parsing, conversion and checks happen.
 */
package com.nortatix.doc;

import com.nortatix.core.InvalidParameterException;

/**
 * PageSize.
 * <p>
 * This class does not define any new functionality or behaviour relative
 * to its superclass.
 */
public
class PageSize
	extends PageConfiguration
{


// Construction

public
PageSize
	(
	)
{

}


public
PageSize
	(
	final
	float							theResolution
	)
throws InvalidParameterException
{

	super (theResolution);

}


public
PageSize
	(
	final
	Number						theResolution
	)
throws InvalidParameterException
{

	super (theResolution);

}


/**
 * Accepts only PageSize. As in the superclass, the resolution is copied too.
 */
public
PageSize
	(
	final
	PageSize					thePageSize
	)
{

	super (thePageSize);

}


public
PageSize
	(
	final
	String						theSize
	)
throws InvalidParameterException
{

	// A named size is looked up in lowercase; otherwise the string is parsed as "width,height", or
	// as a lone width with height set to width times SQRT2.
	super (theSize);

}


public
PageSize
	(
	final
	String						theSize,
	final
	float							theResolution
	)
throws InvalidParameterException
{

	super (theSize, theResolution);

}


public
PageSize
	(
	final
	String						theSize,
	final
	Number						theResolution
	)
throws InvalidParameterException
{

	super (theSize, theResolution);

}


public
PageSize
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

	// Resolution is stored before the margins are parsed, so margin units convert with it.
	super (theSize, theMargins, theResolution);

}


public
PageSize
	(
	final
	float							theHeightInMM,
	final
	float							theWidthInMM
	)
{

	// Height comes first; each millimetre value is multiplied by MMTOPOINTS, so 210 becomes about
	// 595.3 points.
	super (theHeightInMM, theWidthInMM);

}


public
PageSize
	(
	final
	Number						theWidth,
	final
	Number						theHeight,
	final
	Number						theResolution
	)
{

	// These values are stored as given, without the setters' negative checks.
	super (theWidth, theHeight, theResolution);

}


public
PageSize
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

	super (theWidth, theHeight, theResolution, theTopMargin, theRightMargin, theBottomMargin, theLeftMargin);

}


}
