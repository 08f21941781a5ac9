/*
 * Shows the current device's text under an icon chosen by the subclass, and keeps a static handler
 * that redraws that text whenever a message reaches it.
 */
package com.mivenex.Activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import com.mivenex.Utils.UtilsField;

import java.util.Objects;

public abstract class MainActivity extends Activity {

	public static Handler handler;

	public abstract Class getMainClass();

	public abstract int getIcon();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView state = new TextView(this);
		state.setCompoundDrawablesWithIntrinsicBounds(0, getIcon(), 0, 0);
		setContentView(state);
		handler = new Handler(getMainLooper(), msg -> {
			state.setText(Objects.toString(UtilsField.curdev(), ""));
			return true;
		});
		// One message is sent right away, so the text is filled without waiting for an update.
		handler.sendEmptyMessage(0);
	}
}
