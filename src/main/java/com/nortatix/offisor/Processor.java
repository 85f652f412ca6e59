package com.nortatix.offisor;

/**
 * A unit of output work; isReady tells whether process has finished.
 */
public interface Processor {

    /** Processes the output.
      */
    void process();

    /** True if the processing is complete.
      */
    boolean isReady();
}

/* End of file */
