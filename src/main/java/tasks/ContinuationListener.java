/*
 * Forwards the outcome of the task the continuation returns into result: success sets its value,
 * failure its exception, cancellation cancels it.
 */
package tasks;

import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

/**
 * Continues a task with the task its continuation returns; result completes as that task does.
 */
public final class ContinuationListener<T, R> implements OnSuccessListener<R>, OnFailureListener, OnCanceledListener {
    public final Continuation<T, R> continuation;
    /**
     * continueWithTask hands this out before any outcome arrives. Each callback completes it, and
     * PendingTask throws if it is completed a second time.
     */
    public final PendingTask<R> result = new PendingTask<>();

    public ContinuationListener(Continuation<T, R> continuation) {
        this.continuation = continuation;
    }

    @Override
    public final void onSuccess(R value) {
        result.setResult(value);
    }

    @Override
    public final void onFailure(Exception exception) {
        result.setException(exception);
    }

    @Override
    public final void onCanceled() {
        result.cancel();
    }

    /**
     * apply receives the finished source task and may throw any Exception.
     */
    public interface Continuation<T, R> {
        PendingTask<R> apply(PendingTask<T> task) throws Exception;
    }
}
