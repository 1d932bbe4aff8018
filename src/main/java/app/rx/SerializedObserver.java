package app.rx;

import jb.c_2;

import va.d_2;

import xa.b_2;

/**
 * Lets several threads call p, g and c while downstream sees one call at a time. Whoever sets
 * emitting delivers, and the others queue.
 */
public final class SerializedObserver<T> implements d_2<T>, b_2 {

    public final d_2<? super T> downstream;

    public xa.b_2 upstream;

    public boolean emitting;

    public jb.a_2<Object> queue;

    public volatile boolean done;

    public SerializedObserver(d_2<? super T> downstream) {
        this.downstream = downstream;
    }

    @Override
    public void e(b_2 d) {
        // Downstream gets this wrapper as its handle, so its i() reaches the upstream.
        if (ab.b_2.r(this.upstream, d)) {
            this.upstream = d;
            downstream.e(this);
        }
    }

    @Override
    public void p(T t) {
        // Unlocked fast path. done is rechecked under the lock because it can change in between.
        if (done) {
            return;
        }
        // A null item cancels upstream and is reported as an error instead of being delivered.
        if (t == null) {
            upstream.i();
            g(new NullPointerException("onNext called with null. Null values are generally not allowed in 2.x operators and sources."));
            return;
        }
        synchronized (this) {
            if (done) {
                return;
            }
            if (emitting) {
                jb.a_2<Object> q = queue;
                if (q == null) {
                    q = new jb.a_2<Object>();
                    queue = q;
                }
                q.a(t);
                return;
            }

            emitting = true;
        }

        downstream.p(t);
        emitLoop();
    }

    @Override
    public void g(Throwable t) {
        // A second terminal error never reaches downstream; it goes to lb.a_2.b instead.
        if (done) {
            lb.a_2.b(t);
            return;
        }
        boolean reportError;
        synchronized (this) {
            if (done) {
                reportError = true;
            } else {
                done = true;
                if (emitting) {
                    jb.a_2<Object> q = queue;
                    if (q == null) {
                        q = new jb.a_2<Object>();
                        queue = q;
                    }
                    // The error takes the first queue slot, so emitLoop meets it before any queued
                    // item and stops there.
                    q.a[0] = new c_2.b_2(t);
                    return;
                }

                reportError = false;
                emitting = true;
            }
        }
        if (reportError) {
            lb.a_2.b(t);
        } else {
            downstream.g(t);
        }
    }

    @Override
    public void c() {
        if (done) {
            return;
        }
        synchronized (this) {
            if (done) {
                return;
            }
            if (emitting) {
                jb.a_2<Object> q = queue;
                if (q == null) {
                    q = new jb.a_2<Object>();
                    queue = q;
                }
                // done is not set here. emitting stays true once emitLoop reaches this marker, so
                // later calls only queue.
                q.a(jb.c_2.COMPLETE);
                return;
            }

            done = true;
            emitting = true;
        }
        downstream.c();
    }

    @Override
    public void i() {
        upstream.i();
    }

    /**
     * Drains batches until the queue is empty. emitting is cleared under the same lock producers
     * check, so no item is left queued without an emitter.
     */
    void emitLoop() {
        for (; ; ) {
            jb.a_2<Object> q;
            synchronized (this) {
                q = queue;
                if (q == null) {
                    emitting = false;
                    return;
                }
                queue = null;
            }

            d_2<? super T> observer = downstream;

            // Queued items sit in chunks of four; the fifth slot links the next chunk
            Object[] array = q.a;
            while (array != null) {
                for (int index = 0; index < 4; index++) {
                    Object item = array[index];
                    if (item == null) {
                        break;
                    }
                    if (item == c_2.COMPLETE) {
                        observer.c();
                        // Returns with emitting still true, so nothing is delivered after a
                        // terminal event.
                        return;
                    }
                    if (item instanceof c_2.b_2) {
                        observer.g(((c_2.b_2) item).j);
                        return;
                    }
                    if (item instanceof c_2.a_2) {
                        observer.e(null);
                    } else {
                        observer.p((T) item);
                    }
                }
                array = (Object[]) array[4];
            }
        }
    }
}
