/*
 * Tests FinderDetector against a Data Matrix symbol from ZXing's writer, drawn into a larger
 * bitmap with each module scaled to 4 by 4 pixels inside a 12-pixel margin. The rectangle finder's
 * corner points must land inside the drawn symbol. Transition counts between module-centre corners
 * must separate the solid L sides from the alternating timing sides. Sampling those corners must
 * reproduce the original matrix. A blank image must make detection throw NotFoundException.
 */
package app.detector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.NotFoundException;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.datamatrix.DataMatrixWriter;

import org.junit.Test;

public class FinderDetectorTest {

    @Test
    public void findsAndReadsAWrittenSymbolAndNothingOnABlankImage() throws Exception {
        // A requested size of 0 by 0 is expected to give the symbol one pixel per module, which
        // the rest of the test relies on.
        BitMatrix symbol = new DataMatrixWriter().encode("LOYALTY-42", BarcodeFormat.DATA_MATRIX, 0, 0);
        int w = symbol.getWidth(), h = symbol.getHeight(), module = 4, border = 12;
        BitMatrix image = new BitMatrix(w * module + 2 * border, h * module + 2 * border);
        for (int y = 0; y < h; y++)
            for (int x = 0; x < w; x++)
                if (symbol.get(x, y)) image.setRegion(border + x * module, border + y * module, module, module);
        FinderDetector detector = new FinderDetector(image);

        // The rectangle finder stops within a module of the symbol's edges.
        for (ResultPoint p : detector.alignmentFinder.detect()) {
            assertTrue(p.toString(), p.getX() >= border && p.getX() <= border + w * module);
            assertTrue(p.toString(), p.getY() >= border && p.getY() <= border + h * module);
        }
        // These are centres of the corner modules: low is 12 + 2 = 14, and for a 10-module-wide
        // symbol right would be 14 + 9 × 4 = 50.
        float low = border + module / 2f, right = low + (w - 1) * module, bottom = low + (h - 1) * module;
        ResultPoint topLeft = new ResultPoint(low, low), topRight = new ResultPoint(right, low);
        ResultPoint bottomRight = new ResultPoint(right, bottom), bottomLeft = new ResultPoint(low, bottom);
        // The solid L has no transitions; the timing sides alternate once a module.
        assertEquals(0, detector.scoreTransitions(bottomLeft, topLeft).transitions);
        assertEquals(0, detector.scoreTransitions(bottomLeft, bottomRight).transitions);
        // Along a timing side colours alternate at each module, so a side w modules long crosses w
        // − 1 transitions.
        assertEquals(w - 1, detector.scoreTransitions(topLeft, topRight).transitions);
        assertEquals(h - 1, detector.scoreTransitions(bottomRight, topRight).transitions);
        assertEquals(symbol, FinderDetector.sampleTransformed(image, topLeft, topRight, bottomRight, bottomLeft, w, h));

        try {
            // A 60 by 60 image with no set pixels must not yield a rectangle.
            new FinderDetector(new BitMatrix(60, 60)).alignmentFinder.detect();
            throw new AssertionError("found a symbol in a blank image");
        } catch (NotFoundException expected) {
        }
    }
}
