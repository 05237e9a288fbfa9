/*
 * Holds thirty-one public int arrays of ids. Each array is followed by int constants that name
 * positions in that array, so a caller reads an entry as, for example,
 * THIRD_ATTRS[THIRD_ATTRS_37]. Nothing is computed; the class holds only static data. The index
 * constants are compile-time constants, so their values are copied into calling code when that
 * code is compiled. Every array lists its values in ascending order, and several ids recur across
 * arrays at different positions.
 */
package app.res;

/**
 * Attribute id sets for styled views. Each array lists attribute resource ids;
 * the constants after it are the positions of single attributes in that array.
 */
public final class ResourceIds {
	/**
	 * Index constants are literal positions, not lookups: FIRST_ATTRS_1 is 1 because 2130903592
	 * sits second. Inserting a value into any array moves each later entry one place along, so
	 * every constant after the insertion point must be raised by one to keep naming the same id.
	 */
	public static final int[] FIRST_ATTRS = new int[]{2130903591, 2130903592};
	public static final int FIRST_ATTRS_0 = 0;
	public static final int FIRST_ATTRS_1 = 1;

	/**
	 * One id can sit at different positions in different arrays. 2130903113 is entry 1 here, entry
	 * 6 of THIRTEENTH_ATTRS and entry 4 of TWENTY_SIXTH_ATTRS, so an index constant is valid only
	 * with the array its name carries.
	 */
	public static final int[] SECOND_ATTRS = new int[]{16843840, 2130903113, 2130903124, 2130903125, 2130903126,
			2130903127, 2130903128, 2130903130, 2130903131, 2130903132, 2130903446, 2130903788, 2130903791};
	public static final int SECOND_ATTRS_0 = 0;
	public static final int SECOND_ATTRS_1 = 1;
	public static final int SECOND_ATTRS_2 = 2;
	public static final int SECOND_ATTRS_3 = 3;
	public static final int SECOND_ATTRS_4 = 4;
	public static final int SECOND_ATTRS_5 = 5;
	public static final int SECOND_ATTRS_6 = 6;
	public static final int SECOND_ATTRS_7 = 7;
	public static final int SECOND_ATTRS_8 = 8;
	public static final int SECOND_ATTRS_9 = 9;
	public static final int SECOND_ATTRS_10 = 10;
	/**
	 * The array has 13 entries, indices 0 to 12, but the constants stop at 11. Entry 12 holds
	 * 2130903791, the same id as NINETEENTH_ATTRS[1], and has no named constant.
	 */
	public static final int SECOND_ATTRS_11 = 11;

	/**
	 * Forty-two entries, indices 0 to 41. 16842901 and 16842904 are positions 1 and 2 here but
	 * positions 0 and 3 of TWENTY_EIGHTH_ATTRS, because each array has its own set of neighbours.
	 */
	public static final int[] THIRD_ATTRS = new int[]{16842804, 16842901, 16842904, 16842923, 16843039, 16843087,
			16843237, 2130903181, 2130903182, 2130903185, 2130903186, 2130903188, 2130903189, 2130903190, 2130903192,
			2130903193, 2130903194, 2130903195, 2130903196, 2130903197, 2130903198, 2130903203, 2130903204,
			2130903205, 2130903207, 2130903216, 2130903217, 2130903218, 2130903219, 2130903220, 2130903221,
			2130903222, 2130903374, 2130903458, 2130903470, 2130903475, 2130903769, 2130903788, 2130903791,
			2130903798, 2130903916, 2130903920};
	public static final int THIRD_ATTRS_0 = 0;
	public static final int THIRD_ATTRS_1 = 1;
	public static final int THIRD_ATTRS_2 = 2;
	public static final int THIRD_ATTRS_3 = 3;
	public static final int THIRD_ATTRS_4 = 4;
	public static final int THIRD_ATTRS_5 = 5;
	public static final int THIRD_ATTRS_6 = 6;
	public static final int THIRD_ATTRS_7 = 7;
	public static final int THIRD_ATTRS_8 = 8;
	public static final int THIRD_ATTRS_9 = 9;
	public static final int THIRD_ATTRS_10 = 10;
	public static final int THIRD_ATTRS_11 = 11;
	public static final int THIRD_ATTRS_12 = 12;
	public static final int THIRD_ATTRS_13 = 13;
	public static final int THIRD_ATTRS_14 = 14;
	public static final int THIRD_ATTRS_15 = 15;
	public static final int THIRD_ATTRS_16 = 16;
	public static final int THIRD_ATTRS_17 = 17;
	public static final int THIRD_ATTRS_18 = 18;
	public static final int THIRD_ATTRS_19 = 19;
	public static final int THIRD_ATTRS_20 = 20;
	public static final int THIRD_ATTRS_21 = 21;
	public static final int THIRD_ATTRS_22 = 22;
	public static final int THIRD_ATTRS_23 = 23;
	public static final int THIRD_ATTRS_24 = 24;
	public static final int THIRD_ATTRS_25 = 25;
	public static final int THIRD_ATTRS_26 = 26;
	public static final int THIRD_ATTRS_27 = 27;
	public static final int THIRD_ATTRS_28 = 28;
	public static final int THIRD_ATTRS_29 = 29;
	public static final int THIRD_ATTRS_30 = 30;
	public static final int THIRD_ATTRS_31 = 31;
	public static final int THIRD_ATTRS_32 = 32;
	public static final int THIRD_ATTRS_33 = 33;
	public static final int THIRD_ATTRS_34 = 34;
	public static final int THIRD_ATTRS_35 = 35;
	public static final int THIRD_ATTRS_36 = 36;
	public static final int THIRD_ATTRS_37 = 37;
	/**
	 * No constant names position 38. That entry holds 2130903791, the second id of
	 * NINETEENTH_ATTRS, and the names on either side keep their literal positions 37 and 39.
	 */
	public static final int THIRD_ATTRS_39 = 39;
	public static final int THIRD_ATTRS_40 = 40;
	public static final int THIRD_ATTRS_41 = 41;

