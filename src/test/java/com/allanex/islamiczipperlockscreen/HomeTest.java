/*
 * Drives the Home screen under Robolectric: it starts LockscreenService when created, each
 * settings button starts its own screen, and rate and more-apps open market links. The zipper
 * button picture and the system keyguard lock both follow the "active" preference written through
 * UserDataAdapter.SavePref, and they are checked straight after each write. Back asks before
 * exiting. NoExitAd replaces AdsManager.showAdsExit with one that fails, to test the path taken
 * when no exit ad shows.
 */
package com.allanex.islamiczipperlockscreen;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import Data.UserDataAdapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.KeyguardManager;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import com.allanex.ads.InterstitialAdsListener;
import com.allanex.ads.manager.AdsManager;
import com.prinolix.utils.LockscreenService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowKeyguardManager;
import org.robolectric.shadow.api.Shadow;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * Maps the button's bitmap back to the resource it was made from: zipper_button_on gives "on"
     * and any other bitmap gives "off". The cast fails if the drawable is not a BitmapDrawable.
     */
    static String picture(ImageView view) {
        return shadowOf(((BitmapDrawable) view.getDrawable()).getBitmap()).getCreatedFromResId() == R.drawable.zipper_button_on
                ? "on" : "off";
    }

    @Test
    public void homeStartsTheLockServiceAndEachButtonOpensItsScreen() {
        // The static receiver field is reset before Home is built, so this test starts from the
        // same service state whichever test ran before it.
        LockscreenService.mReceiver = null;
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        assertEquals(LockscreenService.class.getName(), shadowOf(home).getNextStartedService().getComponent().getClassName());

        // buttons and screens are parallel arrays: the click on buttons[i] must start screens[i],
        // so a new button needs an entry at the same index in both.
        int[] buttons = {R.id.dateTimeBtn, R.id.batteryBtn, R.id.vibrationBtn, R.id.nameBtn, R.id.zipperOnBtn,
                R.id.backgroundBtn, R.id.foregroundBtn, R.id.infoBtn};
        Class<?>[] screens = {TimeDate.class, Battery.class, Vibration.class, Name.class, ZipperOn.class,
                SelectBackground.class, SelectForeground.class, Info.class};
        // getNextStartedActivity removes the intent it returns, so each pass sees only the
        // activity its own click started.
        for (int i = 0; i < buttons.length; i++) {
            home.findViewById(buttons[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
        home.findViewById(R.id.rateBtn).performClick();
        Intent rate = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=" + home.getPackageName(), rate.getDataString());
        home.findViewById(R.id.moreAppsBtn).performClick();
        assertTrue(shadowOf(home).getNextStartedActivity().getDataString().startsWith("market://search?q=pub:"));
    }

    @Test
    public void theZipperButtonFollowsTheStoredActiveValue() {
        // With "5" stored before the screen is built, the button starts "off"; the "10" written
        // next turns it "on" with no lifecycle call in between.
        UserDataAdapter.SavePref("active", "5", RuntimeEnvironment.getApplication());
        ActivityController<Home> controller = Robolectric.buildActivity(Home.class).setup();
        ImageView zipper = controller.get().findViewById(R.id.zipperOnBtn);
        assertEquals("off", picture(zipper));
        UserDataAdapter.SavePref("active", "10", controller.get());
        assertEquals("on", picture(zipper));
        // The value written while paused is checked only after resume, where the picture must read
        // "off" again.
        controller.pause();
        UserDataAdapter.SavePref("active", "5", controller.get());
        controller.resume();
        assertEquals("off", picture(zipper));
    }

    @Test
    public void backAsksBeforeExitingNoStaysAndYesCloses() {
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        // Two presses followed by one 600 ms idle still show exactly one dialog, so the second
        // press does not stack a second prompt.
        home.onBackPressed();
        home.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Are you sure you want to exit?", shadowOf(dialog).getMessage().toString());
        assertEquals(1, ShadowAlertDialog.getShownDialogs().size());
        // No keeps the activity open; Yes, below, finishes it.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(home.isFinishing());

        home.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(home.isFinishing());
    }

    /** An exit ad that fails to show. */
    @Implements(AdsManager.class)
    public static class NoExitAd {
        /**
         * Replaces the static exit-ad call and reports an error at once, so Home takes its no-ad
         * path on every back press.
         */
        @Implementation
        public static void showAdsExit(InterstitialAdsListener listener, Activity activity) {
            listener.onAdsError("exit", "no ad");
        }
    }

    @Test
    @Config(shadows = NoExitAd.class)
    public void withoutAnExitAdEachBackStillAsks() {
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        // Without an exit ad every press shows a new dialog, so the count of shown dialogs equals
        // the press number, 1 and then 2.
        for (int press = 1; press <= 2; press++) {
            home.onBackPressed();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
            assertEquals(press, ShadowAlertDialog.getShownDialogs().size());
            ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(home.isFinishing());
    }

    @Test
    public void theSystemKeyguardIsOffWhileTheLockIsOn() {
        // The shadow lock reports whether the system keyguard is enabled: it starts disabled here,
        // "5" enables it and "10" disables it again.
        KeyguardManager keyguard = RuntimeEnvironment.getApplication().getSystemService(KeyguardManager.class);
        ShadowKeyguardManager.ShadowKeyguardLock lock = Shadow.extract(keyguard.newKeyguardLock("IN"));
        assertFalse(lock.isEnabled());
        UserDataAdapter.SavePref("active", "5", RuntimeEnvironment.getApplication());
        assertTrue(lock.isEnabled());
        UserDataAdapter.SavePref("active", "10", RuntimeEnvironment.getApplication());
        assertFalse(lock.isEnabled());
    }
}
