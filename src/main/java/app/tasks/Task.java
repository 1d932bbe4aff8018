package app.tasks;

import java.util.List;
import java.util.Map;

/**
 * A finished request: its url, status, response body (the result) and headers, or the exception
 * it failed with.
 */
public final class Task {
    public final String url;
    public final int status;
    public final Map<String, List<String>> headers;
    private final Throwable exception;
    private final byte[] body;

    public Task(String url, int status, Throwable exception, byte[] body, Map<String, List<String>> headers) {
        this.url = url;
        this.status = status;
        this.exception = exception;
        this.body = body;
        this.headers = headers;
    }

    public final byte[] getResult() {
        return body;
    }

    public final Throwable getException() {
        return exception;
    }
}
