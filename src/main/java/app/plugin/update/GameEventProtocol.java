package app.plugin.update;

/** Service name of the game event channel that update-check progress would be broadcast through. */
public interface GameEventProtocol {
}
