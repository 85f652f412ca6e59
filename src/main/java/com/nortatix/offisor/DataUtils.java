package com.nortatix.offisor;

import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

/** Static data manipulation methods.
  */
public class DataUtils implements LayoutConstants {

    /**
     * Not instantiable; the class holds only static helpers.
     */
    private DataUtils() {
    }

    /** Scales the four values of the quad by zoom / base.
      */
    public static float[] scaleShorts(short[] quad, int base, float zoom) {
        // A null quad returns null; otherwise the quad needs at least four entries. Float division
        // means a zero base gives infinity or NaN rather than an exception. Example: zoom 2, value
        // 720, base 1440 gives 1.0.
        float[] scaled = null;
        if (quad != null) {
            scaled = new float[4];
            for (int isrc=0; isrc<4; isrc++) {
                scaled[isrc] = zoom * quad[isrc] / base;
            }
        }
        return scaled;
    }

    /** Concatenates the unique strings with a comma delimiter.
      * @param list String list to concat.
      */
    public static String joinUnique(List list) {
        // Returns null, not an empty string, for a null or empty list or one holding only nulls.
        // First occurrences keep their order, so [a, b, a] gives "a,b". Items are not trimmed, and
        // commas inside items are not escaped.
        String result = null;
        if (list != null && list.size() > 0) {
            Set uniq = new HashSet();
            for (Iterator it=list.iterator(); it.hasNext();) {
                Object obj = it.next();
                if (obj != null) {
                    String s = obj.toString();
                    if (s != null && !uniq.contains(s)) {
                        uniq.add(s);
                        result = result == null ? s :
                                    result + ',' + s;
                    }
                }
            }
        }
        return result;
    }

    /** Breaks a comma delimited string into a list of strings.
      * All duplicate elements are removed.
      * @param s Comma separated list of strings
      * @return Unique list of strings
      */
    public static List splitCsv(String s) {
        // Each piece is trimmed, and empty pieces and later duplicates are dropped, keeping
        // first-seen order. For example, " a, b,,a ,c" gives [a, b, c]. Null or empty input
        // returns EmptyList.EMPTY rather than a new list.
        List result;
        if (s != null && s.length() > 0) {
            result = new LinkedList();
            Set uniq = new HashSet();
            String s2;
            for (int i = s.indexOf(',');
                    i >= 0;
                    i = s.indexOf(',')) {
                s2 = s.substring(0,i).trim();
                if (s2.length() > 0 && !uniq.contains(s2)) {
                    uniq.add(s2);
                    result.add(s2);
                }
                s = s.substring(i+1);
            }
            // This handles the text after the last comma, or the whole string when there is no
            // comma.
            s = s.trim();
            if (s.length() > 0 && !uniq.contains(s)) {
                result.add(s);
            }
        } else {
            result = EmptyList.EMPTY;
        }
        return result;
    }

    /** Joins two strings with a comma delimiter.
      * @param s1 First string in comma delimited string.
      * @param s2 Second string in comma delimited string.
      */
    public static String joinCsv(String s1, String s2) {
        String result;
        // Trimming happens only when both are non-null, so a lone non-null argument is returned as
        // is, and two nulls give null. Two blank strings give "". Example: " a " and " b " give
        // "a,b".
        if (s1 != null) {
            if (s2 != null) {
                s1 = s1.trim();
                s2 = s2.trim();
                if (s1.length() > 0) {
                    if (s2.length() > 0) {
                        result = s1 + ',' + s2;
                    } else {
                        result = s1;
                    }
                } else {
                    result = s2;
                }
            } else {
                result = s1;
            }
        } else {
            result = s2;
        }
        return result;
    }

    public static List concatLists(List list1, List list2) {
        List result;
        // Returns null only when both lists are null; otherwise it returns a new list that shares
        // the elements.
        if (list1 != null || list2 != null) {
            result = new LinkedList();
            if (list1 != null) result.addAll(list1);
            if (list2 != null) result.addAll(list2);
        } else {
            result = null;
        }
        return result;
    }

    /** Scaled difference of the quad values at indices 3 and 1.
      */
    public static float scaledHeight(short[] quad, int base, float zoom) {
        float height;
        if (quad != null) {
            // The shorts are promoted to int before subtracting, so the difference cannot
            // overflow. Example: quad[1]=100, quad[3]=820, base 1440, zoom 2 gives 1.0.
            height = zoom * (quad[3]
                                - quad[1]) / base;
        } else {
            height = 0f;
        }
        return height;
    }

    /** Scaled difference of the quad values at indices 2 and 0.
      */
    public static float scaledWidth(short[] quad, int base, float zoom) {
        float width;
        if (quad != null) {
            width = zoom * (quad[2]
                                - quad[0]) / base;
        } else {
            width = 0f;
        }
        return width;
    }

    public static boolean containsComma(String s) {
        return s != null && s.indexOf(',') >= 0;
    }

}

/* End of file */
