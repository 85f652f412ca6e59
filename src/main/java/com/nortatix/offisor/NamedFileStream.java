/*
 * Adds no behavior: both constructors pass a file or path name and access mode unchanged to
 * ExtendedRandomAccessFile.
 */
package com.nortatix.offisor;

import java.io.File;
import java.io.FileNotFoundException;

public class
NamedFileStream
extends ExtendedRandomAccessFile
{
	public NamedFileStream(File file, String mode)
	throws FileNotFoundException
	{
		super(file, mode);
	}
	
	public NamedFileStream(String name, String mode)
	throws FileNotFoundException
	{
		super(name, mode);
	}
}
