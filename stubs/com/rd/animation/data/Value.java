// Stand-in for PageIndicatorView's (com.rd, not served here) animation Value.
package com.rd.animation.data;

public interface Value {
}
