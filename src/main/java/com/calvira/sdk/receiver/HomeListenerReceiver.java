/*
 * Single shared broadcast receiver that closes every floating window when a close-system-dialogs
 * broadcast gives the home key or recent-apps key as its reason. It unregisters itself once the
 * app is no longer running or the SDK is not initialized.
 */
package com.calvira.sdk.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.calvira.sdk.manager.FloatWindowManager;
import com.calvira.sdk.util.TelephoneUtil;
import com.calvira.sdk.util.XJGame;

public class HomeListenerReceiver extends BroadcastReceiver {
	private static HomeListenerReceiver homeListenerReceiver = null;
	String SYSTEM_REASON = "reason";
	String SYSTEM_HOME_KEY = "homekey";
	String SYSTEM_HOME_KEY_LONG = "recentapps";

	private HomeListenerReceiver(){}
	
	public static HomeListenerReceiver getInstance(){
		if(homeListenerReceiver==null)homeListenerReceiver = new HomeListenerReceiver();
		return homeListenerReceiver;
	}
	public static HomeListenerReceiver getHomeListenerReceiver(){
		return homeListenerReceiver;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		// && binds tighter than ||, so this reads (instance exists and package not running) or SDK
		// not initialized; either case clears the singleton so the next getInstance builds a fresh
		// one.
		if(homeListenerReceiver!=null&&!TelephoneUtil.isRunning(context,context.getPackageName())||!XJGame.isInited()){
			context.getApplicationContext().unregisterReceiver(homeListenerReceiver);
			homeListenerReceiver = null;
			return;
		}
		if (intent.getAction().equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
			String reason = intent.getStringExtra(SYSTEM_REASON);
			if (TextUtils.equals(reason, SYSTEM_HOME_KEY)) {
				FloatWindowManager.getInstance().releaseAllViews();

			}
			else if (TextUtils.equals(reason, SYSTEM_HOME_KEY_LONG))
				FloatWindowManager.getInstance().releaseAllViews();
		}

		
	}
}
