/*
 * Locates PDF417 barcodes in a binarized image by finding their start and stop guard patterns row
 * by row and recording the corners of each. The public detect takes the image's black matrix, runs
 * the row scan, and repeats it on a rotated copy if nothing was found. The scan calls
 * findVertices, which looks for the start pattern and then the stop pattern to its right through
 * findRowsWithPattern. That method probes rows with findGuardPattern, which run-length encodes a
 * row and scores each window of runs with patternMatchVariance. No state is kept between calls;
 * one counters array is reused within each findRowsWithPattern call.
 */
package com.google.zxing.pdf417.detector;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.NotFoundException;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.BitMatrix;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Each barcode is returned as eight points: slots 0 to 3 hold the outer corners (start pattern
 * top-left and bottom-left, stop pattern top-right and bottom-right), slots 4 and 5 the start
 * pattern's right edge at top and bottom, and slots 6 and 7 the stop pattern's left edge at top
 * and bottom. The two index tables scatter findRowsWithPattern's top-left, top-right, bottom-left,
 * bottom-right order into these slots.
 */
public final class Detector {
    // Result slots filled from the start pattern search
    private static final int[] INDEXES_START_PATTERN = {0, 4, 1, 5};
    // Result slots filled from the stop pattern search
    private static final int[] INDEXES_STOP_PATTERN = {6, 2, 7, 3};
    // Start pattern module widths
    private static final int[] START_PATTERN = {8, 1, 1, 1, 1, 1, 1, 3};
    // Stop pattern module widths
    private static final int[] STOP_PATTERN = {7, 1, 1, 3, 1, 1, 1, 2, 1};

    private Detector() {
    }

    /**
     * The result pairs the point lists with the matrix they were measured on, so later sampling
     * uses the same, possibly rotated, image; an empty list after both passes is returned rather
     * than thrown.
     */
    public static PDF417DetectorResult detect(BinaryBitmap image, Map<DecodeHintType, ?> hints, boolean multiple) throws NotFoundException {
        BitMatrix bitMatrix = image.getBlackMatrix();
        List<ResultPoint[]> barcodeCoordinates = detect(multiple, bitMatrix);
        if (barcodeCoordinates.isEmpty()) {
            // Cloning keeps rotate180 from altering the image's own black matrix; the second pass
            // finds a barcode that lies upside down.
            bitMatrix = bitMatrix.clone();
            bitMatrix.rotate180();
            barcodeCoordinates = detect(multiple, bitMatrix);
        }
        return new PDF417DetectorResult(bitMatrix, barcodeCoordinates);
    }

    /**
     * After each hit the scan resumes to the right of that barcode in the same band; when a band
     * yields nothing more it jumps below every barcode found so far and starts again from column
     * 0.
     */
    private static List<ResultPoint[]> detect(boolean multiple, BitMatrix bitMatrix) {
        List<ResultPoint[]> barcodeCoordinates = new ArrayList<>();
        int row = 0;
        int startColumn = 0;
        boolean foundBarcodeInRow = false;
        while (row < bitMatrix.getHeight()) {
            ResultPoint[] startEnd = findVertices(bitMatrix, row, startColumn);
            // findRowsWithPattern fills all four points of a pattern or none, so a null slot 0
            // means no start pattern and a null slot 3 means no stop pattern.
            if (startEnd[0] == null && startEnd[3] == null) {
                // A miss straight after a reset, or on the very first try, means nothing lies
                // below, which ends the loop.
                if (!foundBarcodeInRow) {
                    break;
                }
                // Skip below every barcode found so far and restart from the left edge
                foundBarcodeInRow = false;
                startColumn = 0;
                for (ResultPoint[] barcodeCoordinate : barcodeCoordinates) {
                    if (barcodeCoordinate[1] != null) {
                        row = (int) Math.max(row, barcodeCoordinate[1].getY());
                    }
                    if (barcodeCoordinate[3] != null) {
                        row = Math.max(row, (int) barcodeCoordinate[3].getY());
                    }
                }
                // Slots 1 and 3 are bottom corners; stepping 5 rows past the lowest one matches
                // the 5-row probe step in findRowsWithPattern.
                row += 5;
                continue;
            }
            foundBarcodeInRow = true;
            barcodeCoordinates.add(startEnd);
            if (!multiple) {
                break;
            }
            // Resume from the stop pattern's top-right corner, or from the start pattern's
            // top-right edge when only the start pattern was found; one of the two is set because
            // slot 0 or slot 3 was non-null above.
            if (startEnd[2] != null) {
                startColumn = (int) startEnd[2].getX();
                row = (int) startEnd[2].getY();
            } else {
                startColumn = (int) startEnd[4].getX();
                row = (int) startEnd[4].getY();
            }
        }
        return barcodeCoordinates;
    }

