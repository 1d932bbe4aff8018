/*
 * Lookup of a string by key, with a caller-supplied default value.
 */
package app.measurement;

public interface ValueProvider {
   String getValue(String key, String defaultValue);
}
