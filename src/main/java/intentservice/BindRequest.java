package intentservice;

import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * An intent sent to a bound intent service; its task completes when the service has handled it.
 */
public final class BindRequest {
    public final Intent intent;
    private final TaskCompletionSource<Void> done = new TaskCompletionSource<>();

    public BindRequest(Intent intent) {
        this.intent = intent;
    }

    public final Task<Void> getTask() {
        return done.getTask();
    }

    public final void finish() {
        done.trySetResult(null);
    }
}
