/*
 * Holds the string constants for the attribute and element names of the XML format, split into
 * attribute names and element names. Classes that implement or reference the interface use these
 * constants, so a name can be changed in one place. Each constant's Java name can differ from its
 * value. Some values repeat across the two groups: font and fontElement are both "font", so only
 * the context (attribute or element) tells them apart.
 */
package com.nortatix.offisor;

/**
 * The set of tag/element names used by the XML package, whether
 * imported or exported by this library.
 */
public interface ElementNames {

    //
    // Attribute names
    //
    String bold = "bold";
    String columns = "columns";
    String count = "count";
    String defaultTabWidth = "defaultTabWidth";
    String bottomEdge = "bottomEdge";
    String leftEdge = "leftEdge";
    String rightEdge = "rightEdge";
    String topEdge = "topEdge";
    String font = "font";
    String originalFont = "originalFont";
    String asianFont = "asianFont";
    String originalAsianFont = "originalAsianFont";
    String bidiFont = "bidiFont";
    String originalBidiFont = "originalBidiFont";
    String europeanFont = "europeanFont";
    String originalEuropeanFont = "originalEuropeanFont";
    String labelFont = "labelFont";
    String originalLabelFont = "originalLabelFont";
    String symbolFont = "symbolFont";
    String originalSymbolFont = "originalSymbolFont";
    String fieldType = "fieldType";
    String fontSize = "fontSize";
    String gap = "gap";
    String height = "height";
    String hex = "hex";
    String italic = "italic";
    /**
     * The Java name carries an "Attribute" suffix, but the value written is the plain "id";
     * idRefAttribute below likewise maps to "idRef".
     */
    String idAttribute = "id";
    String idRefAttribute = "idRef";
    String index = "index";
    String listLevel = "listLevel";
    String mime = "mime";
    String name = "name";
    String pageBreakBefore = "pageBreakBefore";
    String parent = "parent";
    String prefix = "prefix";
    String propertyType = "propertyType";
    String start = "start";
    String stop = "stop";
    String style = "style";
    String textColor = "textColor";
    String underline = "underline";
    String underlineColor = "underlineColor";
    String width = "width";

    //
    // Element names
    //
    String breakTag = "break";
    /**
     * Several frequent elements use short tag values: cell is "c", paragraph is "p" and span is
     * "s". The suffix in paragraphAttributes likewise yields "pAttributes".
     */
    String cell = "c";
    String drawing = "drawing";
    String field = "field";
    /**
     * Same value as the font attribute above; a reader must use the element or attribute context
     * to tell the two apart.
     */
    String fontElement = "font";
    String group = "group";
    String head = "head";
    String image = "image";
    String imageAttributes = "imageAttributes";
    String leader = "leader";
    String list = "list";
    String paragraph = "p";
    String paragraphAttributes = "pAttributes";
    String property = "property";
    String shape = "shape";
    String span = "s";
    String value = "value";
}
