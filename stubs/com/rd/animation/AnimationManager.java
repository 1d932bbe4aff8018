// Stand-in for PageIndicatorView's (com.rd, not served here) AnimationManager: it keeps the
// indicator attributes and the listener that animation values go to.
package com.rd.animation;

import com.rd.animation.controller.ValueController;
import com.rd.draw.data.Indicator;

public final class AnimationManager {
    public final Indicator indicator;
    public final ValueController.UpdateListener listener;

    public AnimationManager(Indicator indicator, ValueController.UpdateListener listener) {
        this.indicator = indicator;
        this.listener = listener;
    }
}
