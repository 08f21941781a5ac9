/*
 * Subclass of the shared main activity that names itself as the main class and R.drawable.icon as
 * its icon, and logs after the parent onCreate.
 */
package com.mivenex.zzkey.wxapi;

import android.os.Bundle;
import android.util.Log;

import com.mivenex.zzkey.R;

public class MainActivity extends com.mivenex.Activity.MainActivity {

    final int JOB_ID = 1;

    @Override
    public Class getMainClass() {
        return MainActivity.class;
    }

    @Override
    public int getIcon() {
        return R.drawable.icon;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e("MainActivity", "onCreate...");
    }


}
