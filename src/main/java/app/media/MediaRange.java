/*
 * Immutable triple of two IntPair values and an optional FinderGroup. It is compared and hashed
 * part by part, with null treated as an ordinary value.
 */
package app.media;

import app.detector2.FinderGroup;
import app.detector2.IntPair;

public final class MediaRange {

    public final IntPair first;

    public final IntPair second;

    public final FinderGroup third;

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("[ ");
        sb.append(first).append(" , ").append(second).append(" : ");
        FinderGroup finderGroup = third;
        // Prints the group's centerKey rather than the group itself, or "null" when there is no
        // group.
        sb.append(finderGroup == null ? "null" : (Object) Integer.valueOf(finderGroup.centerKey));
        sb.append(" ]");
        return sb.toString();
    }

    public MediaRange(IntPair videoData, IntPair imageData, FinderGroup finderData) {
        this.first = videoData;
        this.second = imageData;
        this.third = finderData;
    }

    /**
     * Null-safe equality: two nulls are equal, while a null and a non-null are not.
     */
    public static boolean objectsEqual(Object o1, Object o2) {
        if (o1 == null) {
            return o2 == null;
        }
        return o1.equals(o2);
    }

    public static int hashOf(Object obj) {
        if (obj == null) {
            return 0;
        }
        return obj.hashCode();
    }

    @Override
    public final boolean equals(Object o) {
        if (!(o instanceof MediaRange)) {
            return false;
        }
        MediaRange that = (MediaRange) o;
        return objectsEqual(this.first, that.first) && objectsEqual(this.second, that.second) && objectsEqual(this.third, that.third);
    }

    @Override
    public final int hashCode() {
        // XOR combines the parts, so swapping first and second gives the same hash. If first and
        // second hash equally they cancel out, leaving hashOf(third).
        return hashOf(this.first) ^ hashOf(this.second) ^ hashOf(this.third);
    }
}
