/*
 * Four rule methods each walk the whole grid read-only through getArray and return a score;
 * getDataMaskBit says for one cell whether a given pattern flips it. Rules 1 and 2 only compare
 * cells with one another, so any byte values work. Rules 3 and 4 look for the value 1 and treat
 * every other value alike.
 */
package d.b.e.e.c;

/**
 * Penalty scores for a grid of 0/1 cells under a mask; lower totals are better.
 */
final class MaskUtil {

    // Run penalty summed over rows and columns.
    static int applyMaskPenaltyRule1(ByteMatrix matrix) {
        // Rows and columns are scored alike, so a run counts once for each direction it lies in.
        return applyMaskPenaltyRule1Internal(matrix, true) + applyMaskPenaltyRule1Internal(matrix, false);
    }

    // Penalty for runs of five or more equal cells along rows or columns.
    private static int applyMaskPenaltyRule1Internal(ByteMatrix matrix, boolean checkHorizontal) {
        int penalty = 0;
        // For rows the outer loop walks y and the inner loop walks x. For columns the two swap,
        // and the read below swaps its indices to match.
        int outerEnd = checkHorizontal ? matrix.getHeight() : matrix.getWidth();
        int innerEnd = checkHorizontal ? matrix.getWidth() : matrix.getHeight();
        byte[][] bits = matrix.getArray();
        for(int i = 0; i < outerEnd; i++) {
            // With a run length of 0, the first cell always starts a run of one, even if it holds
            // -1.
            byte prevValue = -1;
            int bitRunLength = 0;
            // Example: 1,1,1,1,1,1,0 holds a run of six 1s, which scores 4 when the 0 ends it. The
            // single 0 left at the end is too short to score.
            for(int j = 0; j < innerEnd; j++) {
                byte value = checkHorizontal ? bits[i][j] : bits[j][i];
                if (value == prevValue) {
                    bitRunLength++;
                } else {
                    if (bitRunLength >= 5) {
                        // A run of n equal cells scores n - 2: five give 3, seven give 5.
                        penalty += 3 + bitRunLength - 5;
                    }
                    prevValue = value;
                    bitRunLength = 1;
                }
            }
            // Closes a run that reaches the end of the line, which the inner loop never flushes.
            if(bitRunLength >= 5) {
                penalty += 3 + bitRunLength - 5;
            }
        }
        return penalty;
    }

    // Penalty for 2x2 blocks of equal cells.
    static int applyMaskPenaltyRule2(ByteMatrix matrix) {
        int penalty = 0;
        byte[][] bits = matrix.getArray();
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        // Each 2x2 block is anchored at its top-left cell, so the last row and column are never
        // anchors. Overlapping blocks each count: a uniform 3x3 area has 4 blocks and scores 12.
        for(int y = 0; y < height - 1; y++) {
            byte[] bitsY = bits[y];
            for(int x = 0; x < width - 1; x++) {
                byte value = bitsY[x];
                // All four cells must equal the top-left value, so two 1s over two 0s do not
                // count.
                if(value == bitsY[x+1] && value == bits[y+1][x] && value == bits[y+1][x+1]) {
                    penalty++;
                }
            }
        }
        // Each block is worth 3, so the count is multiplied once at the end.
        return 3 * penalty;
    }

    // Penalty for 1,0,1,1,1,0,1 sequences with four clear cells on one side.
    static int applyMaskPenaltyRule3(ByteMatrix matrix) {
        int penalty = 0;
        byte[][] bits = matrix.getArray();
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        // Every cell is tried as the start of both a horizontal and a vertical pattern, so one
        // cell can add up to 2 to the count.
        for(int y = 0; y < height; y++) {
            for(int x = 0; x < width; x++) {
                byte[] bitsY = bits[y];
                // x + 6 < width keeps the seven cells inside the row. The four-cell margins may
                // run past either edge; isWhiteHorizontal clips them, so a pattern touching the border
                // still matches.
                if(x + 6 < width && bitsY[x] == 1 && bitsY[x+1] == 0 && bitsY[x+2] == 1 && bitsY[x+3] == 1
                        && bitsY[x+4] == 1 && bitsY[x+5] == 0 && bitsY[x+6] == 1
                        && (isWhiteHorizontal(bitsY, x-4, x) || isWhiteHorizontal(bitsY, x+7, x+11))) {
                    // Example: in the single row 0,0,0,0,1,0,1,1,1,0,1 the pattern starts at x =
                    // 4. The four 0s before it satisfy the left margin, so the row scores 40.
                    penalty++;
                }
                // Same test down column x, with isWhiteVertical clipping the margins to the grid height.
                if(y + 6 < height && bits[y][x] == 1 && bits[y+1][x] == 0 && bits[y+2][x] == 1 && bits[y+3][x] == 1
                        && bits[y+4][x] == 1 && bits[y+5][x] == 0 && bits[y+6][x] == 1
                        && (isWhiteVertical(bits, x, y-4, y) || isWhiteVertical(bits, x, y+7, y+11))) {
                    penalty++;
                }
            }
        }
        // Each match, horizontal or vertical, scores 40.
        return penalty * 40;
    }

