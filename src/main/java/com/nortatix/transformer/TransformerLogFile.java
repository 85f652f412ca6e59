package com.nortatix.transformer;

import com.nortatix.offisor.FileLogger;

import java.io.File;
import java.io.IOException;

/**
 * A file-based transformer log.
 */

public class TransformerLogFile extends FileLogger implements TransformerLog {
   public static final String DEFAULT_SUFFIX = "log";

   /**
    * Create a log for the given file with the default policy.
    */

   public TransformerLogFile(File inputFile) throws IOException {
      // Same default policy value as the other transformer logs.
      super(DEFAULT_LEVEL, inputFile);
   }

   /**
    * Create a log for the given file with the specified policy.
    */

   public TransformerLogFile(short policy, File inputFile) throws IOException {
      // The policy is passed through to FileLogger unchanged.
      super(policy, inputFile);
   }

   /**
    * Public accessor for the log file.
    */

   public File getFile() { return super.getFile(); }
}
