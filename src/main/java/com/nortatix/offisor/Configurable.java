package com.nortatix.offisor;

import com.nortatix.core.InvalidParameterException;

import java.util.Properties;

/** Service configuration.  Objects implementing Configurable can
  * receive initialization info at runtime.
  */
public interface Configurable {

    /** Configures the object with the given properties.
      * @param properties Configuration properties.
      */
    void configure( Properties properties )
    throws InvalidParameterException;
}

/* end of file */