    /**
     * Penalty for the imbalance between cells set to 1 and all other cells,
     * in steps of 10.
     */
    static int applyMaskPenaltyRule4(ByteMatrix matrix) {
        int blackPixels = 0;
        byte[][] bits = matrix.getArray();
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        for(int y = 0; y < height; y++) {
            byte[] bitsY = bits[y];
            for(int x = 0; x < width; x++) {
                if(bitsY[x] == 1) {
                    blackPixels++;
                }
            }
        }
        // Every cell not equal to 1 counts as white.
        int whitePixels = width * height - blackPixels;
        // Integer division floors to whole tenths. 60 ones in 100 cells give |40 - 60| * 10 / 100
        // = 2, scoring 20. An empty grid throws ArithmeticException here.
        return 10 * (Math.abs(whitePixels - blackPixels) * 10 / (whitePixels + blackPixels));
    }

    /**
     * Check if (x, y) should be masked for given pattern.
     *
     * @param maskPattern mask pattern
     * @param x column
     * @param y row
     * @return true, if this element needs to be masked
     */
    static boolean getDataMaskBit(int maskPattern, int x, int y) {
        // Each case depends only on x and y, so a given cell under a given pattern always gets the
        // same answer. x is the column and y the row, matching ByteMatrix.get(x, y).
        switch(maskPattern) {
            case 0:
                // Mask 0 is a checkerboard: (0,0) is masked, (0,1) is not.
                return ((y + x) & 1) == 0;
            case 1:
                // Mask 1 picks the even rows, whatever the column.
                return (y & 1) == 0;
            case 2:
                // Mask 2 picks every third column, starting at column 0.
                return x % 3 == 0;
            case 3:
                // Mask 3 picks the cells where x + y is a multiple of 3, such as (1,2) and (3,0).
                return (y + x) % 3 == 0;
            // Example: x = 3, y = 2 gives 1 + 1 = 2, which is even, so the cell is masked; x = 3,
            // y = 0 gives 1, so it is not.
            case 4:
                // Integer division groups rows in pairs and columns in threes.
                return ((y / 2 + x / 3) & 1) == 0;
            case 5:
                // True only where y * x is a multiple of 6; for example, y = 2 and x = 3 give 0 +
                // 0.
                return ((y * x) & 1) + (y * x) % 3 == 0;
            case 6:
                // Mask 6 adds the parity of y * x to its remainder by 3 and masks when that sum is
                // even. For y = 1, x = 2 the sum is 0 + 2, so the cell is masked.
                return ((((y * x) & 1) + (y * x) % 3) & 1) == 0;
            case 7:
                // Mask 7 with y = 1, x = 1 gives 1 + 0 = 1, which is odd, so the cell is not
                // masked. In row 0 the sum is just the parity of x, so even columns are masked.
                return (((y * x) % 3 + ((y + x) & 1)) & 1) == 0;
            // Only patterns 0 to 7 are defined.
            default:
                throw new IllegalArgumentException("Invalid mask pattern: " + maskPattern);
        }
    }

    /**
     * Helper method for scoring by finder patterns. Start-inclusive, end-exclusive.
     * Checks that no cell in the given range of the row has value 1.
     */
    private static boolean isWhiteHorizontal(byte[] row, int start, int end) {
        // Clamping lets callers pass ranges that fall off either end. A range that is empty after
        // clamping counts as clear.
        start = Math.max(start, 0);
        end = Math.min(end, row.length);
        // For a pattern at x = 2, the left margin x - 4 to x clamps to cells 0 and 1 only.
        for(int x = start; x < end; x++) {
            if(row[x] == 1) {
                return false;
            }
        }
        return true;
    }

    /**
     * Helper method for scoring by finder patterns. Start-inclusive, end-exclusive.
     * Checks that no cell in the given range of the column has value 1.
     */
    private static boolean isWhiteVertical(byte[][] matrix, int column, int start, int end) {
        // Same clamping as isWhiteHorizontal, applied against the number of rows.
        start = Math.max(start, 0);
        end = Math.min(end, matrix.length);
        for(int y = start; y < end; y++) {
            if(matrix[y][column] == 1) {
                return false;
            }
        }
        return true;
    }
}
