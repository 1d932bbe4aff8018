// Stand-in for PageIndicatorView's (com.rd, not served here) DrawManager: the indicator attributes
// (indicator, created lazily by its callers) and the draw controller that holds the value to draw.
package com.rd.draw;

import com.rd.draw.controller.DrawController;
import com.rd.draw.data.Indicator;

public final class DrawManager {
    public Indicator indicator;
    public final DrawController drawController = new DrawController();
}