	/**
	 * Positions 4 and 6 hold 2130903786 and 2130903807, which are positions 1 and 2 of
	 * FOURTEENTH_ATTRS. The ids are shared while the indices differ.
	 */
	public static final int[] FOURTH_ATTRS = new int[]{2130903180, 2130903199, 2130903200, 2130903201, 2130903786,
			2130903805, 2130903807};
	public static final int FOURTH_ATTRS_0 = 0;
	public static final int FOURTH_ATTRS_1 = 1;
	public static final int FOURTH_ATTRS_2 = 2;
	public static final int FOURTH_ATTRS_3 = 3;
	public static final int FOURTH_ATTRS_4 = 4;
	public static final int FOURTH_ATTRS_5 = 5;
	public static final int FOURTH_ATTRS_6 = 6;

	public static final int[] FIFTH_ATTRS = new int[]{2130903212, 2130903215};
	public static final int FIFTH_ATTRS_0 = 0;
	public static final int FIFTH_ATTRS_1 = 1;

	public static final int[] SIXTH_ATTRS = new int[]{2130903213, 2130903639, 2130903787};
	public static final int SIXTH_ATTRS_0 = 0;
	public static final int SIXTH_ATTRS_1 = 1;
	public static final int SIXTH_ATTRS_2 = 2;

	public static final int[] SEVENTH_ATTRS = new int[]{2130903122, 2130903123};
	public static final int SEVENTH_ATTRS_0 = 0;
	public static final int SEVENTH_ATTRS_1 = 1;

	/**
	 * Holds only the first id of SEVENTH_ATTRS, so index 0 names the same id in both arrays. They
	 * are still separate arrays, of lengths 1 and 2.
	 */
	public static final int[] EIGHTH_ATTRS = new int[]{2130903122};
	public static final int EIGHTH_ATTRS_0 = 0;

	public static final int[] NINTH_ATTRS = new int[]{2130903512, 2130903597};
	public static final int NINTH_ATTRS_0 = 0;
	public static final int NINTH_ATTRS_1 = 1;

	/**
	 * Mixes two value ranges: two ids near 16.8 million and one near 2.13 billion. The ascending
	 * order puts the smaller ids first, so positions 0 and 1 are the lower-range ids and position
	 * 2 is the high one.
	 */
	public static final int[] TENTH_ATTRS = new int[]{16843017, 16843264, 2130903442};
	public static final int TENTH_ATTRS_0 = 0;
	public static final int TENTH_ATTRS_1 = 1;
	public static final int TENTH_ATTRS_2 = 2;

	public static final int[] ELEVENTH_ATTRS = new int[]{2130903106, 2130903107, 2130903108, 2130903109};
	public static final int ELEVENTH_ATTRS_0 = 0;
	public static final int ELEVENTH_ATTRS_1 = 1;
	public static final int ELEVENTH_ATTRS_2 = 2;
	public static final int ELEVENTH_ATTRS_3 = 3;

