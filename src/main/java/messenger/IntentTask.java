package messenger;

import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * An intent a service handles; its task completes when the service is done with it.
 */
public final class IntentTask {
    public final Intent intent;
    private final TaskCompletionSource<Void> done = new TaskCompletionSource<>();

    public IntentTask(Intent intent) {
        this.intent = intent;
    }

    public final Task<Void> getTask() {
        return done.getTask();
    }

    public final void finish() {
        done.trySetResult(null);
    }
}
