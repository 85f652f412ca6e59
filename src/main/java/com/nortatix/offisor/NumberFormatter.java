package com.nortatix.offisor;

/**
 * Conversions of the measures read from documents.
 */
public class NumberFormatter {

    private NumberFormatter() {}

    /**
     * Converts quarter points, the unit of RTF's character spacing, to points.
     */
    public static float convert(float quarterPoints) {
        return quarterPoints / 4;
    }
}
