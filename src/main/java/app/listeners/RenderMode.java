/*
 * Declares two render mode constants, Auto and Software.
 */
package app.listeners;

public enum RenderMode {
	Auto,
	Software;
}
