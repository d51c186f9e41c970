/*
 * Network callback owned by a NetworkMonitor. It records the latest network it hears about in the
 * monitor's activeNetwork and turns capability changes into a NetworkTypeEnum. A type is forwarded
 * to the monitor's listener only when it differs from the last one forwarded. Losing the recorded
 * network forwards NOT_CONNECTED, and losing any other network is ignored.
 */
package network;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Build;

import com.obrevo.solid.entity._enum.NetworkTypeEnum;
import com.obrevo.utils.log.WLLog;

public final class NetworkChangeCallback extends ConnectivityManager.NetworkCallback {
	/**
	 * Starts null, so the first classified change is never suppressed as a duplicate. It is
	 * updated only after a notification, so a change seen while the listener is null is sent again
	 * on the next matching callback.
	 */
	public NetworkTypeEnum currentType;// 当前的网络类型

	public final NetworkMonitor monitor;

	public NetworkChangeCallback(NetworkMonitor monitor) {
		this.monitor = monitor;
	}

	@Override
	public final void onAvailable(Network network) {
		WLLog.d(NetworkMonitor.TAG, "onAvailable" + network);
		super.onAvailable(network);
		// 保存当前网络
		monitor.activeNetwork = network;
		ConnectivityManager cm =this.monitor.connectivityManager;
	}

	@Override
	public final void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
		super.onCapabilitiesChanged(network, networkCapabilities);
		// Set before the internet check below, so even a network ignored for lacking internet
		// becomes the one onLost compares against.
		monitor.activeNetwork =network;

		boolean hasInternet=networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
		boolean hasValidatedCapability =false;

		if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.M) {
			hasValidatedCapability = networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
		}

		WLLog.d(NetworkMonitor.TAG, "["+network+"]onCapabilitiesChanged hasInternet->"+hasInternet+" hasValidatedCapability->"+hasValidatedCapability);

		// Below API 23 only NET_CAPABILITY_INTERNET counts; from API 23 a validated network also
		// passes. Without either, nothing is forwarded and currentType is left alone.
		if (!(hasInternet || hasValidatedCapability)) {
			return;
		}

		// 仅在网络类型变化时通知
		NetworkTypeEnum type;
		String reason = "["+network+"]onCapabilitiesChanged";

		// Tested in order WiFi, cellular, ethernet; a network with WiFi and cellular counts as
		// WIFI, and any other transport falls through to CONNECTED. For example, two WiFi updates
		// in a row forward WIFI once, and the second returns at the duplicate check.
		if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
			type = NetworkTypeEnum.WIFI;
			if(currentType == type){
				return;
			}
			NetworkChangeListener listener = this.monitor.listener;
			if (listener == null) {
				return;
			}

			NetworkChangeHandler handler = (NetworkChangeHandler) listener;
			handler.onNetworkTypeChanged(type,reason);
			currentType = type;
			return;

		} else if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
			type = NetworkTypeEnum.MOBILE;
			if(currentType == type){
				return;
			}
			NetworkChangeListener listener = this.monitor.listener;
			if (listener == null) {
				return;
			}

			NetworkChangeHandler handler = (NetworkChangeHandler) listener;
			handler.onNetworkTypeChanged(type,reason);
			currentType = type;
			return;
		} else if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
			type= NetworkTypeEnum.ETHERNET;
			if(currentType == type){
				return;
			}
			NetworkChangeListener listener = this.monitor.listener;
			if (listener == null) {
				return;
			}

			NetworkChangeHandler handler = (NetworkChangeHandler) listener;
			handler.onNetworkTypeChanged(type,reason);
			currentType = type;

			return;
		}
		type=NetworkTypeEnum.CONNECTED;
		if(currentType == type){
			return;
		}
		NetworkChangeListener listener = this.monitor.listener;
		if (listener == null) {
			return;
		}

		NetworkChangeHandler handler = (NetworkChangeHandler) listener;
		handler.onNetworkTypeChanged(type,reason);
		currentType = type;

	}

	@Override
	public final void onLost(Network network) {
		super.onLost(network);
		WLLog.d(NetworkMonitor.TAG, "onLost" + network + " activityNetwork:" + monitor.activeNetwork);
		// Only the loss of the recorded network counts; activeNetwork itself is not cleared here.
		if(monitor.activeNetwork!=null && network.equals(monitor.activeNetwork)) {
			String reason = "["+network+"]onLost";
			NetworkTypeEnum type = NetworkTypeEnum.NOT_CONNECTED;
			if(currentType == type){
				return;
			}
			NetworkChangeListener listener = monitor.listener;
			if (listener == null) {
				return;
			}
			NetworkChangeHandler handler = (NetworkChangeHandler) listener;
			handler.onNetworkTypeChanged(type,reason);
			currentType = type;
		}

	}
}
