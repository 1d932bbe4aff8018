package app.detector;

import com.google.zxing.common.BitMatrix;

import com.google.zxing.common.PerspectiveTransform;

import com.google.zxing.common.detector.WhiteRectangleDetector;

import com.google.zxing.common.GridSampler;

import java.io.Serializable;
import java.util.Comparator;
import java.util.Map;

import com.google.zxing.NotFoundException;
import com.google.zxing.ResultPoint;

public final class FinderDetector
{
    public final BitMatrix image;
    public final WhiteRectangleDetector alignmentFinder;

    /**
     * Creates a detector for the given image.
     * @param image The image to detect on.
     * @throws NotFoundException if the rectangle finder cannot be created for the image.
     */
    public FinderDetector(BitMatrix image) throws NotFoundException
    {
        this.image = image;
        // Built around the image centre, using the integer halves of width and height.
        this.alignmentFinder = new WhiteRectangleDetector(image, 10, image.getWidth() / 2, image.getHeight() / 2);
    }

    /**
     * Samples the image through the transform that maps the given corners onto a grid of the given size.
     * @param image The image to sample.
     * @return A bit grid with the sampled image.
     * @throws NotFoundException if sampling fails.
     */
    public static BitMatrix sampleTransformed(
            final BitMatrix image,
            final ResultPoint topLeft5,
            final ResultPoint topRight5,
            final ResultPoint bottomRight5,
            final ResultPoint bottomLeft5,
            final int dimensionX,
            final int dimensionY) throws NotFoundException {
        // Grid corners sit on cell centres: for dimension 21 they are 0.5 and 20.5.
        final float maxX = (float) dimensionX - .5F;
        final float maxY = (float) dimensionY - .5F;
        // Grid corners are paired in order with topLeft5, topRight5, bottomRight5, bottomLeft5;
        // reordering either list changes the mapping.
        return GridSampler.getInstance().sampleGrid(image, dimensionX, dimensionY, PerspectiveTransform.quadrilateralToQuadrilateral(
                .5F,
                .5F,
                maxX,
                .5F,
                maxX,
                maxY,
                .5F,
                maxY,
                topLeft5.getX(),
                topLeft5.getY(),
                topRight5.getX(),
                topRight5.getY(),
                bottomRight5.getX(),
                bottomRight5.getY(),
                bottomLeft5.getX(),
                bottomLeft5.getY()));
    }

    /**
     * Checks if the given point is in the image shape.
     * @param point The point to check.
     * @return <code>true</code> if it is in shape, <code>false</code> otherwise.
     */
    public final boolean isInImage(ResultPoint point) {
        // Upper bounds are exclusive, so x equal to width or y equal to height counts as outside.
        return point.getX() >= 0F && point.getX() < (float) this.image.getWidth() && point.getY() > 0F && point.getY() < (float) this.image.getHeight();
    }

    /**
     * Scores the transitions on the line from source to destination.
     * @param source The source point on the line.
     * @param destination The destination point on the line.
     * @return The score of transitions made on this line by traveling from source to destination.
     */
    public final PointPairScore scoreTransitions(final ResultPoint source, final ResultPoint destination) {
        // Coordinates are truncated to whole pixels before walking the line.
        int x1 = (int) source.getX();
        int x2 = (int) destination.getX();
        int y1 = (int) source.getY();
        int y2 = (int) destination.getY();
        final boolean steep;
        {
            steep = Math.abs(y2 - y1) > Math.abs(x2 - x1);
        }
        int tempX;
        // For steep lines x and y are swapped so the loop steps one pixel at a time along the
        // longer axis; every isSet call swaps them back.
        if (steep) {
            tempX = y1;
            y1 = x1;
            x1 = tempX;
            tempX = y2;
            y2 = x2;
            x2 = tempX;
        }
        final int dx = Math.abs(x2 - x1);
        final int dy = Math.abs(y2 - y1);
        // Starting at -dx/2 spreads the y steps evenly. With dx=4 and dy=2, error goes -2, 0, 2
        // and then y steps, and y steps again after the 4th pixel.
        int error = -dx / 2;
        final int ys = y1 < y2 ? 1 : -1;
        final int xs = x1 < x2 ? 1 : -1;
        // Seeded with the source pixel, so an unchanged first pixel never counts as a transition.
        boolean prev = this.image.get(steep ? y1 : x1, steep ? x1 : y1);
        int transitions = 0;

        // The destination pixel itself is never sampled; equal start and end x give 0 transitions.
        for (int _y = y1, _x = x1; _x != x2; _x += xs) {
            final boolean pixel = this.image.get(steep ? _y : _x, steep ? _x : _y);
            if (pixel != prev) {
                transitions++;
                prev = pixel;
            }
            error += dy;
            if (error > 0) {
                // A further y step needed once y2 is reached ends the walk early.
                if (_y == y2) break;
                _y += ys;
                error -= dx;
            }
        }

        return new PointPairScore(source, destination, transitions);
    }

    public static final class PointPairScore {
        public final ResultPoint from;
        public final ResultPoint to;
        public final int transitions;

        public PointPairScore(final ResultPoint pointFrom, final ResultPoint pointTo, final int count) {
            this.from = pointFrom;
            this.to = pointTo;
            this.transitions = count;
        }

        @Override
        public final String toString() {
            final StringBuilder str = new StringBuilder();
            str.append(this.from);
            str.append('/');
            str.append(this.to);
            str.append('/');
            str.append(this.transitions);
            return str.toString();
        }
    }

    public static final class TransitionComparator implements Serializable, Comparator<PointPairScore> {
        @Override
        public final int compare(final PointPairScore o1, final PointPairScore o2) {

            // Ascending by transitions. Counts from scoreTransitions are non-negative, so the
            // subtraction cannot overflow.
            return o1.transitions - o2.transitions;
        }
    }

    /**
     * A missing key counts as 0, so the first call stores 1.
     */
    public static void incrementCount(final Map<ResultPoint, Integer> map, final ResultPoint point) {
        final Integer value = map.get(point);
        final Integer newValue;
        if (value == null) {
            newValue = 1;
        } else {
            newValue = 1 + value;
        }
        map.put(point, newValue);
    }
}
