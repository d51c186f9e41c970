package network;

/** Base of the listener NetworkFactory hands to its monitor or broadcast receiver. */
public abstract class NetworkListener extends NetworkChangeHandler {
}
