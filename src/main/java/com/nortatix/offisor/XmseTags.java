package com.nortatix.offisor;

/** Global tag definition used by the XML spreadsheet (xmse) format.
  */
public interface XmseTags {

    /** Namespace URI. */
    String NAMESPACE_URI = "http://www.vendor.example/offisor/3.1/xmse";

    /** Source file extension.
      */
    String FILE_EXTENSION = ".xmse";

    /**
     * Interface fields are implicitly public static final, so these element names are shared
     * constants.
     */
    public String BODY_TAG = "body";

    public String CELL_TAG = "cell";

    public String CELL_STYLE_TAG = "cellStyle";

    public String ROW_TAG = "row";

    public String SHEET_TAG = "sheet";

    public String STYLE_TAG = "style";

    public String TABLE_TAG = "table";

    public String XMSE_TAG = "xmse";

}

/* end of file */
