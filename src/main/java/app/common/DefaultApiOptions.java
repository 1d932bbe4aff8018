package app.common;

import api.Api;

/**
 * The options of an API used without any.
 */
public final class DefaultApiOptions implements Api.Options {
    public static final DefaultApiOptions INSTANCE = new DefaultApiOptions();

    private DefaultApiOptions() {
    }
}
