/*
 * On each broadcast, works out the type of the active network and hands it to the listener with
 * the reason "analysisNetworkInfo". The type starts as NOT_CONNECTED and stays so when the
 * connectivity service is missing, when the active network has no capabilities, or when the legacy
 * network info is absent or not connecting.
 */
package network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;

import com.obrevo.solid.entity._enum.NetworkTypeEnum;
import com.obrevo.utils.WLCGTAGUtils;
import com.obrevo.utils.log.WLLog;

public final class NetStateReceiver extends BroadcastReceiver {
	public static final String TAG = WLCGTAGUtils.INSTANCE.buildLogTAG("NetStateBroadcast");

	public final NetworkChangeListener listener;

	public NetStateReceiver(NetworkChangeListener listener) {
		super();
		this.listener = listener;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		NetworkTypeEnum type = NetworkTypeEnum.NOT_CONNECTED;
		ConnectivityManager cManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cManager == null) {
			WLLog.e(TAG, "ConnectivityManager is null");
		} else {
			int SDK = Build.VERSION.SDK_INT;
			// From API 23 the transports are tested in order WiFi, cellular, ethernet, so a
			// network with both WiFi and cellular counts as WIFI. Any non-null capabilities, even
			// unvalidated, count as at least CONNECTED.
			if (SDK >= 23) {
				Network network = cManager.getActiveNetwork();
				NetworkCapabilities networkCapabilities = cManager.getNetworkCapabilities(network);
				if (networkCapabilities != null) {
					if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
						type = NetworkTypeEnum.WIFI;
					} else if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
						type = NetworkTypeEnum.MOBILE;
					} else if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
						type = NetworkTypeEnum.ETHERNET;
					} else {
						type = NetworkTypeEnum.CONNECTED;
					}
				}
			} else {
				NetworkInfo networkInfo = cManager.getActiveNetworkInfo();
				if (networkInfo != null && networkInfo.isConnectedOrConnecting()) {
					int networkType = networkInfo.getType();
					// Legacy type constants: 0 is TYPE_MOBILE, 1 is TYPE_WIFI and 9 is
					// TYPE_ETHERNET; any other connected type becomes CONNECTED.
					switch (networkType) {
						case 0:
							type = NetworkTypeEnum.MOBILE;
							break;
						case 1:
							type = NetworkTypeEnum.WIFI;
							break;
						case 9:
							type = NetworkTypeEnum.ETHERNET;
							break;
						default:
							type = NetworkTypeEnum.CONNECTED;
					}
				}
			}
		}

		NetworkChangeListener listener = this.listener;
		// The listener must be a NetworkChangeHandler or the cast throws; a null listener drops
		// the result.
		if (listener != null) {
			((NetworkChangeHandler) listener).onNetworkTypeChanged(type, "analysisNetworkInfo");
		}
	}
}
