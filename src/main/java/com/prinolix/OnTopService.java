/*
 * Runs the lock screen as a full-screen overlay window owned by a service. StartLockScreen
 * requests a service start only while IsVisible is false, then resumes or pauses GameAdapter. Each
 * onStartCommand inflates the overlay, adds it to the WindowManager, registers the alarm and
 * battery receivers, starts GameAdapter, counts the open and begins listening to call state. The
 * static fields ctx, service and mOverlay are set during that start; ZipperOn uses ctx and the
 * static Close uses service. Incoming calls, alarm broadcasts and a switch to landscape each make
 * lockerLayer slide down. ApplyClosingScript and EmergencyClose undo the start by unregistering
 * both receivers, closing GameAdapter, removing the overlay and stopping the service.
 */
package com.prinolix;

import Config.Config;

import Data.UserDataAdapter;

import GameAdapters.GameAdapter;
import GameAdapters.Timer;

import Layers.lockerLayer;

import Tools.UBattery;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.allanex.islamiczipperlockscreen.R;

import java.util.ArrayList;
import java.util.List;

public class OnTopService extends Service {
	WindowManager mWindowManager;
	public static RelativeLayout mOverlay;
	public static OnTopService service;
	public static Context ctx;

	public static boolean Active;
	/**
	 * Set true by StartLockScreen right after it requests the service, and set false by both close
	 * paths; StartLockScreen also treats a null mOverlay as not visible.
	 */
	public static boolean IsVisible = false;
	private final IBinder mBinder = new LocalBinder();
	boolean isRuning = true;
	/**
	 * Static so that the static StartLockScreen can read the last call state StateListener
	 * recorded; it starts as IDLE.
	 */
	private static PhoneStateEnum phoneState = PhoneStateEnum.IDLE;

	enum PhoneStateEnum {
		RINGING, OFF_HOOK, IDLE
	};

	private void LoadUserData() {
		// Increments the stored open count; for example, a stored 4 puts 5 in
		// Config.CurentOpenCount, which is saved back as the string "5".
		Config.CurentOpenCount = 1 + UserDataAdapter.LoadPref("OpensCount", this);
		UserDataAdapter.SavePref("OpensCount", "" + Config.CurentOpenCount,this);
	}
	@Override
	public IBinder onBind(Intent intent) {
		return mBinder;
	}

