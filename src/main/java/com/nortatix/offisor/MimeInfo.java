/*
 * Describes how to render images for a MIME type: a BufferedImage type, a resolution, and
 * fractional-metrics and anti-alias flags. A static initializer reads the mimeinfo resource bundle
 * once, when the class loads, and parses each entry into an instance keyed by its MIME type;
 * getMimeInfo serves lookups from that map, and applyRenderingHints copies the two flags onto a
 * Graphics2D. An entry that fails to parse is reported on stderr and skipped, and if the bundle
 * cannot be read the map stays empty.
 */
package com.nortatix.offisor;

import com.nortatix.core.Index;
import com.nortatix.core.NotFoundException;
import com.nortatix.core.Strings;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Locale;
import java.util.ResourceBundle;

public class MimeInfo implements Serializable {
	private static final char SEPARATOR = ',';
	/**
	 * The name at each position spells the BufferedImage constant at the same position in
	 * TYPE_CODES, and both arrays are handed together to TYPE_INDEX, so any addition must keep the
	 * two aligned.
	 */
	private final static String[] TYPE_NAMES = new String[] { "3BYTE_BGR",
			"4BYTE_ABGR", "4BYTE_ABGR_PRE", "BYTE_BINARY", "BYTE_GRAY",
			"BYTE_INDEXED", "INT_ARGB", "INT_ARGB_PRE", "INT_BGR", "INT_RGB",
			"USHORT_555_RGB", "USHORT_565_RGB", "USHORT_GRAY" };
	private final static int[] TYPE_CODES = new int[] {
			BufferedImage.TYPE_3BYTE_BGR, BufferedImage.TYPE_4BYTE_ABGR,
			BufferedImage.TYPE_4BYTE_ABGR_PRE, BufferedImage.TYPE_BYTE_BINARY,
			BufferedImage.TYPE_BYTE_GRAY, BufferedImage.TYPE_BYTE_INDEXED,
			BufferedImage.TYPE_INT_ARGB, BufferedImage.TYPE_INT_ARGB_PRE,
			BufferedImage.TYPE_INT_BGR, BufferedImage.TYPE_INT_RGB,
			BufferedImage.TYPE_USHORT_555_RGB,
			BufferedImage.TYPE_USHORT_565_RGB, BufferedImage.TYPE_USHORT_GRAY };
	private final static Index TYPE_INDEX = new Index(TYPE_NAMES, TYPE_CODES);

	/**
	 * Holds what TYPE_INDEX returns for the type name; toString maps it back to the name.
	 */
	private int typeIndex;
	private int resolution;
	private boolean fractionalMetrics;
	private boolean antiAlias;

	/**
	 * Filled only by the static initializer below; lookups read it without copying.
	 */
	private static HashMap mimeInfos = new HashMap();
	static {
		try {
			ResourceBundle resources = ResourceBundle.getBundle(
					"com.nortatix.graphics.codec.mimeinfo",
					Locale.getDefault());

			Enumeration enumr = resources.getKeys();
			while (enumr.hasMoreElements()) {
				String mimeType = (String) enumr.nextElement();
				String strMimeInfo = resources.getString(mimeType);
				try {
					mimeInfos.put(mimeType, new MimeInfo(strMimeInfo));
				} catch (Exception e) {
					System.err
							.println("MimeInfo:static initializer:MIME type '"
									+ mimeType + "' (" + strMimeInfo
									+ ") failed:");
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
			System.err.println("MimeInfo:static initializer:");
			e.printStackTrace();
		}
	}

	/**
	 * Parses four comma-separated fields; for example, "INT_RGB,72,true,false" gives type INT_RGB,
	 * resolution 72, fractional metrics on and anti-alias off. A missing comma makes substring
	 * throw, text that is not an integer makes parseInt throw, and spaces are not trimmed. Any
	 * flag text other than a case-insensitive "true" reads as false.
	 */
	public MimeInfo(String mimeInfo) throws NotFoundException {
		int side = 0;
		int side2 = mimeInfo.indexOf(SEPARATOR);
		typeIndex = TYPE_INDEX.index(mimeInfo.substring(side, side2));
		side = side2 + 1;
		side2 = mimeInfo.indexOf(SEPARATOR, side);
		resolution = Integer.parseInt(mimeInfo.substring(side, side2));
		side = side2 + 1;
		side2 = mimeInfo.indexOf(SEPARATOR, side);
		fractionalMetrics = new Boolean(mimeInfo.substring(side, side2))
				.booleanValue();
		side = side2 + 1;
		antiAlias = new Boolean(mimeInfo.substring(side)).booleanValue();
	}

	public boolean equals(Object obj) {
		if (obj == this) {
			return true;
		}
		if (!(obj instanceof MimeInfo)) {
			return false;
		}
		MimeInfo mimeInfo = (MimeInfo) obj;
		// All four fields must match.
		if ((typeIndex == mimeInfo.typeIndex)
				&& (resolution == mimeInfo.resolution)
				&& (fractionalMetrics == mimeInfo.fractionalMetrics)
				&& (antiAlias == mimeInfo.antiAlias)) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Writes the same comma format the constructor parses, so the text can be read back into an
	 * equal instance; a type that does not map back raises an Error.
	 */
	public String toString() {
		try {
			return "" + TYPE_INDEX.index(typeIndex) + SEPARATOR
					+ resolution + SEPARATOR
					+ fractionalMetrics + SEPARATOR + antiAlias;
		} catch (NotFoundException e) {
			throw new Error("MimeInfo:toString:Invalid image type:"
					+ Strings.toString(e));
		}
	}

	public int getTypeIndex() {
		return typeIndex;
	}

	/**
	 * Keys must match exactly, and an unknown type throws NotFoundException rather than returning
	 * null; the shared instance from the map is returned.
	 */
	public static MimeInfo getMimeInfo(String mimeType)
			throws NotFoundException {
		MimeInfo mimeInfo = (MimeInfo) mimeInfos.get(mimeType);
		if (mimeInfo == null) {
			throw new NotFoundException(
					"MimeInfo:getMimeInfo:MIME type not recognized:"
							+ mimeType);
		}
		return mimeInfo;
	}

	public int getResolution() {
		return resolution;
	}

	public boolean isFractionalMetrics() {
		return fractionalMetrics;
	}

	public boolean isAntiAlias() {
		return antiAlias;
	}

	/**
	 * Both hints are set in either case, overwriting earlier settings on g2d, and the anti-alias
	 * flag drives both general and text anti-aliasing; the same object is returned for chaining.
	 */
	public Graphics2D applyRenderingHints(Graphics2D g2d) {
		if (fractionalMetrics) {
			g2d.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS,
					RenderingHints.VALUE_FRACTIONALMETRICS_ON);
		} else {
			g2d.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS,
					RenderingHints.VALUE_FRACTIONALMETRICS_OFF);
		}
		if (antiAlias) {
			g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
					RenderingHints.VALUE_ANTIALIAS_ON);
			g2d.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
					RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		} else {
			g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
					RenderingHints.VALUE_ANTIALIAS_OFF);
			g2d.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
					RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
		}
		return g2d;
	}
}
