/*
 * Tests the settings screens TimeDate, Battery, Vibration, Name, ZipperOn and Info through their
 * buttons and dialogs, reading results from the preference file named by Config.DataFileName.
 * Switch buttons show "name ON" or "name OFF" with the on or off picture and store a boolean. Font
 * dialogs store the index of the chosen font, and the colour dialog stores the picked colour under
 * the screen's key and under "LastColor". ZipperOn stores "active" as a string and chooses zipper
 * and chain pictures from 15-item lists. The static helpers here are also used by
 * PickerScreensTest.
 */
package com.allanex.islamiczipperlockscreen;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import Config.Config;
import Media.Media;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {

    static SharedPreferences prefs() {
        // Mode 0 is Context.MODE_PRIVATE; this is the same file the screens write, so values are
        // read straight after each action.
        return RuntimeEnvironment.getApplication().getSharedPreferences(Config.DataFileName, 0);
    }

    static void idle() {
        // Runs all queued main-looper work, so dialogs shown or dismissed through posted work have
        // settled before the next check.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static <T extends Activity> T open(Class<T> c) {
        return Robolectric.buildActivity(c).setup().get();
    }

    /**
     * Idles before fetching the latest dialog, so the caller gets the dialog that this click
     * opened.
     */
    static Dialog click(Activity a, int id) {
        a.findViewById(id).performClick();
        idle();
        return ShadowDialog.getLatestDialog();
    }

    /** Shows the text and the on/off picture, as onCreate and the click handler both set them. */
    static void assertShows(Activity a, int id, String text, int picture) {
        TextView b = a.findViewById(id);
        assertEquals(text, b.getText().toString());
        // A picture of 0 skips the background check, for buttons whose picture is not tested.
        if (picture != 0) assertEquals(picture, shadowOf(b.getBackground()).getCreatedFromResId());
    }

    /** The switch shows "name ON"; a tap shows "name OFF" and stores false under key. */
    static void assertSwitchesOff(Activity a, int id, String name, String key) {
        assertShows(a, id, name + " ON", R.drawable.on);
        a.findViewById(id).performClick();
        assertShows(a, id, name + " OFF", R.drawable.off);
        // The default is true, so this fails both when true is stored and when nothing is stored.
        assertFalse(prefs().getBoolean(key, true));
    }

    /**
     * The font item's click alone must close the dialog; no OK button is pressed.
     */
    static void pickFont(Activity a, int button, int font) {
        Dialog d = click(a, button);
        d.findViewById(font).performClick();
        idle();
        assertFalse(d.isShowing());
    }

    /** A touch a third of the way along the hue strip is pure green. */
    static Dialog touchGreen(Activity a, int button) {
        Dialog d = click(a, button);
        View p = d.findViewById(R.id.color_picker);
        long t = SystemClock.uptimeMillis();
        // Only ACTION_DOWN is sent at x equal to a third of the width and y equal to 5; pickGreen
        // presses Ok right after, so a single touch is enough for the picker to take the colour.
        p.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, p.getWidth() / 3f, 5, 0));
        return d;
    }

    static void pickGreen(Activity a, int button) {
        Dialog d = touchGreen(a, button);
        d.findViewById(R.id.Ok).performClick();
        idle();
        assertFalse(d.isShowing());
    }

    static void assertDoneFinishes(Activity a) {
        a.findViewById(R.id.doneBtn).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void timeDateSwitchesTimeFormatAndDateAndStoresTheirFontsAndColours() {
        TimeDate a = open(TimeDate.class);
        assertSwitchesOff(a, R.id.timeON, "Time", "ShowTime");
        assertShows(a, R.id.format, "12Hrs Format", 0);
        a.findViewById(R.id.format).performClick();
        assertShows(a, R.id.format, "24Hrs Format", 0);
        // The format tap stores false under "12hrs"; the default of true means a missing key also
        // fails.
        assertFalse(prefs().getBoolean("12hrs", true));
        assertSwitchesOff(a, R.id.dateOn, "Date", "ShowDate");

        pickFont(a, R.id.fontTime, R.id.textFont2);
        pickFont(a, R.id.fontDate, R.id.textFont3);
        pickGreen(a, R.id.colorTime);
        pickGreen(a, R.id.colorDate);
        // Font indices count from 0: textFont1 stores 0, textFont2 stores 1 and textFont3 stores
        // 2, as the Battery and Name tests also show.
        assertEquals(1, prefs().getInt("TimeFont", -1));
        assertEquals(2, prefs().getInt("DateFont", -1));
        assertEquals(Color.GREEN, prefs().getInt("TimeColor", 0));
        assertEquals(Color.GREEN, prefs().getInt("DateColor", 0));
        // Each colour pick also overwrites "LastColor", so after the date pick it holds green too.
        assertEquals(Color.GREEN, prefs().getInt("LastColor", 0));
    }

    @Test
    public void batterySwitchesOffAndStoresColourAndFont() {
        Battery a = open(Battery.class);
        assertSwitchesOff(a, R.id.batteryOn, "Battery", "ShowBattery");

        pickGreen(a, R.id.colorBtn);
        pickFont(a, R.id.fontBtn, R.id.textFont1);
        assertEquals(Color.GREEN, prefs().getInt("BatteryColor", 0));
        assertEquals(0, prefs().getInt("BatteryFont", -1));
        assertDoneFinishes(a);
    }

    @Test
    public void vibrationSwitchesOff() {
        Vibration a = open(Vibration.class);
        assertSwitchesOff(a, R.id.vibrationBtn, "Vibration", "Vibration");
        assertDoneFinishes(a);
    }

    @Test
    public void eachSwitchReopensInItsStoredStateAndASecondTapRestoresIt() {
        // Each call checks that a freshly opened screen shows the state stored by the previous
        // instance, and that tapping it again turns it back on.
        toggleTwice(TimeDate.class, R.id.timeON, "ShowTime", "Time OFF", "Time ON");
        toggleTwice(TimeDate.class, R.id.format, "12hrs", "24Hrs Format", "12Hrs Format");
        toggleTwice(TimeDate.class, R.id.dateOn, "ShowDate", "Date OFF", "Date ON");
        toggleTwice(Battery.class, R.id.batteryOn, "ShowBattery", "Battery OFF", "Battery ON");
        toggleTwice(Vibration.class, R.id.vibrationBtn, "Vibration", "Vibration OFF", "Vibration ON");
    }

    /**
     * The first instance taps once to switch off; the second instance must show off from the
     * stored value, and its tap must store true again.
     */
    static void toggleTwice(Class<? extends Activity> c, int id, String key, String off, String on) {
        open(c).findViewById(id).performClick();
        Activity again = open(c);
        assertShows(again, id, off, 0);
        again.findViewById(id).performClick();
        assertShows(again, id, on, 0);
        // The default of false means the key must really hold true after the second tap.
        assertTrue(prefs().getBoolean(key, false));
    }

    @Test
    public void nameOkStoresTheTitleCancelKeepsItAndFontAndColourAreStored() {
        Name a = open(Name.class);
        // The name field starts with the stored title, "Lock Screen" before anything is saved, and
        // OK stores what was typed.
        AlertDialog d = enterName(a, "Lock Screen", "Amina");
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("Amina", prefs().getString("TitleTxt", null));

        d = enterName(a, "Amina", "Other");
        // The negative button closes the dialog and leaves the stored title as it was.
        d.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(d.isShowing());
        assertEquals("Amina", prefs().getString("TitleTxt", null));

        pickFont(a, R.id.fontBtn, R.id.textFont2);
        pickGreen(a, R.id.colorBtn);
        assertEquals(1, prefs().getInt("TitleFont", -1));
        assertEquals(Color.GREEN, prefs().getInt("TitleColor", 0));
        assertDoneFinishes(a);
    }

    static AlertDialog enterName(Activity a, String shown, String typed) {
        click(a, R.id.nameEnterBtn);
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog's view is the EditText itself; the cast fails if the dialog holds any other
        // view.
        EditText input = (EditText) shadowOf(d).getView();
        assertEquals(shown, input.getText().toString());
        input.setText(typed);
        return d;
    }

    @Test
    public void cancelInTheFontAndColourDialogsStoresNothingAndAnUntouchedOkKeepsTheStartingColour() {
        Name a = open(Name.class);
        Dialog d = touchGreen(a, R.id.colorBtn);
        // The colour dialog's button id is "Cancel" and the font dialog's is "cancel"; neither
        // stores anything, even after a touch on green.
        d.findViewById(R.id.Cancel).performClick();
        idle();
        assertFalse(d.isShowing());
        d = click(a, R.id.fontBtn);
        d.findViewById(R.id.cancel).performClick();
        idle();
        assertFalse(d.isShowing());
        assertFalse(prefs().contains("TitleColor"));
        assertFalse(prefs().contains("LastColor"));
        assertFalse(prefs().contains("TitleFont"));

        // OK without a touch keeps the colour the picker started on.
        click(a, R.id.colorBtn).findViewById(R.id.Ok).performClick();
        // No idle comes before this check: the colour is stored as soon as Ok is clicked.
        assertEquals(-13023886, prefs().getInt("TitleColor", 0));
    }

    @Test
    public void zipperOnSwitchesActiveAndChoosesZipperAndChain() {
        ZipperOn a = open(ZipperOn.class);
        assertShows(a, R.id.zipperOnBtn, "Zipper ON", R.drawable.on);
        a.findViewById(R.id.zipperOnBtn).performClick();
        assertShows(a, R.id.zipperOnBtn, "Zipper OFF", R.drawable.off);
        // Off stores the string "5" and on stores "10", the same values HomeTest writes to drive
        // the zipper button and the keyguard.
        assertEquals("5", prefs().getString("active", null));
        ZipperOn again = open(ZipperOn.class);
        assertShows(again, R.id.zipperOnBtn, "Zipper OFF", R.drawable.off);
        again.findViewById(R.id.zipperOnBtn).performClick();
        assertShows(again, R.id.zipperOnBtn, "Zipper ON", R.drawable.on);
        assertEquals("10", prefs().getString("active", null));

        // Media has been initialised once ZipperOn is open, so the Media bitmaps checked below
        // follow the choices.
        assertTrue(Media.Initialed);
        // The list item maps to the picture number plus one: zipper item 3 gives zipper_4, and
        // chain item 5 gives chain_6_1 and chain_6_2.
        choose(a, R.id.chooseZipper, 3);
        assertEquals(3, prefs().getInt("zipper", -1));
        assertEquals(R.drawable.zipper_4, shadowOf(Media.zipper).getCreatedFromResId());
        choose(a, R.id.chooseChain, 5);
        assertEquals(5, prefs().getInt("chain", -1));
        assertEquals(R.drawable.chain_6_1, shadowOf(Media.ChainLeft).getCreatedFromResId());
        assertEquals(R.drawable.chain_6_2, shadowOf(Media.ChainRight).getCreatedFromResId());
        // After choosing item 3, reopening the zipper list checks item 3, where choose had seen
        // item 0 checked at first.
        assertEquals(3, listOf(a, R.id.chooseZipper).getListView().getCheckedItemPosition());
        assertDoneFinishes(a);
    }

    static AlertDialog listOf(Activity a, int button) {
        click(a, button);
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        // Both the zipper and chain lists have 15 items.
        assertEquals(15, d.getListView().getAdapter().getCount());
        return d;
    }

    static void choose(Activity a, int button, int item) {
        AlertDialog d = listOf(a, button);
        assertEquals(0, d.getListView().getCheckedItemPosition());
        shadowOf(d).clickOnItem(item);
        idle();
        assertFalse(d.isShowing());
    }

    @Test
    public void infoShowsTheAboutTextATappablePrivacyLinkAndDoneFinishes() {
        Info a = open(Info.class);
        assertEquals(a.getString(R.string.about_text), ((TextView) a.findViewById(R.id.text)).getText().toString());
        TextView link = a.findViewById(R.id.privacyLink);
        // Exactly one URLSpan must be present, and LinkMovementMethod is what makes that span
        // respond to taps.
        URLSpan[] spans = ((Spanned) link.getText()).getSpans(0, link.length(), URLSpan.class);
        assertEquals(1, spans.length);
        assertEquals("https://example.com/privacy", spans[0].getURL());
        assertTrue(link.getMovementMethod() instanceof LinkMovementMethod);
        assertDoneFinishes(a);
    }
}
