/*
 * Callback taking no arguments and returning nothing, fired through invoke.
 */
package app.measurement;

public interface Callback {
   void invoke();
}
