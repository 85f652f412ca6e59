/*
 * Reads a TrueType font file through the random-access stream it extends and turns its tables into
 * text-layout metrics. The constructor calls load, which reads the table directory first. It then
 * reads the name, head, maxp, hhea, hmtx and cmap tables in that order, tries vhea and vmtx,
 * optionally parses the glyf outlines for per-glyph bounds, and closes the stream. Every table
 * reader positions the one shared file pointer through seekTable, so reads from different tables
 * cannot be interleaved. Results stay in fields: character/glyph maps, raw metric byte arrays
 * decoded on each query, glyph bounds and the preferred name records. Size-dependent results scale
 * font units by pointSize / unitsPerEm.
 */
package com.nortatix.offisor;

import com.nortatix.core.NotFoundException;
import com.nortatix.core.Strings;

import java.awt.Font;
import java.awt.Shape;
import java.awt.font.FontRenderContext;
import java.awt.font.GlyphJustificationInfo;
import java.awt.font.GlyphMetrics;
import java.awt.font.GlyphVector;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.io.EOFException;
import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class TrueTypeFont extends NamedFileStream
	implements TextFontMetrics, ConfigSource
{

	/**
	 * Public short constants grouped by the number after GROUP; each value equals the number after
	 * the underscore in its name, and the two GROUP8_1072 variants share 1072, so code comparing
	 * against them cannot tell those two apart.
	 */
	public static final short GROUP1_0 = 0;
	public static final short GROUP1_1 = 1;
	public static final short GROUP1_2 = 2;
	public static final short GROUP1_3 = 3;
	public static final short GROUP1_4 = 4;
	public static final short GROUP1_5 = 5;
	public static final short GROUP1_6 = 6;
	public static final short GROUP1_7 = 7;
	public static final short GROUP1_8 = 8;
	public static final short GROUP1_9 = 9;
	public static final short GROUP1_10 = 10;
	public static final short GROUP1_11 = 11;
	public static final short GROUP1_12 = 12;
	public static final short GROUP1_13 = 13;
	public static final short GROUP1_14 = 14;
	public static final short GROUP1_15 = 15;
	public static final short GROUP1_16 = 16;
	public static final short GROUP1_17 = 17;
	public static final short GROUP1_18 = 18;
	public static final short GROUP1_19 = 19;
	public static final short GROUP2_0 = 0;
	public static final short GROUP2_1 = 1;
	public static final short GROUP2_2 = 2;
	public static final short GROUP2_3 = 3;
	public static final short GROUP2_4 = 4;
	public static final short GROUP3_0 = 0;
	public static final short GROUP3_1 = 1;
	public static final short GROUP3_2 = 2;
	public static final short GROUP3_3 = 3;
	public static final short GROUP4_0 = 0;
	public static final short GROUP4_1 = 1;
	public static final short GROUP4_2 = 2;
	public static final short GROUP4_3 = 3;
	public static final short GROUP4_4 = 4;
	public static final short GROUP4_5 = 5;
	public static final short GROUP4_6 = 6;
	public static final short GROUP4_7 = 7;
	public static final short GROUP4_8 = 8;
	public static final short GROUP4_9 = 9;
	public static final short GROUP4_10 = 10;
	public static final short GROUP4_11 = 11;
	public static final short GROUP4_12 = 12;
	public static final short GROUP4_13 = 13;
	public static final short GROUP4_14 = 14;
	public static final short GROUP4_15 = 15;
	public static final short GROUP4_16 = 16;
	public static final short GROUP4_17 = 17;
	public static final short GROUP4_18 = 18;
	public static final short GROUP4_19 = 19;
	public static final short GROUP4_20 = 20;
	public static final short GROUP4_21 = 21;
	public static final short GROUP4_22 = 22;
	public static final short GROUP4_23 = 23;
	public static final short GROUP4_24 = 24;
	public static final short GROUP4_25 = 25;
	public static final short GROUP4_26 = 26;
	public static final short GROUP4_27 = 27;
	public static final short GROUP4_28 = 28;
	public static final short GROUP4_29 = 29;
	public static final short GROUP4_30 = 30;
	public static final short GROUP4_31 = 31;
	public static final short GROUP5_0 = 0;
	public static final short GROUP5_1 = 1;
	public static final short GROUP5_2 = 2;
	public static final short GROUP5_3 = 3;
	public static final short GROUP5_4 = 4;
	public static final short GROUP5_5 = 5;
	public static final short GROUP5_6 = 6;
	public static final short GROUP5_10 = 10;
	public static final short GROUP6_0 = 0;
	public static final short GROUP6_1 = 1;
	public static final short GROUP6_2 = 2;
	public static final short GROUP6_3 = 3;
	public static final short GROUP6_4 = 4;
	public static final short GROUP6_5 = 5;
	public static final short GROUP6_6 = 6;
	public static final short GROUP6_7 = 7;
	public static final short GROUP6_8 = 8;
	public static final short GROUP6_9 = 9;
	public static final short GROUP6_10 = 10;
	public static final short GROUP6_11 = 11;
	public static final short GROUP6_12 = 12;
	public static final short GROUP6_13 = 13;
	public static final short GROUP6_14 = 14;
	public static final short GROUP6_15 = 15;
	public static final short GROUP6_16 = 16;
	public static final short GROUP6_17 = 17;
	public static final short GROUP6_18 = 18;
	public static final short GROUP6_19 = 19;
	public static final short GROUP6_20 = 20;
	public static final short GROUP6_21 = 21;
	public static final short GROUP6_22 = 22;
	public static final short GROUP6_23 = 23;
	public static final short GROUP6_24 = 24;
	public static final short GROUP6_25 = 25;
	public static final short GROUP6_26 = 26;
	public static final short GROUP6_27 = 27;
	public static final short GROUP6_28 = 28;
	public static final short GROUP6_29 = 29;
	public static final short GROUP6_30 = 30;
	public static final short GROUP6_31 = 31;
	public static final short GROUP6_32 = 32;
	public static final short GROUP6_33 = 33;
	public static final short GROUP6_34 = 34;
	public static final short GROUP6_35 = 35;
	public static final short GROUP6_36 = 36;
	public static final short GROUP6_37 = 37;
	public static final short GROUP6_38 = 38;
	public static final short GROUP6_39 = 39;
	public static final short GROUP6_40 = 40;
	public static final short GROUP6_41 = 41;
	public static final short GROUP6_42 = 42;
	public static final short GROUP6_43 = 43;
	public static final short GROUP6_44 = 44;
	public static final short GROUP6_45 = 45;
	public static final short GROUP6_46 = 46;
	public static final short GROUP6_47 = 47;
	public static final short GROUP6_48 = 48;
	public static final short GROUP6_49 = 49;
	public static final short GROUP6_50 = 50;
	public static final short GROUP6_51 = 51;
	public static final short GROUP6_52 = 52;
	public static final short GROUP6_53 = 53;
	public static final short GROUP6_54 = 54;
	public static final short GROUP6_55 = 55;
	public static final short GROUP6_56 = 56;
	public static final short GROUP6_57 = 57;
	public static final short GROUP6_58 = 58;
	public static final short GROUP6_59 = 59;
	public static final short GROUP6_60 = 60;
	public static final short GROUP6_61 = 61;
	public static final short GROUP6_62 = 62;
	public static final short GROUP6_63 = 63;
	public static final short GROUP6_64 = 64;
	public static final short GROUP6_65 = 65;
	public static final short GROUP6_66 = 66;
	public static final short GROUP6_67 = 67;
	public static final short GROUP6_68 = 68;
	public static final short GROUP6_69 = 69;
	public static final short GROUP6_70 = 70;
	public static final short GROUP6_71 = 71;
	public static final short GROUP6_72 = 72;
	public static final short GROUP6_73 = 73;
	public static final short GROUP6_74 = 74;
	public static final short GROUP6_75 = 75;
	public static final short GROUP6_76 = 76;
	public static final short GROUP6_77 = 77;
	public static final short GROUP6_78 = 78;
	public static final short GROUP6_79 = 79;
	public static final short GROUP6_80 = 80;
	public static final short GROUP6_81 = 81;
	public static final short GROUP6_82 = 82;
	public static final short GROUP6_83 = 83;
	public static final short GROUP6_84 = 84;
	public static final short GROUP6_85 = 85;
	public static final short GROUP6_86 = 86;
	public static final short GROUP6_87 = 87;
	public static final short GROUP6_88 = 88;
	public static final short GROUP6_89 = 89;
	public static final short GROUP6_90 = 90;
	public static final short GROUP6_91 = 91;
	public static final short GROUP6_92 = 92;
	public static final short GROUP6_93 = 93;
	public static final short GROUP6_94 = 94;
	public static final short GROUP7_128 = 128;
	public static final short GROUP7_129 = 129;
	public static final short GROUP7_130 = 130;
	public static final short GROUP7_131 = 131;
	public static final short GROUP7_132 = 132;
	public static final short GROUP7_133 = 133;
	public static final short GROUP7_134 = 134;
	public static final short GROUP7_135 = 135;
	public static final short GROUP7_136 = 136;
	public static final short GROUP7_137 = 137;
	public static final short GROUP7_138 = 138;
	public static final short GROUP7_139 = 139;
	public static final short GROUP7_140 = 140;
	public static final short GROUP7_141 = 141;
	public static final short GROUP7_142 = 142;
	public static final short GROUP7_143 = 143;
	public static final short GROUP7_144 = 144;
	public static final short GROUP7_145 = 145;
	public static final short GROUP7_146 = 146;
	public static final short GROUP7_147 = 147;
	public static final short GROUP7_148 = 148;
	public static final short GROUP7_149 = 149;
	public static final short GROUP7_150 = 150;
	public static final short GROUP8_1025 = 1025;
	public static final short GROUP8_1026 = 1026;
	public static final short GROUP8_1027 = 1027;
	public static final short GROUP8_1028 = 1028;
	public static final short GROUP8_1029 = 1029;
	public static final short GROUP8_1030 = 1030;
	public static final short GROUP8_1031 = 1031;
	public static final short GROUP8_1032 = 1032;
	public static final short GROUP8_1033 = 1033;
	public static final short GROUP8_1034 = 1034;
	public static final short GROUP8_1035 = 1035;
	public static final short GROUP8_1036 = 1036;
	public static final short GROUP8_1037 = 1037;
	public static final short GROUP8_1038 = 1038;
	public static final short GROUP8_1039 = 1039;
	public static final short GROUP8_1040 = 1040;
	public static final short GROUP8_1041 = 1041;
	public static final short GROUP8_1042 = 1042;
	public static final short GROUP8_1043 = 1043;
	public static final short GROUP8_1044 = 1044;
	public static final short GROUP8_1045 = 1045;
	public static final short GROUP8_1046 = 1046;
	public static final short GROUP8_1047 = 1047;
	public static final short GROUP8_1048 = 1048;
	public static final short GROUP8_1049 = 1049;
	public static final short GROUP8_1050 = 1050;
	public static final short GROUP8_1051 = 1051;
	public static final short GROUP8_1052 = 1052;
	public static final short GROUP8_1053 = 1053;
	public static final short GROUP8_1054 = 1054;
	public static final short GROUP8_1055 = 1055;
	public static final short GROUP8_1056 = 1056;
	public static final short GROUP8_1057 = 1057;
	public static final short GROUP8_1058 = 1058;
	public static final short GROUP8_1059 = 1059;
	public static final short GROUP8_1060 = 1060;
	public static final short GROUP8_1061 = 1061;
	public static final short GROUP8_1062 = 1062;
	public static final short GROUP8_1063 = 1063;
	public static final short GROUP8_1064 = 1064;
	public static final short GROUP8_1065 = 1065;
	public static final short GROUP8_1066 = 1066;
	public static final short GROUP8_1067 = 1067;
	public static final short GROUP8_1068 = 1068;
	public static final short GROUP8_1069 = 1069;
	public static final short GROUP8_1070 = 1070;
	public static final short GROUP8_1071 = 1071;
	public static final short GROUP8_1072A = 1072;
	public static final short GROUP8_1072B = 1072;
	public static final short GROUP8_1073 = 1073;
	public static final short GROUP8_1074 = 1074;
	public static final short GROUP8_1075 = 1075;
	public static final short GROUP8_1076 = 1076;
	public static final short GROUP8_1077 = 1077;
	public static final short GROUP8_1078 = 1078;
	public static final short GROUP8_1079 = 1079;
	public static final short GROUP8_1080 = 1080;
	public static final short GROUP8_1081 = 1081;
	public static final short GROUP8_1082 = 1082;
	public static final short GROUP8_1083 = 1083;
	public static final short GROUP8_1084 = 1084;
	public static final short GROUP8_1086 = 1086;
	public static final short GROUP8_1087 = 1087;
	public static final short GROUP8_1088 = 1088;
	public static final short GROUP8_1089 = 1089;
	public static final short GROUP8_1090 = 1090;
	public static final short GROUP8_1091 = 1091;
	public static final short GROUP8_1092 = 1092;
	public static final short GROUP8_1093 = 1093;
	public static final short GROUP8_1094 = 1094;
	public static final short GROUP8_1095 = 1095;
	public static final short GROUP8_1096 = 1096;
	public static final short GROUP8_1097 = 1097;
	public static final short GROUP8_1098 = 1098;
	public static final short GROUP8_1099 = 1099;
	public static final short GROUP8_1100 = 1100;
	public static final short GROUP8_1101 = 1101;
	public static final short GROUP8_1102 = 1102;
	public static final short GROUP8_1103 = 1103;
	public static final short GROUP8_1104 = 1104;
	public static final short GROUP8_1105 = 1105;
	public static final short GROUP8_1106 = 1106;
	public static final short GROUP8_1107 = 1107;
	public static final short GROUP8_1108 = 1108;
	public static final short GROUP8_1109 = 1109;
	public static final short GROUP8_1110 = 1110;
	public static final short GROUP8_1111 = 1111;
	public static final short GROUP8_1112 = 1112;
	public static final short GROUP8_1113 = 1113;
	public static final short GROUP8_1114 = 1114;
	public static final short GROUP8_1120 = 1120;
	public static final short GROUP8_1121 = 1121;
	public static final short GROUP8_1122 = 1122;
	public static final short GROUP8_1125 = 1125;
	public static final short GROUP9_2049 = 2049;
	public static final short GROUP9_2052 = 2052;
	public static final short GROUP9_2055 = 2055;
	public static final short GROUP9_2057 = 2057;
	public static final short GROUP9_2058 = 2058;
	public static final short GROUP9_2060 = 2060;
	public static final short GROUP9_2064 = 2064;
	public static final short GROUP9_2067 = 2067;
	public static final short GROUP9_2068 = 2068;
	public static final short GROUP9_2070 = 2070;
	public static final short GROUP9_2072 = 2072;
	public static final short GROUP9_2073 = 2073;
	public static final short GROUP9_2074 = 2074;
	public static final short GROUP9_2077 = 2077;
	public static final short GROUP9_2092 = 2092;
	public static final short GROUP9_2108 = 2108;
	public static final short GROUP9_2110 = 2110;
	public static final short GROUP9_2115 = 2115;
	public static final short GROUP10_3073 = 3073;
	public static final short GROUP10_3076 = 3076;
	public static final short GROUP10_3079 = 3079;
	public static final short GROUP10_3081 = 3081;
	public static final short GROUP10_3082 = 3082;
	public static final short GROUP10_3084 = 3084;
	public static final short GROUP10_3098 = 3098;
	public static final short GROUP11_4097 = 4097;
	public static final short GROUP11_4100 = 4100;
	public static final short GROUP11_4103 = 4103;
	public static final short GROUP11_4105 = 4105;
	public static final short GROUP11_4106 = 4106;
	public static final short GROUP11_4108 = 4108;
	public static final short GROUP12_5121 = 5121;
	public static final short GROUP12_5124 = 5124;
	public static final short GROUP12_5127 = 5127;
	public static final short GROUP12_5129 = 5129;
	public static final short GROUP12_5130 = 5130;
	public static final short GROUP12_5132 = 5132;
	public static final short GROUP13_6145 = 6145;
	public static final short GROUP13_6153 = 6153;
	public static final short GROUP13_6154 = 6154;
	public static final short GROUP13_6156 = 6156;
	public static final short GROUP14_7169 = 7169;
	public static final short GROUP14_7177 = 7177;
	public static final short GROUP14_7178 = 7178;
	public static final short GROUP14_7180 = 7180;
	public static final short GROUP15_8193 = 8193;
	public static final short GROUP15_8201 = 8201;
	public static final short GROUP15_8202 = 8202;
	public static final short GROUP16_9217 = 9217;
	public static final short GROUP16_9225 = 9225;
	public static final short GROUP16_9226 = 9226;
	public static final short GROUP16_9228 = 9228;
	public static final short GROUP16_10241 = 10241;
	public static final short GROUP16_10249 = 10249;
	public static final short GROUP16_10250 = 10250;
	public static final short GROUP16_10252 = 10252;
	public static final short GROUP16_11265 = 11265;
	public static final short GROUP16_11273 = 11273;
	public static final short GROUP16_11274 = 11274;
	public static final short GROUP16_11276 = 11276;
	public static final short GROUP17_12289 = 12289;
	public static final short GROUP17_12297 = 12297;
	public static final short GROUP17_12298 = 12298;
	public static final short GROUP17_12300 = 12300;
	public static final short GROUP18_13313 = 13313;
	public static final short GROUP18_13321 = 13321;
	public static final short GROUP18_13322 = 13322;
	public static final short GROUP18_13324 = 13324;
	public static final short GROUP19_14337 = 14337;
	public static final short GROUP19_14346 = 14346;
	public static final short GROUP20_15361 = 15361;
	public static final short GROUP20_15370 = 15370;
	public static final short GROUP21_16385 = 16385;
	public static final short GROUP21_16394 = 16394;
	public static final short GROUP22_17418 = 17418;
	public static final short GROUP22_18442 = 18442;
	public static final short GROUP22_19466 = 19466;
	public static final short GROUP22_20490 = 20490;
	public static final short GROUP23_0 = 0;
	public static final short GROUP23_2 = 2;
	public static final short GROUP23_4 = 4;
	public static final short GROUP23_6 = 6;
	public static final short GROUP23_8 = 8;
	public static final short GROUP23_10 = 10;
	public static final short GROUP23_12 = 12;
	private static final short ZERO = 0;

	/**
	 * Serves the ConfigSource view, where this font is the only value and keys() supplies its face
	 * name as the matching key.
	 */
	public Collection values () {
		// A font collection file yields no entries of its own
		if (isReadOnly ()) {
			return EmptyList.EMPTY;
		}
		return new SingleElementSet (this);
	}

	/**
	 * The key is whatever getFaceName returns, so the set holds null when the font has no name
	 * record with id 4.
	 */
	public Set keys () {
		return new SingleElementSet (getFaceName ());
	}

	/**
	 * Returns a vector that keeps only the render context and this font's cached Font; it reports
	 * no glyphs, and its layout and setter methods change nothing.
	 */
	public GlyphVector getGlyphVector (FontRenderContext context,String text){
		return new GlyphVector () {
			private FontRenderContext renderContext;

			{
				// Instance initializer that copies the captured method parameter into the field
				// returned by getFontRenderContext.
				renderContext = context;
			}

			// An overload rather than an override of Object.equals: it is true only when the
			// argument is this very instance, and false for null.
			public boolean equals (GlyphVector vector) {
				return ((vector) != null) && ((vector) == this);
			}

			public Font getFont () {
				// Creates the Font lazily, at most once per TrueTypeFont, through the static
				// accessors, so every vector made by this font returns the same object; it is
				// built from a null attribute map with an empty anonymous subclass.
				if (TrueTypeFont.cachedFontOf (TrueTypeFont.this) == null) {
					TrueTypeFont.setCachedFont (TrueTypeFont.this,new Font ((Map)null){
					});
				}

				return TrueTypeFont.cachedFontOf (TrueTypeFont.this);
			}

			public FontRenderContext getFontRenderContext () {
				return renderContext;
			}

			// Every glyph query in this vector reports nothing: the glyph code and glyph count are
			// zero, and every array, shape, metric, position, transform and bounds result is null.
			public int getGlyphCode (int glyphIndex) {
				return 0;
			}

			public int [] getGlyphCodes (int beginGlyphIndex,int numEntries,int [] codes){
				return null;
			}

			public GlyphJustificationInfo getGlyphJustificationInfo (int glyphIndex){
				return null;
			}

			public Shape getGlyphLogicalBounds (int glyphIndex) {
				return null;
			}

			public GlyphMetrics getGlyphMetrics (int glyphIndex) {
				return null;
			}

			public Shape getGlyphOutline (int glyphIndex) {
				return null;
			}

			public Point2D getGlyphPosition (int glyphIndex) {
				return null;
			}

			public float [] getGlyphPositions (int beginGlyphIndex,int numEntries,float [] positions){
				return null;
			}

			public AffineTransform getGlyphTransform (int glyphIndex) {
				return null;
			}

			public Shape getGlyphVisualBounds (int glyphIndex) {
				return null;
			}

			public Rectangle2D getLogicalBounds () {
				return null;
			}

			public int getNumGlyphs () {
				return 0;
			}

			public Shape getOutline () {
				return null;
			}

			public Shape getOutline (float x,float y) {
				return null;
			}

			public Rectangle2D getVisualBounds () {
				return null;
			}

			// These three methods have empty bodies, so layout requests and position or transform
			// updates leave the vector unchanged.
			public void performDefaultLayout () {
			}

			public void setGlyphPosition (int glyphIndex,Point2D newPos){
			}

			public void setGlyphTransform (int glyphIndex,AffineTransform newTX){
			}

		};
	}

	/**
	 * Looks up the glyph for the character in the map built from the cmap table and uses
	 * missingGlyph when it has none. The glyph's advance in font units is then scaled, for example
	 * 12 * 1229 / 2048 ≈ 7.2 for advance 1229, 2048 units per em at 12 points. The division is
	 * done in float, so a zero unitsPerEm gives infinity or NaN rather than an exception.
	 */
	public float getCharWidth (char chr,float pointSize) {
		Integer glyph = (Integer)charToGlyph.get (new Character (chr));
		return pointSize * getAdvance (glyph != null ? glyph.intValue () : missingGlyph) / unitsPerEm;
	}

	/**
	 * Measuring is delegated to AbstractFont.measureString, with this font as the metrics source
	 * it queries.
	 */
	public float getStringWidth (String text,float pointSize) {
		return AbstractFont.measureString (text,pointSize,this);
	}

	/**
	 * Returns the head table's four bounds in font units as the field itself, not a copy, so a
	 * caller that writes into the array changes what later callers see.
	 */
	public short [] getFontBounds () {
		return fontBounds;
	}

	/**
	 * Returns a new four-element copy of the glyph's xMin, yMin, xMax and yMax in font units.
	 * Glyph 36, for example, reads entries 144 to 147. The result is null when glyph bounds were
	 * never loaded, when the character has no glyph, or when the glyph's four slots would run past
	 * the array.
	 */
	public short [] getCharBounds (char chr){
		short [] bounds = null;
		if (glyphBounds != null){
			Integer glyph = getGlyphIndex (chr);
			if ((glyph != null) && (glyph.intValue () >= 0) && ((glyph.intValue () * 4) + 4 <= glyphBounds.length)){
				int base;
				bounds = new short [4];
				base = glyph.intValue () * 4;
				for (int i = 0;i < 4;i++){
					bounds [i] = glyphBounds [base + i];
				}

			}

		}

		return bounds;
	}

	/**
	 * Scales the character's font-unit bounds to pointSize with DataUtils.scaleShorts; the result
	 * is null only when glyph bounds were not loaded.
	 */
	public float [] getCharBoundsAt (char chr,float pointSize){
		if (glyphBounds != null){
			return DataUtils.scaleShorts (getCharBounds (chr),getUnitsPerEm (),pointSize);
		}
		return (float [])null;
	}

	/**
	 * Builds the union of the boxes of all characters that have bounds: it keeps the smallest xMin
	 * and yMin and the largest xMax and yMax. For example, [0,0,1200,1400] and [30,-400,900,1000]
	 * give [0,-400,1200,1400]. Characters without bounds are ignored, and the result stays null
	 * for null or empty text or when no character has bounds.
	 */
	public short [] getStringBounds (String text){
		short [] bounds = null;
		if ((glyphBounds != null) && (text != null)){
			int chrCount = text.length ();
			for (int i = 0;i < chrCount;i++){
				char chr = text.charAt (i);
				short [] charBounds = getCharBounds (chr);
				if (charBounds != null){
					if (bounds == null){
						bounds = new short [4];
						for (int j = 0;j < 4;j++){
							bounds [j] = charBounds [j];
						}

					} else {
						if (bounds [0] > charBounds [0]) bounds [0] = charBounds [0];
						if (bounds [1] > charBounds [1]) bounds [1] = charBounds [1];
						if (bounds [2] < charBounds [2]) bounds [2] = charBounds [2];
						if (bounds [3] < charBounds [3]) bounds [3] = charBounds [3];
					}

				}

			}

		}

		return bounds;
	}

	/**
	 * Returns null without scaling when bounds are unavailable or the text is null; otherwise it
	 * scales the union box from getStringBounds.
	 */
	public float [] getStringBoundsAt (String text,float pointSize){
		if ((glyphBounds == null) || (text == null)){
			return (float [])null;
		}
		return DataUtils.scaleShorts (getStringBounds (text),getUnitsPerEm (),pointSize);
	}

	/**
	 * The record under key 4 is the one that NameRecord constructors kept as the best-priority
	 * record for that name id; the result is null when the font has no such record. getFamily does
	 * the same with key 1.
	 */
	public String getFaceName () {
		NameRecord name = (NameRecord)nameRecordMap.get (faceNameKey);
		return name != null ? name.getValue () : (String)null;
	}

	public String getFamily () {
		NameRecord name = (NameRecord)nameRecordMap.get (familyKey);
		return name != null ? name.getValue () : (String)null;
	}

	/**
	 * Scales the hhea value, or the OS/2 value chosen when hhea held zero, keeping its sign. The
	 * descent below keeps the stored sign as well, so it is usually negative.
	 */
	public float getAscentAt (float pointSize) {
		return ascender * pointSize / unitsPerEm;
	}

	public float getDescentAt (float pointSize) {
		return descender * pointSize / unitsPerEm;
	}

	public float getLeadingAt (float pointSize) {
		return lineGap * pointSize / unitsPerEm;
	}

	/**
	 * Makes a new glyph wrapper on each call. The int is narrowed to char, so only its low 16 bits
	 * survive: 65536 becomes glyph 0.
	 */
	public Glyph getGlyph (int index) {
		return new TrueTypeGlyph ((char)index);
	}

	public int getGlyphCount () {
		return numGlyphs;
	}

	/**
	 * lineHeight was fixed in readHheaTable as ascender - descender + lineGap, for example 1854 -
	 * (-434) + 67 = 2355. At 12 points with 2048 units per em this gives about 13.8.
	 */
	public float getLineHeight (float pointSize) {
		return (float)((pointSize * lineHeight) / unitsPerEm);
	}

	/**
	 * Divides by ascender rather than unitsPerEm and uses the glyph's yMax plus lineGap. For
	 * example, (1400 + 67) * 12 / 1854 ≈ 9.5. Each call with a mapped, bounded character also
	 * prints five diagnostic lines to standard error. Characters without bounds fall back to the
	 * font-wide line height.
	 */
	public float getCharLineHeight (char chr,float pointSize){
		short [] bounds;
		float height;
		bounds = getCharBounds (chr);
		if (bounds != null){
			height = (float)((bounds [3] + lineGap) * pointSize / ascender);
			System.err.println ("TTFFile:getLineHeight:miny:" + bounds [1]);
			System.err.println ("TTFFile:getLineHeight:maxy:" + bounds [3]);
			System.err.println ("TTFFile:getLineHeight:ascender:" + ascender);
			System.err.println ("TTFFile:getLineHeight:pointSize:" + pointSize);
			System.err.println ("TTFFile:getLineHeight:height:" + height);
		} else {
			height = getLineHeight (pointSize);
		}
		return height;
	}

	/**
	 * The same calculation as getCharLineHeight, applied to the yMax of the union box of the whole
	 * string, with the same diagnostics and the same fallback when no character has bounds.
	 */
	public float getStringLineHeight (String text,float pointSize){
		short [] bounds;
		float height;
		bounds = getStringBounds (text);
		if (bounds != null){
			height = (float)((bounds [3] + lineGap) * pointSize / ascender);
			System.err.println ("TTFFile:getLineHeight:miny:" + bounds [1]);
			System.err.println ("TTFFile:getLineHeight:maxy:" + bounds [3]);
			System.err.println ("TTFFile:getLineHeight:ascender:" + ascender);
			System.err.println ("TTFFile:getLineHeight:pointSize:" + pointSize);
			System.err.println ("TTFFile:getLineHeight:height:" + height);
		} else {
			height = getLineHeight (pointSize);
		}
		return height;
	}

	public int getUnitsPerEm () {
		return unitsPerEm;
	}

	/**
	 * Both flags come from bits 0 and 1 of the head table's macStyle field.
	 */
	public boolean isBold () {
		return bold;
	}

	/**
	 * Only characters decoded from a format 4 subtable of platform 3, encoding 1, and mapped to a
	 * non-zero glyph are present in the map.
	 */
	public boolean hasGlyph (char chr) {
		return charToGlyph.containsKey (new Character (chr));
	}

	public boolean isItalic () {
		return italic;
	}

	// True when the file starts with a TrueType collection header
	public boolean isReadOnly () {
		// Reads the first four bytes after seeking to the start; readString decodes them as
		// ISO-8859-1 because 't' is not zero. Any exception, including an I/O error, makes the
		// result false.
		boolean readOnly;
		try {
			seek (0x0L);
			readOnly = readString (4).equals ("ttcf");
		} catch (Exception excp){
			readOnly = false;
		}
		return readOnly;
	}

	/**
	 * Scans every name record, not only the preferred ones kept in nameRecordMap, and matchesName
	 * accepts only the name ids that isFontNameId allows; a null name is never found.
	 */
	public boolean hasOption (String name,boolean caseSensitive){
		if (name != null){
			for (int i = 0;i < nameRecords.length;i++){
				if (nameRecords [i].matchesName (name,caseSensitive)) return true;
			}
		}
		return false;
	}

	/**
	 * Only the preferred face name can match, and the match returns this font itself. A null name,
	 * a font without a face name, or any other string throws NotFoundException.
	 */
	public TextFontMetrics getOption (String name,boolean caseSensitive) throws NotFoundException {
		String faceName = getFaceName ();
		if ((name != null) && ((caseSensitive) ? name.equals (faceName) : name.equalsIgnoreCase (faceName))) return TrueTypeFont.this;
		throw new NotFoundException ("TTFFile:getFontFace:No such face:" + name);
	}

	public File getFile () {
		return file;
	}

	/**
	 * Reports 4 whatever the font contains.
	 */
	public int getSize () {
		return 4;
	}

	/**
	 * getFaceName may return null, which string concatenation renders as the text "null".
	 */
	public String toString () {
		return getFaceName () + " (TTF " + getFile () + ")";
	}

	/**
	 * Ignores its argument and returns the last full vmtx advance, or 0 when vmtx was not read.
	 */
	private int getDefaultVAdvance (int glyphIndex) {
		return defaultVAdvance;
	}

	/**
	 * Joins bytes 0 and 1 of the glyph's four-byte vmtx record into an unsigned big-endian value;
	 * bytes 0x04 and 0xCD, for example, give 1229. The glyph must be below numberOfVMetrics, or
	 * the array index goes out of range.
	 */
	private int readVerticalAdvance (int glyphIndex) {
		int value = ((int)(((short)(((int)(vmtxAdvances [(glyphIndex * 4)] & 255)) << 8)) | ((int)(vmtxAdvances [((glyphIndex * 4) + 1)] & 255))));
		return (int)Unsigned.unsignedShort ((short)value);
	}

	private int getDefaultAdvance (int glyphIndex) {
		return defaultAdvance;
	}

	/**
	 * Decodes the advance in the same way from the glyph's four-byte hmtx record, so glyph 3 reads
	 * bytes 12 and 13; callers keep the index below numberOfHMetrics.
	 */
	private int readAdvance (int glyphIndex) {
		int value = ((int)(((short)(((int)(hmtxAdvances [(glyphIndex * 4)] & 255)) << 8)) | ((int)(hmtxAdvances [((glyphIndex * 4) + 1)] & 255))));
		return (int)Unsigned.unsignedShort ((short)value);
	}

	/**
	 * For glyphs from numberOfHMetrics onward, reads the signed 16-bit entry in the trailing
	 * bearing array at (glyphIndex - numberOfHMetrics) * 2. With 100 full records, glyph 105 reads
	 * bytes 10 and 11.
	 */
	private int readLeftBearing (int glyphIndex) {
		return (short)(((int)(hLsbTable [((glyphIndex - numberOfHMetrics) * 2)] & 255)) << 8 | ((int)(hLsbTable [(((glyphIndex - numberOfHMetrics) * 2) + 1)] & 255)));
	}

	/**
	 * Reads the signed 16-bit value in bytes 2 and 3 of the glyph's four-byte hmtx record;
	 * getLeftBearing uses it for glyphs below numberOfHMetrics.
	 */
	private int readVLeftBearing (int glyphIndex) {
		return (short)(((int)(hmtxAdvances [((glyphIndex * 4) + 2)] & 255)) << 8 | ((int)(hmtxAdvances [((glyphIndex * 4) + 3)] & 255)));
	}

	/**
	 * The order of reads matters. The directory must exist before any seekTable call. hmtx needs
	 * numGlyphs from maxp and numberOfHMetrics from hhea. The glyph parser needs indexToLocFormat
	 * from head and numGlyphs. Any IOException from the required tables propagates out of the
	 * constructor, but the finally block still closes the stream.
	 */
	private void load (boolean interpretOffsets) throws IOException {
		try {
			readTableDirectory ();
			readNameTable ();
			readHeadTable ();
			readMaxpTable ();
			readHheaTable ();
			readHmtxTable ();
			readCmapTable ();
			// The vertical tables are optional. When either one throws, the vertical metric count
			// is zero, so getVerticalAdvance falls back to defaultVAdvance for every non-negative
			// glyph.
			try {
				readVheaTable ();
				readVmtxTable ();
			} catch (IOException ignored){
				numberOfVMetrics = 0;
			}
			// With interpretOffsets set, glyph parsing is skipped, glyphBounds stays null, and
			// every bounds method returns null.
			if (!interpretOffsets){
				try {
					// Any Throwable from glyph parsing is only logged. Glyphs parsed before the
					// failure keep their bounds, and the rest stay zero.
					readGlyphs ();
				} catch (Throwable excp){
					System.err.println ("TTFFile:init:Glyph initialization failed:" + ((TrueTypeFont.debug) ? Strings.toString (excp) : excp.toString ()));
				}
			}
		} finally {
			close ();
		}
	}

	/**
	 * Skips the 4-byte version, reads the table count and skips the 6 bytes of search fields. Each
	 * TableEntry constructor then reads the next 16-byte record from the current position, so the
	 * entries must be built one after another. When two entries share a tag, the later one
	 * replaces the earlier.
	 */
	private void readTableDirectory () throws IOException {
		seek (0x0L);
		readUnsignedIntAsLong ();
		int tableCount = readUnsignedShortAsInt ();
		skipBytes (6);
		tableDirectory = new HashMap ();
		for (int i = 0;i < tableCount;i++){
			TableEntry table = new TableEntry ();
			tableDirectory.put (table.toString (),table);
		}
	}

	/**
	 * The name table header gives a record count and a string storage offset, which is added to
	 * the table start to give the base for each string. All records are read before any string,
	 * because readValue seeks away from the record array. Each NameRecord constructor also enters
	 * itself into nameRecordMap.
	 */
	private void readNameTable () throws IOException {
		seekTable (0x0L,"name");
		long offset = getFilePointer ();
		readUnsignedShortAsInt ();
		int count = readUnsignedShortAsInt ();
		offset += readUnsignedShortAsInt ();
		nameRecords = new NameRecord [count];
		for (int i = 0;i < count;i++){
			nameRecords [i] = new NameRecord ();
		}
		for (int i = 0;i < count;i++){
			nameRecords [i].readValue (offset);
		}
	}

	/**
	 * Collects every encoding record before decoding any of them, because readCharacterMap moves
	 * the file pointer. Only platform 3, encoding 1 subtables are decoded. When several match,
	 * they fill the same maps and later entries overwrite earlier ones. If nothing is mapped,
	 * loading fails with UnsupportedEncodingException.
	 */
	private void readCmapTable () throws IOException {
		seekTable (0x0L,"cmap");
		charToGlyph = new HashMap ();
		glyphToChars = new HashMap ();
		readUnsignedShortAsInt ();
		int count = readUnsignedShortAsInt ();
		int [] platform = new int [count];
		int [] encoding = new int [count];
		long [] offset = new long [count];
		for (int i = 0;i < count;i++){
			platform [i] = readUnsignedShortAsInt ();
			encoding [i] = readUnsignedShortAsInt ();
			offset [i] = readUnsignedIntAsLong ();
		}

		for (int i = 0;i < count;i++){
			switch (platform [i]) {
			case 3:
				switch (encoding [i]) {
				case 1:
					readCharacterMap (offset [i]);
					break;
				}
				break;
			}
		}

		if (charToGlyph.isEmpty ()){
			throw new UnsupportedEncodingException ("TTFFile:readCharactermap:Character map decoding failed");
		}
	}

	/**
	 * The offset is relative to the start of the cmap table. Each format reader continues from
	 * just after the format and length fields.
	 */
	private void readCharacterMap (long offset) throws IOException {
		seekTable (offset,"cmap");
		int format = readUnsignedShortAsInt ();
		int length = readUnsignedShortAsInt ();
		switch (format) {
		case 0:
			readFormat0Map (length);
			break;
		case 2:
			readFormat2Map (length);
			break;
		case 4:
			readFormat4Map (length);
			break;
		case 6:
			readFormat6Map (length);
			break;
		case 8:
			readFormat8Map (length);
			break;
		case 10:
			readFormat10Map (length);
			break;
		case 12:
			readFormat12Map (length);
			break;
		default:
			System.err.println ("TTFFile:readCharacterMap:Unsupprted character map type:Unknown (type " + format + ")");
		}
	}

	/**
	 * Formats 6, 0, 2, 8, 10 and 12 are only reported on standard error and add no mappings, so a
	 * font whose Windows Unicode subtables all use these formats fails the emptiness check in
	 * readCmapTable.
	 */
	private void readFormat6Map (long length) throws IOException {
		System.err.println ("TTFFile:readCharacterMap:Unsupprted character map type:Unicode/Dense16 (type 6)");
	}

	private void readFormat0Map (long length) throws IOException {
		System.err.println ("TTFFile:readCharacterMap:Unsupprted character map type:Unicode/Macintosh (type 0)");
	}

	private void readFormat2Map (long length) throws IOException {
		System.err.println ("TTFFile:readCharacterMap:Unsupprted character map type:Unicode/Mixed8And16 (type 2)");
	}

	private void readFormat8Map (long length) throws IOException {
		System.err.println ("TTFFile:readCharacterMap:Unsupprted character map type:Unicode/Mixed16And32_1 (type 8)");
	}

	private void readFormat10Map (long length) throws IOException {
		System.err.println ("TTFFile:readCharacterMap:Unsupprted character map type:Unicode/Mixed16And32_2 (type 10)");
	}

	private void readFormat12Map (long length) throws IOException {
		System.err.println ("TTFFile:readCharacterMap:Unsupprted character map type:Unicode/Mixed16And32_3 (type 12)");
	}

	/**
	 * Skips the language field, halves segCountX2 to get the segment count and skips the three
	 * search fields. It then reads the end codes, skips the 2-byte pad, and reads the start codes,
	 * the deltas and the range offsets in that order.
	 */
	private void readFormat4Map (long length) throws IOException {
		readUnsignedShortAsInt ();
		int segCount = readUnsignedShortAsInt () / 2;
		readUnsignedShortAsInt ();
		readUnsignedShortAsInt ();
		readUnsignedShortAsInt ();
		int [] end = new int [segCount];
		int [] start = new int [segCount];
		int [] delta = new int [segCount];
		int [] offset = new int [segCount];
		for (int i = 0;i < segCount;i++){
			end [i] = readUnsignedShortAsInt ();
		}

		skipBytes (2);
		for (int i = 0;i < segCount;i++){
			start [i] = readUnsignedShortAsInt ();
		}

		for (int i = 0;i < segCount;i++){
			delta [i] = readUnsignedShortAsInt ();
		}

		// Position of the range offsets, counted in 16-bit words
		long idBase = getFilePointer () / 2;
		for (int i = 0;i < segCount;i++){
			offset [i] = readUnsignedShortAsInt ();
		}

		// Each segment covers start..end inclusive. The int loop counter lets a segment that ends
		// at 0xFFFF terminate.
		for (int i = 0;i < start.length;i++){
			int idOffset = offset [i];
			int idDelta = delta [i];
			int divOffset = idOffset / 2;
			int startCode = start [i];
			for (int chrCode = start [i];chrCode <= end [i];chrCode = chrCode + 1){
				int glyph;
				if (idOffset != 0){
					// Finds the glyph word from the segment's own range offset word: its word
					// position idBase + i, plus idOffset / 2, plus the character's distance from
					// the start code. For example, idBase 500, i 2, idOffset 10 and the third code
					// of the segment give word 509, or byte 1018. A read past the end of the file
					// yields 65535.
					long position = divOffset + (chrCode - startCode) + (idBase + i);
					try {
						seek (position * 2);
						glyph = readUnsignedShortAsInt ();
					} catch (EOFException excp){
						glyph = 65535;
					}
				} else {
					// A zero range offset means the character code itself goes into the delta
					// addition below.
					glyph = chrCode;
				}
				// The addition binds tighter than the mask, so the sum wraps modulo 65536. For
				// example, code 65 with delta 65507 gives 65572 & 65535 = 36.
				glyph = glyph + idDelta & 65535;
				// Glyph 0 results are not stored, so those characters stay absent and hasGlyph
				// reports false for them.
				if (glyph != 0){
					Character character = new Character ((char)chrCode);
					Integer index = new Integer (glyph);
					String str = (String)glyphToChars.get (index);
					// glyphToChars gathers every character that maps to a glyph, in decoding
					// order. A character decoded again from a second subtable is appended again.
					str = (str == null) ? character.toString () : str + "" + character;
					charToGlyph.put (character,index);
					glyphToChars.put (index,str);
				}

			}

		}

	}

	/**
	 * The loca offsets give each glyph's start within glyf. offset counts bytes from the glyf
	 * start, and the loop stops at numGlyphs or once offset reaches the table length. Each glyph
	 * writes its four bounds at index i * 4.
	 */
	private void readGlyphs () throws IOException {
		long [] locations = readLocations ();
		long length = seekTable (0x0L,"glyf");
		long glyphTable = currentTable.offset;
		long offset = 0x0L;
		int start = 0;
		int count = start + numGlyphs;
		glyphBounds = new short [count * 8];
		int i = start;
		while (i < count && offset < length){
			if (TrueTypeFont.debug && ((i % 1000) == 0)){
				System.err.println ("Glyph " + i + "/" + numGlyphs);
			}
			// A glyph's data starts at its loca offset; an empty glyph has none and keeps zero bounds
			if (locations [i + 1] <= locations [i]){
				i = i + 1;
				continue;
			}
			// Each glyph's parse starts from its own loca offset, so the running total only
			// carries over into the loop's length test.
			offset = locations [i];
			seek (glyphTable + offset);
			int base = i * 4;
			// The first signed short is the contour count. A positive count is a simple glyph, -1
			// is a composite, and 0 leaves the bounds at zero without reading them.
			short codes = readRawShort ();
			offset += 2;
			if (codes != 0){
				glyphBounds [(base + 0)] = readRawShort ();
				glyphBounds [(base + 1)] = readRawShort ();
				glyphBounds [(base + 2)] = readRawShort ();
				glyphBounds [(base + 3)] = readRawShort ();
				offset += 8;
				if (codes > 0){
					// The point count is one more than the largest contour end index, so end
					// indices 3, 7 and 11 give 12 points.
					int [] endPoints = new int [codes];
					int endPoint = -1;
					for (int j = 0;j < codes;j++){
						int point = readUnsignedShortAsInt ();
						offset += 2;
						endPoints [j] = point;
						if (point > endPoint) endPoint = point;
					}

					int pointCount = endPoint + 1;
					if (pointCount > 0){
						int icount;
						// The instruction length comes first, and the instruction bytes are
						// skipped, not kept.
						icount = readUnsignedShortAsInt ();
						offset += 2;
						skipBytes (icount);
						offset += icount;
						byte [] flags = new byte [pointCount];
						for (int p = 0;p < pointCount;p++){
							flags [p] = readRawByte ();
							offset += 1;
							// A set repeat bit is followed by a count, and the current flag is
							// copied into that many following slots. With p at 3 and a count of 2,
							// flags 4 and 5 receive flag 3 and the outer loop resumes at 6. A
							// count that would run past the last point throws IOException.
							if ((flags [p] & 8) != 0){
								short rcount = readUnsignedByteAsShort ();
								offset += 1;
								if (p + rcount >= pointCount){
									throw new IOException ("TTFFile:readGlyphs:Flag repeat count out of range:" + rcount);
								}
								int source = p;
								for (int rnum = 0;rnum < rcount;rnum++,p++,flags [p] = flags [source]){
								}
							}
						}
						short x = 0;
						// X deltas come one per point. A short flag reads one unsigned byte whose
						// sign comes from bit 16. A long flag with bit 16 clear reads a signed
						// 16-bit delta. A long flag with bit 16 set reads nothing. These reads
						// move the stream past the coordinates and keep offset in step.
						for (int p = 0;p < pointCount;p++){
							if ((flags [p] & FLAG_X_SHORT) != 0){
								if ((flags [p] & 16) != 0) x = ((short)(x + readUnsignedByteAsShort ())); else x = ((short)(x - readUnsignedByteAsShort ()));
								offset += 1;
							} else if ((flags [p] & 16) == 0) {
								x = ((short)(x + readRawShort ()));
								offset += 2;
							}
						}

						short y = 0;
						// Y deltas follow all X deltas and use the same rules with FLAG_Y_SHORT
						// and bit 32.
						for (int p = 0;p < pointCount;p++){
							if ((flags [p] & FLAG_Y_SHORT) != 0){
								if ((flags [p] & 32) != 0) y = ((short)(y + readUnsignedByteAsShort ())); else y = ((short)(y - readUnsignedByteAsShort ()));
								offset += 1;
							} else if ((flags [p] & 32) == 0) {
								y = ((short)(y + readRawShort ()));
								offset += 2;
							}
						}

					}
				} else if (codes == -1) {
					int glyphIndex;
					int arguments = 0;
					do {
						// Each component record starts with a 16-bit value whose bits select what
						// is skipped. Bit 1 gives 4 bytes of arguments instead of 2. Bits 8, 64
						// and 128 add 2, 4 or 8 bytes of scale. Bit 32 continues to the next
						// component, and bit 256 marks instructions after the last one.
						glyphIndex = readUnsignedShortAsInt ();
						offset += 2;
						skipBytes (2);
						offset += 2;
						if ((glyphIndex & COMPONENT_ARGS_ARE_WORDS) != 0){
							skipBytes (4);
							offset += 4;
						} else {
							skipBytes (2);
							offset += 2;
						}

						if ((glyphIndex & COMPONENT_HAVE_SCALE) != 0){
							skipBytes (2);
							offset += 2;
						} else if ((glyphIndex & 64) != 0){
							skipBytes (4);
							offset += 4;
						} else if ((glyphIndex & 128) != 0){
							skipBytes (8);
							offset += 8;
						}

						if ((glyphIndex & 256) != 0) arguments = 1;
					} while ((glyphIndex & 32) != 0);
					// The composite's instruction length and bytes follow the last component only
					// when some component had bit 256 set.
					if (arguments != 0){
						int icount;
						icount = readUnsignedShortAsInt ();
						offset += 2;
						skipBytes (icount);
						offset += icount;
					}
				} else {
					// Negative counts other than -1 throw IOException, which load catches and
					// logs, so later glyphs keep zero bounds.
					throw new IOException ("TTFFile:readGlyphs:Unknown contour code:" + codes);
				}
			}
			i = i + 1;

			// Adds the byte count that skipAlignment(2) reports to the running offset before the
			// next glyph is tested.
			offset += skipAlignment (2);
		}

	}

	private void readHeadTable () throws IOException {
		seekTable (0x0L,"head");
		// The three 4-byte skips pass the version, revision and checksum adjustment, and the next
		// int must equal the head magic number. After the flags come unitsPerEm, then 16 skipped
		// bytes of timestamps, then the bounds and macStyle.
		skipBytes (4);
		skipBytes (4);
		skipBytes (4);
		if (readRawInt () != 1594834165){
			throw new UnsupportedEncodingException ("TTFFile:readHead:Not a TTF file:Invalid magic number");
		}
		readUnsignedShortAsInt ();
		unitsPerEm = readUnsignedShortAsInt ();
		skipBytes (16);
		fontBounds = new short [4];
		fontBounds [0] = readRawShort ();
		fontBounds [1] = readRawShort ();
		fontBounds [2] = readRawShort ();
		fontBounds [3] = readRawShort ();
		int macStyle = readUnsignedShortAsInt ();
		bold = (macStyle & 1) != 0;
		italic = (macStyle & 2) != 0;
		skipBytes (2);
		skipBytes (2);
		// indexToLocFormat follows two skipped shorts. readLocations uses it to choose between
		// halved 16-bit offsets and 32-bit offsets.
		indexToLocFormat = readShort ();
	}

	// The numGlyphs + 1 glyph data offsets in the glyf table, stored as halved shorts or as ints
	private long [] readLocations () throws IOException {
		seekTable (0x0L,"loca");
		long [] locations = new long [numGlyphs + 1];
		for (int i = 0;i <= numGlyphs;i++){
			// numGlyphs + 1 entries are read so that glyph i spans locations[i] to locations[i +
			// 1]. A stored short of 150 in format 0 becomes byte offset 300.
			locations [i] = (indexToLocFormat == 0) ? 2L * readUnsignedShortAsInt () : readUnsignedIntAsLong ();
		}
		return locations;
	}

	private void readHheaTable () throws IOException {
		// Starts 4 bytes in, past the version. After ascender, descender and lineGap it passes
		// four more metrics and 16 bytes to reach numberOfHMetrics.
		seekTable (0x4L,"hhea");
		ascender = readShort ();
		descender = readShort ();
		lineGap = readShort ();
		readUnsignedShortAsInt ();
		readShort ();
		readShort ();
		readShort ();
		skipBytes (16);
		numberOfHMetrics = readUnsignedShortAsInt ();
		// Fall back to the OS/2 table when hhea has no usable metrics
		if (ascender == 0 | descender == 0){
			seekTable (0x44L,"OS/2");
			if (currentTable.length >= 78){
				ascender = readShort ();
				descender = readShort ();
			}
		}
		lineHeight = ascender - descender + lineGap;
	}

	private void readHmtxTable () throws IOException {
		seekTable (0x0L,"hmtx");
		// The full-record count must lie between 1 and numGlyphs. The remaining glyphs have only a
		// 2-byte bearing each: 500 glyphs with 300 records give 1200 bytes of records and 400
		// bytes of bearings. The last record's advance becomes the default for glyphs beyond the
		// records.
		if (numberOfHMetrics < 1 || numberOfHMetrics > numGlyphs){
			throw new IOException ("TTFFile:readHmtx:Invalid metrics count:" + numberOfHMetrics);
		}
		hLsbCount = numGlyphs - numberOfHMetrics;
		hmtxAdvances = new byte [numberOfHMetrics * 4];
		hLsbTable = new byte [hLsbCount * 2];
		readFully (hmtxAdvances);
		readFully (hLsbTable);
		defaultAdvance = readAdvance (numberOfHMetrics - 1);
	}

	private void readMaxpTable () throws IOException {
		// numGlyphs is the first field after maxp's 4-byte version; hmtx, vmtx, loca and the glyph
		// parser all depend on it.
		seekTable (0x4L,"maxp");
		numGlyphs = readUnsignedShortAsInt ();
	}

	private void readVheaTable () throws IOException {
		// Follows the same layout walk as readHheaTable, keeping only the count of full vertical
		// metric records.
		seekTable (0x4L,"vhea");
		readShort ();
		readShort ();
		readShort ();
		readUnsignedShortAsInt ();
		readShort ();
		readShort ();
		readShort ();
		skipBytes (16);
		numberOfVMetrics = readUnsignedShortAsInt ();
	}

	private void readVmtxTable () throws IOException {
		seekTable (0x0L,"vmtx");
		// The count is zeroed before the throw so that getVerticalAdvance never indexes the unread
		// arrays; defaultVAdvance keeps its previous value.
		if (numberOfVMetrics < 1 || numberOfVMetrics > numGlyphs){
			int count = numberOfVMetrics;
			numberOfVMetrics = 0;
			throw new IOException ("TTFFile:readVmtx:Invalid metrics count:" + count);
		}
		vLsbCount = numGlyphs - numberOfVMetrics;
		vmtxAdvances = new byte [numberOfVMetrics * 4];
		vLsbTable = new byte [vLsbCount * 2];
		readFully (vmtxAdvances);
		readFully (vLsbTable);
		defaultVAdvance = readVerticalAdvance (numberOfVMetrics - 1);
	}

	/**
	 * Seeks to a position relative to the tagged table's start and records that table in
	 * currentTable for callers that check its offset or length. It returns the table's length and
	 * throws IOException for a tag missing from the directory.
	 */
	private long seekTable (long offset,String tag) throws IOException {
		TableEntry table = (TableEntry)tableDirectory.get (tag);
		if (table == null) throw new IOException ("TTFFile:seek:Unknown tab:" + tag);
		seek (table.offset + offset);
		currentTable = table;
		return table.length;
	}

	public int getVerticalAdvance (int glyphIndex) {
		// Glyphs at or beyond the count of full vertical records share defaultVAdvance. A negative
		// index reaches the array and throws ArrayIndexOutOfBoundsException.
		int advance = (glyphIndex < numberOfVMetrics) ? readVerticalAdvance (glyphIndex) : defaultVAdvance;
		return advance;
	}

	public int getAdvance (int glyphIndex) {
		// With 300 full records, glyph 450 gets the last record's advance without any array
		// access.
		int advance = (glyphIndex < numberOfHMetrics) ? readAdvance (glyphIndex) : defaultAdvance;
		return advance;
	}

	public int getLeftBearing (int glyphIndex) {
		// Glyphs below numberOfHMetrics read the bearing from their full record, and the others
		// read it from the trailing bearing array. An index at or beyond numGlyphs runs past that
		// array.
		int advance = (glyphIndex < numberOfHMetrics) ? readVLeftBearing (glyphIndex) : readLeftBearing (glyphIndex);
		return advance;
	}

	/**
	 * Eight name ids are accepted, and matchesName rejects records with any other id.
	 */
	public boolean isFontNameId (int nameId) {
		boolean isValid;
		switch (nameId) {
		case 1:
		case 2:
		case 3:
		case 4:
		case 6:
		case 16:
		case 17:
		case 18:
			isValid = true;
			break;
		default:
			isValid = false;
		}
		return isValid;
	}

	/**
	 * Passes the charset name to the base stream's readString overload.
	 */
	public String readIsoString () throws IOException {
		return readString ("ISO-8859-1");
	}

	/**
	 * A leading zero byte selects big-endian UTF-16, and anything else is read as ISO-8859-1. The
	 * check therefore decides the whole string's encoding from its first byte, and a zero length
	 * gives an empty string decoded as ISO-8859-1.
	 */
	public String readString (int bytes) throws IOException {
		byte [] data = new byte [bytes];
		read (data);
		String encoding = (bytes > 0 && data [0] == 0) ? "UnicodeBig" : "ISO-8859-1";
		return new String (data,encoding);
	}

	/**
	 * Returns null for characters that no format 4 subtable mapped.
	 */
	public Integer getGlyphIndex (char chr) {
		return (Integer)charToGlyph.get (new Character (chr));
	}

	/**
	 * Prints the scale and line metrics, then one line per mapped character with its code, glyph
	 * and bounds. It indexes glyphBounds, so the font must have been loaded with interpretOffsets
	 * false.
	 */
	public void dumpInfo () {
		System.err.println ("units/EM:" + unitsPerEm);
		System.err.println ("ascend:" + ascender);
		System.err.println ("descend:" + descender);
		System.err.println ("lineGap:" + lineGap);
		System.err.println ("lineHeight:" + lineHeight);
		Iterator itr = charToGlyph.entrySet ().iterator ();
		while (itr.hasNext ()){
			Map.Entry entry = (Map.Entry)itr.next ();
			Character key = (Character)entry.getKey ();
			Integer value = (Integer)entry.getValue ();
			int base = value.intValue () * 4;
			System.err.println ("" + (int)key.charValue () + " '" + key + "' " + value + " ["+ glyphBounds [(base + 0)] + "," + glyphBounds [(base + 1)] + "," + glyphBounds [(base + 2)] + "," + glyphBounds [(base + 3)] + "]");
		}

	}

	private File file;
	/**
	 * Directory entries keyed by their four-character tag.
	 */
	private Map tableDirectory;
	private NameRecord [] nameRecords;
	/**
	 * Character to glyph index, filled only by readFormat4Map.
	 */
	private Map charToGlyph;
	/**
	 * Glyph index to the string of every character that maps to it.
	 */
	private Map glyphToChars;

	/**
	 * The table most recently positioned by seekTable; readGlyphs and readHheaTable read its
	 * offset and length.
	 */
	private TableEntry currentTable;

	private short [] fontBounds;
	/**
	 * Four font-unit bounds per glyph at index glyph * 4; null unless glyph parsing ran.
	 */
	private short [] glyphBounds;

	private int defaultVAdvance;
	private int defaultAdvance;
	private byte [] vLsbTable;
	private byte [] vmtxAdvances;
	private byte [] hLsbTable;
	/**
	 * Raw hmtx full records, four big-endian bytes per glyph, decoded on each query.
	 */
	private byte [] hmtxAdvances;
	private boolean bold;
	private boolean italic;
	private int unitsPerEm;
	private int hLsbCount;
	private int numberOfHMetrics;
	private int numberOfVMetrics;
	private int vLsbCount;
	private int numGlyphs;
	/**
	 * Glyph whose advance getCharWidth uses for characters without a mapping.
	 */
	private int missingGlyph;
	private short ascender;
	private short descender;
	private short lineGap;
	private short indexToLocFormat;
	private transient int lineHeight;
	private transient Font cachedFont;
	/**
	 * Name id to the record with the best language priority, filled as NameRecord objects are
	 * constructed.
	 */
	private Map nameRecordMap;

	private static final int BOUNDS_ARRAY_FACTOR = 8;
	private static final int FIRST_GLYPH = 2;
	private static final int BOUNDS_PER_GLYPH = 4;
	private static final int FLAG_X_SHORT = 2;
	private static final int FLAG_Y_SHORT = 4;
	private static final int FLAG_REPEAT = 8;
	private static final int FLAG_X_SAME = 16;
	private static final int FLAG_Y_SAME = 32;
	private static final int COMPONENT_ARGS_ARE_WORDS = 1;
	private static final int COMPONENT_HAVE_SCALE = 8;
	private static final int COMPONENT_MORE = 32;
	private static final int COMPONENT_XY_SCALE = 64;
	private static final int COMPONENT_TWO_BY_TWO = 128;
	private static final int COMPONENT_HAVE_INSTRUCTIONS = 256;
	private static final Short familyKey = new Short ((short)1);
	private static final Short faceNameKey = new Short ((short)4);
	/**
	 * Indexed by platform id. Only platforms 1 and 3 have language priority maps, so records on
	 * other platforms keep the lowest priority.
	 */
	private static final Map [] cmapIndexMaps = { (Map)null,new HashMap (), (Map)null,new HashMap () };

	/**
	 * The position of each language id in this array, and in the next one, becomes its priority in
	 * the static initializer, with 0 as the most preferred.
	 */
	private static final short [] indexKeysA = { 0,1,2,3,6,8,7,9,4,5,13 };
	private static final short [] indexKeysB = { 1033,2057,3081,4105,5129,6153,7177,8201,9225,10249,11273,12297,13321,1036,2060,11276,3084,9228,12300,5132,13324,6156,10252,4108,7180,1031,3079,5127,4103,2055,1040,2064,2058,11274,16394,13322,9226,5130,7178,12298,17418,4106,18442,3082,19466,6154,15370,10250,20490,1034,14346,8202,1046,2070,1030,1044,2068,2067,1043,1053,2077,1035 };
	private static boolean debug;

	// Language priorities per platform: the position in the key list is the priority
	static {
		Map map = TrueTypeFont.getCmapIndexMaps () [1];
		// A byte counter is enough here because the lists have 11 and 62 entries.
		for (byte i = 0;i < TrueTypeFont.indexKeysA.length;i++){
			map.put (new Short (TrueTypeFont.indexKeysA [i]),new Byte (i));
		}
		map = TrueTypeFont.getCmapIndexMaps () [3];
		for (byte i = 0;i < TrueTypeFont.indexKeysB.length;i++){
			map.put (new Short (TrueTypeFont.indexKeysB [i]),new Byte (i));
		}
		try {
			// Boolean.getBoolean is true only when the property's value is "true", ignoring case;
			// a failure to read the property leaves debug false.
			TrueTypeFont.debug = Boolean.getBoolean ("TTFFile.debug");
		} catch (Throwable excp){
		}
	}

	/**
	 * Opens the file read-only. nameRecordMap must be created before load, because NameRecord
	 * constructors write into it while the name table is read.
	 */
	public TrueTypeFont (File file,boolean interpretOffsets) throws java.io.IOException {
		super (file,"r");
		nameRecordMap = new HashMap ();
		this.file = file;
		load (interpretOffsets);
	}

	public TrueTypeFont (String name,boolean interpretOffsets) throws java.io.IOException {
		this (new File (name),interpretOffsets);
	}

	/**
	 * Loads the font named by the first argument with glyph parsing enabled and debug output on,
	 * then prints its summary and every character mapping.
	 */
	public static void main (String [] args) throws Exception {
		TrueTypeFont.debug = true;
		TrueTypeFont font = new TrueTypeFont (args [0],false);
		System.err.println (font.toString ());
		font.dumpInfo ();
	}

	/**
	 * Wraps one glyph index. Order, equality and hash all use only the index, so two wrappers for
	 * the same glyph are interchangeable, and compareTo throws ClassCastException for other types.
	 */
	protected class TrueTypeGlyph implements java.lang.Comparable, Glyph {
		private final TrueTypeFont owner;
		public char glyphIndex;

		public TrueTypeGlyph (char index) {
			owner = TrueTypeFont.this;
			glyphIndex = index;
		}

		public int compareTo (Object other) {
			TrueTypeGlyph ttGlyph = (TrueTypeGlyph)other;
			if (glyphIndex < ttGlyph.glyphIndex) return -1;
			if (glyphIndex > ttGlyph.glyphIndex) return 1;
			return 0;
		}

		public float getAdvance () {
			return owner.getAdvance (glyphIndex);
		}

		/**
		 * Scales the advance in font units: advance 1229 at 24 points with 2048 units per em gives
		 * about 14.4.
		 */
		public float getAdvanceAt (float fontSize) {
			return fontSize * getAdvance () / unitsPerEmOf (owner);
		}

		/**
		 * Always throws; glyph bounds are available through getCharBounds on the font instead.
		 */
		public short [] getBounds () {
			throw new UnsupportedOperationException ("TTFGlyph:getBounds:Currently not supported");
		}

		/**
		 * Returns every character that maps to this glyph, or an empty string when none does.
		 */
		public String getCharacters () {
			String text = (String)charStringsOf (owner).get (new Integer (glyphIndex));
			return text != null ? text : "";
		}

		public float getLeftBearing () {
			return owner.getLeftBearing (glyphIndex);
		}

		public float getLeftBearingAt (float fontSize) {
			return fontSize * getLeftBearing () / unitsPerEmOf (owner);
		}

		/**
		 * Both right-bearing methods report zero at any size.
		 */
		public float getRightBearing () {
			return 0.0F;
		}

		public float getRightBearingAt (float fontSize) {
			return 0.0F;
		}

		public boolean equals (Object obj) {
			return (obj instanceof TrueTypeGlyph) && (((TrueTypeGlyph)obj).glyphIndex == glyphIndex);
		}

		public int hashCode () {
			return glyphIndex;
		}

		public String toString () {
			return "" + getAdvance () + " " + getLeftBearing ();
		}
	}

	/**
	 * Static accessors that the inner classes and the anonymous vector use to reach per-instance
	 * state.
	 */
	public static int unitsPerEmOf (TrueTypeFont instance){
		return instance.unitsPerEm;
	}

	public static Map charStringsOf (TrueTypeFont instance){
		return instance.glyphToChars;
	}

	public static Font cachedFontOf (TrueTypeFont instance){
		return instance.cachedFont;
	}

	public static Font setCachedFont (TrueTypeFont instance,Font font){
		return instance.cachedFont = font;
	}

	public static Map [] getCmapIndexMaps (){
		return TrueTypeFont.cmapIndexMaps;
	}

	public static Map nameMapOf (TrueTypeFont instance){
		return instance.nameRecordMap;
	}

	public static boolean isDebug (){
		return TrueTypeFont.debug;
	}

	/**
	 * One table directory record: the tag, a skipped 4-byte checksum, then the offset and length,
	 * each read with readRawInt and stored as long.
	 */
	public class TableEntry {
		private final TrueTypeFont owner;
		public String tag;
		public long length;
		public long offset;

		public TableEntry () throws IOException {
			owner = TrueTypeFont.this;
			byte [] tagData = new byte [4];
			owner.read (tagData);
			owner.skipBytes (4);
			offset = owner.readRawInt ();
			length = owner.readRawInt ();
			tag = new String (tagData,"ISO-8859-1");
			if (isDebug ()){
				System.err.println ("TTFTable:<init>:tag:" + tag);
			}
		}

		public String toString (){
			return tag;
		}

		/**
		 * Prints every byte of the table with its absolute position, leaving the file pointer at
		 * the table's end.
		 */
		public void dump () throws IOException {
			owner.seek (offset);
			for (int i = 0;i < length;i++){
				System.err.println ("" + (offset + i) + ": " + owner.readUnsignedByteAsShort ());
			}
			System.err.println ();
		}
	}

	public class NameRecord {
		private short platformId;
		private short encodingId;
		private short languageId;
		private short nameId;
		private short length;
		private int offset;
		private byte priority;
		private String value;
		private final TrueTypeFont owner;

		/**
		 * Reads six 16-bit fields from the current position. The priority is the language id's
		 * position in the platform's key list, for example 13 for 1036 and 0 for 1033 on platform
		 * 3. The record replaces the stored one for its name id only when its value is strictly
		 * lower, so ties keep the first record read. The string is filled later by readValue.
		 */
		public NameRecord () throws IOException {
			owner = TrueTypeFont.this;
			platformId = (short)owner.readUnsignedShortAsInt ();
			encodingId = (short)owner.readUnsignedShortAsInt ();
			languageId = (short)owner.readUnsignedShortAsInt ();
			nameId = (short)owner.readUnsignedShortAsInt ();
			length = (short)owner.readUnsignedShortAsInt ();
			offset = owner.readUnsignedShortAsInt ();
			// Lower value means preferred; unknown languages rank last
			priority = Byte.MAX_VALUE;
			if (platformId < TrueTypeFont.getCmapIndexMaps ().length){
				Map langMap = TrueTypeFont.getCmapIndexMaps () [platformId];
				if (langMap != null){
					Byte pri = (Byte)langMap.get (new Short (languageId));
					if (pri != null) priority = pri.byteValue ();
				}

			}
			Short nameKey = new Short (nameId);
			NameRecord stored = (NameRecord)TrueTypeFont.nameMapOf (owner).get (nameKey);
			if ((stored == null) || (stored.priority > priority)) TrueTypeFont.nameMapOf (owner).put (nameKey,this);
		}

		public String toString (){
			return "" + platformId + "," + encodingId + "," + languageId + "," + nameId + " " + priority + " " + value;
		}

		/**
		 * False when the value was never read or the name id is not accepted; otherwise the name
		 * is compared exactly or ignoring case.
		 */
		public boolean matchesName (String name,boolean caseSensitive){
			boolean matches = ((value != null) && (owner.isFontNameId (nameId))) ? (caseSensitive) ? value.equals (name) : value.equalsIgnoreCase (name) : false;
			return matches;
		}

		public String getValue (){
			return value;
		}

		public short getNameId (){
			return nameId;
		}

		public short getLanguageId (){
			return languageId;
		}

		/**
		 * The offset is relative to the string storage start passed in, and masking restores the
		 * unsigned length: a stored 40000 read back as -25536 gives 40000 again. Platforms 0 and 3
		 * are decoded as UTF-16BE, and the others go through readString's first-byte test.
		 */
		public void readValue (long stringOffset) throws IOException {
			owner.seek (stringOffset + offset);
			if ((platformId == 0) || (platformId == 3)){
				byte [] data = new byte [length & 0xFFFF];
				owner.read (data);
				value = new String (data,"UTF-16BE");
			} else {
				value = owner.readString (length & 0xFFFF);
			}
		}
	}
}
