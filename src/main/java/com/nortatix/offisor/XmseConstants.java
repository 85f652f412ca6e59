/*
 * Names the xmse namespace URI, file extension and element local names; as interface fields they
 * are public static final, and implementers also inherit ElementNames.
 */
package com.nortatix.offisor;

public interface
XmseConstants
extends ElementNames
{
    String		namespace		= "http://www.vendor.example/offisor/3.1/xmse";
    String		fileExtension	= ".xmse";
    
    
    //Elements

    String		bodyElement			= "body";
    String		cellElement			= "cell";
    String		cellStyleElement	= "cellStyle";
    String		rowElement			= "row";
    String		sheetElement		= "sheet";
    String		styleElement		= "style";
    String		tableElement		= "table";
    String		xmseElement			= "xmse";
}
