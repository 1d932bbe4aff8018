package com.rd;

import s9.b_2;

public final class a_2 implements b_2.a_2 {
    public a_3 c;
    public w9.a_2 a;
    public r9.a_2 b;

    /**
     * The attribute is created before r9.a_2 is built, so r9.a_2 never receives a null attribute.
     */
    public a_2(a_3 c) {
        this.c = c;
        w9.a_2 manager = new w9.a_2();
        a = manager;
        // The attributes are created lazily on first access
        if (manager.a == null) {
            manager.a = new y9.a_2();
        }
        y9.a_2 attribute = manager.a;
        b = new r9.a_2(attribute, this);
    }

    public final void b(t9.a_2 value) {
        a.b.a = value;
        // c may be null. The value is still stored, and only the redraw is skipped.
        a_3 host = this.c;
        if (host != null) {
            ((PageIndicatorView) host).invalidate();
        }
    }

    public final y9.a_2 a() {
        w9.a_2 manager = a;
        if (manager.a == null) {
            manager.a = new y9.a_2();
        }
        return manager.a;
    }

    public interface a_3 {}
}
