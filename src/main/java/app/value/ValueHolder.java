/*
 * Contract for any object that exposes a single string value.
 */
package app.value;

public interface ValueHolder {
    String getValue();
}
