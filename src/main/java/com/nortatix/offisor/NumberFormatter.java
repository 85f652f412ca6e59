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

    /**
     * Converts twips, the unit of Word's measures, to points.
     */
    public static float toPoints(float twips) {
        return twips / 20;
    }

    /**
     * Formats a length in points, as the xml formats write it: "12pt", "10.5pt".
     */
    public static String formatLength(float points) {
        int whole = (int) points;
        return (whole == points ? Integer.toString(whole) : Float.toString(points)) + "pt";
    }

    /**
     * Formats a 0xRRGGBB colour as "#rrggbb".
     */
    public static String formatColor(int rgb) {
        String hex = Integer.toHexString(rgb & 0xffffff);
        return "#000000".substring(0, 7 - hex.length()) + hex;
    }
}
