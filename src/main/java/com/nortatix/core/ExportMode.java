/*
 * Numeric export-mode codes paired with short names. EXPORTMODE_INDEX maps each name to its code,
 * so a name can be turned into a code and back.
 */
package com.nortatix.core;

/**
 * Export modes and their names.
 *
 */
public
interface ExportMode extends Public
{
   //---------------------------------------------
   // Constants
   //---------------------------------------------

   public static final int		EXPORTMODE_DEFAULT				= -1;
   /**
    * EXPORTMODE_DEFAULT (-1) has no name and is absent from EXPORTMODE_INDEX, so looking up index
    * -1 there throws NotFoundException.
    */
   public static final int		EXPORTMODE_OMIT					= 0;
   public static final int		EXPORTMODE_REFERENCE			= 1;
   public static final int		EXPORTMODE_INLINE_SVG			= 2;
   public static final int		EXPORTMODE_INLINE_RTF			= 3;
   public static final int		EXPORTMODE_FILE_OBJ				= 4;
   public static final int		EXPORTMODE_FILE_PNG				= 5;
   public static final int		EXPORTMODE_RENDER_PNG			= 6;


   public static final String	EXPORTMODE_NAME_OMIT				= "nil";
   public static final String EXPORTMODE_NAME_REFERENCE		= "ref";
   public static final String EXPORTMODE_NAME_INLINE_SVG		= "svg";
   public static final String EXPORTMODE_NAME_INLINE_RTF		= "rtf";
   public static final String	EXPORTMODE_NAME_FILE_OBJ		= "obj";
   public static final String	EXPORTMODE_NAME_FILE_PNG		= "png";
   public static final String	EXPORTMODE_NAME_RENDER_PNG		= "png-render";


   /**
    * Index(Object[]) numbers entries from 0 in array order and marks the index dense. Each name's
    * position must therefore equal its constant: "svg" sits at slot 2, matching
    * EXPORTMODE_INLINE_SVG.
    */
   public static final Index	EXPORTMODE_INDEX	=
      new Index(new String[]
      {
		   EXPORTMODE_NAME_OMIT,			// 0
		   EXPORTMODE_NAME_REFERENCE, 	// 1
		   EXPORTMODE_NAME_INLINE_SVG,	// 2
		   EXPORTMODE_NAME_INLINE_RTF,	// 3
		   EXPORTMODE_NAME_FILE_OBJ, 		// 4
		   EXPORTMODE_NAME_FILE_PNG, 		// 5
         EXPORTMODE_NAME_RENDER_PNG, 	// 6
      });

   public static final int EXPORTMODE_REFERENCE_ONLY = 1;

} // ExportMode
