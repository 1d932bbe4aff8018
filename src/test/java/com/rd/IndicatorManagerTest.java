package com.rd;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class IndicatorManagerTest {

    @Test
    public void newAnimationValueIsKeptForDrawingAndTheIndicatorRedraws() {
        PageIndicatorView view = new PageIndicatorView(RuntimeEnvironment.getApplication());
        a_2 manager = new a_2(view);
        shadowOf(view).clearWasInvalidated();
        t9.a_2 value = new t9.a_2() { };

        manager.b(value);
        assertSame(value, manager.a.b.a);
        assertTrue(shadowOf(view).wasInvalidated());
        assertSame(manager.a(), manager.b.indicator);  // one attribute set, shared with the animations
        new a_2(null).b(value);  // no view: the value is kept without a redraw
    }
}
