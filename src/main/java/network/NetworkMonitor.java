/*
 * Starts and stops network monitoring around one NetworkChangeCallback. start stores the listener,
 * makes a callback bound to this monitor and registers it; stop clears the listener and the
 * recorded network, then unregisters that callback. The callback reads listener and writes
 * activeNetwork, so these fields are shared with it.
 */
package network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.os.Build;

import com.obrevo.utils.WLCGTAGUtils;
import com.obrevo.utils.log.WLLog;

public final class NetworkMonitor {
	public static final String TAG = WLCGTAGUtils.INSTANCE.buildLogTAG("NetworkCallback");

	public NetworkChangeListener listener;
	public ConnectivityManager connectivityManager;
	public NetworkChangeCallback callback;

	public Network activeNetwork;

	public final void stop(Context context) {
		listener = null;
		activeNetwork=null;
		WLLog.d(TAG ,"unUnit");
		ConnectivityManager cManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing service or callback, for example stop without start, skips unregistering and
		// only logs. The listener is cleared first, so callbacks arriving before unregistering
		// forward nothing.
		if (cManager != null && callback != null) {
			cManager.unregisterNetworkCallback(callback);
			callback = null;
			return;
		}

		WLLog.e(TAG, "init:ConnectivityManager is null");
	}
	public final void start(Context context, NetworkChangeHandler listener) {
		WLLog.d(TAG, "init");
		this.listener = listener;
		// Each start makes a new callback and overwrites this field, so stop only unregisters the
		// latest one; pair every start with a stop.
		this.callback = new NetworkChangeCallback(this);
		this.connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		ConnectivityManager cManager = this.connectivityManager;
		// The listener and callback are already assigned when this throws.
		if (cManager == null) {
			WLLog.e(TAG, "init:ConnectivityManager is null");
			throw new IllegalArgumentException("ConnectivityManager is null");
		} else {
			int SDK_INT = Build.VERSION.SDK_INT;
			if (SDK_INT >= 24) {
				cManager.registerDefaultNetworkCallback(callback);
			} else {
				NetworkRequest request = new NetworkRequest.Builder().addTransportType(NetworkCapabilities.TRANSPORT_WIFI).addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
						.addTransportType(NetworkCapabilities.TRANSPORT_BLUETOOTH).addTransportType(NetworkCapabilities.TRANSPORT_VPN)
						.addTransportType(NetworkCapabilities.TRANSPORT_ETHERNET).build();
				cManager.registerNetworkCallback(request, callback);
			}
		}
	}

}
