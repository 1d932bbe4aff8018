// Stand-in for PageIndicatorView's (com.rd, not served here) DrawController: it holds the
// animation value the next draw uses.
package com.rd.draw.controller;

import com.rd.animation.data.Value;

public final class DrawController {
    public Value value;
}
