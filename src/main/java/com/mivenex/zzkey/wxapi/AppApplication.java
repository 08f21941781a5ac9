/*
 * Subclass of MyApplication that supplies fixed values: a fixed string from wxappid, the name
 * "zzkey" from distribute, and one action registration. The data, formatter, view and controller
 * hooks add nothing.
 */
package com.mivenex.zzkey.wxapi;

import com.mivenex.Cmd.ActionMngCheckUpdate;
import com.mivenex.Controller.ControllerHelper;
import com.mivenex.Data.IData;
import com.mivenex.Formatter.IFormatter;
import com.mivenex.Utils.MyApplication;

import java.util.Map;
import java.util.TreeMap;

public class AppApplication extends MyApplication {

	@Override
	public String wxappid() {
		return "YOUR_WX_APP_ID";
	}

	@Override
	public String distribute() {
		return "zzkey";
	}

	public static void initData(Map<String, IData> m) {
	}

	public static void initFormatter(Map<String, IFormatter> m) {
	}

	@Override
	public void initViewCreator(Map<String, Class> m) {
	}

	@Override
	public void initController(TreeMap<String, ControllerHelper.CfgCreator> m) {
	}

	@Override
	public void initAction(TreeMap<String, Class> m) {
		// The only action registered, under the key "updchk".
		m.put("updchk", ActionMngCheckUpdate.class);
	}
}