	/**
	 * Single-entry array. TWELFTH_ATTRS_0 is its only valid index, and reading any other index
	 * throws ArrayIndexOutOfBoundsException.
	 */
	public static final int[] TWELFTH_ATTRS = new int[]{16843296};
	public static final int TWELFTH_ATTRS_0 = 0;

	/**
	 * Twenty-one entries, indices 0 to 20. Positions 1 to 4 hold 16843191 to 16843194, which open
	 * SIXTEENTH_ATTRS at positions 0 to 3, so each of those ids sits one place further along here.
	 */
	public static final int[] THIRTEENTH_ATTRS = new int[]{16842964, 16843191, 16843192, 16843193, 16843194,
			16843237, 2130903113, 2130903114, 2130903284, 2130903361, 2130903469, 2130903471, 2130903472,
			2130903473, 2130903476, 2130903477, 2130903769, 2130903788, 2130903791, 2130903836, 2130903837};
	public static final int THIRTEENTH_ATTRS_0 = 0;
	public static final int THIRTEENTH_ATTRS_1 = 1;
	public static final int THIRTEENTH_ATTRS_2 = 2;
	public static final int THIRTEENTH_ATTRS_3 = 3;
	public static final int THIRTEENTH_ATTRS_4 = 4;
	public static final int THIRTEENTH_ATTRS_5 = 5;
	public static final int THIRTEENTH_ATTRS_6 = 6;
	public static final int THIRTEENTH_ATTRS_7 = 7;
	public static final int THIRTEENTH_ATTRS_8 = 8;
	public static final int THIRTEENTH_ATTRS_9 = 9;
	public static final int THIRTEENTH_ATTRS_10 = 10;
	public static final int THIRTEENTH_ATTRS_11 = 11;
	public static final int THIRTEENTH_ATTRS_12 = 12;
	public static final int THIRTEENTH_ATTRS_13 = 13;
	public static final int THIRTEENTH_ATTRS_14 = 14;
	public static final int THIRTEENTH_ATTRS_15 = 15;
	public static final int THIRTEENTH_ATTRS_16 = 16;
	/**
	 * Positions 17 and 18 hold 2130903788 and 2130903791, the pair that makes up NINETEENTH_ATTRS,
	 * and neither has a constant. The numbering resumes at 19 without shifting.
	 */
	public static final int THIRTEENTH_ATTRS_19 = 19;
	public static final int THIRTEENTH_ATTRS_20 = 20;

	public static final int[] FOURTEENTH_ATTRS = new int[]{2130903179, 2130903786, 2130903807};
	public static final int FOURTEENTH_ATTRS_0 = 0;
	public static final int FOURTEENTH_ATTRS_1 = 1;
	public static final int FOURTEENTH_ATTRS_2 = 2;

	public static final int[] FIFTEENTH_ATTRS = new int[]{16843277, 2130903310, 2130903311, 2130903312, 2130903313,
			2130903686, 2130903759, 2130904007, 2130904008, 2130904009};
	/**
	 * Ten entries, indices 0 to 9, and eight of them are named. Position 0 (16843277) and position
	 * 5 (2130903686) have no constant.
	 */
	public static final int FIFTEENTH_ATTRS_1 = 1;
	public static final int FIFTEENTH_ATTRS_2 = 2;
	public static final int FIFTEENTH_ATTRS_3 = 3;
	public static final int FIFTEENTH_ATTRS_4 = 4;
	public static final int FIFTEENTH_ATTRS_6 = 6;
	public static final int FIFTEENTH_ATTRS_7 = 7;
	public static final int FIFTEENTH_ATTRS_8 = 8;
	public static final int FIFTEENTH_ATTRS_9 = 9;

	/**
	 * Ten entries, and every position from 0 to 9 has a constant, so SIXTEENTH_ATTRS_9 is the last
	 * valid index.
	 */
	public static final int[] SIXTEENTH_ATTRS = new int[]{16843191, 16843192, 16843193, 16843194, 2130903496,
			2130903505, 2130903506, 2130903513, 2130903514, 2130903518};
	public static final int SIXTEENTH_ATTRS_0 = 0;
	public static final int SIXTEENTH_ATTRS_1 = 1;
	public static final int SIXTEENTH_ATTRS_2 = 2;
	public static final int SIXTEENTH_ATTRS_3 = 3;
	public static final int SIXTEENTH_ATTRS_4 = 4;
	public static final int SIXTEENTH_ATTRS_5 = 5;
	public static final int SIXTEENTH_ATTRS_6 = 6;
	public static final int SIXTEENTH_ATTRS_7 = 7;
	public static final int SIXTEENTH_ATTRS_8 = 8;
	public static final int SIXTEENTH_ATTRS_9 = 9;

