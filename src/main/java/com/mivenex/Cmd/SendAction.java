/*
 * Loads Java properties from the base URL saved under "server" in the "cfg" preferences, and
 * merges the device-state answer into the shared device tree on a new thread.
 */
package com.mivenex.Cmd;

import android.content.Context;
import android.util.Log;

import com.mivenex.Utils.MyApplication;
import com.mivenex.Utils.TreeNode;
import com.mivenex.Utils.UtilsField;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Properties;

public class SendAction {

	public static Properties request(String path) throws IOException {
		Properties answer = new Properties();
		// The path is appended directly to the base URL, so the base URL needs a trailing slash.
		try (InputStream in = new URL(MyApplication.getInstance().getSharedPreferences("cfg", Context.MODE_PRIVATE).getString("server", "http://127.0.0.1:8080/") + path).openStream()) {
			answer.load(in);
		}
		return answer;
	}

	public static void queryDevSt() {
		new Thread(() -> {
			try {
				Properties st = request("devst");
				TreeNode dev = UtilsField.dev != null ? UtilsField.dev : (UtilsField.dev = new TreeNode());
				// Keys are dotted paths, so "lloc.gsmol=1" sets the value of child gsmol under
				// lloc.
				st.forEach((k, v) -> dev.set((String) k, (String) v));
				// Online is recomputed after the merge and before the handler is told to redraw.
				UtilsField.updateOnline(dev.node("lloc"));
				UtilsField.sendUpdate(0, null);
			} catch (IOException e) {
				Log.e("SendAction", "devst", e);
			}
		}).start();
	}
}
