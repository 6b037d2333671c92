/*
 * Main settings screen of the lockscreen app. At start it launches the lockscreen service unless
 * that service's static receiver is already set. Each image button opens a settings screen, and
 * the zipper button's picture follows the stored "active" value. Exit goes through ads: a back
 * press asks AdsManager for an exit ad and, after a short delay, shows a confirm dialog. An
 * IronSource interstitial is preloaded in onCreate and reloaded after each close. The flags
 * isNeedToShowAds and isNeedToShowExitDialog stop repeated back presses from stacking delayed
 * callbacks or dialogs.
 */
package com.allanex.islamiczipperlockscreen;

import Config.Config;

import Data.UserDataAdapter;

import Media.Media;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.allanex.ads.InterstitialAdsListener;
import com.allanex.ads.manager.AdsManager;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.prinolix.utils.LockscreenService;

public class Home extends Activity implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Image buttons looked up in onCreate; each gets one click listener there.
     */
    ImageView dateTimeBtn, zipperOnBtn, backgroundBtn, foregroundBtn, nameBtn,
            batteryBtn, vibrationBtn, infoBtn, moreAppsBtn, rateBtn;
    /**
     * Static handle to the app's private data file, reassigned on every onCreate, so it refers to
     * the file from the latest Home instance.
     */
    public static SharedPreferences Tpdata;

    /**
     * Both zipper images are decoded once in onCreate and reused by every refresh, so refreshes
     * never decode again.
     */
    private Bitmap zipperOnBitmap, zipperOffBitmap;
    /**
     * True while a delayed exit dialog may be scheduled; cleared on a back press and set again
     * only when the exit ad ends.
     */
    boolean isNeedToShowAds = true;
    /**
     * True while no exit dialog is showing; exitDialog clears it, and either dialog button sets it
     * again.
     */
    boolean isNeedToShowExitDialog = true;

    /**
     * Counts calls to loadIronSourceExit on this instance; the close callback uses it to decide
     * whether to also show the exit dialog.
     */
    private int interstitialLoads = 0;

    /**
     * Starts an interstitial load and installs the listener that reacts to its close; the count
     * rises before the listener exists, so the first close sees a value of 1.
     */
    private void loadIronSourceExit() {
        IronSource.loadInterstitial();
        interstitialLoads++;
        IronSource.setInterstitialListener(new InterstitialListener() {
            /**
             Invoked when Interstitial Ad Loaded successfully.
             */
            @Override
            public void onInterstitialAdReady() {

            }

            /**
             Invoked when Interstitial ad failed to load.<br/>
             @param error - An object which represents the reason of loading failure.
             */
            @Override
            public void onInterstitialAdLoadFailed(IronSourceError error) {
                // Load failures are only logged with message and code; nothing retries here.
                Log.d("IronSource", error.getErrorMessage() + "  " + error.getErrorCode());

            }

            /**
             Invoked when the Interstitial Ad Unit has opened.
             */
            @Override
            public void onInterstitialAdOpened() {
            }

            /**
             * Invoked when the ad is closed and the user is about to return to the application.
             */
            @Override
            public void onInterstitialAdClosed() {
                // With exactly one recorded load, a close only queues the next interstitial; with
                // any other count it also reloads and then asks for the exit dialog, which still
                // shows at most once thanks to its own flag.
                if (interstitialLoads == 1) {
                    IronSource.loadInterstitial();
                } else {
                    IronSource.loadInterstitial();
                    exitDialog();
                }
            }

            /**
             Invoked when the Interstitial Ad Unit has opened successfully.
             */
            @Override
            public void onInterstitialAdShowSucceeded() {
            }

            @Override
            public void onInterstitialAdShowFailed(IronSourceError error) {

            }

            /**
             * Invoked when end user clicked on the interstitial ad.
             */
            @Override
            public void onInterstitialAdClicked() {
            }
        });
    }

    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home);

        // Preloading first gives the interstitial time to arrive before the user can press back.
        loadIronSourceExit();

        // The service is started only when its static receiver is null, so reopening this screen
        // does not start a second registration.
        if (LockscreenService.mReceiver == null) {
            Log.i("Broadcast", "Broadcast reciever registred");
            startService(new Intent(this, LockscreenService.class));
        } else {
            Log.i("Broadcast ", "Skipe Broadcast reciever registration ");
        }

        // Later reads through UserDataAdapter and other screens use this same named file in
        // private mode.
        Tpdata = getSharedPreferences(Config.DataFileName, MODE_PRIVATE);
        Tpdata.registerOnSharedPreferenceChangeListener(this);

        zipperOnBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.zipper_button_on);
        zipperOffBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.zipper_button_off);

        infoBtn = (ImageView) findViewById(R.id.infoBtn);
        moreAppsBtn = (ImageView) findViewById(R.id.moreAppsBtn);
        rateBtn = (ImageView) findViewById(R.id.rateBtn);
        backgroundBtn = (ImageView) findViewById(R.id.backgroundBtn);
        foregroundBtn = (ImageView) findViewById(R.id.foregroundBtn);
        zipperOnBtn = (ImageView) findViewById(R.id.zipperOnBtn);
        nameBtn = (ImageView) findViewById(R.id.nameBtn);
        dateTimeBtn = (ImageView) findViewById(R.id.dateTimeBtn);
        batteryBtn = (ImageView) findViewById(R.id.batteryBtn);
        vibrationBtn = (ImageView) findViewById(R.id.vibrationBtn);

        // A stored "active" of 5 shows the off image; any other value, including a missing one,
        // shows the on image.
        if (UserDataAdapter.LoadPref("active", Home.this) == 5) {
            zipperOnBtn.setImageBitmap(zipperOffBitmap);
        } else {
            zipperOnBtn.setImageBitmap(zipperOnBitmap);
        }

        // Fonts are set up here, once Home is created and before any settings screen is opened
        // from it.
        Media.InitFonts(this);

        // Each settings button simply starts its activity; returning here triggers onResume, which
        // redraws the zipper image.
        dateTimeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                final Intent dateTime = new Intent(Home.this, TimeDate.class);
                startActivity(dateTime);
            }
        });

        batteryBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                final Intent battery = new Intent(Home.this, Battery.class);
                startActivity(battery);
            }
        });

        vibrationBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                final Intent vibration = new Intent(Home.this, Vibration.class);
                startActivity(vibration);
            }
        });

        nameBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                final Intent name = new Intent(Home.this, Name.class);
                startActivity(name);
            }
        });

        zipperOnBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                final Intent zipperOn = new Intent(Home.this, ZipperOn.class);
                startActivity(zipperOn);
            }
        });

        backgroundBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                final Intent background = new Intent(Home.this, SelectBackground.class);
                startActivity(background);
            }
        });

        foregroundBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                final Intent foreground = new Intent(Home.this,
                        SelectForeground.class);
                startActivity(foreground);
            }
        });

        // More-apps and rate actions are handed entirely to AdsManager with this activity as
        // context.
        moreAppsBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                AdsManager.openMoreApps(Home.this);
            }
        });

        rateBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                AdsManager.openRate(Home.this);
            }
        });

        infoBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                final Intent info = new Intent(Home.this, Info.class);
                startActivity(info);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-read on every return, because the ZipperOn screen can change "active" while this
        // activity is paused.
        if (UserDataAdapter.LoadPref("active", Home.this) == 5) {
            zipperOnBtn.setImageBitmap(zipperOffBitmap);
        } else {
            zipperOnBtn.setImageBitmap(zipperOnBitmap);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // The exit ad is requested on every back press, whatever the flags say; only the dialog
        // scheduling below is guarded.
        AdsManager.showAdsExit(new InterstitialAdsListener() {
            @Override
            public void onAdsStart() {

            }

            @Override
            public void onAdsEnd() {
                isNeedToShowAds = true;
            }

            @Override
            public void onAdsError(String status, String tag) {
                Log.d(status, tag);
                isNeedToShowAds = true;
            }
        }, Home.this);
        // Example: two quick presses before the ad ends schedule one dialog, because the first
        // press cleared the flag and only the ad's end or error sets it back.
        if (isNeedToShowAds) {
            isNeedToShowAds = false;
            // The 500 ms delay lets the exit ad appear before the dialog is built on top of it.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    exitDialog();
                }
            }, 500);
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
                                          String key) {
        // Same refresh as onResume; any changed key, not just "active", redraws the button.
        if (UserDataAdapter.LoadPref("active", Home.this) == 5) {
            zipperOnBtn.setImageBitmap(zipperOffBitmap);
        } else {
            zipperOnBtn.setImageBitmap(zipperOnBitmap);
        }
    }

    private void exitDialog() {
        // Guard so that the back-press path and the interstitial close path cannot open two
        // dialogs at once.
        if (isNeedToShowExitDialog) {
            isNeedToShowExitDialog = false;
            // The dialog is not cancelable, so it can only close through Yes or No, and both of
            // those set the guard flag again.
            new AlertDialog.Builder(this)
                    .setMessage("Are you sure you want to exit?")
                    .setCancelable(false)
                    .setPositiveButton("Yes",
                            new DialogInterface.OnClickListener() {
                                public void onClick(
                                        final DialogInterface dialog,
                                        final int id) {
                                    // The flag is reset before finish so that it is consistent
                                    // even if finishing is delayed.
                                    isNeedToShowExitDialog = true;
                                    Home.this.finish();
                                }
                            })

                    .setNegativeButton("No",
                            new DialogInterface.OnClickListener() {
                                public void onClick(
                                        final DialogInterface dialog,
                                        final int id) {
                                    // Choosing No only re-arms the guard; the activity stays open
                                    // and a later back press can show the dialog again.
                                    isNeedToShowExitDialog = true;
                                }
                            }).show();
        }
    }

}
