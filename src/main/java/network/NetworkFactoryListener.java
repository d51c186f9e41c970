package network;

import com.obrevo.solid.entity._enum.NetworkTypeEnum;
import com.obrevo.utils.log.WLLog;
import com.obrevo.utils.network.NetworkChangeCallback;
import com.obrevo.utils.network.NetworkFactory;

import java.util.ArrayList;

/** Keeps NetworkFactory's current type and tells its registered callbacks of each change. */
public final class NetworkFactoryListener extends NetworkListener {
	public final NetworkFactory factory;

	public NetworkFactoryListener(NetworkFactory factory) {
		this.factory = factory;
	}

	@Override
	public final void onNetworkTypeChanged(NetworkTypeEnum type, String reason) {
		WLLog.d(NetworkFactory.TAG, "network type " + factory.mActivityNetworkType + " -> " + type + " (" + reason + ")");
		factory.mActivityNetworkType = type;
		for (NetworkChangeCallback callback : new ArrayList<>(factory.mNetworkChangeCallbackList)) {
			callback.onNetworkTypeChanged(type, reason);
		}
	}
}
