// Stand-in for PageIndicatorView's (com.rd, not served here) animation Value, under the minified
// name com.rd.a_2 uses.
package t9;

public interface a_2 {
}
