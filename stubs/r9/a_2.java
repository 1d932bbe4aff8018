// Stand-in for PageIndicatorView's (com.rd, not served here) AnimationManager, under the minified
// name com.rd.a_2 uses: it keeps the indicator attributes and the listener that animation values
// go to.
package r9;

public final class a_2 {
    public final y9.a_2 indicator;
    public final s9.b_2.a_2 listener;

    public a_2(y9.a_2 indicator, s9.b_2.a_2 listener) {
        this.indicator = indicator;
        this.listener = listener;
    }
}
