/*
 * Single-method interface, so a lambda can serve as a handler.
 */
package events;

public interface AppEventHandler {
    void handle(AppEvent event);
}
