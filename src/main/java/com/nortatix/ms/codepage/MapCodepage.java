package com.nortatix.ms.codepage;

import java.util.Map;

/**
 * Common base of the codepages that decode through a map.
 */ 
public abstract class MapCodepage extends AbstractCodepage {
    public Map map;


    /**
     * Constructs a map from the given table.
     */
    public MapCodepage(Map a) {
        // The given map is kept as is, not copied, so later changes to it alter decoding.
        this.map = a;
    }


    /**
     * Return the backing table. (This might be useful to build
     * more complex maps.)
     */
    public Map getMap() {
        return map;
    }
}
