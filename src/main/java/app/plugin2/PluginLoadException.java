/*
 * Checked exception that onLoadSuccess throws to turn a bad loaded plugin into a -1020 failure.
 */
package app.plugin2;

public final class PluginLoadException extends Exception {
    public PluginLoadException(String message) {
        super(message);
    }
}
