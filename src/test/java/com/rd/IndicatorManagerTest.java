/*
 * Checks how IndicatorManager handles a new animation Value. The value is stored in
 * drawManager.drawController.value, and the PageIndicatorView is invalidated so that it redraws.
 * The manager's indicator is the very object its animationManager holds. A manager built without a
 * view still accepts an update without throwing.
 */
package com.rd;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.rd.animation.data.Value;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class IndicatorManagerTest {

    @Test
    public void newAnimationValueIsKeptForDrawingAndTheIndicatorRedraws() {
        PageIndicatorView view = new PageIndicatorView(RuntimeEnvironment.getApplication());
        IndicatorManager manager = new IndicatorManager(view);
        // The flag is cleared after construction, so wasInvalidated reflects only the update under
        // test.
        shadowOf(view).clearWasInvalidated();
        // An empty anonymous subclass is enough here, because only object identity is checked.
        Value value = new Value() { };

        manager.onValueUpdated(value);
        assertSame(value, manager.drawManager.drawController.value);
        assertTrue(shadowOf(view).wasInvalidated());
        assertSame(manager.indicator(), manager.animationManager.indicator);  // one attribute set, shared with the animations
        new IndicatorManager(null).onValueUpdated(value);  // no view: the value is kept without a redraw
    }
}
