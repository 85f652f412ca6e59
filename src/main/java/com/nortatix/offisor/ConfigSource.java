package com.nortatix.offisor;

import com.nortatix.core.NotFoundException;

import java.io.File;

/**
 * Interface implemented by objects which provide access to configuration information
 * such as options and properties.
 */
public interface ConfigSource
    extends MapView
{
    /**
     * The KIND_ values run from 0 to 6 without gaps. As interface constants they are compiled into
     * the code that uses them, so a changed value needs those callers recompiled.
     */
    public static final int	KIND_NONE		= 0;
    public static final int	KIND_ONE		= 1;
    public static final int	KIND_TWO		= 2;
    public static final int	KIND_THREE		= 3;
    public static final int	KIND_FOUR		= 4;
    public static final int	KIND_FIVE		= 5;
    public static final int	KIND_SIX		= 6;
    
    /**
     * Check for an option by name.
     * @param name          Option name
     * @return              TRUE if exists
     */
    public boolean          hasOption(String name,boolean f);

    /**
     * Return the value of an option by name.
     * @param name          Option name
     * @return              The option value
     * @throws              NotFoundException
     */
    public TextFontMetrics  getOption(String name,boolean f)
    throws NotFoundException;

    /**
     * Return the file of the configuration source.
     */
    public File             getFile();
    
    /**
     * Returns the size.
     */
    public int              getSize();
    
    /**
     * Check the configuration for read-only state.
     */
    public boolean          isReadOnly();
}
