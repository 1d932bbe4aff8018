/*
 * Two grid style constants, None and Uniform, with no other state.
 */
package app.listeners;

public enum GridStyle {
    None,
    Uniform
}
