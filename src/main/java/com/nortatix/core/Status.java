package com.nortatix.core;

/**
 * An interface which defines several common states of objects and components.
 * They can be used in events and cooperation between modules.
 */
public interface Status extends Public
{
   /** Indicates that something is in a begin state. */
	public static final String CONTENT_BEGIN	= "contentBegin";
	/** Indicates that something is in an end state. */
	public static final String CONTENT_END		= "contentEnd";

   /** Indicates the different components involved in a particular state. */
   public static final String COMPONENTS		= "components";
   
   /** Indicates that a progress operation is running. */
   public static final String PROGRESS 		= "progress";
   /** Indicates that a progress operation has just begin. */
   public static final String PROGRESS_BEGIN = "progressBegin";
   /** Indicates that a progress operation has just ended. */
   public static final String PROGRESS_END	= "progressEnd";

} // Status
