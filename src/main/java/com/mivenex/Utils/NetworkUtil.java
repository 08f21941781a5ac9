/*
 * Classifies the active network as Wi-Fi, mobile, other or none, and defines the callbacks
 * observers get on connect and disconnect.
 */
package com.mivenex.Utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtil {

	public enum NetworkType {
		NETWORK_WIFI, NETWORK_MOBILE, NETWORK_UNKNOWN, NETWORK_NO
	}

	public interface NetStateChangeObserver {
		void onNetDisconnected();

		void onNetConnected(NetworkType networkType);
	}

	public static NetworkType getNetworkType(Context context) {
		NetworkInfo info = context.getSystemService(ConnectivityManager.class).getActiveNetworkInfo();
		// No active network, or one that is not connected, gives NETWORK_NO. A connected network
		// of any other type, such as Ethernet, gives NETWORK_UNKNOWN.
		return info == null || !info.isConnected() ? NetworkType.NETWORK_NO
				: info.getType() == ConnectivityManager.TYPE_WIFI ? NetworkType.NETWORK_WIFI
				: info.getType() == ConnectivityManager.TYPE_MOBILE ? NetworkType.NETWORK_MOBILE : NetworkType.NETWORK_UNKNOWN;
	}
}
