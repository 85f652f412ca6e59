/*
 * Shared named constants, grouped by name prefix, with no methods or state. The values are
 * compile-time constants, so the compiler copies them into every class that uses them, and
 * changing one means rebuilding those classes as well. Several names share a value, both inside a
 * group and across groups, so code that compares against these values cannot tell such names
 * apart.
 */
package com.nortatix.offisor;

/**
 * Interface fields are implicitly public, static and final, so a class that implements this
 * interface can use the names unqualified, while any other class writes Constants.NAME.
 */
public interface Constants {
	public final static short MODE_0 = 0;
	public final static short MODE_1 = 1;
	/**
	 * A negative int; keep it in an int, because widening it to long sign-extends it and gives a
	 * different bit pattern from a zero-extended reading of the same 32 bits.
	 */
	public final static int MAGIC = -1698247209;
	/**
	 * MODE_NONE and MODE_0 are both 0, so a single switch statement cannot use both as case
	 * labels, since Java rejects duplicate case values at compile time; the same holds for any
	 * other pair of equal constants here.
	 */
	public final static short MODE_NONE = 0;
	/**
	 * In the short CODE_ group the hex in the name spells the decimal value, e.g. CODE_0x0052 is
	 * 5×16+2 = 82 and CODE_0x0817 is 8×256+1×16+7 = 2071. If one side is edited, keep the name and
	 * value in step. The largest here, CODE_0x1000 at 4096, is well inside the short limit of
	 * 32767.
	 */
	public final static short CODE_0x0052 = 82;
	public final static short CODE_0x0817 = 2071;
	public final static short CODE_0x0830 = 2096;
	public final static short CODE_0x01F0 = 496;
	public final static short CODE_0x0418 = 1048;
	public final static short CODE_0x005E = 94;
	public final static short CODE_0x0050 = 80;
	public final static short CODE_0x0415 = 1045;
	public final static short CODE_0x0548 = 1352;
	public final static short CODE_0x0228 = 552;
	public final static short CODE_0x0419 = 1049;
	public final static short CODE_0x0429 = 1065;
	public final static short CODE_0x0416 = 1046;
	public final static short CODE_0x012A = 298;
	public final static short CODE_0x0213 = 531;
	public final static short CODE_0x0214 = 532;
	public final static short CODE_0x0220 = 544;
	public final static short CODE_0x0211 = 529;
	public final static short CODE_0x020F = 527;
	public final static short CODE_0x012B = 299;
	public final static short CODE_0x061D = 1565;
	public final static short CODE_0x081A = 2074;
	public final static short CODE_0x0035 = 53;
	public final static short CODE_0x041B = 1051;
	public final static short CODE_0x014C = 332;
	public final static short CODE_0x0139 = 313;
	public final static short CODE_0x0127 = 295;
	public final static short CODE_0x061C = 1564;
	public final static short CODE_0x001E = 30;
	public final static short CODE_0x0412 = 1042;
	public final static short CODE_0x0410 = 1040;
	public final static short CODE_0x012C = 300;
	public final static short CODE_0x012D = 301;
	public final static short CODE_0x0234 = 564;
	public final static short CODE_0x0201 = 513;
	public final static short CODE_0x0102 = 258;
	public final static short CODE_0x0D33 = 3379;
	public final static short CODE_0x0103 = 259;
	public final static short CODE_0x0231 = 561;
	public final static short CODE_0x0037 = 55;
	public final static short CODE_0x041F = 1055;
	public final static short CODE_0x0106 = 262;
	public final static short CODE_0x0105 = 261;
	public final static short CODE_0x0104 = 260;
	public final static short CODE_0x0107 = 263;
	public final static short CODE_0x012E = 302;
	public final static short CODE_0x0108 = 264;
	public final static short CODE_0x0209 = 521;
	public final static short CODE_0x020A = 522;
	public final static short CODE_0x020E = 526;
	public final static short CODE_0x020D = 525;
	public final static short CODE_0x020C = 524;
	public final static short CODE_0x020B = 523;
	public final static short CODE_0x014D = 333;
	public final static short CODE_0x004F = 79;
	public final static short CODE_0x0436 = 1078;
	public final static short CODE_0x0922 = 2338;
	public final static short CODE_0x06FE = 1790;
	public final static short CODE_0x02FD = 765;
	public final static short CODE_0x00F8 = 248;
	public final static short CODE_0x02FC = 764;
	public final static short CODE_0x0142 = 322;
	public final static short CODE_0x02FB = 763;
	public final static short CODE_0x00F7 = 247;
	public final static short CODE_0x01F9 = 505;
	public final static short CODE_0x02FA = 762;
	public final static short CODE_0x06FF = 1791;
	public final static short CODE_0x0940 = 2368;
	public final static short CODE_0x0B41 = 2881;
	public final static short CODE_0x062F = 1583;
	public final static short CODE_0x0626 = 1574;
	public final static short CODE_0x0A32 = 2610;
	public final static short CODE_0x0324 = 804;
	public final static short CODE_0x0325 = 805;
	public final static short CODE_0x0538 = 1336;
	public final static short CODE_0x0B23 = 2851;
	public final static short CODE_0x0F43 = 3907;
	public final static short CODE_0x0521 = 1313;
	public final static short CODE_0x1000 = 4096;
	/**
	 * Each NUMBER_ name ends with its own value. They are declared out of numeric order and lie
	 * between 1 and 97. Because all are below 128, one can be assigned straight to a byte variable
	 * without a cast, since Java narrows constant expressions that fit. Some repeat short CODE_
	 * values, e.g. NUMBER_82 equals CODE_0x0052 and NUMBER_94 equals CODE_0x005E.
	 */
	public final static short NUMBER_68 = 68;
	public final static short NUMBER_41 = 41;
	public final static short NUMBER_45 = 45;
	public final static short NUMBER_55 = 55;
	public final static short NUMBER_59 = 59;
	public final static short NUMBER_76 = 76;
	public final static short NUMBER_46 = 46;
	public final static short NUMBER_61 = 61;
	public final static short NUMBER_39 = 39;
	public final static short NUMBER_94 = 94;
	public final static short NUMBER_93 = 93;
	public final static short NUMBER_49 = 49;
	public final static short NUMBER_38 = 38;
	public final static short NUMBER_40 = 40;
	public final static short NUMBER_42 = 42;
	public final static short NUMBER_60 = 60;
	public final static short NUMBER_14 = 14;
	public final static short NUMBER_29 = 29;
	public final static short NUMBER_82 = 82;
	public final static short NUMBER_95 = 95;
	public final static short NUMBER_53 = 53;
	public final static short NUMBER_75 = 75;
	public final static short NUMBER_83 = 83;
	public final static short NUMBER_84 = 84;
	public final static short NUMBER_62 = 62;
	public final static short NUMBER_71 = 71;
	public final static short NUMBER_65 = 65;
	public final static short NUMBER_72 = 72;
	public final static short NUMBER_70 = 70;
	public final static short NUMBER_1 = 1;
	public final static short NUMBER_30 = 30;
	public final static short NUMBER_73 = 73;
	public final static short NUMBER_54 = 54;
	public final static short NUMBER_78 = 78;
	public final static short NUMBER_36 = 36;
	public final static short NUMBER_27 = 27;
	public final static short NUMBER_26 = 26;
	public final static short NUMBER_74 = 74;
	public final static short NUMBER_47 = 47;
	public final static short NUMBER_79 = 79;
	public final static short NUMBER_2 = 2;
	public final static short NUMBER_85 = 85;
	public final static short NUMBER_5 = 5;
	public final static short NUMBER_88 = 88;
	public final static short NUMBER_56 = 56;
	public final static short NUMBER_92 = 92;
	public final static short NUMBER_3 = 3;
	public final static short NUMBER_86 = 86;
	public final static short NUMBER_4 = 4;
	public final static short NUMBER_87 = 87;
	public final static short NUMBER_6 = 6;
	public final static short NUMBER_89 = 89;
	public final static short NUMBER_8 = 8;
	public final static short NUMBER_91 = 91;
	public final static short NUMBER_7 = 7;
	public final static short NUMBER_90 = 90;
	public final static short NUMBER_96 = 96;
	public final static short NUMBER_97 = 97;
	public final static short NUMBER_52 = 52;
	public final static short NUMBER_43 = 43;
	public final static short NUMBER_51 = 51;
	public final static short NUMBER_34 = 34;
	public final static short NUMBER_44 = 44;
	public final static short NUMBER_33 = 33;
	public final static short NUMBER_31 = 31;
	public final static short NUMBER_32 = 32;
	public final static short NUMBER_67 = 67;
	public final static short NUMBER_37 = 37;
	public final static short NUMBER_48 = 48;
	public final static short NUMBER_57 = 57;
	public final static short NUMBER_25 = 25;
	public final static short NUMBER_18 = 18;
	public final static short NUMBER_13 = 13;
	public final static short NUMBER_23 = 23;
	public final static short NUMBER_80 = 80;
	public final static short NUMBER_17 = 17;
	public final static short NUMBER_16 = 16;
	public final static short NUMBER_28 = 28;
	public final static short NUMBER_58 = 58;
	public final static short NUMBER_50 = 50;
	public final static short NUMBER_15 = 15;
	public final static short NUMBER_19 = 19;
	public final static short NUMBER_20 = 20;
	public final static short NUMBER_21 = 21;
	public final static short NUMBER_22 = 22;
	public final static short NUMBER_24 = 24;
	public final static short NUMBER_11 = 11;
	public final static short NUMBER_12 = 12;
	public final static short NUMBER_9 = 9;
	public final static short NUMBER_10 = 10;
	public final static short NUMBER_35 = 35;
	public final static short NUMBER_77 = 77;
	public final static short NUMBER_81 = 81;
	public final static short NUMBER_63 = 63;
	public final static short NUMBER_64 = 64;
	public final static short NUMBER_66 = 66;
	/**
	 * INDEX_ values run from 0 to 16 but skip 9, and INDEX_5_ALIAS repeats 5, so code that walks
	 * these names must not assume exactly one name per number.
	 */
	public final static short INDEX_0 = 0;
	public final static short INDEX_1 = 1;
	public final static short INDEX_2 = 2;
	public final static short INDEX_3 = 3;
	public final static short INDEX_4 = 4;
	public final static short INDEX_5 = 5;
	/**
	 * Same value as INDEX_5, so the two names are interchangeable in any expression.
	 */
	public final static short INDEX_5_ALIAS = 5;
	public final static short INDEX_6 = 6;
	public final static short INDEX_7 = 7;
	public final static short INDEX_8 = 8;
	public final static short INDEX_10 = 10;
	public final static short INDEX_11 = 11;
	public final static short INDEX_12 = 12;
	public final static short INDEX_13 = 13;
	public final static short INDEX_14 = 14;
	public final static short INDEX_15 = 15;
	public final static short INDEX_16 = 16;
	/**
	 * STATE_ holds 0 and 1, the same values as SIDE_0 and SIDE_1 further down.
	 */
	public final static short STATE_0 = 0;
	public final static short STATE_1 = 1;
	/**
	 * LEVEL_ starts at 1, not 0, and runs to 6; CHOICE_ and TIER_ below do the same up to 4, so
	 * their first name is 1.
	 */
	public final static short LEVEL_1 = 1;
	public final static short LEVEL_2 = 2;
	public final static short LEVEL_3 = 3;
	public final static short LEVEL_4 = 4;
	public final static short LEVEL_5 = 5;
	public final static short LEVEL_6 = 6;
	/**
	 * KIND_ runs 0 through 19 with no gap, twenty values in all.
	 */
	public final static short KIND_0 = 0;
	public final static short KIND_1 = 1;
	public final static short KIND_2 = 2;
	public final static short KIND_3 = 3;
	public final static short KIND_4 = 4;
	public final static short KIND_5 = 5;
	public final static short KIND_6 = 6;
	public final static short KIND_7 = 7;
	public final static short KIND_8 = 8;
	public final static short KIND_9 = 9;
	public final static short KIND_10 = 10;
	public final static short KIND_11 = 11;
	public final static short KIND_12 = 12;
	public final static short KIND_13 = 13;
	public final static short KIND_14 = 14;
	public final static short KIND_15 = 15;
	public final static short KIND_16 = 16;
	public final static short KIND_17 = 17;
	public final static short KIND_18 = 18;
	public final static short KIND_19 = 19;
	public final static short SIDE_0 = 0;
	public final static short SIDE_1 = 1;
	public final static short CHOICE_1 = 1;
	public final static short CHOICE_2 = 2;
	public final static short CHOICE_3 = 3;
	public final static short CHOICE_4 = 4;
	public final static short TIER_1 = 1;
	public final static short TIER_2 = 2;
	public final static short TIER_3 = 3;
	public final static short TIER_4 = 4;
	/**
	 * FLAG_NONE is 0, so OR-ing it into a mask changes nothing and AND-ing any mask with it gives
	 * 0; test for it with == rather than with &.
	 */
	public final static int FLAG_NONE = 0;
	/**
	 * Every FLAG_ value after FLAG_NONE is a single bit, so they combine with | and are tested
	 * with &: FLAG_0x0002 | FLAG_0x0010 is 18, 18 & FLAG_0x0010 is 16, which is non-zero, and 18 &
	 * FLAG_0x0004 is 0.
	 */
	public final static int FLAG_0x0002 = 2;
	public final static int FLAG_0x0004 = 4;
	public final static int FLAG_0x0010 = 16;
	public final static int FLAG_0x0080 = 128;
	public final static int FLAG_0x0400 = 1024;
	public final static int FLAG_0x0800 = 2048;
	public final static int FLAG_0x1000 = 4096;
	public final static int FLAG_0x2000 = 8192;
	/**
	 * OPTION_ and the OPCODE_ group below are declared int, unlike most small groups here, which
	 * are short.
	 */
	public final static int OPTION_1 = 1;
	public final static int OPTION_2 = 2;
	/**
	 * STEP_ runs 0 through 8 with no gap, nine values.
	 */
	public final static short STEP_0 = 0;
	public final static short STEP_1 = 1;
	public final static short STEP_2 = 2;
	public final static short STEP_3 = 3;
	public final static short STEP_4 = 4;
	public final static short STEP_5 = 5;
	public final static short STEP_6 = 6;
	public final static short STEP_7 = 7;
	public final static short STEP_8 = 8;
	/**
	 * PART_, MARK_ and SORT_ all hold 0, 1 and 2, so a value alone does not show which group it
	 * came from.
	 */
	public final static short PART_0 = 0;
	public final static short PART_1 = 1;
	public final static short PART_2 = 2;
	/**
	 * UNIT_ runs 0 through 4.
	 */
	public final static short UNIT_0 = 0;
	public final static short UNIT_1 = 1;
	public final static short UNIT_2 = 2;
	public final static short UNIT_3 = 3;
	public final static short UNIT_4 = 4;
	public final static short MARK_0 = 0;
	public final static short MARK_1 = 1;
	public final static short MARK_2 = 2;
	public final static short SORT_0 = 0;
	public final static short SORT_1 = 1;
	public final static short SORT_2 = 2;
	/**
	 * RANGE_, SPAN_, ORDER_, COUNT_ and SHIFT_ hold scattered values rather than runs, and SPAN_
	 * is declared as 4, 6, 5, so read the value and not the declaration order.
	 */
	public final static short RANGE_8 = 8;
	public final static short RANGE_9 = 9;
	public final static short SPAN_4 = 4;
	public final static short SPAN_6 = 6;
	public final static short SPAN_5 = 5;
	public final static short ORDER_0 = 0;
	public final static short ORDER_7 = 7;
	public final static short ORDER_8 = 8;
	public final static short COUNT_1 = 1;
	public final static short COUNT_2 = 2;
	/**
	 * If a SHIFT_ value is used as a shift distance on an int, Java keeps only its low five bits;
	 * 2, 4, 6, 7 and 8 are all under 32, so none is altered, e.g. 1 << SHIFT_8 is 256.
	 */
	public final static short SHIFT_2 = 2;
	public final static short SHIFT_8 = 8;
	public final static short SHIFT_4 = 4;
	public final static short SHIFT_7 = 7;
	public final static short SHIFT_6 = 6;
	/**
	 * SLOT_ runs 0 through 5.
	 */
	public final static short SLOT_0 = 0;
	public final static short SLOT_1 = 1;
	public final static short SLOT_2 = 2;
	public final static short SLOT_3 = 3;
	public final static short SLOT_4 = 4;
	public final static short SLOT_5 = 5;
	/**
	 * FIELD_ runs 1 through 16 with no gap and no zero.
	 */
	public final static short FIELD_1 = 1;
	public final static short FIELD_2 = 2;
	public final static short FIELD_3 = 3;
	public final static short FIELD_4 = 4;
	public final static short FIELD_5 = 5;
	public final static short FIELD_6 = 6;
	public final static short FIELD_7 = 7;
	public final static short FIELD_8 = 8;
	public final static short FIELD_9 = 9;
	public final static short FIELD_10 = 10;
	public final static short FIELD_11 = 11;
	public final static short FIELD_12 = 12;
	public final static short FIELD_13 = 13;
	public final static short FIELD_14 = 14;
	public final static short FIELD_15 = 15;
	public final static short FIELD_16 = 16;
	/**
	 * OPCODE_ runs 0 through 8.
	 */
	public final static int OPCODE_0 = 0;
	public final static int OPCODE_1 = 1;
	public final static int OPCODE_2 = 2;
	public final static int OPCODE_3 = 3;
	public final static int OPCODE_4 = 4;
	public final static int OPCODE_5 = 5;
	public final static int OPCODE_6 = 6;
	public final static int OPCODE_7 = 7;
	public final static int OPCODE_8 = 8;
	/**
	 * The int CODE_ group also spells its value in hex in the name, e.g. CODE_0x00000042 is 66,
	 * the same as NUMBER_66, and CODE_0x00CC0020 is 204×65536 + 32 = 13369376.
	 */
	public final static int CODE_0x00000042 = 66;
	/**
	 * 2 to the 30th, the largest power of two that is still positive in an int.
	 */
	public final static int CODE_0x40000000 = 1073741824;
	public final static int CODE_0x00550009 = 5570569;
	public final static int CODE_0x00C000CA = 12583114;
	public final static int CODE_0x00BB0226 = 12255782;
	/**
	 * Only the int sign bit, equal to Integer.MIN_VALUE. It is negative, and negating it overflows
	 * back to the same value, so compare it with == or test it with & rather than with < or >.
	 */
	public final static int CODE_0x80000000 = -2147483648;
	public final static int CODE_0x00330008 = 3342344;
	public final static int CODE_0x001100A6 = 1114278;
	public final static int CODE_0x00F00021 = 15728673;
	public final static int CODE_0x005A0049 = 5898313;
	public final static int CODE_0x00FB0A09 = 16452105;
	public final static int CODE_0x008800C6 = 8913094;
	public final static int CODE_0x00CC0020 = 13369376;
	public final static int CODE_0x00440328 = 4457256;
	public final static int CODE_0x00660046 = 6684742;
	public final static int CODE_0x00EE0086 = 15597702;
	public final static int CODE_0x00FF0062 = 16711778;
	/**
	 * The byte constants promote to int in any arithmetic they take part in.
	 */
	public final static byte BYTE_0 = 0;
	public final static byte BYTE_1 = 1;
	public final static byte LOW_0 = 0;
	public final static byte LOW_2 = 2;
	public final static byte LOW_6 = 6;
	/**
	 * WIDE_ holds 0, 8 and 24.
	 */
	public final static byte WIDE_0 = 0;
	public final static byte WIDE_8 = 8;
	public final static byte WIDE_24 = 24;
	/**
	 * Each WIDE_REVERSED_ name equals the WIDE_ name with the same suffix, e.g. WIDE_REVERSED_24
	 * and WIDE_24 are both 24; only the declaration order is reversed, not the values.
	 */
	public final static byte WIDE_REVERSED_24 = 24;
	public final static byte WIDE_REVERSED_8 = 8;
	public final static byte WIDE_REVERSED_0 = 0;
	/**
	 * As with WIDE_, each LOW_REVERSED_ name equals its LOW_ twin: 6, 2 and 0 in reverse
	 * declaration order.
	 */
	public final static byte LOW_REVERSED_6 = 6;
	public final static byte LOW_REVERSED_2 = 2;
	public final static byte LOW_REVERSED_0 = 0;
}
