// Stand-in for PageIndicatorView's (com.rd, not served here) DrawManager, under the minified name
// com.rd.a_2 uses: the indicator attributes (a, created lazily by its callers) and the draw
// controller (b) that holds the value to draw.
package w9;

public final class a_2 {
    public y9.a_2 a;
    public final DrawController b = new DrawController();
}