	public static final int[] SEVENTEENTH_ATTRS = new int[]{2130903163, 2130903983};
	public static final int SEVENTEENTH_ATTRS_0 = 0;
	public static final int SEVENTEENTH_ATTRS_1 = 1;

	/**
	 * Holds the same two values as SEVENTEENTH_ATTRS in the same order, but as a separate array.
	 * The final modifier fixes only the reference, not the elements, so writing into one array
	 * leaves the other unchanged.
	 */
	public static final int[] EIGHTEENTH_ATTRS = new int[]{2130903163, 2130903983};
	public static final int EIGHTEENTH_ATTRS_0 = 0;
	public static final int EIGHTEENTH_ATTRS_1 = 1;

	/**
	 * This pair, 2130903788 then 2130903791, also appears as consecutive entries in SECOND_ATTRS,
	 * THIRD_ATTRS, THIRTEENTH_ATTRS and THIRTIETH_ATTRS, always with the smaller id first.
	 */
	public static final int[] NINETEENTH_ATTRS = new int[]{2130903788, 2130903791};
	public static final int NINETEENTH_ATTRS_0 = 0;
	public static final int NINETEENTH_ATTRS_1 = 1;

	public static final int[] TWENTIETH_ATTRS = new int[]{16843958, 16844159, 2130903596};
	public static final int TWENTIETH_ATTRS_0 = 0;
	public static final int TWENTIETH_ATTRS_1 = 1;
	public static final int TWENTIETH_ATTRS_2 = 2;

	/**
	 * Differs from TWENTIETH_ATTRS only at position 0, which holds 16842804 instead of 16843958.
	 * Positions 1 and 2 hold the same ids in both arrays.
	 */
	public static final int[] TWENTY_FIRST_ATTRS = new int[]{16842804, 16844159, 2130903596};
	public static final int TWENTY_FIRST_ATTRS_0 = 0;
	public static final int TWENTY_FIRST_ATTRS_1 = 1;
	public static final int TWENTY_FIRST_ATTRS_2 = 2;

	public static final int[] TWENTY_SECOND_ATTRS = new int[]{2130903681};
	public static final int TWENTY_SECOND_ATTRS_0 = 0;

	/**
	 * Its one id is also SIXTH_ATTRS[1], so the same id is index 0 here and index 1 there.
	 */
	public static final int[] TWENTY_THIRD_ATTRS = new int[]{2130903639};
	public static final int TWENTY_THIRD_ATTRS_0 = 0;

	public static final int[] TWENTY_FOURTH_ATTRS = new int[]{2130903129};
	public static final int TWENTY_FOURTH_ATTRS_0 = 0;

	/**
	 * Ten entries running from 2130903279 to 2130903289, with 2130903284 left out. Positions
	 * follow the array, not the values, so TWENTY_FIFTH_ATTRS_5 names 2130903285, not 2130903284.
	 */
	public static final int[] TWENTY_FIFTH_ATTRS = new int[]{2130903279, 2130903280, 2130903281, 2130903282,
			2130903283, 2130903285, 2130903286, 2130903287, 2130903288, 2130903289};
	public static final int TWENTY_FIFTH_ATTRS_0 = 0;
	public static final int TWENTY_FIFTH_ATTRS_1 = 1;
	public static final int TWENTY_FIFTH_ATTRS_2 = 2;
	public static final int TWENTY_FIFTH_ATTRS_3 = 3;
	public static final int TWENTY_FIFTH_ATTRS_4 = 4;
	public static final int TWENTY_FIFTH_ATTRS_5 = 5;
	public static final int TWENTY_FIFTH_ATTRS_6 = 6;
	public static final int TWENTY_FIFTH_ATTRS_7 = 7;
	public static final int TWENTY_FIFTH_ATTRS_8 = 8;
	public static final int TWENTY_FIFTH_ATTRS_9 = 9;

