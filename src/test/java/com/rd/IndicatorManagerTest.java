package com.rd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class IndicatorManagerTest {

    static final class Indicator extends PageIndicatorView implements a_2.a_3 {
        int redraws;

        Indicator() {
            super(RuntimeEnvironment.getApplication());
        }

        @Override
        public void invalidate() {
            redraws++;
        }
    }

    @Test
    public void newAnimationValueIsKeptForDrawingAndTheIndicatorRedraws() {
        Indicator view = new Indicator();
        a_2 manager = new a_2(view);
        int before = view.redraws;
        t9.a_2 value = new t9.a_2() { };

        manager.b(value);
        assertSame(value, manager.a.b.a);
        assertEquals(before + 1, view.redraws);
        assertSame(manager.a(), manager.b.indicator);  // one attribute set, shared with the animations
        new a_2(null).b(value);  // no view: the value is kept without a redraw
    }
}
