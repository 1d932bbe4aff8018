package com.rd;

import com.rd.animation.AnimationManager;
import com.rd.animation.controller.ValueController;
import com.rd.animation.data.Value;
import com.rd.draw.DrawManager;
import com.rd.draw.data.Indicator;

public final class IndicatorManager implements ValueController.UpdateListener {
    public Listener listener;
    public DrawManager drawManager;
    public AnimationManager animationManager;

    /**
     * The indicator is created before the AnimationManager is built, so it never receives a null indicator.
     */
    public IndicatorManager(Listener listener) {
        this.listener = listener;
        drawManager = new DrawManager();
        // The attributes are created lazily on first access
        if (drawManager.indicator == null) {
            drawManager.indicator = new Indicator();
        }
        animationManager = new AnimationManager(drawManager.indicator, this);
    }

    public final void onValueUpdated(Value value) {
        drawManager.drawController.value = value;
        // listener may be null. The value is still stored, and only the redraw is skipped.
        if (listener != null) {
            ((PageIndicatorView) listener).invalidate();
        }
    }

    public final Indicator indicator() {
        if (drawManager.indicator == null) {
            drawManager.indicator = new Indicator();
        }
        return drawManager.indicator;
    }

    public interface Listener {}
}
