package com.nortatix.offisor;

import java.io.File;
import java.util.Hashtable;

/**
*  <b>TemporaryFile</b> creates serially numbered temporary files in the configured temp directory.
*/
public class TemporaryFile extends File
{
	/**
	*  Temp serial ID.
	*/
	private int serialNumber = -1;

	/**
	*  Global counter keeping track of the next serial number.
	*/
	private static int counter = 0;

	/**
	*  Stores the name of the directory where temp files are created at.
	*/
	private static String tmpDir = File.separator + "tmp";

	/**
	*  Stores maximum allowed number of concurrent temp files.
	*/
	private static int maxFiles = 1000;

	/**
	*  Holds serial numbers in use. Entries are removed when the associated TemporaryFile is finalized.
	*/
	private static Hashtable liveFiles = new Hashtable();




	/**
	*  Create a temp file object. The file is deleted when this object is finalized.
	*/
	public TemporaryFile()
	{
		// The serial number is reserved in liveFiles before the File exists. The file name is just
		// the number, for example tmpDir/42.
		super(new File(tmpDir, createSerialNumber().toString()).getAbsolutePath());

		//
		// Recover the serial number from the file name.
		//
		serialNumber = new Integer(getName()).intValue();
	}


	/**
	*  Create a TemporaryFile object associated with an externally requested file.
	*/
	public TemporaryFile(String filename)
	{
		//
		// Impl note: Leave serial number untouched if associating temp object with existing file.
		//
		super(filename);
	}


	/**
	*  Create a TemporaryFile object associated with an externally requested file.
	*/
	public TemporaryFile(String dirName, String filename)
	{
		//
		// Impl note: Leave serial number untouched if associating temp object with existing file.
		//
		super(dirName, filename);
	}


	/**
	*  Create a TemporaryFile object associated with an externally requested file.
	*/
	public TemporaryFile(File dirName, String filename)
	{
		//
		// Impl note: Leave serial number untouched if associating temp object with an existing file.
		//
		super(dirName, filename);
	}




	// ====================================================================
	// Object
	// ======================================================================

	public void finalize() throws Throwable
	{
		//
		// Build wrapper for this file's name.
		//
		Integer serial = new Integer(serialNumber);

		//
		// Remove counter of this file from list of active files in use.
		//
		liveFiles.remove(serial);

		//DEBUG
			System.err.println("TemporaryFile:finalize:Deleting '" + getAbsolutePath() + "'");

		//
		// Delete temp file.
		//
		delete();

		//
		// Call up to parent's finalize call.
		//
		super.finalize();
	}




	// ====================================================================
	// TemporaryFile-Static
	// ======================================================================

	/**
	*  Create and return a serial Integer number from the counter.
	*/
	public static Integer createSerialNumber()
	{
		//
		// Make sure we have an adequate number of temp files available.
		//
		int triedFiles = 0;

		//
		// Access live files synchronized.
		//
		synchronized(liveFiles) {

			// At most maxFiles candidates are tried. With the default 1000, names cycle through 0
			// to 999.
			do {
				//
				// Build Integer candidate from the counter integer and increment the counter.
				//
				Integer serialNumber = new Integer(counter++);

				//
				// Prevent counter from busting beyond the max.
				//
				if (counter >= maxFiles) {
					// Wraps so that serials always stay below maxFiles.
					counter = 0;
				}

				//
				// Do not reuse numbers currently in use.
				//
				if (liveFiles.containsKey(serialNumber)) {
					//
					// Keep counting.
					//
					System.err.println("TemporaryFile:createSerialNumber:Warning:" + tmpDir + File.separator + serialNumber + " is still taken.");

				} else {
					//
					// We have a new, valid candidate.
					//
					liveFiles.put(serialNumber, serialNumber);
					// Reserved under the liveFiles lock before returning, so concurrent callers
					// never receive the same number.
					return serialNumber;
				}

			} while (++triedFiles < maxFiles);

			//
			// Error if we've exhausted all available serial numbers.
			//
			throw new Error("TemporaryFile:createSerialNumber:Fatal:" + tmpDir + File.separator + "0-" + maxFiles + " are all taken");
		}
	}




	// ====================================================================
	// Static
	// ========================================================================

	static {
		//
		// Initialize members from available properties.
		//

		//
		// Get property 'tmp.dir'.
		//
		String tmp = null;

		//
		// Catch special case for messed-up security settings.
		//
		try {
			// Failures such as a SecurityException are swallowed, leaving tmp null so the default
			// directory is used.
			tmp = System.getProperty("tmp.dir");

		} catch (Exception e) {}

		//
		// Get Max file property 'tmp.max'
		//
		String tmpMax = null;

		//
		// Catch special case for messed-up security settings.
		//
		try {
			// Same as above: a failed lookup leaves tmpMax null and keeps the default of 1000.
			tmpMax = System.getProperty("tmp.max");

		} catch (Exception e) {}

		//
		// Handle temp dir property.
		//
		if (tmp != null) {
			//
			// Set property
			//
			tmpDir = tmp;

		} else {
			// The default is a "tmp" directory under the root, built with the platform separator.
			System.err.println("TemporaryFile:<cinit>:Warning:'tmp.dir' property not available:Defaulting to '" + tmpDir + "'");
		}

		//
		// Handle max temp file property.
		//
		if (tmpMax != null) {
			//
			// Try to parse property and store it locally.
			//
			try {
				// A value of 1 or less leaves only serial 0 usable. A second live file then
				// triggers the exhaustion Error.
				maxFiles = new Integer(tmpMax).intValue();

			} catch (Exception e) {
				// Throwing from the static initializer fails class initialization. Later uses of
				// the class throw NoClassDefFoundError.
				throw new Error("TemporaryFile:<cinit>:Fatal:Invalid tmp.max property '" + tmpMax + "'");
			}

		} else {
			System.err.println("TemporaryFile:<cinit>:Warning:'tmp.max' property not available:defaulting to '" + maxFiles + "'");
		}
	}

}
