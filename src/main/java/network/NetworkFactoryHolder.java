package network;

import com.obrevo.utils.network.NetworkFactory;

/** Holds the NetworkFactory singleton. */
public abstract class NetworkFactoryHolder {
	public static final NetworkFactory instance = new NetworkFactory((NetworkFactoryListener) null);
}
