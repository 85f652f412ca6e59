package com.nortatix.offisor;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * Only the advance is real: it is read at construction, and all other metrics
 * are zero.
 */
public class BinaryFileBase$1
        implements BoxMetrics
      {
        private final BinaryFileBase font;
        public long advance;

        public @Override
        float getAdvance()
        { return advance; }
        /**
         * Scales the advance to size r per 1000 units and stores nothing. For example, advance 500
         * and r 12 give 6.0.
         */
        public @Override
        float getAdvanceAt(float r)
        { return r*advance/1000f; }

        public @Override
        short[] getBounds()
        { throw new UnsupportedOperationException("PCFGlyph:getBounds:Currently not supported"); }

        public @Override
        String getCharacters()
        { return ""; }

        public @Override
        float getLeftBearing()
        { return 0f; }
        public @Override
        float getLeftBearingAt(float r)
        { return 0f; }
        public @Override
        float getRightBearing()
        { return 0f; }
        public @Override
        float getRightBearingAt(float r)
        { return 0f; }

        public BinaryFileBase$1(BinaryFileBase font, DataInputStream dataInput, int glyph)
          throws IOException
        { this.font = font; advance = this.font.readAdvance(dataInput,glyph); }


        public String toString()
        { return advance+" 0 0"; }
        }