	/**
	 * Eight entries. 2130903361 is position 6 here but position 9 in THIRTEENTH_ATTRS, and
	 * 16843039 at position 0 is position 4 in THIRD_ATTRS.
	 */
	public static final int[] TWENTY_SIXTH_ATTRS = new int[]{16843039, 2130903073, 2130903089, 2130903110,
			2130903113, 2130903114, 2130903361, 2130903645};
	public static final int TWENTY_SIXTH_ATTRS_0 = 0;
	public static final int TWENTY_SIXTH_ATTRS_1 = 1;
	public static final int TWENTY_SIXTH_ATTRS_2 = 2;
	public static final int TWENTY_SIXTH_ATTRS_3 = 3;
	public static final int TWENTY_SIXTH_ATTRS_4 = 4;
	public static final int TWENTY_SIXTH_ATTRS_5 = 5;
	public static final int TWENTY_SIXTH_ATTRS_6 = 6;
	public static final int TWENTY_SIXTH_ATTRS_7 = 7;

	/**
	 * Single id, also the last entry of both SEVENTEENTH_ATTRS and EIGHTEENTH_ATTRS.
	 */
	public static final int[] TWENTY_SEVENTH_ATTRS = new int[]{2130903983};
	public static final int TWENTY_SEVENTH_ATTRS_0 = 0;

	/**
	 * Sixteen entries, indices 0 to 15, with thirteen named positions.
	 */
	public static final int[] TWENTY_EIGHTH_ATTRS = new int[]{16842901, 16842902, 16842903, 16842904, 16842906,
			16842907, 16843105, 16843106, 16843107, 16843108, 16843692, 16844165, 2130903432, 2130903440,
			2130903891, 2130903919};
	public static final int TWENTY_EIGHTH_ATTRS_0 = 0;
	public static final int TWENTY_EIGHTH_ATTRS_1 = 1;
	public static final int TWENTY_EIGHTH_ATTRS_2 = 2;
	public static final int TWENTY_EIGHTH_ATTRS_3 = 3;
	public static final int TWENTY_EIGHTH_ATTRS_4 = 4;
	public static final int TWENTY_EIGHTH_ATTRS_5 = 5;
	public static final int TWENTY_EIGHTH_ATTRS_6 = 6;
	public static final int TWENTY_EIGHTH_ATTRS_7 = 7;
	public static final int TWENTY_EIGHTH_ATTRS_8 = 8;
	public static final int TWENTY_EIGHTH_ATTRS_9 = 9;
	public static final int TWENTY_EIGHTH_ATTRS_10 = 10;
	/**
	 * Positions 11, 13 and 15 (16844165, 2130903440 and 2130903919) have no constant. The
	 * numbering jumps from 10 to 12 and from 12 to 14, and TWENTY_EIGHTH_ATTRS_14 is the highest
	 * name even though the array ends at index 15.
	 */
	public static final int TWENTY_EIGHTH_ATTRS_12 = 12;
	public static final int TWENTY_EIGHTH_ATTRS_14 = 14;

	public static final int[] TWENTY_NINTH_ATTRS = new int[]{2130903917};
	public static final int TWENTY_NINTH_ATTRS_0 = 0;

