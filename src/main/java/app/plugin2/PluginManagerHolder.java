/*
 * Holds one GamePlugin, created when this class is first initialized. JVM class initialization
 * makes that creation happen once.
 */
package app.plugin2;

public abstract class PluginManagerHolder {

    public static final GamePlugin instance = new GamePlugin();
}
