/*
 * Holds the shared device tree, derives its online and Bluetooth flags, and forwards updates to
 * the main activity's handler.
 */
package com.mivenex.Utils;

import com.mivenex.Activity.MainActivity;
import com.mivenex.ble.BluetoothControl;

public class UtilsField {

	public static TreeNode dev;

	public static TreeNode curdev() {
		return dev;
	}

	public static void updateOnline(TreeNode lloc) {
		// Online is "1" when either gsmol or gpsol is "1", and "0" otherwise.
		lloc.set("online", "1".equals(lloc.get("gsmol")) || "1".equals(lloc.get("gpsol")) ? "1" : "0");
	}

	public static void sendUpdate(int what, Object obj) {
		// The handler is null until a main activity has been created, and then the update is
		// dropped.
		if (MainActivity.handler != null)
			MainActivity.handler.obtainMessage(what, obj).sendToTarget();
	}

	public static void updateBtSt() {
		dev.set("btst", BluetoothControl.isConnected() ? "1" : "0");
		sendUpdate(0, null);
	}
}
