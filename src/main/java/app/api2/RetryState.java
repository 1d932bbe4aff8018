/*
 * Plain mutable holder for retry count, attempts, timestamp and config.
 */
package app.api2;

import app.common.ClientConfig;

public final class RetryState {
    public int retryCount;
    public ClientConfig config;
    public int attempts;
    public long timestamp;
}
