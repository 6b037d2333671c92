package com.prinolix;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import GameAdapters.GameAdapter;
import GameAdapters.Screen;
import Layers.actionLayer;
import Layers.lockerLayer;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import com.prinolix.utils.LockscreenService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LockScreenTest {

    @Test
    public void screenOffShowsLockScreenAndDragUnlocks() {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.buildService(LockscreenService.class).create();
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(OnTopService.class.getName(), started.getComponent().getClassName());
        Robolectric.buildService(OnTopService.class, started).create().startCommand(0, 1);
        System.out.println("Screen " + Screen.Width + "x" + Screen.Height + " children " + GameAdapter.GetMainRect().getChildrens().size());
        View game = OnTopService.mOverlay.getChildAt(0);
        double x = lockerLayer.locker.GetCenterX(), y = lockerLayer.locker.getCenterY();
        long t = SystemClock.uptimeMillis();
        game.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, (float) x, (float) y, 0));
        game.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, (float) x, (float) (Screen.Height * 0.5), 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        System.out.println("left0 width " + actionLayer.left.get(0).Width());
        game.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, (float) x, (float) (Screen.Height * 0.5), 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertFalse(OnTopService.IsVisible);
    }
}
