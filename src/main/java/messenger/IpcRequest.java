package messenger;

import android.os.Bundle;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * A request to a messenger service, answered by requestId; its task fails when the request does.
 */
public final class IpcRequest {
    public final int requestId;
    private final TaskCompletionSource<Bundle> result = new TaskCompletionSource<>();

    public IpcRequest(int requestId) {
        this.requestId = requestId;
    }

    public final Task<Bundle> getTask() {
        return result.getTask();
    }

    public final void fail(IpcError error) {
        result.trySetException(error);
    }
}
