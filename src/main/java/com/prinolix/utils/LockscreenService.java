package com.prinolix.utils;

import Data.UserDataAdapter;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import com.prinolix.OnTopService;

/**
 * Listens for the screen going off and on and, while the lock is on (stored "active" is not 5),
 * shows the lock screen and pauses or resumes it.
 */
public class LockscreenService extends Service {
	public static BroadcastReceiver mReceiver;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		mReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				if (UserDataAdapter.LoadPref("active", context) == 5)
					return;
				OnTopService.StartLockScreen(context, Intent.ACTION_SCREEN_ON.equals(intent.getAction()));
			}
		};
		IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
		filter.addAction(Intent.ACTION_SCREEN_ON);
		registerReceiver(mReceiver, filter);
	}

	@Override
	public void onDestroy() {
		unregisterReceiver(mReceiver);
		mReceiver = null;
		super.onDestroy();
	}
}