	public class LocalBinder extends Binder {
		public OnTopService getService() {
			return OnTopService.this;
		}
	}
	/**
	 * Takes the real display height minus the usable height, for example 2340 - 2210 = 130 pixels.
	 * It returns 0 when the heights are equal and on versions before JELLY_BEAN_MR1.
	 */
	private int getNavigationBarHeight() {
		int navigationBarHeight = 0;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			DisplayMetrics metrics = new DisplayMetrics();
			mWindowManager.getDefaultDisplay().getMetrics(metrics);
			// getRealMetrics is only available with API 17 and +
			int usableHeight = metrics.heightPixels;
			mWindowManager.getDefaultDisplay().getRealMetrics(metrics);
			int realHeight = metrics.heightPixels;
			if (realHeight > usableHeight)
				navigationBarHeight = realHeight - usableHeight;
			else
				navigationBarHeight = 0;
		}
		return navigationBarHeight;
	}
	public static boolean OpenCameraWhenClose=false;


	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// The overlay is built on each start command rather than in onCreate; StartLockScreen
		// checks IsVisible so that it requests a start only when nothing is showing.
		InitialWindowAndObjects();
		return super.onStartCommand(intent, flags, startId);
	}

	/**
	 * Called by the system when the service is first created. Do not call this
	 * method directly.
	 */
	@Override
	public void onCreate() {
		super.onCreate();
	}
	public void InitialWindowAndObjects()
	{
		// Apps cannot use TYPE_PHONE windows from Android O onward, so newer versions get
		// TYPE_APPLICATION_OVERLAY.
		int mLayoutFlag=Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
		ctx = this;
		service=this;
		// SHOW_WHEN_LOCKED and DISMISS_KEYGUARD let the overlay appear over the keyguard, and
		// FULLSCREEN with LAYOUT_IN_SCREEN let it cover the status bar area.
		int mWindowFlags = WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
				| WindowManager.LayoutParams.FLAG_FULLSCREEN
				| WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
				| WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED;

		final WindowManager.LayoutParams params = new WindowManager.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT, mLayoutFlag,
				mWindowFlags, PixelFormat.TRANSLUCENT);
		params.gravity = Gravity.TOP;

		if (ctx == null) {
			Log.i("ctx is null", "ctx is null");
			return;
		}
		LayoutInflater inflater = null;

		try {
			inflater = (LayoutInflater) ctx
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		} catch (Exception e) {
			Log.i("Probleem a3chiri", "Probleem a3chiri");
			return;
		}
		mOverlay = (RelativeLayout) inflater
				.inflate(R.layout.activity_lockscreen, null);
		mWindowManager = (WindowManager) ctx.getSystemService(WINDOW_SERVICE);
		// Hide soft key
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) { // lower
			// api
			mOverlay.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			// use this to hide the navigation bar
			mOverlay.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
					| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
		}

		// get Screen width and height
		mWindowManager = (WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE);
		Point size = new Point();
		mWindowManager.getDefaultDisplay().getSize(size);
		// START DEVICE DIMENSIONS
		DisplayMetrics metrics = new DisplayMetrics();
		mWindowManager.getDefaultDisplay().getMetrics(metrics);
		int mScreenWidth = metrics.widthPixels;
		// getMetrics leaves out the navigation bar, so its height is added for the overlay to
		// cover the bar too; 2210 usable plus 130 gives 2340.
		int mScreenHeight = metrics.heightPixels + getNavigationBarHeight();
		// END DEVICE DIMENSIONS
		params.width = mScreenWidth;
		params.height = mScreenHeight;
		// Portrait is requested for the overlay; if the device still turns to landscape,
		// onConfigurationChanged slides the locker down.
		params.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
		mWindowManager.addView(mOverlay, params);
		// mReceive is registered here and the battery receiver just below; both close paths
		// unregister exactly these two.
		ManageAlarmEvents();
		GameAdapter.StartGame(ctx);
		LoadUserData();
		Log.i("service Command finished", "service Command finished");
		registerReceiver(UBattery.mBatInfoReceiver , new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
		// The listener and TelephonyManager are static and created once per process, so later
		// starts do not add a second call-state listener.
		if (phoneStateListener == null) {
			phoneStateListener = new StateListener();
			telephonyManager = (TelephonyManager) this.getSystemService(TELEPHONY_SERVICE);
			telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
		}
		UserDataAdapter.StartFirstUse();
	}
	public void CloseSevice() {
		ApplyClosingScript();
	}
	/**
	 * Expects a completed start, since unregisterReceiver throws IllegalArgumentException for a
	 * receiver that is not registered.
	 */
	public void ApplyClosingScript()
	{

		unregisterReceiver(UBattery.mBatInfoReceiver);
		unregisterReceiver(mReceive);
		GameAdapter.close();
		removeView();
		Log.i("Close service called ", "Close service called ");
		IsVisible = false;
		stopForeground(true);
		stopSelf();
	}
	/**
	 * Errors from WindowManager.removeView, such as the overlay not being attached, are logged and
	 * swallowed so that the closing steps after it still run.
	 */
	public void removeView()
	{
		try {
			mWindowManager.removeView(mOverlay);
		}catch (Exception e)
		{
			Log.i("cant delete mOverlay","cant delete mOverlay");
		}

	}
	/**
	 * Runs the same steps as ApplyClosingScript in a different order, clearing IsVisible last.
	 */
	public void EmergencyClose() {
		unregisterReceiver(UBattery.mBatInfoReceiver);
		unregisterReceiver(mReceive);
		GameAdapter.close();
		Log.i("EmergencyClose","EmergencyClose");
		removeView();
		stopForeground(true);
		stopSelf();
		IsVisible = false;
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Relies on the static service field set in InitialWindowAndObjects, so it can only close a
	 * service that has started.
	 */
	public static void Close() {
		service.CloseSevice();
	}

	/**
	 * With visible true it resumes GameAdapter, and while a call is off hook it also slides the
	 * locker down; with visible false it pauses GameAdapter.
	 */
	public static void StartLockScreen(Context context, boolean visible) {
		if (mOverlay == null)
			IsVisible = false;
		if (!IsVisible) {
			Log.i("Creating service", "Creating service");
			context.startService(new Intent(context, OnTopService.class));
			Log.i("service created", "service created, context = "
					+ context.toString());
			IsVisible = true;
		}
		if (visible) {
			GameAdapter.Resume();
			if (phoneState == PhoneStateEnum.OFF_HOOK) {
				Timer timer = new Timer(0, 0);
				timer.start();
				timer.OnTimerFinishCounting(new Timer.TimerFinishListner() {
					@Override
					public void DoWork(Timer T) {
						lockerLayer.SllideDown();
					}
				});
			}
		} else {
			GameAdapter.Pause();
		}

	}

	private static TelephonyManager telephonyManager;

	private static StateListener phoneStateListener;


	public static List<String> alarmPackages = new ArrayList<String>();
	public static final String ALARM_ALERT_ACTION = "com.android.deskclock.ALARM_ALERT";
	public static final String ALARM_SNOOZE_ACTION = "com.android.deskclock.ALARM_SNOOZE";
	public static final String ALARM_DISMISS_ACTION = "com.android.deskclock.ALARM_DISMISS";
	public static final String ALARM_DONE_ACTION = "com.android.deskclock.ALARM_DONE";

	/**
	 * Any action in the alarm filter triggers this receiver, which slides the locker down when a
	 * Timer built with 300 finishes; the action is only logged, never checked.
	 */
	private BroadcastReceiver mReceive = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();

			Timer timer = new Timer(300, 0);
			timer.start();
			timer.OnTimerFinishCounting(new Timer.TimerFinishListner() {
				@Override
				public void DoWork(Timer T) {
					lockerLayer.SllideDown();
				}
			});

			Log.i("Alarm", "Alarm :" + action);
		}
	};

	/**
	 * RINGING slides the locker down through a Timer built with zeros. OFF_HOOK only records the
	 * state, which StartLockScreen checks when the screen becomes visible, and IDLE resets it.
	 */
	private class StateListener extends PhoneStateListener {
		@Override
		public void onCallStateChanged(int state, String incomingNumber) {

			super.onCallStateChanged(state, incomingNumber);
			switch (state) {
				case TelephonyManager.CALL_STATE_RINGING:
					phoneState = PhoneStateEnum.RINGING;
					// when Ringing
					Timer timer = new Timer(0, 0);
					timer.start();
					timer.OnTimerFinishCounting(new Timer.TimerFinishListner() {
						@Override
						public void DoWork(Timer T) {
							lockerLayer.SllideDown();
						}
					});

					break;

				case TelephonyManager.CALL_STATE_OFFHOOK:
					phoneState = PhoneStateEnum.OFF_HOOK;
					break;
				case TelephonyManager.CALL_STATE_IDLE:
					phoneState = PhoneStateEnum.IDLE;
					// when Idle
					break;
			}
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			lockerLayer.SllideDown();
		}
	}

	/**
	 * Collects the platform clock's alarm actions and several other clock apps' alarm actions into
	 * alarmPackages, then registers mReceive for all of them. ALARM_ALERT_ACTION appears both in
	 * the filter's constructor and in the list.
	 */
	private void ManageAlarmEvents() {
		alarmPackages.add(ALARM_ALERT_ACTION);
		alarmPackages.add(ALARM_DISMISS_ACTION);
		alarmPackages.add(ALARM_DONE_ACTION);
		alarmPackages.add(ALARM_SNOOZE_ACTION);
		alarmPackages.add("com.android.alarmclock.ALARM_ALERT");
		alarmPackages.add("com.samsung.sec.android.clockpackage.alarm.ALARM_ALERT");
		alarmPackages.add("com.htc.android.worldclock.ALARM_ALERT");
		alarmPackages.add("com.sonyericsson.alarm.ALARM_ALERT");
		alarmPackages.add("zte.com.cn.alarmclock.ALARM_ALERT");
		alarmPackages.add("com.motorola.blur.alarmclock.ALARM_ALERT");
		alarmPackages.add("com.mobitobi.android.gentlealarm.ALARM_INFO");
		alarmPackages.add("com.urbandroid.sleep.alarmclock.ALARM_ALERT");
		alarmPackages.add("com.splunchy.android.alarmclock.ALARM_ALERT");

		IntentFilter mFilter = new IntentFilter(ALARM_ALERT_ACTION);
		for (int i = 0; i < alarmPackages.size(); i++) {
			mFilter.addAction(alarmPackages.get(i));
		}
		registerReceiver(mReceive, mFilter);
	}
}
