// Stand-in for PageIndicatorView's (com.rd, not served here) ValueController, under the minified
// name com.rd.a_2 uses. Only its update listener is used.
package s9;

public final class b_2 {

    /** The listener told of each new animation value. */
    public interface a_2 {
        void b(t9.a_2 value);
    }
}
