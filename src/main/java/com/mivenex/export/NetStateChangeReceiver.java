/*
 * A single receiver instance listens for connectivity and Bluetooth adapter broadcasts once
 * registerReceiver is called with a context. On a connectivity change it reads the network type
 * and passes it to the registered observers. It then either queries device state or clears the
 * current device's GSM and GPS online flags. When Bluetooth turns on with no link it restarts
 * scanning and auto-connect; when it turns off it disconnects and refreshes the device's Bluetooth
 * state. The observer list and the static mType cache are shared between the static methods and
 * onReceive.
 */
package com.mivenex.export;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.mivenex.Cmd.SendAction;
import com.mivenex.Utils.MyApplication;
import com.mivenex.Utils.NetworkUtil;
import com.mivenex.Utils.NetworkUtil.NetStateChangeObserver;
import com.mivenex.Utils.NetworkUtil.NetworkType;
import com.mivenex.Utils.TreeNode;
import com.mivenex.Utils.UtilsField;
import com.mivenex.ble.BluetoothControl;

import java.util.ArrayList;
import java.util.List;

/**
 * 网络状态广播接收器
 */
public class NetStateChangeReceiver extends BroadcastReceiver {

    /**
     * Set when the class loads and changed only by notifyObservers, so it holds the last type that
     * notified observers, not necessarily the latest broadcast.
     */
    public static  NetworkType mType = NetworkUtil.getNetworkType(MyApplication.getInstance());
    /** 观察者集合 */
    private List<NetStateChangeObserver> mObservers = new ArrayList<>();

    /**
     * True for any type other than NETWORK_NO, including the class-load value before any broadcast
     * arrives.
     */
    public static boolean hasNetwork() {
		return mType != NetworkUtil.NetworkType.NETWORK_NO;
	}

	@Override
    public void onReceive(Context context, Intent intent) {
        NetworkType netWorkState;
        switch (intent.getAction()) {
        	case ConnectivityManager.CONNECTIVITY_ACTION:	// 网络状态变化
            	netWorkState = NetworkUtil.getNetworkType(context);
                // 通知所有观察者
            	notifyObservers(netWorkState);
            	// Runs on every connectivity broadcast with a network, unchanged types included;
            	// only NETWORK_NO takes the other branch.
            	if(netWorkState != NetworkType.NETWORK_NO)
            		SendAction.queryDevSt();
            	else {
            		// With no network, the current device's GSM and GPS flags are set
            		// to "0" before the online state is refreshed.
            		TreeNode dev = UtilsField.curdev() ;
            		if(dev != null) {
                    	dev.set("lloc.gsmol","0") ;
                    	dev.set("lloc.gpsol","0") ;
        				UtilsField.updateOnline(dev.node("lloc")) ;
        				UtilsField.sendUpdate(0,null) ;
            		}
            	}
                break;
        	case BluetoothAdapter.ACTION_STATE_CHANGED:		// 蓝牙状态变化
        		// A missing extra yields 0, which matches none of the handled states, so such an
        		// intent does nothing.
        		switch(intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0)) {
        		case BluetoothAdapter.STATE_ON:	
        			// Runs only while not connected, in a fixed order: disconnect, start the scan,
        			// then check auto-connect.
        			if(!BluetoothControl.isConnected()) {
        				BluetoothControl.disconnect();
                		MyApplication.getInstance().startBleScan();
        				BluetoothControl.checkAutoConnect() ;
        			}
        			break ;
        		case BluetoothAdapter.STATE_TURNING_OFF:
        		// Both states share this block, so one shutdown that sends both broadcasts runs it
        		// twice; it is skipped when no current device is set.
        		case BluetoothAdapter.STATE_OFF:
        			if(UtilsField.curdev() != null) {
        				BluetoothControl.disconnect();
    					UtilsField.updateBtSt() ;
        			}
        			break ;
        		}
        	break;
        }
    }

    /**
     * 注册网络状态广播监听
     *
     * @param mContext mContext
     */
    public static void registerReceiver(Context mContext) {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED) ;
		intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
    	// Registers the holder's single instance, so the observer list survives unregistering and
    	// registering again.
    	mContext.registerReceiver(InstanceHolder.INSTANCE, intentFilter);
    }

    /**
     * 取消注册的网络状态广播
     * @param mContext mContext
     */
    public static void unRegisterReceiver(Context mContext) {
    	// Android rejects unregistering a receiver that is not registered, so this must follow
    	// registerReceiver.
    	mContext.unregisterReceiver(InstanceHolder.INSTANCE);
    }

    /**
     * 注册网络状态变化观察者
     *
     * @param observer observer
     */
    public static void registerObserver(NetStateChangeObserver observer) {
        if (observer == null) {
            return;
        }
        // Null and duplicate observers are ignored, so each observer is called at most once per
        // change.
        if (!InstanceHolder.INSTANCE.mObservers.contains(observer)) {
        	InstanceHolder.INSTANCE.mObservers.add(observer);
        }
    }

    /**
     * 注销网络状态变化观察者
     * @param observer observer
     */
    public static void unRegisterObserver(NetStateChangeObserver observer) {
        if (observer == null) {
            return;
        }
        if (InstanceHolder.INSTANCE.mObservers == null) {
            return;
        }
        InstanceHolder.INSTANCE.mObservers.remove(observer);
    }

    /**
     * 通知所有观察者网络状态变化
     * @param networkType networkType
     */
    private void notifyObservers(NetworkType networkType) {
        // Skips notification when the type equals the cached mType: WIFI then WIFI calls no one,
        // while WIFI then NETWORK_NO calls onNetDisconnected once per observer.
        if (mType == networkType) {
            return;
        }
        mType = networkType;
        if (networkType == NetworkUtil.NetworkType.NETWORK_NO) {
            for (NetStateChangeObserver observer : mObservers) {
                observer.onNetDisconnected();
            }
        } else {
            for (NetStateChangeObserver observer : mObservers) {
                observer.onNetConnected(networkType);
            }
        }
    }

    /**
     * INSTANCE is created on first access to this holder, and JVM class initialisation ensures it
     * is created only once.
     */
    private static class InstanceHolder {
        private static final NetStateChangeReceiver INSTANCE = new NetStateChangeReceiver();
    }
}
