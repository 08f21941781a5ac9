/*
 * Robolectric tests that drive the app through broadcasts and stubbed server answers. They check
 * the device tree, the observer callbacks, GATT handling and the toasts.
 */
package com.mivenex.zzkey;

import static android.bluetooth.BluetoothAdapter.*;
import static android.net.ConnectivityManager.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.*;
import android.widget.TextView;

import com.mivenex.Utils.NetworkUtil.*;
import com.mivenex.Utils.*;
import com.mivenex.export.NetStateChangeReceiver;
import com.mivenex.zzkey.wxapi.*;

import java.util.*;
import java.util.function.BooleanSupplier;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class AppTest implements NetStateChangeObserver {

	final List<Object> seen = new ArrayList<>();
	final AppApplication app = (AppApplication) RuntimeEnvironment.getApplication();

	@Before
	public void setUp() {
		// The base URL points at the local stubs folder, so requests read files there instead of
		// the network.
		server("file:stubs/");
	}

	void server(String url) {
		app.getSharedPreferences("cfg", Context.MODE_PRIVATE).edit().putString("server", url).commit();
	}

	void await(BooleanSupplier done) throws Exception {
		// Polls up to 500 times, 10 ms apart (about 5 s), running pending main-looper tasks each
		// round so posted work can finish. It then asserts the condition.
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			Thread.sleep(10);
			ShadowLooper.idleMainLooper();
		}
		assertTrue(done.getAsBoolean());
	}

	void send(Intent intent) {
		app.sendBroadcast(intent);
		ShadowLooper.idleMainLooper();
	}

	void network(int type) {
		// A negative type clears the active network; any other type installs a connected network
		// of that type before the broadcast.
		shadowOf(app.getSystemService(android.net.ConnectivityManager.class)).setActiveNetworkInfo(type < 0 ? null
				: ShadowNetworkInfo.newInstance(null, type, 0, true, true));
		send(new Intent(CONNECTIVITY_ACTION));
	}

	boolean shows(String path, String value) {
		// The call to get adds missing nodes to the tree as a side effect.
		return UtilsField.dev != null && value.equals(UtilsField.dev.get(path));
	}

	public void onNetDisconnected() {
		// A disconnect is recorded as null, so the list keeps the order of connects and
		// disconnects.
		seen.add(null);
	}

	public void onNetConnected(NetworkType type) {
		seen.add(type);
	}

	@Test
	public void startsFromManifest() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals(com.mivenex.Cmd.ActionMngCheckUpdate.class, app.actions.get("updchk"));
		assertEquals(R.drawable.icon, shadowOf(((TextView) shadowOf(main).getContentView()).getCompoundDrawables()[1]).getCreatedFromResId());
	}

	@Test
	public void networkChange() throws Exception {
		NetStateChangeReceiver.registerObserver(this);
		network(TYPE_WIFI);
		await(() -> shows("lloc.online", "1"));
		network(-1);
		// The expected list holds one null for these two broadcasts, so a repeated disconnect must
		// be reported only once.
		network(-1);
		// This is checked without waiting, so the offline values must be written during the
		// broadcast itself.
		assertTrue(shows("lloc.gsmol", "0") && shows("lloc.online", "0"));
		// Ethernet shows up as NETWORK_UNKNOWN in the expected list.
		network(TYPE_ETHERNET);
		await(() -> shows("lloc.online", "1"));
		assertEquals(Arrays.asList(NetworkType.NETWORK_WIFI, null, NetworkType.NETWORK_UNKNOWN), seen);
	}

	@Test
	public void bluetoothChange() {
		UtilsField.dev = new TreeNode();
		UtilsField.dev.set("mac", "00:11:22:33:44:55");
		shadowOf(getDefaultAdapter()).setEnabled(true);
		Intent on = new Intent(ACTION_STATE_CHANGED).putExtra(EXTRA_STATE, STATE_ON);
		send(on);
		// After the second on broadcast, the first GATT opened for this MAC is expected to be
		// closed.
		send(on);
		ShadowBluetoothDevice device = shadowOf(getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55"));
		assertTrue(shadowOf(device.getBluetoothGatts().get(0)).isClosed());
		// Status 0 with STATE_CONNECTED fires the callback that sets btst to "1".
		device.simulateGattConnectionChange(0, STATE_CONNECTED);
		assertTrue(shows("btst", "1"));
		// Each on broadcast is expected to register one scan callback.
		assertEquals(2, shadowOf(getDefaultAdapter().getBluetoothLeScanner()).getScanCallbacks().size());
		send(new Intent(ACTION_STATE_CHANGED).putExtra(EXTRA_STATE, STATE_OFF));
		assertTrue(shows("btst", "0"));
	}

	@Test
	public void updateCheck() throws Exception {
		app.doAction("updchk");
		// This passes only if the stub reports version 2 and the installed version code is lower
		// than 2.
		await(() -> "Version 2 is available".equals(ShadowToast.getTextOfLatestToast()));
		// Port 1 on loopback refuses the connection, which leads to the failure toast.
		server("http://127.0.0.1:1/");
		app.doAction("updchk");
		await(() -> "Update check failed".equals(ShadowToast.getTextOfLatestToast()));
	}
}
