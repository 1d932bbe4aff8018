/*
 * Wraps an Observer so that signals arriving from several threads reach it one at a time and never
 * after a terminal event. The monitor on this guards emitting and queue. A thread that finds
 * emitting clear claims it, delivers its signal outside the lock, then runs emitLoop to drain
 * whatever others appended meanwhile. done is volatile so that late signals can return without
 * taking the lock.
 */
package app.rx;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.internal.util.AppendOnlyLinkedArrayList;
import io.reactivex.internal.util.NotificationLite;
import io.reactivex.plugins.RxJavaPlugins;

/**
 * Lets several threads call onNext, onError and onComplete while downstream sees one call at a
 * time. Whoever sets emitting delivers, and the others queue.
 */
public final class SerializedObserver<T> implements Observer<T>, Disposable {

    public final Observer<? super T> downstream;

    public Disposable upstream;

    /**
     * Guarded by the monitor; while it is true, one thread owns delivery to downstream.
     */
    public boolean emitting;

    /**
     * Created lazily, in chunks of four, only while a delivery is under way; null means nothing is
     * pending.
     */
    public AppendOnlyLinkedArrayList<Object> queue;

    public volatile boolean done;

    public SerializedObserver(Observer<? super T> downstream) {
        this.downstream = downstream;
    }

    @Override
    public void onSubscribe(Disposable d) {
        // Downstream gets this wrapper as its handle, so its dispose() reaches the upstream.
        if (DisposableHelper.validate(this.upstream, d)) {
            this.upstream = d;
            downstream.onSubscribe(this);
        }
    }

    @Override
    public void onNext(T t) {
        // This first check runs without the lock as a fast exit. It is repeated inside the lock
        // because another thread may terminate in between.
        if (done) {
            return;
        }
        // A null item disposes the upstream and is turned into an onError.
        if (t == null) {
            upstream.dispose();
            onError(new NullPointerException("onNext called with null. Null values are generally not allowed in 2.x operators and sources."));
            return;
        }
        synchronized (this) {
            if (done) {
                return;
            }
            if (emitting) {
                AppendOnlyLinkedArrayList<Object> q = queue;
                if (q == null) {
                    q = new AppendOnlyLinkedArrayList<Object>(4);
                    queue = q;
                }
                q.add(t);
                return;
            }

            emitting = true;
        }

        // Delivery happens outside the lock, so downstream may call back into this object.
        // emitLoop then delivers anything queued during the call.
        downstream.onNext(t);
        emitLoop();
    }

    @Override
    public void onError(Throwable t) {
        // A second terminal error never reaches downstream; it goes to RxJavaPlugins.onError instead.
        if (done) {
            RxJavaPlugins.onError(t);
            return;
        }
        boolean reportError;
        synchronized (this) {
            if (done) {
                reportError = true;
            } else {
                done = true;
                if (emitting) {
                    AppendOnlyLinkedArrayList<Object> q = queue;
                    if (q == null) {
                        q = new AppendOnlyLinkedArrayList<Object>(4);
                        queue = q;
                    }
                    // setFirst puts the error in the first queue slot, so the draining thread
                    // delivers it before any queued item, and accept stops there, dropping those
                    // items.
                    q.setFirst(NotificationLite.error(t));
                    return;
                }

                reportError = false;
                // emitting is never cleared after a terminal delivery, and done already blocks
                // later signals.
                emitting = true;
            }
        }
        if (reportError) {
            RxJavaPlugins.onError(t);
        } else {
            downstream.onError(t);
        }
    }

    @Override
    public void onComplete() {
        if (done) {
            return;
        }
        synchronized (this) {
            if (done) {
                return;
            }
            if (emitting) {
                AppendOnlyLinkedArrayList<Object> q = queue;
                if (q == null) {
                    q = new AppendOnlyLinkedArrayList<Object>(4);
                    queue = q;
                }
                // Completion is appended behind the queued items, so they are delivered first,
                // unlike an error.
                q.add(NotificationLite.complete());
                return;
            }

            done = true;
            emitting = true;
        }
        downstream.onComplete();
    }

    @Override
    public void dispose() {
        // Disposal goes to the upstream set in onSubscribe, so it needs onSubscribe to have run.
        upstream.dispose();
    }

    @Override
    public boolean isDisposed() {
        return upstream.isDisposed();
    }

    void emitLoop() {
        // Each pass takes the whole queue under the lock and delivers it outside. It loops because
        // new items may arrive during delivery, and it clears emitting only when it finds the
        // queue empty under the lock.
        for (; ; ) {
            AppendOnlyLinkedArrayList<Object> q;
            synchronized (this) {
                q = queue;
                if (q == null) {
                    emitting = false;
                    return;
                }
                queue = null;
            }

            Observer<? super T> observer = downstream;

            // Queued items sit in chunks of four; the fifth slot links the next chunk. accept
            // reports a terminal event, and returning with emitting still true means nothing is
            // delivered after it.
            if (q.accept(observer)) {
                return;
            }
        }
    }
}
