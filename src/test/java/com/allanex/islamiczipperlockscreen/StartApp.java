/*
 * start drives one run through the screens in a fixed order, and show and print turn each step
 * into console output. show builds whatever activity an explicit intent names, runs it through
 * setup and prints it; print then walks that activity's view tree depth first. Each step depends
 * on the one before: the splash gets the permission answer, the dialog's OK and the overlay result
 * before its Next button is clicked, and the screen-off broadcast is sent only after
 * LockscreenService is created. The lock screen is not an activity, so it is drawn from
 * OnTopService's overlay onto a recording canvas instead of being printed as a view tree.
 */
package com.allanex.islamiczipperlockscreen;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prinolix.OnTopService;
import com.prinolix.utils.LockscreenService;

import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLegacyCanvas;
import org.robolectric.shadows.ShadowSettings;

/**
 * Starts the app in Robolectric as a user would, from the launcher to Home and then to the lock
 * screen, and prints what each screen shows. Run: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    /**
     * The application Robolectric creates for the test; the launcher intent, the broadcasts and
     * the record of started services all go through it.
     */
    Application app = RuntimeEnvironment.getApplication();

    @Test
    public void start() throws Exception {
        // The package manager resolves the manifest's launcher activity, which show then builds
        // and prints as the splash screen.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = show(launcher);

        System.out.println("The system asks for the permissions: granted.");
        SplashActivityTest.answer(splash, android.content.pm.PackageManager.PERMISSION_GRANTED);
        // The run relies on the permission answer having shown an AlertDialog;
        // getLatestAlertDialog gives the most recent one.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        System.out.println("Dialog: " + shadowOf(dialog).getMessage() + " [OK]");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the main-looper tasks posted by the OK click before the overlay permission is
        // faked.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("The system's overlay settings: allowed.");
        // The overlay permission is set before receiveResult, so the splash already sees it
        // granted when it handles RESULT_OK for the activity it started last.
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(splash).receiveResult(shadowOf(splash).getNextStartedActivity(), Activity.RESULT_OK, null);

        View next = splash.findViewById(R.id.btn_next);
        SplashActivityTest.waitUntilShown(next);
        print(splash);
        System.out.println("[Next]");
        next.performClick();
        // Home is whatever activity the splash started in response to the Next click.
        Activity home = show(shadowOf(splash).getNextStartedActivity());

        // The run assumes Home's next started service is the screen watcher; Robolectric only
        // records the start, so create() is what runs the service's onCreate here.
        Intent watch = shadowOf(home).getNextStartedService();
        Robolectric.buildService(LockscreenService.class, watch).create();
        System.out.println("The screen turns off.");
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        // The service the screen-off handling started is built by hand; startCommand(0, 1) calls
        // onStartCommand with no flags and start id 1.
        Robolectric.buildService(OnTopService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        View game = OnTopService.mOverlay.getChildAt(0);
        // The canvas matches the game view's size; its shadow records each draw call as text
        // instead of pixels.
        Canvas canvas = new Canvas(Bitmap.createBitmap(game.getWidth(), game.getHeight(), Bitmap.Config.ARGB_8888));
        game.draw(canvas);
        ShadowLegacyCanvas drawn = Shadow.extract(canvas);
        System.out.println("== Lock screen, " + game.getWidth() + "x" + game.getHeight() + " ==");
        Map<String, Integer> images = new TreeMap<String, Integer>();
        // Each drawn bitmap appears in the description as a resource name, so the pattern finds
        // one match per draw.
        Matcher image = Pattern.compile("drawable/\\w+").matcher(drawn.getDescription());
        // merge counts repeats, so a tile drawn three times shows as 3; the TreeMap prints the
        // names sorted.
        while (image.find())
            images.merge(image.group(), 1, Integer::sum);
        System.out.println("Images drawn: " + images);
        // A LinkedHashSet keeps texts in the order first drawn and prints a text drawn on several
        // frames only once.
        Set<String> texts = new LinkedHashSet<String>();
        for (int i = 0; i < drawn.getTextHistoryCount(); i++)
            texts.add(drawn.getDrawnTextEvent(i).text);
        System.out.println("Texts drawn: " + texts);
    }

    /**
     * The intent must name an explicit component, or getComponent gives null and the call fails;
     * asSubclass throws if that class is not an Activity, and setup runs create, start and resume
     * before printing.
     */
    static Activity show(Intent intent) throws Exception {
        Activity activity = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        print(activity);
        return activity;
    }

    static void print(Activity activity) {
        System.out.println("== " + activity.getClass().getSimpleName() + " ==");
        print(activity.getWindow().getDecorView());
    }

    /**
     * Invisible views are skipped along with their whole subtree, because the return comes before
     * the recursion.
     */
    static void print(View view) {
        if (view.getVisibility() != View.VISIBLE)
            return;
        // A TextView, buttons included, prints its text; a TextView with empty text but an id
        // falls through to the next branch and prints its resource entry name instead.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            System.out.println(view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        else if (view.getId() > 0 && !(view instanceof ViewGroup))
            System.out.println(view.getClass().getSimpleName() + ": "
                    + view.getResources().getResourceEntryName(view.getId()));
        // Only ViewGroups are recursed into, and an id-bearing ViewGroup prints nothing for
        // itself.
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                print(((ViewGroup) view).getChildAt(i));
    }
}
