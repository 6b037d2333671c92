/*
 * Walks SplashActivity's start-up: a runtime request for storage and phone-state permission,
 * explanation dialogs that lead to the write-settings and overlay settings screens, an alarm, and
 * a loading view followed by a Next button that opens Home. The helpers stand in for the system:
 * answer returns a permission result, explain checks and presses the latest dialog,
 * allowWriteSettings sets the app-op mode, and ShadowSettings sets the overlay answer. The splash
 * shows its views over real time, so the tests wait with Thread.sleep while idling the main
 * looper.
 */
package com.allanex.islamiczipperlockscreen;

import static android.Manifest.permission.READ_PHONE_STATE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSettings;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /** The system's permission prompt, answered. */
    static void answer(Activity activity, int phoneState) {
        // The permission request shows up as an activity started for result; the result lists
        // names and grants in the same order, with storage always granted and phone state as
        // given.
        ShadowActivity.IntentForResult prompt = shadowOf(activity).getNextStartedActivityForResult();
        Intent result = new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, new String[]{WRITE_EXTERNAL_STORAGE, READ_PHONE_STATE})
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[]{PERMISSION_GRANTED, phoneState});
        shadowOf(activity).receiveResult(prompt.intent, Activity.RESULT_OK, result);
    }

    /** Answers the explanation dialog, and returns the settings screen that it opened. */
    static Intent explain(Activity activity, String message, int button) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(message, shadowOf(dialog).getMessage().toString());
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // peek leaves the intent queued, so callers can still take it with getNextStartedActivity
        // to return a result.
        return shadowOf(activity).peekNextStartedActivity();
    }

    static void allowWriteSettings(boolean allowed) {
        AppOpsManager appOps = RuntimeEnvironment.getApplication().getSystemService(AppOpsManager.class);
        // Sets the WRITE_SETTINGS app op for this app's uid; MODE_ERRORED makes the splash see the
        // permission as refused.
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(),
                RuntimeEnvironment.getApplication().getPackageName(),
                allowed ? AppOpsManager.MODE_ALLOWED : AppOpsManager.MODE_ERRORED);
    }

    static void waitUntilShown(View view) throws InterruptedException {
        // Waits at most 200 rounds of 50 ms, 10 seconds in all, and returns silently on timeout;
        // the caller's assertions catch a view that never appeared.
        for (int i = 0; i < 200 && view.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void launchWalksThePermissionsThenShowsNextWhichLeadsHome() throws Exception {
        // Both special permissions start refused, so each explanation dialog appears in turn.
        allowWriteSettings(false);
        ShadowSettings.setCanDrawOverlays(false);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        answer(splash, PERMISSION_GRANTED);

        Intent writeSettings = explain(splash, "It is necessary to grant access to settings in order to lock your screen.",
                AlertDialog.BUTTON_POSITIVE);
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, writeSettings.getAction());
        assertEquals("package:" + splash.getPackageName(), writeSettings.getDataString());
        // Access is granted before the result is returned, so the splash's check on return passes
        // and it moves on to the overlay step.
        allowWriteSettings(true);
        shadowOf(splash).receiveResult(shadowOf(splash).getNextStartedActivity(), Activity.RESULT_OK, null);

        Intent overlay = explain(splash, "It is necessary to grant access to this app to draw over other apps.",
                AlertDialog.BUTTON_POSITIVE);
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, overlay.getAction());
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(splash).receiveResult(shadowOf(splash).getNextStartedActivity(), Activity.RESULT_OK, null);

        // The reminder is due three days from now.
        ShadowAlarmManager.ScheduledAlarm reminder = shadowOf(splash.getSystemService(AlarmManager.class))
                .peekNextScheduledAlarm();
        // Three days is 3 × INTERVAL_DAY milliseconds from now, with 60000 ms of tolerance for the
        // time the test itself takes.
        assertEquals(System.currentTimeMillis() + 3 * AlarmManager.INTERVAL_DAY, reminder.triggerAtTime, 60000);

        View loading = splash.findViewById(R.id.loading_splash);
        View next = splash.findViewById(R.id.btn_next);
        waitUntilShown(loading);
        assertEquals(View.VISIBLE, splash.findViewById(R.id.splash_ll_rotation_wrapper).getVisibility());
        assertEquals(View.VISIBLE, loading.getVisibility());
        // Loading shows first with Next still hidden, and once Next appears the loading view is
        // GONE.
        assertNotEquals(View.VISIBLE, next.getVisibility());
        waitUntilShown(next);
        assertEquals(View.GONE, loading.getVisibility());

        next.performClick();
        assertEquals(Home.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void aRefusedPermissionIsExplainedAndAskedAgainUntilTheUserIsSentToSettings() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // With a rationale due, the refusal is explained and asked again; once no rationale is
        // due, the next refusal opens the app's details settings.
        shadowOf(splash.getPackageManager()).setShouldShowRequestPermissionRationale(READ_PHONE_STATE, true);
        answer(splash, PERMISSION_DENIED);
        explain(splash, "Grant permission: READ PHONE STATE so that application can run normally",
                AlertDialog.BUTTON_POSITIVE);

        shadowOf(splash.getPackageManager()).setShouldShowRequestPermissionRationale(READ_PHONE_STATE, false);
        answer(splash, PERMISSION_DENIED);
        Intent settings = shadowOf(splash).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + splash.getPackageName(), settings.getDataString());
    }

    @Test
    public void refusingAccessToSettingsClosesTheSplash() {
        // With runtime permissions already granted there is no prompt, so the first thing shown is
        // the write-settings dialog, and its negative button finishes the splash.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE_EXTERNAL_STORAGE, READ_PHONE_STATE);
        allowWriteSettings(false);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        explain(splash, "It is necessary to grant access to settings in order to lock your screen.",
                AlertDialog.BUTTON_NEGATIVE);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void closingTheSplashDuringItsTimelineFailsNothing() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE_EXTERNAL_STORAGE, READ_PHONE_STATE);
        allowWriteSettings(true);
        ShadowSettings.setCanDrawOverlays(true);
        final List<Throwable> failures = Collections.synchronizedList(new ArrayList<Throwable>());
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        // Catches uncaught exceptions from any thread while the splash is destroyed early; the
        // 3500 ms sleep lets its scheduled work run, the old handler is restored in finally, and
        // comparing to "[]" prints any failures in the message.
        Thread.setDefaultUncaughtExceptionHandler((thread, failure) -> failures.add(failure));
        try {
            Robolectric.buildActivity(SplashActivity.class).setup().pause().stop().destroy();
            Thread.sleep(3500);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
        assertEquals("[]", failures.toString());
    }
}
