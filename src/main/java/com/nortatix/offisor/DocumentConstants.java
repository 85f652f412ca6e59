/*
 * Shared constants for document processing: the text encoding, numeric element types with their
 * names, and header and footer part ids with their names. Each name table lists its entries in the
 * same order as the matching constants.
 */
package com.nortatix.offisor;

import com.nortatix.core.Index;

public interface DocumentConstants {
	String encoding = "UTF-8";
	int START_TYPE = 0;
	int HEAD_TYPE = 1;
	int BODY_TYPE = 2;
	int SECTION_TYPE2 = 3; 
	int PARAGRAPH_TYPE = 4;
	int CHARACTERS_TYPE = 5;
	int END_TYPE = 6;
	/**
	 * Position k names the element type whose constant is k, for example 4 is "paragraph".
	 */
	Index elementTypeNames
		= new Index(
			new String[] {
				"start",
				"head",
				"body",
				"section",
				"paragraph",
				"characters",
				"end"
				}
			);
	int HEADER_PART = 0;
	int FIRST_HEADER_PART = 1;
	int EVEN_HEADER_PART = 2;
	int ODD_HEADER_PART = 3;
	int FOOTER_PART = 4;
	int FIRST_FOOTER_PART = 5;
	int EVEN_FOOTER_PART = 6;
	int ODD_FOOTER_PART = 7;
	int PART_COUNT = 8; 
	/**
	 * Indexed by the part constants from 0 to 7, and PART_COUNT matches its length of 8.
	 */
	String[] headerFooterNames = {
		"header",
		"firstHeader",
		"evenHeader",
		"oddHeader",
		"footer",
		"firstFooter",
		"evenFooter",
		"oddFooter"
		};
	Index headerFooterIndex = new Index(headerFooterNames);
	}
