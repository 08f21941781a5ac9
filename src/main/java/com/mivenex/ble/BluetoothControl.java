/*
 * Keeps one GATT connection to the current device's MAC, opened by checkAutoConnect and closed by
 * disconnect, and mirrors its state into the device tree.
 */
package com.mivenex.ble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothProfile;

import com.mivenex.Utils.MyApplication;
import com.mivenex.Utils.TreeNode;
import com.mivenex.Utils.UtilsField;

public class BluetoothControl {

	private static BluetoothGatt gatt;
	private static volatile boolean connected;

	public static boolean isConnected() {
		return connected;
	}

	public static void disconnect() {
		if (gatt != null)
			gatt.close();
		gatt = null;
		connected = false;
	}

	public static void checkAutoConnect() {
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		TreeNode dev = UtilsField.curdev();
		// The call is ignored while a connection object exists, when the device has no MAC, or
		// when the adapter is off.
		if (gatt != null || dev == null || dev.get("mac") == null || !adapter.isEnabled())
			return;
		gatt = adapter.getRemoteDevice(dev.get("mac")).connectGatt(MyApplication.getInstance(), false, new BluetoothGattCallback() {
			@Override
			public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
				// Any state other than connected, including connecting, counts as not connected.
				connected = newState == BluetoothProfile.STATE_CONNECTED;
				UtilsField.updateBtSt();
			}
		});
	}
}
