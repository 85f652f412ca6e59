package com.nortatix.offisor;

import java.util.Map;

/** Persisted font descriptor type.
  */
public class FontReference extends MapRecord {

    /** Constructor for persisted references.
      */
    public FontReference(Map map, String type) {
        super(map, type);
    }

    /** Returns the name of the font, as written in the font table. */
    public String getFontName() {
        return name;
    }

    public String toString() {
        return toXml("font");
    }

    /**
     * Returns the "fontID" integer property, not the type string passed to the constructor.
     */
    public int getType() {
        return getIntProperty("fontID");
    }
}

/* End of file */
