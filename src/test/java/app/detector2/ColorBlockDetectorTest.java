/*
 * Tests static helpers of ColorBlockDetector: the finder ratio check, a palette lookup that throws
 * NotFoundException when nothing matches, and two helpers that adjust one count toward its error.
 * It also tests MediaRange equality over two IntPairs and a FinderGroup.
 */
package app.detector2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import app.media.MediaRange;

import com.google.zxing.NotFoundException;

import org.junit.Test;

public class ColorBlockDetectorTest {

    @Test
    public void finderRatiosPaletteMatchesAndCountFixes() throws Exception {
        assertTrue(ColorBlockDetector.isBalancedRatio(new int[] {5, 5, 1, 1}));
        assertFalse(ColorBlockDetector.isBalancedRatio(new int[] {1, 1, 1, 1}));  // first two too thin
        assertFalse(ColorBlockDetector.isBalancedRatio(new int[] {8, 9, 3, 0}));  // a zero element

        int[][] palette = {{3, 8, 2, 1}, {2, 2, 4, 4}};
        // The pattern {4, 4, 8, 8} is twice the second palette entry {2, 2, 4, 4}, and index 1 is
        // returned.
        assertEquals(1, ColorBlockDetector.findClosestColor(new int[] {4, 4, 8, 8}, palette));
        try {
            ColorBlockDetector.findClosestColor(new int[] {9, 1, 9, 1}, palette);
            throw new AssertionError("matched a pattern not in the palette");
        } catch (NotFoundException expected) {
        }

        int[] counts = {2, 3, 4, 5};
        // The increment goes to the first of the tied largest errors, index 1 (3 becomes 4), and
        // the decrement to the smallest error, −0.2 at index 3 (5 becomes 4).
        ColorBlockDetector.incrementMaxChannel(counts, new float[] {0.1f, 0.4f, 0.4f, -0.2f});
        ColorBlockDetector.decrementMinChannel(counts, new float[] {0.1f, 0.4f, 0.4f, -0.2f});
        assertArrayEquals(new int[] {2, 4, 4, 4}, counts);

        // Pairs are the same when their characters and their finder's value match.
        IntPair left = new IntPair(7, 2), right = new IntPair(11, 5);
        // The two finder groups share only the value 3, yet the ranges compare equal.
        assertEquals(new MediaRange(left, right, new FinderGroup(3, null, 10, 20, 1)),
                new MediaRange(new IntPair(7, 2), new IntPair(11, 5), new FinderGroup(3, new int[] {1}, 30, 40, 2)));
        // Swapping the pairs and dropping the finder makes the ranges unequal.
        assertNotEquals(new MediaRange(left, right, new FinderGroup(3, null, 10, 20, 1)), new MediaRange(right, left, null));
    }
}
