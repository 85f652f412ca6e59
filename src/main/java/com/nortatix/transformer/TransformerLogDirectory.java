package com.nortatix.transformer;

import com.nortatix.offisor.DirectoryLogger;

import java.io.File;
import java.io.IOException;

/**
 * A directory-based transformer log.
 */

public class TransformerLogDirectory extends DirectoryLogger implements TransformerLog {
   /**
    * Create a log for the given directory with the default policy.
    */

   public TransformerLogDirectory(File logDir) throws IOException {
      // Uses the same default policy value as the other transformer logs.
      super(DEFAULT_LEVEL, logDir);
   }

   /**
    * Create a log for the given directory with the POLICY set to policy.
    */

   public TransformerLogDirectory(short policy, File logDir) throws IOException {
      // The policy is passed through to DirectoryLogger unchanged.
      super(policy, logDir);
   }
}
