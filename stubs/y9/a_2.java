// Stand-in for PageIndicatorView's (com.rd, not served here) Indicator attributes, under the
// minified name com.rd.a_2 uses. com.rd.a_2 only creates it.
package y9;

public final class a_2 {
}
