package app.api2;

import api.Api;

/**
 * The connection of one API key to its client.
 */
public final class ClientConnection<O extends Api.Options> {
    public final ApiKey<O> key;
    public final Api.Client client;

    public ClientConnection(ApiKey<O> key, Api.Client client) {
        this.key = key;
        this.client = client;
    }
}
