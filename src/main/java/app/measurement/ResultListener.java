package app.measurement;

import java.util.List;
import java.util.Map;

/**
 * Receives the outcome of one request: its url, status, body and headers, or the exception if it
 * failed.
 */
public interface ResultListener {

    /**
     * Notifies of the result of a request.
     * 
     * @param url
     *            the requested url
     * @param status
     *            status code
     * @param exception
     *            if request failed exception instance
     * @param responseBody
     *            response body
     * @param headers
     *            response headers
     */
    void onResult(String url, int status, Throwable exception, byte[] responseBody, Map<String, List<String>> headers);
}
