package network;

import com.obrevo.solid.entity._enum.NetworkTypeEnum;

/** The listener form the monitors call: one call per change of network type. */
public abstract class NetworkChangeHandler implements NetworkChangeListener {
	public abstract void onNetworkTypeChanged(NetworkTypeEnum type, String reason);
}
