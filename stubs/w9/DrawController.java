// Stand-in for PageIndicatorView's (com.rd, not served here) DrawController: it holds the
// animation value the next draw uses.
package w9;

public final class DrawController {
    public t9.a_2 a;
}
