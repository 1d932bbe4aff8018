/*
 * Immutable pair of ints with value equality over both fields.
 */
package app.detector2;

public class IntPair {
    public final int first;
    public final int second;

    public IntPair(int a, int b) {
        first = a;
        second = b;
    }

    @Override
    public final boolean equals(final Object obj) {
        if (!(obj instanceof IntPair)) {
            return false;
        }
        final IntPair other = (IntPair) obj;
        return first == other.first && second == other.second;
    }

    @Override
    public final int hashCode() {
        // XOR makes (3,7) and (7,3) collide, and every (n,n) hashes to 0.
        return first ^ second;
    }

    @Override
    public final String toString() {
        // Prints a pair such as (3,7) as 3(7).
        return first + "(" + second + ")";
    }
}
