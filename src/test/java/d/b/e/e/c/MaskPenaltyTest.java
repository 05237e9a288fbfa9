/*
 * Scores small hand-made grids with the four QR mask penalty rules and checks the mask predicate
 * for each of the eight patterns. The grid helper turns strings into a ByteMatrix, so each case
 * can be read straight off its rows; every expected total is worked out by hand from the run,
 * block, finder-like pattern and balance rules.
 */
package d.b.e.e.c;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The QR mask penalties, on small grids scored by hand from the rules in MaskUtil's comments. */
public class MaskPenaltyTest {
    /** One string a row, '1' dark, '0' light, '2' a cell of another value. */
    private static ByteMatrix grid(String... rows) {
        // ByteMatrix takes width first, then height, matching set(x, y) below.
        ByteMatrix grid = new ByteMatrix(rows[0].length(), rows.length);
        for (int y = 0; y < rows.length; y++) {
            for (int x = 0; x < rows[y].length(); x++) {
                // Subtracting '0' gives 0, 1 or 2 for the digits the callers use.
                grid.set(x, y, rows[y].charAt(x) - '0');
            }
        }
        return grid;
    }

    @Test
    public void penaltiesScoreHandMadeGrids() {
        // row 0: a run of 7 ending the line scores 5; columns 1, 3, 5: runs of 5 ending the line, 3 each
        assertEquals(14, MaskUtil.applyMaskPenaltyRule1(grid("1111111", "0101010", "0101010", "0101010", "0101010")));
        // a run of 5 closed by another value scores 3; a run of 4 nothing
        assertEquals(3, MaskUtil.applyMaskPenaltyRule1(grid("0000011")));
        // Four light cells, a dark one, then two light: no run reaches five.
        assertEquals(0, MaskUtil.applyMaskPenaltyRule1(grid("0000100")));

        // 2x2 blocks anchored at (0,0), (2,0), (0,2), (2,2), 3 each
        assertEquals(12, MaskUtil.applyMaskPenaltyRule2(grid("1100", "1100", "0011", "0011")));
        // Every 2x2 block of one value counts, light as well as dark: a 3x3 grid holds four
        // overlapping blocks, 4 x 3 = 12.
        assertEquals(12, MaskUtil.applyMaskPenaltyRule2(grid("000", "000", "000")));
        // A checkerboard has no 2x2 block of one value.
        assertEquals(0, MaskUtil.applyMaskPenaltyRule2(grid("101", "010", "101")));

        // 1011101 along row 0 and down column 0, margins clipped at the edges: 2 x 40
        assertEquals(80, MaskUtil.applyMaskPenaltyRule3(grid("1011101", "0000000", "1000000", "1000000", "1000000", "0000000", "1000000")));
        assertEquals(40, MaskUtil.applyMaskPenaltyRule3(grid("00001011101")));
        // a dark cell just outside each side
        assertEquals(0, MaskUtil.applyMaskPenaltyRule3(grid("110111011")));

        // |white - dark| * 10 / cells, floored, times 10
        assertEquals(0, MaskUtil.applyMaskPenaltyRule4(grid("10", "01")));
        // Three dark, one light: |1 - 3| * 10 / 4 = 5, times 10 gives 50.
        assertEquals(50, MaskUtil.applyMaskPenaltyRule4(grid("11", "10")));
        // Two dark, one light: 1 * 10 / 3 floors to 3, times 10 gives 30.
        assertEquals(30, MaskUtil.applyMaskPenaltyRule4(grid("110")));
        // All dark: 4 * 10 / 4 = 10, times 10 gives 100, the most this rule can score.
        assertEquals(100, MaskUtil.applyMaskPenaltyRule4(grid("11", "11")));
        // a cell other than 1 counts as light
        assertEquals(100, MaskUtil.applyMaskPenaltyRule4(grid("22", "20")));
    }

    @Test
    public void maskPredicateFollowsEachPattern() {
        // getDataMaskBit(pattern, x, y)
        assertTrue(MaskUtil.getDataMaskBit(0, 0, 0));
        assertFalse(MaskUtil.getDataMaskBit(0, 1, 0));
        assertTrue(MaskUtil.getDataMaskBit(1, 5, 2));
        assertFalse(MaskUtil.getDataMaskBit(1, 0, 1));
        assertTrue(MaskUtil.getDataMaskBit(2, 3, 1));
        assertFalse(MaskUtil.getDataMaskBit(2, 4, 0));
        assertTrue(MaskUtil.getDataMaskBit(3, 1, 2));
        assertFalse(MaskUtil.getDataMaskBit(3, 1, 1));
        assertTrue(MaskUtil.getDataMaskBit(4, 3, 2));
        assertFalse(MaskUtil.getDataMaskBit(4, 3, 0));
        assertTrue(MaskUtil.getDataMaskBit(5, 3, 2));
        assertFalse(MaskUtil.getDataMaskBit(5, 2, 1));
        assertTrue(MaskUtil.getDataMaskBit(6, 2, 1));
        assertFalse(MaskUtil.getDataMaskBit(6, 1, 3));
        assertTrue(MaskUtil.getDataMaskBit(7, 1, 4));
        assertFalse(MaskUtil.getDataMaskBit(7, 2, 2));
        try {
            // A pattern outside the eight defined ones is rejected with IllegalArgumentException.
            MaskUtil.getDataMaskBit(8, 0, 0);
            throw new AssertionError("pattern 8 accepted");
        } catch (IllegalArgumentException expected) {
            // only 0 to 7 exist
        }
    }
}
