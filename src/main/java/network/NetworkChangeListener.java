package network;

/** Receives the network type found by NetworkMonitor or NetStateReceiver. */
public interface NetworkChangeListener {
}
