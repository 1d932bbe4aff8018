package app.common;

/**
 * The settings of a services client, kept with its retry state.
 */
public final class ClientConfig {
}
