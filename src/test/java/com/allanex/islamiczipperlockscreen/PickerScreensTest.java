/*
 * Tests the background and foreground picker grids: cell 0 opens the system gallery with
 * ACTION_PICK, and the other cells choose a bundled picture. The choice is stored as an int under
 * "Background" or "Foreground", and a gallery pick also stores the file path under that key plus
 * "Gallery". A ContentProvider registered under the authority "gallery" answers the picked uris
 * with the path of a temporary file made for each test. The checks cover the grid's check mark,
 * the stored values, the Media bitmaps, cancelled and unreadable picks, and a screen recreated
 * while the picker is open. The helpers prefs, idle and open come from SettingsScreensTest.
 */
package com.allanex.islamiczipperlockscreen;

import static com.allanex.islamiczipperlockscreen.SettingsScreensTest.idle;
import static com.allanex.islamiczipperlockscreen.SettingsScreensTest.open;
import static com.allanex.islamiczipperlockscreen.SettingsScreensTest.prefs;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import Media.Media;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class PickerScreensTest {

    static String photo;

    /** The gallery: content://gallery/gone has no cursor, content://gallery/none no row, any other uri the file photo. */
    public static class Gallery extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        /**
         * Only the uri path is examined: projection, selection and order are ignored, and the one
         * column returned is MediaStore's DATA column.
         */
        @Override public Cursor query(Uri u, String[] cols, String s, String[] a, String o) {
            if (u.getPath().equals("/gone")) return null;
            MatrixCursor c = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            if (!u.getPath().equals("/none")) c.addRow(new Object[]{photo});
            return c;
        }
        @Override public String getType(Uri u) { return null; }
        @Override public Uri insert(Uri u, ContentValues v) { return null; }
        @Override public int delete(Uri u, String s, String[] a) { return 0; }
        @Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    @Before
    public void gallery() throws Exception {
        // Each test gets its own temporary file path, deleted when the JVM exits.
        File f = File.createTempFile("photo", ".jpg");
        f.deleteOnExit();
        photo = f.getPath();
        Robolectric.setupContentProvider(Gallery.class, "gallery");
    }

    static GridView grid(Activity a) {
        // Runs queued main-looper work first, so the grid's cells are in place before they are
        // read.
        idle();
        return a.findViewById(R.id.select_frame_gridview);
    }

    static void assertChecked(GridView g, int cell) {
        // More than five cells must be laid out so cells up to 5 can be checked; only child cell
        // may show grid_check. For cell 4, child 4 must be VISIBLE and children 0 to 3 and 5
        // onward GONE.
        assertTrue(g.getChildCount() > 5);
        for (int i = 0; i < g.getChildCount(); i++) {
            int shown = g.getChildAt(i).findViewById(R.id.grid_check).getVisibility();
            assertEquals("cell " + i, i == cell ? View.VISIBLE : View.GONE, shown);
        }
    }

    static void tap(GridView g, int cell) {
        // Passes the cell index as both the position and the id.
        g.performItemClick(g.getChildAt(cell), cell, cell);
    }

    /** Cell 1 is checked at first; a bundled cell, then the gallery, take the choice and the mark. */
    static GridView chooseBundledThenGallery(Activity a, int cells, String key, int cell) {
        GridView g = grid(a);
        assertEquals(cells, g.getCount());
        assertChecked(g, 1);
        tap(g, cell);
        assertEquals(cell, prefs().getInt(key, -1));
        assertChecked(g, cell);

        // Tapping cell 0 only starts the picker; the stored choice stays at cell until a result
        // comes back.
        tap(g, 0);
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.getData());
        assertEquals(cell, prefs().getInt(key, -1));
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://gallery/7")));
        assertEquals(0, prefs().getInt(key, -1));
        assertEquals(photo, prefs().getString(key + "Gallery", null));
        assertChecked(g, 0);
        return g;
    }

    @Test
    public void backgroundTakesBundledGalleryOrTransparentAndBackFinishes() {
        // The background grid has 17 cells and the foreground grid 16; cell 4 is a bundled picture
        // in the background grid.
        Activity a = open(SelectBackground.class);
        GridView g = chooseBundledThenGallery(a, 17, "Background", 4);
        // After the gallery pick, the background bitmap is made from the picked file's path.
        assertEquals(photo, shadowOf(Media.bgImage).getCreatedFromPath());
        // Choosing cell 1 after a gallery pick stores 1 and sets Media.selectedBack to 1 as well.
        tap(g, 1);
        assertEquals(1, prefs().getInt("Background", -1));
        assertEquals(1, Media.selectedBack);
        assertChecked(g, 1);
        // The back view and the system back both finish the screen; b is a new instance because a
        // is already finishing.
        a.findViewById(R.id.select_background_back).performClick();
        assertTrue(a.isFinishing());
        Activity b = open(SelectBackground.class);
        b.onBackPressed();
        assertTrue(b.isFinishing());
    }

    @Test
    public void foregroundTakesBundledOrGalleryAndBackFinishes() {
        Activity a = open(SelectForeground.class);
        chooseBundledThenGallery(a, 16, "Foreground", 5);
        assertEquals(photo, shadowOf(Media.foreImage).getCreatedFromPath());
        a.findViewById(R.id.select_foreground_back).performClick();
        assertTrue(a.isFinishing());
        Activity b = open(SelectForeground.class);
        b.onBackPressed();
        assertTrue(b.isFinishing());
    }

    @Test
    public void aReopenedGridChecksTheStoredCellAndACancelledPickChangesNothing() {
        // The first instance stores cell 5, and a second instance must check cell 5 from the
        // stored value alone.
        tap(grid(open(SelectForeground.class)), 5);
        Activity a = open(SelectForeground.class);
        GridView g = grid(a);
        assertChecked(g, 5);
        tap(g, 0);
        // A cancelled pick has no data, and both the stored 5 and the mark stay.
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertEquals(5, prefs().getInt("Foreground", -1));
        assertChecked(g, 5);
    }

    /** An unreadable pick changes nothing; a screen recreated while the picker was open still takes the pick. */
    static void unreadableThenRecreated(Class<? extends Activity> c, String key) {
        // The controller is kept so this same screen can be paused, stopped and recreated below.
        ActivityController<? extends Activity> screen = Robolectric.buildActivity(c).setup();
        GridView g = grid(screen.get());
        tap(g, 3);
        tap(g, 0);
        Intent pick = shadowOf(screen.get()).getNextStartedActivityForResult().intent;
        // "gone" gives a null cursor and "none" an empty one; both arrive as RESULT_OK yet leave
        // the stored 3 and add no Gallery key.
        for (String item : new String[]{"gone", "none"})
            shadowOf(screen.get()).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://gallery/" + item)));
        assertEquals(3, prefs().getInt(key, -1));
        assertFalse(prefs().contains(key + "Gallery"));
        assertChecked(g, 3);

        tap(g, 0);
        // recreate replaces the activity, so the result goes to the new instance from screen.get()
        // and the grid is looked up again on it.
        screen.pause().stop().recreate();
        shadowOf(screen.get()).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://gallery/7")));
        screen.restart().resume();
        assertEquals(0, prefs().getInt(key, -1));
        assertEquals(photo, prefs().getString(key + "Gallery", null));
        assertChecked(grid(screen.get()), 0);
    }

    @Test
    public void anUnreadablePickChangesNothingAndARecreatedScreenTakesThePick() {
        // The two screens use different keys, so running both in one test leaves each check
        // independent.
        unreadableThenRecreated(SelectBackground.class, "Background");
        unreadableThenRecreated(SelectForeground.class, "Foreground");
    }
}