    /**
     * Fills an 8-slot array for the first barcode found from row downward and no further left than
     * minStartColumn, leaving the slots of any pattern not found null.
     */
    private static ResultPoint[] findVertices(BitMatrix matrix, int row, int minStartColumn) {
        int height = matrix.getHeight();
        int width = matrix.getWidth();
        ResultPoint[] result = new ResultPoint[8];
        copyToResult(result, findRowsWithPattern(matrix, height, width, row, minStartColumn, START_PATTERN), INDEXES_START_PATTERN);
        // When a start pattern exists, the stop search starts at its right edge and begins probing
        // at its top row.
        if (result[4] != null) {
            minStartColumn = (int) result[4].getX();
            row = (int) result[4].getY();
        }
        copyToResult(result, findRowsWithPattern(matrix, height, width, row, minStartColumn, STOP_PATTERN), INDEXES_STOP_PATTERN);
        return result;
    }

    /**
     * Writes source[i] into destination[indexes[i]]; indexes must not be longer than source.
     */
    private static void copyToResult(ResultPoint[] destination, ResultPoint[] source, int[] indexes) {
        for (int index = 0; index < indexes.length; index++) {
            destination[indexes[index]] = source[index];
        }
    }

    /**
     * Probes every 5th row from startRow for pattern at or right of minStartColumn, then returns
     * top-left, top-right, bottom-left and bottom-right points of that occurrence, or four nulls
     * when it is not found or spans fewer than 10 rows.
     */
    private static ResultPoint[] findRowsWithPattern(BitMatrix matrix, int maxRow, int maxColumn, int startRow, int minStartColumn, int[] pattern) {
        ResultPoint[] result = new ResultPoint[4];
        boolean found = false;
        int[] counters = new int[pattern.length];
        for (; startRow < maxRow; startRow += 5) {
            int[] loc = findFirst(matrix, minStartColumn, startRow, maxColumn, pattern, counters);
            if (loc != null) {
                // Walk upwards while the pattern is still present
                while (startRow > 0) {
                    // A probe hit may lie below the pattern's real top, so step up one row at a
                    // time until the pattern vanishes, then return to the last row that had it.
                    startRow--;
                    int[] previousRowLoc = findFirst(matrix, minStartColumn, startRow, maxColumn, pattern, counters);
                    if (previousRowLoc != null) {
                        loc = previousRowLoc;
                    } else {
                        startRow++;
                        break;
                    }
                }
                result[0] = new ResultPoint(loc[0], startRow);
                result[1] = new ResultPoint(loc[1], startRow);
                found = true;
                break;
            }
        }
        int stopRow = startRow + 1;
        if (found) {
            int skippedRowCount = 0;
            int[] previousRowLoc = {(int) result[0].getX(), (int) result[1].getX()};
            // Follows the pattern downward, searching each row from the last accepted left edge; a
            // row is accepted only if both edges moved less than 5 pixels, so another pattern
            // further along the row cannot take over the track.
            for (; stopRow < maxRow; stopRow++) {
                int[] loc = findFirst(matrix, previousRowLoc[0], stopRow, maxColumn, pattern, counters);
                if (loc != null && Math.abs(previousRowLoc[0] - loc[0]) < 5 && Math.abs(previousRowLoc[1] - loc[1]) < 5) {
                    previousRowLoc = loc;
                    skippedRowCount = 0;
                } else {
                    // More than 25 consecutive rejected rows end the track; shorter gaps, such as
                    // a damaged stretch, are bridged.
                    if (skippedRowCount > 25) {
                        break;
                    }
                    skippedRowCount++;
                }
            }
            // Back off to the last accepted row: with a match on row 100 and misses on rows 101 to
            // 127, the loop breaks at 127 with skippedRowCount 26, and 127 minus 27 gives 100;
            // when the loop runs to maxRow the same sum lands on the last accepted row.
            stopRow -= skippedRowCount + 1;
            result[2] = new ResultPoint(previousRowLoc[0], stopRow);
            result[3] = new ResultPoint(previousRowLoc[1], stopRow);
        }
        // Fewer than 10 rows between top and bottom counts as no pattern; this also covers the
        // not-found case, where stopRow is startRow plus 1.
        if (stopRow - startRow < 10) {
            Arrays.fill(result, null);
        }
        return result;
    }

