package com.nortatix.offisor;

import java.util.Map;

/**
 * A table entry whose value is its name, such as a style.
 */
public class NamedPropertyBag extends MapRecord {

    public NamedPropertyBag(Map properties, String name) {
        super(properties, name);
    }

    public String getValue() {
        return name;
    }
}
