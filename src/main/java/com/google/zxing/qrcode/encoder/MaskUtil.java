/*
 * Scores a QR matrix with four penalty rules and gives the data mask predicate for mask patterns 0
 * to 7. Each rule reads the matrix's byte array and returns a weighted count: rules 1 and 2
 * compare neighbouring cells for equality, while rules 3 and 4 look for cells equal to 1. Rule 3
 * uses the two isWhite helpers for its blank margins, which clip their ranges to the matrix. No
 * state is kept between calls.
 */
package com.google.zxing.qrcode.encoder;

final class MaskUtil {

    private MaskUtil() {
    }

    /**
     * Adds the run penalty over every row and every column, so one cell can count once in each
     * direction.
     */
    static int applyMaskPenaltyRule1(ByteMatrix matrix) {
        return applyMaskPenaltyRule1Internal(matrix, true) + applyMaskPenaltyRule1Internal(matrix, false);
    }

    static int applyMaskPenaltyRule2(ByteMatrix matrix) {
        int penalty = 0;
        byte[][] byteMatrix = matrix.getArray();
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        // The loops stop one short of the last row and column so x+1 and y+1 stay in range;
        // overlapping 2x2 blocks each count, so a uniform area 3 wide and 2 tall holds 2 blocks
        // and scores 6.
        for (int y = 0; y < height - 1; y++) {
            byte[] byteMatrixY = byteMatrix[y];
            for (int x = 0; x < width - 1; x++) {
                byte value = byteMatrixY[x];
                if (value == byteMatrixY[x + 1] && value == byteMatrix[y + 1][x] && value == byteMatrix[y + 1][x + 1]) {
                    penalty++;
                }
            }
        }
        return penalty * 3;
    }

    static int applyMaskPenaltyRule3(ByteMatrix matrix) {
        int penalty = 0;
        byte[][] array = matrix.getArray();
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                byte[] arrayY = array[y];
                // Horizontal sequence 1011101 starting at x, counted when the 4 cells before it or
                // the 4 after it hold no 1; cells past the row edge count as blank because the
                // helper clips the range.
                if (x + 6 < width && arrayY[x] == (byte) 1 && arrayY[x + 1] == (byte) 0 && arrayY[x + 2] == (byte) 1 && arrayY[x + 3] == (byte) 1 && arrayY[x + 4] == (byte) 1 && arrayY[x + 5] == (byte) 0 && arrayY[x + 6] == (byte) 1 && (isWhiteHorizontal(arrayY, x - 4, x) || isWhiteHorizontal(arrayY, x + 7, x + 11))) {
                    penalty++;
                }
                // Same test down column x; a sequence whose both margins are blank still adds only
                // 1 per direction.
                if (y + 6 < height && array[y][x] == (byte) 1 && array[y + 1][x] == (byte) 0 && array[y + 2][x] == (byte) 1 && array[y + 3][x] == (byte) 1 && array[y + 4][x] == (byte) 1 && array[y + 5][x] == (byte) 0 && array[y + 6][x] == (byte) 1 && (isWhiteVertical(array, x, y - 4, y) || isWhiteVertical(array, x, y + 7, y + 11))) {
                    penalty++;
                }
            }
        }
        return penalty * 40;
    }

    /**
     * True when no cell in start up to but not including end equals 1, after clipping the range to
     * the row; a range wholly outside the row gives true.
     */
    private static boolean isWhiteHorizontal(byte[] array, int start, int end) {
        int i = Math.max(start, 0);
        int length = Math.min(end, array.length);
        while (i < length) {
            if (array[i] == (byte) 1) {
                return false;
            }
            i++;
        }
        return true;
    }

    /**
     * Column form of isWhiteHorizontal; the range is clipped to the number of rows, array.length.
     */
    private static boolean isWhiteVertical(byte[][] array, int column, int start, int end) {
        int i = Math.max(start, 0);
        int length = Math.min(end, array.length);
        while (i < length) {
            if (array[i][column] == (byte) 1) {
                return false;
            }
            i++;
        }
        return true;
    }

    static int applyMaskPenaltyRule4(ByteMatrix matrix) {
        int bits = 0;
        byte[][] array = matrix.getArray();
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        for (int y = 0; y < height; y++) {
            byte[] arrayY = array[y];
            for (int x = 0; x < width; x++) {
                if (arrayY[x] == (byte) 1) {
                    bits++;
                }
            }
        }
        int total = matrix.getHeight() * matrix.getWidth();
        // 10 points for each full 5 percent that the share of 1 cells is away from half, with
        // integer division flooring: 260 such cells in 21 by 21 = 441 give |520 - 441| = 79, 790 /
        // 441 = 1, so 10.
        return (Math.abs((bits << 1) - total) * 10) / total * 10;
    }

    /**
     * True where the chosen pattern's formula is 0 for column x and row y, for example pattern 0
     * at x 1, y 2 gives 3 & 1 = 1, so false; values outside 0 to 7 throw IllegalArgumentException.
     */
    static boolean getDataMaskBit(int maskPattern, int x, int y) {
        int temp;
        switch (maskPattern) {
            case 0:
                temp = (y + x) & 1;
                break;
            case 1:
                temp = y & 1;
                break;
            case 2:
                temp = x % 3;
                break;
            case 3:
                temp = (y + x) % 3;
                break;
            case 4:
                temp = ((y / 2) + (x / 3)) & 1;
                break;
            case 5:
                int product5 = y * x;
                temp = (product5 & 1) + (product5 % 3);
                break;
            case 6:
                int product6 = y * x;
                temp = ((product6 & 1) + (product6 % 3)) & 1;
                break;
            case 7:
                temp = (((y * x) % 3) + ((y + x) & 1)) & 1;
                break;
            default:
                throw new IllegalArgumentException("Invalid mask pattern: " + maskPattern);
        }
        return temp == 0;
    }

    /**
     * Scores runs of 5 or more equal cells along each row or column: 3 points at length 5 plus 1
     * for each extra cell, so a run of 7 scores 5. prevVal starts at -1 so the first cell opens a
     * run, and the check after the inner loop scores a run that reaches the edge.
     */
    private static int applyMaskPenaltyRule1Internal(ByteMatrix matrix, boolean isHorizontal) {
        int penalty = 0;
        int numExternalRuns = isHorizontal ? matrix.getHeight() : matrix.getWidth();
        int numInternalRuns = isHorizontal ? matrix.getWidth() : matrix.getHeight();
        byte[][] matrixArray = matrix.getArray();
        for (int i = 0; i < numExternalRuns; i++) {
            byte value;
            int matchingBits = 0;
            byte prevVal = (byte) -1;
            for (int j = 0; j < numInternalRuns; j++) {
                if (isHorizontal) {
                    value = matrixArray[i][j];
                } else {
                    value = matrixArray[j][i];
                }
                if (value == prevVal) {
                    matchingBits++;
                } else {
                    if (matchingBits >= 5) {
                        penalty += (matchingBits - 5) + 3;
                    }
                    prevVal = value;
                    matchingBits = 1;
                }
            }
            if (matchingBits >= 5) {
                penalty += (matchingBits - 5) + 3;
            }
        }
        return penalty;
    }
}