    /**
     * Searches for pattern starting with a black run.
     */
    private static int[] findFirst(BitMatrix matrix, int start, int y, int width, int[] pattern, int[] counters) {
        return findGuardPattern(matrix, start, y, width, false, pattern, counters);
    }

    /**
     * Scans row y from start up to width and returns the first window of runs matching pattern as
     * its start x and end x (the first pixel after the last run, or the last pixel when that run
     * reaches width), or null if none matches.
     */
    private static int[] findGuardPattern(BitMatrix image, int start, int y, int width, boolean whiteFirst, int[] pattern, int[] counters) {
        Arrays.fill(counters, 0, counters.length, 0);
        int x = start;
        int whiteCount = 0;
        // Move left by at most 3 pixels while the pixel is set
        while (image.get(x, y) && x > 0) {
            int nextWhiteCount = whiteCount + 1;
            // Going back no more than 3 pixels lets a first bar that begins just left of start be
            // measured from its left edge.
            if (whiteCount >= 3) {
                break;
            }
            x--;
            whiteCount = nextWhiteCount;
        }
        int patternLength = pattern.length;
        int patternStart = x;
        int counterPosition = 0;
        while (x < width) {
            // A pixel whose colour equals the current run's colour extends that run; whiteFirst
            // flips at each colour change to track which colour that is.
            if (image.get(x, y) != whiteFirst) {
                counters[counterPosition]++;
            } else {
                if (counterPosition == patternLength - 1) {
                    // With every run counted, a score below 0.42, and no run off by more than 0.8
                    // module, is a match.
                    if (patternMatchVariance(counters, pattern, 0.8f) < 0.42f) {
                        return new int[]{patternStart, x};
                    }
                    // No match: drop the first two runs (one black, one white) so the window still
                    // starts on a black run, move the rest down two places and keep counting.
                    patternStart += counters[0] + counters[1];
                    System.arraycopy(counters, 2, counters, 0, counterPosition - 1);
                    counters[counterPosition - 1] = 0;
                    counters[counterPosition] = 0;
                    counterPosition--;
                } else {
                    counterPosition++;
                }
                // The pixel that ended the previous run is the first pixel of the new one.
                counters[counterPosition] = 1;
                whiteFirst = !whiteFirst;
            }
            x++;
        }
        // A pattern whose last run touches the right edge never sees a colour change, so it is
        // tested once more here.
        if (counterPosition == patternLength - 1 && patternMatchVariance(counters, pattern, 0.8f) < 0.42f) {
            return new int[]{patternStart, x - 1};
        }
        return null;
    }

    /**
     * Scores run widths against pattern scaled to the same total: the summed absolute error
     * divided by total pixels, or infinity when any run is off by more than limit modules.
     */
    private static float patternMatchVariance(int[] counters, int[] pattern, float limit) {
        int counterLength = counters.length;
        int total = 0;
        int patternLength = 0;
        for (int index = 0; index < counterLength; index++) {
            total += counters[index];
            patternLength += pattern[index];
        }
        // Fewer pixels than modules cannot resolve the pattern.
        if (total < patternLength) {
            return Float.POSITIVE_INFINITY;
        }
        float unitBarWidth = ((float) total) / patternLength;
        // Example for START_PATTERN, 17 modules: counts 17,2,2,2,2,2,2,5 give total 34, unit width
        // 2 and limit 1.6; the two errors of 1 stay under the limit and the score is 2/34, about
        // 0.06.
        limit *= unitBarWidth;
        float totalError = 0.0f;
        for (int x = 0; x < counterLength; x++) {
            float counter = counters[x];
            float scaledPattern = pattern[x] * unitBarWidth;
            float diff;
            if (counter > scaledPattern) {
                diff = counter - scaledPattern;
            } else {
                diff = scaledPattern - counter;
            }
            if (diff > limit) {
                return Float.POSITIVE_INFINITY;
            }
            totalError += diff;
        }
        return totalError / ((float) total);
    }
}
