// Stand-in for PageIndicatorView's (com.rd, not served here) ValueController. Only its update
// listener is used.
package com.rd.animation.controller;

import com.rd.animation.data.Value;

public final class ValueController {

    /** The listener told of each new animation value. */
    public interface UpdateListener {
        void onValueUpdated(Value value);
    }
}
