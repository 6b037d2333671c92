/*
 * Robolectric tests of the lock screen overlay: each test turns the screen off, builds the
 * OnTopService that this started, then drives the overlay with synthetic touches, broadcasts, call
 * states or configuration changes while advancing the main looper's clock by hand. setUp and
 * tearDown bracket every test with reset static fields, a freshly created LockscreenService and a
 * closed GameAdapter. Assertions read the shared static model directly (the locker handle, the
 * actionLayer rows, Screen's size) or draw the overlay onto a recording canvas and search its
 * description and text history. closed() is the end check the dismissal tests share.
 */
package com.prinolix;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import Data.UserDataAdapter;
import GameAdapters.GameAdapter;
import GameAdapters.Screen;
import Layers.actionLayer;
import Layers.lockerLayer;
import Media.Media;
import Shapes.Uimage;
import Shapes.Urect;

import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.os.Vibrator;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;

import com.prinolix.utils.LockscreenService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLegacyCanvas;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LockScreenTest {
    Application app;
    /**
     * Created before each test so that a screen-off broadcast has a watcher to act on; destroyed
     * in tearDown.
     */
    ServiceController<LockscreenService> screenWatch;
    /**
     * The OnTopService built by the latest successful screenOff call; closed() checks it.
     */
    OnTopService service;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The app's static state outlives a test: start each one as a fresh process would.
        OnTopService.IsVisible = false;
        OnTopService.mOverlay = null;
        // This static field is reset through reflection rather than by direct assignment like the
        // two above.
        ReflectionHelpers.setStaticField(OnTopService.class, "phoneStateListener", null);
        screenWatch = Robolectric.buildService(LockscreenService.class).create();
    }

    @After
    public void tearDown() {
        screenWatch.destroy();
        // Closing the game adapter after each test keeps one test's game state from reaching the
        // next.
        GameAdapter.close();
    }

    /** The screen goes off and the system starts the service that LockscreenService asked for. */
    boolean screenOff() {
        // Returns false when no service was started, which withTheLockOffNothingShows relies on;
        // idle(0) runs only the tasks already due.
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        idle(0);
        Intent started = shadowOf(app).getNextStartedService();
        if (started == null)
            return false;
        assertEquals(OnTopService.class.getName(), started.getComponent().getClassName());
        service = Robolectric.buildService(OnTopService.class, started).create().startCommand(0, 1).get();
        return true;
    }

    void idle(long ms) {
        // Advances the paused main looper's clock by ms and runs every task due within it, so
        // animations move forward only through this call.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    void touch(int action, double y) {
        // Every touch is at the handle's centre x and at the current uptime, and goes to the
        // overlay's first child, the view that draws the lock screen.
        long t = SystemClock.uptimeMillis();
        OnTopService.mOverlay.getChildAt(0).dispatchTouchEvent(
                MotionEvent.obtain(t, t, action, (float) lockerLayer.locker.GetCenterX(), (float) y, 0));
    }

    boolean closed() {
        // All three must hold: the visible flag is off, the service stopped itself, and the
        // overlay is detached from the window.
        return !OnTopService.IsVisible && shadowOf(service).isStoppedBySelf()
                && !OnTopService.mOverlay.isAttachedToWindow();
    }

    @Test
    public void screenOffShowsLockScreenAndPullingTheZipperDownUnlocks() {
        assertTrue(screenOff());
        assertTrue(OnTopService.IsVisible);
        assertTrue(OnTopService.mOverlay.isAttachedToWindow());

        touch(MotionEvent.ACTION_DOWN, lockerLayer.locker.getCenterY());
        // A drag from the handle's centre to half the height; the test expects a release there to
        // unlock, while the next test shows a release at 0.3 snapping back.
        touch(MotionEvent.ACTION_MOVE, Screen.Height * 0.5);
        idle(60);
        // Each row starts at half the screen width (asserted after the snap-back below), so a
        // narrower left row and a right row starting past the middle mean the zipper is open.
        assertTrue(actionLayer.left.get(0).Width() < Screen.Width / 2);
        assertTrue(actionLayer.right.get(0).getLeft() > Screen.Width / 2);
        assertFalse(closed());
        touch(MotionEvent.ACTION_UP, Screen.Height * 0.5);
        idle(1000);
        assertTrue(closed());
    }

    /**
     * All three gestures run on the same overlay, so each one starts from the state the one before
     * left behind.
     */
    @Test
    public void releasedEarlyOrMovingBackUpTheHandleSnapsBackAndTheRowsClose() {
        screenOff();
        touch(MotionEvent.ACTION_DOWN, lockerLayer.locker.getCenterY());
        touch(MotionEvent.ACTION_MOVE, Screen.Height * 0.3);
        touch(MotionEvent.ACTION_UP, Screen.Height * 0.3);
        idle(1000);
        // After a snap-back the handle is at the top again and the left row is back to half the
        // width.
        assertEquals(0, lockerLayer.locker.getTop(), 1e-9);
        assertEquals(Screen.Width / 2, actionLayer.left.get(0).Width(), 1e-9);

        touch(MotionEvent.ACTION_DOWN, lockerLayer.locker.getCenterY());
        touch(MotionEvent.ACTION_MOVE, Screen.Height * 0.6);
        touch(MotionEvent.ACTION_MOVE, Screen.Height * 0.55);
        touch(MotionEvent.ACTION_UP, Screen.Height * 0.55);
        idle(1000);
        assertEquals(0, lockerLayer.locker.getTop(), 1e-9);
        // Moving back up before release also snaps back, and the lock screen stays shown.
        assertTrue(OnTopService.IsVisible);

        // Dragged past 80% of the height, it unlocks before the finger lifts.
        touch(MotionEvent.ACTION_DOWN, lockerLayer.locker.getCenterY());
        touch(MotionEvent.ACTION_MOVE, Screen.Height * 0.95);
        touch(MotionEvent.ACTION_MOVE, Screen.Height * 0.95);
        idle(1000);
        assertTrue(closed());
    }

    @Test
    public void aRingingCallAnAlarmOrLandscapeSlidesTheLockScreenAway() {
        screenOff();
        TelephonyManager telephony = app.getSystemService(TelephonyManager.class);
        // The shadow's call state reaches the app's phone-state listener; a ringing call alone
        // closes the lock screen within a second.
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_RINGING);
        idle(1000);
        assertTrue(closed());

        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_IDLE);
        screenOff();
        app.sendBroadcast(new Intent("com.android.deskclock.ALARM_ALERT"));
        idle(200);
        // 200 ms after the alarm broadcast the handle is still at the top: the lock screen goes
        // away without the zipper being pulled.
        assertEquals(0, lockerLayer.locker.getTop(), 1e-9);
        idle(1000);
        assertTrue(closed());

        screenOff();
        Configuration landscape = new Configuration();
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // The configuration change is delivered by calling the service directly with a landscape
        // configuration.
        service.onConfigurationChanged(landscape);
        idle(1000);
        assertTrue(closed());
    }

    @Test
    public void theScreenTurningOnDuringACallSlidesItAway() {
        screenOff();
        // An answered call on its own leaves the lock screen up; only the screen-on broadcast that
        // follows closes it.
        shadowOf(app.getSystemService(TelephonyManager.class)).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
        idle(1000);
        assertTrue(OnTopService.IsVisible);
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        idle(1000);
        assertTrue(closed());
    }

    @Test
    public void batteryBroadcastsMoveTheLevelShown() {
        screenOff();
        Uimage level = null;
        // level stays null if no child shows Media.batteryLevel, and the Width call below then
        // fails.
        for (Urect rect : GameAdapter.GetMainRect().getChildrens())
            if (rect instanceof Uimage && ((Uimage) rect).getImage() == Media.batteryLevel)
                level = (Uimage) rect;
        double full = level.Width();
        // A level of 40 should scale the bar to 40% of its full width, so a bar 200 wide becomes
        // 80.
        app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 40));
        idle(0);
        assertEquals(full * 0.4, level.Width(), 1e-9);
        assertTrue(drawnText().contains("40%"));
    }

    @Test
    public void withTheLockOffNothingShows() {
        // With the stored "active" preference set to "5", screen-off starts no service at all.
        UserDataAdapter.SavePref("active", "5", app);
        assertFalse(screenOff());
        assertFalse(OnTopService.IsVisible);
    }

    @Test
    public void theHandleVibratesOnPressOnlyWhenVibrationIsOn() {
        Vibrator vibrator = app.getSystemService(Vibrator.class);
        UserDataAdapter.SavePrefBool("Vibration", false, app);
        screenOff();
        touch(MotionEvent.ACTION_DOWN, lockerLayer.locker.getCenterY());
        // With vibration off, pressing the handle leaves the vibrator idle.
        assertFalse(shadowOf(vibrator).isVibrating());
        touch(MotionEvent.ACTION_UP, lockerLayer.locker.getCenterY());
        GameAdapter.close();

        UserDataAdapter.SavePrefBool("Vibration", true, app);
        // As in setUp, the game is closed and the flag cleared by hand so the second screen-off
        // builds a new overlay.
        OnTopService.IsVisible = false;
        screenOff();
        touch(MotionEvent.ACTION_DOWN, lockerLayer.locker.getCenterY());
        // With vibration on, pressing the handle vibrates for 150 ms.
        assertEquals(150, shadowOf(vibrator).getMilliseconds());
    }

    @Test
    public void theStoredSettingsShapeWhatIsDrawn() {
        UserDataAdapter.SavePrefString("TitleTxt", "Peace", app);
        UserDataAdapter.SavePrefInt("TitleColor", 0xff00ff00, app);
        UserDataAdapter.SavePrefBool("ShowTime", false, app);
        UserDataAdapter.SavePrefInt("zipper", 2, app);
        UserDataAdapter.SavePrefInt("chain", 3, app);
        UserDataAdapter.SavePrefInt("Foreground", 4, app);
        UserDataAdapter.SavePrefInt("Background", 6, app);
        // Runs after every preference is saved, before the screen-off builds the overlay.
        Media.ImagesSelection(app);
        screenOff();
        String drawn = draw();
        // The test expects zipper 2 to draw zipper_3 and chain 3 to draw both chain_4_1 and
        // chain_4_2; bg_5 disappears below when Background becomes 1, so it is the background
        // tile.
        assertTrue(drawn.contains("drawable/zipper_3"));
        assertTrue(drawn.contains("drawable/chain_4_1"));
        assertTrue(drawn.contains("drawable/chain_4_2"));
        assertTrue(drawn.contains("drawable/bg_4"));
        assertTrue(drawn.contains("drawable/bg_5"));
        // drawnText writes each text followed by its paint colour as a signed int, so this green
        // title appears as "Peace:-16711936".
        assertTrue(drawnText().contains("Peace:" + 0xff00ff00));
        // With ShowTime off no clock text such as 9:05 may appear; (?s) lets the pattern span the
        // newline-separated lines.
        assertFalse(drawnText().matches("(?s).*\\d:\\d\\d.*"));

        // The Transparent tile draws no background, so what lies behind the overlay shows.
        UserDataAdapter.SavePrefInt("Background", 1, app);
        GameAdapter.close();
        OnTopService.IsVisible = false;
        screenOff();
        assertFalse(draw().contains("drawable/bg_5"));
    }

    /**
     * Kept as a field so drawnText can read the shadow of the canvas that draw just used.
     */
    Canvas canvas;

    String draw() {
        // Screen's size is truncated to whole pixels for the bitmap.
        Bitmap bitmap = Bitmap.createBitmap((int) Screen.Width, (int) Screen.Height, Bitmap.Config.ARGB_8888);
        canvas = new Canvas(bitmap);
        OnTopService.mOverlay.getChildAt(0).draw(canvas);
        return ((ShadowLegacyCanvas) Shadow.extract(canvas)).getDescription();
    }

    /**
     * Builds one "text:colour" line per recorded text, in drawing order, from a fresh draw.
     */
    String drawnText() {
        draw();
        ShadowLegacyCanvas shadow = Shadow.extract(canvas);
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < shadow.getTextHistoryCount(); i++)
            text.append(shadow.getDrawnTextEvent(i).text).append(':')
                    .append(shadow.getDrawnTextEvent(i).paint.getColor()).append('\n');
        return text.toString();
    }
}