	/**
	 * Sixty-three entries, indices 0 to 62, the longest array in the class. Consecutive ids form
	 * runs. For example, 2130903139 to 2130903149 fill positions 3 to 13, so within that run the
	 * position is 3 plus the id minus 2130903139; 2130903145 is therefore at 9.
	 */
	public static final int[] THIRTIETH_ATTRS = new int[]{16842766, 16842906, 16843088, 2130903139, 2130903140,
			2130903141, 2130903142, 2130903143, 2130903144, 2130903145, 2130903146, 2130903147, 2130903148,
			2130903149, 2130903290, 2130903291, 2130903292, 2130903293, 2130903294, 2130903295, 2130903366,
			2130903367, 2130903368, 2130903369, 2130903370, 2130903371, 2130903378, 2130903379, 2130903380,
			2130903381, 2130903382, 2130903383, 2130903384, 2130903388, 2130903453, 2130903454, 2130903455,
			2130903456, 2130903461, 2130903462, 2130903463, 2130903464, 2130903710, 2130903711, 2130903712,
			2130903713, 2130903714, 2130903724, 2130903725, 2130903726, 2130903746, 2130903747, 2130903748,
			2130903788, 2130903791, 2130903822, 2130903823, 2130903824, 2130903825, 2130903826, 2130903844,
			2130903845, 2130903846};
	public static final int THIRTIETH_ATTRS_0 = 0;
	public static final int THIRTIETH_ATTRS_1 = 1;
	public static final int THIRTIETH_ATTRS_2 = 2;
	public static final int THIRTIETH_ATTRS_3 = 3;
	public static final int THIRTIETH_ATTRS_4 = 4;
	public static final int THIRTIETH_ATTRS_5 = 5;
	public static final int THIRTIETH_ATTRS_6 = 6;
	public static final int THIRTIETH_ATTRS_7 = 7;
	public static final int THIRTIETH_ATTRS_8 = 8;
	public static final int THIRTIETH_ATTRS_9 = 9;
	public static final int THIRTIETH_ATTRS_10 = 10;
	public static final int THIRTIETH_ATTRS_11 = 11;
	public static final int THIRTIETH_ATTRS_12 = 12;
	public static final int THIRTIETH_ATTRS_13 = 13;
	public static final int THIRTIETH_ATTRS_14 = 14;
	public static final int THIRTIETH_ATTRS_15 = 15;
	public static final int THIRTIETH_ATTRS_16 = 16;
	public static final int THIRTIETH_ATTRS_17 = 17;
	public static final int THIRTIETH_ATTRS_18 = 18;
	public static final int THIRTIETH_ATTRS_19 = 19;
	public static final int THIRTIETH_ATTRS_20 = 20;
	public static final int THIRTIETH_ATTRS_21 = 21;
	public static final int THIRTIETH_ATTRS_22 = 22;
	public static final int THIRTIETH_ATTRS_23 = 23;
	public static final int THIRTIETH_ATTRS_24 = 24;
	public static final int THIRTIETH_ATTRS_25 = 25;
	public static final int THIRTIETH_ATTRS_26 = 26;
	public static final int THIRTIETH_ATTRS_27 = 27;
	public static final int THIRTIETH_ATTRS_28 = 28;
	public static final int THIRTIETH_ATTRS_29 = 29;
	public static final int THIRTIETH_ATTRS_30 = 30;
	public static final int THIRTIETH_ATTRS_31 = 31;
	public static final int THIRTIETH_ATTRS_32 = 32;
	public static final int THIRTIETH_ATTRS_33 = 33;
	public static final int THIRTIETH_ATTRS_34 = 34;
	public static final int THIRTIETH_ATTRS_35 = 35;
	public static final int THIRTIETH_ATTRS_36 = 36;
	public static final int THIRTIETH_ATTRS_37 = 37;
	public static final int THIRTIETH_ATTRS_38 = 38;
	public static final int THIRTIETH_ATTRS_39 = 39;
	public static final int THIRTIETH_ATTRS_40 = 40;
	public static final int THIRTIETH_ATTRS_41 = 41;
	public static final int THIRTIETH_ATTRS_42 = 42;
	public static final int THIRTIETH_ATTRS_43 = 43;
	public static final int THIRTIETH_ATTRS_44 = 44;
	public static final int THIRTIETH_ATTRS_45 = 45;
	public static final int THIRTIETH_ATTRS_46 = 46;
	public static final int THIRTIETH_ATTRS_47 = 47;
	public static final int THIRTIETH_ATTRS_48 = 48;
	public static final int THIRTIETH_ATTRS_49 = 49;
	public static final int THIRTIETH_ATTRS_50 = 50;
	public static final int THIRTIETH_ATTRS_51 = 51;
	public static final int THIRTIETH_ATTRS_52 = 52;
	/**
	 * Positions 53 and 54 hold the 2130903788 and 2130903791 pair and have no constants, so the
	 * numbering goes from 52 straight to 55.
	 */
	public static final int THIRTIETH_ATTRS_55 = 55;
	public static final int THIRTIETH_ATTRS_56 = 56;
	public static final int THIRTIETH_ATTRS_57 = 57;
	public static final int THIRTIETH_ATTRS_58 = 58;
	public static final int THIRTIETH_ATTRS_59 = 59;
	public static final int THIRTIETH_ATTRS_60 = 60;
	public static final int THIRTIETH_ATTRS_61 = 61;
	public static final int THIRTIETH_ATTRS_62 = 62;

	/**
	 * Starts with 16842804, the same id that opens THIRD_ATTRS and TWENTY_FIRST_ATTRS, so index 0
	 * names that id in all three arrays.
	 */
	public static final int[] THIRTY_FIRST_ATTRS = new int[]{16842804, 2130903372, 2130903373};
	public static final int THIRTY_FIRST_ATTRS_0 = 0;
	public static final int THIRTY_FIRST_ATTRS_1 = 1;
	public static final int THIRTY_FIRST_ATTRS_2 = 2;
}
