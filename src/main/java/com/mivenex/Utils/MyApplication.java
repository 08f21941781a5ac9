/*
 * Publishes the application as a static singleton, lets the subclass fill its view, controller and
 * action tables, and registers the network receiver. Actions run by key, each on a new thread. The
 * BLE scan stops and hands over to BluetoothControl once it sees the current device's MAC.
 */
package com.mivenex.Utils;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;

import com.mivenex.Controller.ControllerHelper;
import com.mivenex.ble.BluetoothControl;
import com.mivenex.export.NetStateChangeReceiver;

import java.util.Map;
import java.util.TreeMap;

public abstract class MyApplication extends Application {

	private static MyApplication instance;
	public final TreeMap<String, Class> actions = new TreeMap<>();

	public static MyApplication getInstance() {
		return instance;
	}

	public abstract String wxappid();

	public abstract String distribute();

	public abstract void initViewCreator(Map<String, Class> m);

	public abstract void initController(TreeMap<String, ControllerHelper.CfgCreator> m);

	public abstract void initAction(TreeMap<String, Class> m);

	@Override
	public void onCreate() {
		super.onCreate();
		// This is set before the init calls, so subclass init code can already use getInstance.
		instance = this;
		initViewCreator(new TreeMap<>());
		initController(new TreeMap<>());
		initAction(actions);
		NetStateChangeReceiver.registerReceiver(this);
	}

	public void doAction(String key) throws ReflectiveOperationException {
		// The registered class needs a no-argument constructor and must implement Runnable. An
		// unknown key makes get return null and throws a NullPointerException.
		new Thread((Runnable) actions.get(key).getDeclaredConstructor().newInstance()).start();
	}

	public void startBleScan() {
		BluetoothLeScanner scanner = BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner();
		scanner.startScan(new ScanCallback() {
			@Override
			public void onScanResult(int callbackType, ScanResult result) {
				TreeNode dev = UtilsField.curdev();
				if (dev != null && result.getDevice().getAddress().equalsIgnoreCase(dev.get("mac"))) {
					scanner.stopScan(this);
					BluetoothControl.checkAutoConnect();
				}
			}
		});
	}
}
