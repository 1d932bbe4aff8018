// Stand-in for PageIndicatorView's (com.rd, not served here) Indicator attributes.
// com.rd.IndicatorManager only creates it.
package com.rd.draw.data;

public final class Indicator {
}
