/*
 * Asks the server for the newest version for this distribution, compares it with the installed
 * version code, and shows the verdict as a long toast on the main thread.
 */
package com.mivenex.Cmd;

import android.widget.Toast;

import com.mivenex.Utils.MyApplication;

public class ActionMngCheckUpdate implements Runnable {

	@Override
	public void run() {
		MyApplication app = MyApplication.getInstance();
		String msg = message(app);
		app.getMainExecutor().execute(() -> Toast.makeText(app, msg, Toast.LENGTH_LONG).show());
	}

	private static String message(MyApplication app) {
		// A missing "version" property makes parseInt throw, so it ends in the failure text, like
		// a network error.
		try {
			int newest = Integer.parseInt(SendAction.request("update?dist=" + app.distribute()).getProperty("version"));
			return newest > app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionCode ? "Version " + newest + " is available" : "This is the newest version";
		} catch (Exception e) {
			return "Update check failed";
		}
	}
}
