package com.nortatix.offisor;

/**
 * Export options tag.
 */
public interface ExportOptions extends Marker3 {
	/**
	 * Whether links are allowed.
	 */
	String ALLOW_LINKS = "ALLOWLINKS";

	/**
	 * Whether positioning should be disabled.
	 */
	String DISABLE_POSITIONING = "DISABLEPOSITIONING";

	/**
	 * The footer height.
	 */
	String FOOTER_HEIGHT = "FOOTERHEIGHT";

	/**
	 * The header height.
	 */
	String HEADER_HEIGHT = "HEADERHEIGHT";

	/**
	 * Whether images should be converted to data URIs.
	 */
	String DATA_URI = "DATAURI";
}
