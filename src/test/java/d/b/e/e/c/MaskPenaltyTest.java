package d.b.e.e.c;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The QR mask penalties, on small grids scored by hand from the rules in d_2's comments. */
public class MaskPenaltyTest {
    /** One string a row, '1' dark, '0' light, '2' a cell of another value. */
    private static b_2 grid(String... rows) {
        b_2 grid = new b_2(rows[0].length(), rows.length);
        for (int y = 0; y < rows.length; y++) {
            for (int x = 0; x < rows[y].length(); x++) {
                grid.f(x, y, rows[y].charAt(x) - '0');
            }
        }
        return grid;
    }

    @Test
    public void penaltiesScoreHandMadeGrids() {
        // row 0: a run of 7 ending the line scores 5; columns 1, 3, 5: runs of 5 ending the line, 3 each
        assertEquals(14, d_2.a(grid("1111111", "0101010", "0101010", "0101010", "0101010")));
        // a run of 5 closed by another value scores 3; a run of 4 nothing
        assertEquals(3, d_2.a(grid("0000011")));
        assertEquals(0, d_2.a(grid("0000100")));

        // 2x2 blocks anchored at (0,0), (2,0), (0,2), (2,2), 3 each
        assertEquals(12, d_2.c(grid("1100", "1100", "0011", "0011")));
        assertEquals(12, d_2.c(grid("000", "000", "000")));
        assertEquals(0, d_2.c(grid("101", "010", "101")));

        // 1011101 along row 0 and down column 0, margins clipped at the edges: 2 x 40
        assertEquals(80, d_2.d(grid("1011101", "0000000", "1000000", "1000000", "1000000", "0000000", "1000000")));
        assertEquals(40, d_2.d(grid("00001011101")));
        // a dark cell just outside each side
        assertEquals(0, d_2.d(grid("110111011")));

        // |white - dark| * 10 / cells, floored, times 10
        assertEquals(0, d_2.e(grid("10", "01")));
        assertEquals(50, d_2.e(grid("11", "10")));
        assertEquals(30, d_2.e(grid("110")));
        assertEquals(100, d_2.e(grid("11", "11")));
        // a cell other than 1 counts as light
        assertEquals(100, d_2.e(grid("22", "20")));
    }

    @Test
    public void maskPredicateFollowsEachPattern() {
        // f(pattern, x, y)
        assertTrue(d_2.f(0, 0, 0));
        assertFalse(d_2.f(0, 1, 0));
        assertTrue(d_2.f(1, 5, 2));
        assertFalse(d_2.f(1, 0, 1));
        assertTrue(d_2.f(2, 3, 1));
        assertFalse(d_2.f(2, 4, 0));
        assertTrue(d_2.f(3, 1, 2));
        assertFalse(d_2.f(3, 1, 1));
        assertTrue(d_2.f(4, 3, 2));
        assertFalse(d_2.f(4, 3, 0));
        assertTrue(d_2.f(5, 3, 2));
        assertFalse(d_2.f(5, 2, 1));
        assertTrue(d_2.f(6, 2, 1));
        assertFalse(d_2.f(6, 1, 3));
        assertTrue(d_2.f(7, 1, 4));
        assertFalse(d_2.f(7, 2, 2));
        try {
            d_2.f(8, 0, 0);
            throw new AssertionError("pattern 8 accepted");
        } catch (IllegalArgumentException expected) {
            // only 0 to 7 exist
        }
    }
}
