/*
 * Checks that the ad test strip builds three text views sized by the shared textSize dimension,
 * and that its button asks for an ad only when both number fields allow it. The listener appends
 * every callback it receives to one StringBuilder, so the whole order of calls is compared as a
 * single string.
 */
package com.allanex.ads.test;

import static org.junit.Assert.*;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.allanex.ads.InterstitialAdsListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class TestLayoutTest {

    @Test
    @Config(qualifiers = "xhdpi")
    public void pageAndPositionAboveZeroRequestATestAdElseTheListenerGetsAnError() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Errors add their status and start and end add a word, each followed by a space, so the
        // expected strings below are the full history of calls in order.
        final StringBuilder heard = new StringBuilder();
        TestLayout strip = new TestLayout(activity);
        strip.initializationView(new InterstitialAdsListener() {
            public void onAdsStart() { heard.append("start "); }
            public void onAdsEnd() { heard.append("end "); }
            public void onAdsError(String status, String tag) { heard.append(status).append(' '); }
        }, activity);
        // Child 0 is the page field, child 1 the position field and child 2 the button; the casts
        // and clicks below depend on this order.
        assertEquals(3, strip.getChildCount());
        EditText page = (EditText) strip.getChildAt(0), position = (EditText) strip.getChildAt(1);
        float textSize = activity.getResources().getDimension(com.allanex.ads.R.dimen.textSize);
        for (int i = 0; i < 3; i++)
            assertEquals(textSize, ((TextView) strip.getChildAt(i)).getTextSize(), 0.01f);

        // The click with the fields as the strip left them and the click with position 0 both end
        // in onAdsError with status "AdsManager-Test", so no ad starts.
        strip.getChildAt(2).performClick();
        page.setText("2");
        position.setText("0");
        strip.getChildAt(2).performClick();
        assertEquals("AdsManager-Test AdsManager-Test ", heard.toString());

        // Page 2 and position 3 are both above zero, so this click adds start and then end after
        // the two earlier errors.
        position.setText("3");
        strip.getChildAt(2).performClick();
        assertEquals("AdsManager-Test AdsManager-Test start end ", heard.toString());
    }
}
