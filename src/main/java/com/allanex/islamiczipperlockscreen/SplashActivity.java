/*
 * Runs a chain of permission steps before showing the entry button: storage and phone-state
 * permissions through Permisso, then write-settings access, then drawing over other apps. Each
 * step calls the next only once its permission holds. Both system settings screens are opened with
 * the same request code, so whenever either returns, onActivityResult re-checks write access and
 * then overlay access, in that order. Once everything is granted, splashActivityPermissionGranted
 * starts ad initialisation, schedules a notification, and runs a timed reveal that ends with the
 * next button. That button shows an entrance ad and then opens Home.
 */
package com.allanex.islamiczipperlockscreen;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.aldupport.notification.AlarmReceiver;
import com.aldupport.permission.MultiPermissionListener;
import com.aldupport.permission.Permisso;
import com.aldupport.permission.PermissoToken;
import com.allanex.ads.InitialisationAdsListener;
import com.allanex.ads.InterstitialAdsListener;
import com.allanex.ads.manager.AdsManager;
import com.ironsource.mediationsdk.IronSource;

public class SplashActivity extends Activity {


    /**
     * Shared by the write-settings screen, the overlay screen and the pre-M WRITE_SETTINGS runtime
     * request.
     */
    private static final int PERMISSIONS_REQUEST_CODE_WRITE_SETTINGS = 10;

    /**
     * Looked up only in splashActivityPermissionGranted, so these stay null until the whole chain
     * has passed.
     */
    LinearLayout ll_wrapper;
    ImageView loading;
    ImageButton btn_next;



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Write access is checked before overlay access, so returning from either screen without
        // write access asks for it again; with both granted the chain moves to the final step.
        if (requestCode == PERMISSIONS_REQUEST_CODE_WRITE_SETTINGS) {
            if (Settings.System.canWrite(this)) {
                if (!Settings.canDrawOverlays(this)) {
                    requestPermissionForDrawingOverOtherApp();
                } else {
                    splashActivityPermissionGranted();
                }
            } else {
                requestPermissionWriteSettings();
            }
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestFeature must come before setContentView, or the platform throws.
        this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.splash);
        // Everything that follows, including the reveal animation, waits on this permission chain.
        checkPermission();
    }

    /**
     * Public so the explanation dialog's continue action can call it again to retry the whole
     * request.
     */
    public void checkPermission() {

        Permisso.with(this)
                .forPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_PHONE_STATE)
                .onListener(new MultiPermissionListener() {
                    @Override
                    public void onAllGranted(String[] grantedPermissions) {
                        requestPermissionWriteSettings();
                    }

                    @Override
                    public void onOneDenied(String deniedPermission, boolean isNeverAskAgain) {
                        // After a plain denial, the dialog's continue action retries and its
                        // cancel action opens app settings; once never-ask-again is set the system
                        // shows no prompt, so settings is opened directly.
                        if (!isNeverAskAgain) {
                            Permisso.showPermissionExplainDialog("Grant permission so that application can run normally.", new PermissoToken() {
                                @Override
                                public void continueRequestPermission() {
                                    checkPermission();
                                }

                                @Override
                                public void cancelRequestPermission() {
                                    Permisso.sendUserToSettings();
                                }
                            });
                        } else {
                            Permisso.sendUserToSettings();
                        }
                    }

                    @Override
                    public void onNeedToExplain(final String specificExplainPermission, final PermissoToken token) {
                        // Example: "android.permission.READ_PHONE_STATE" appears in the message as
                        // "READ PHONE STATE".
                        Permisso.showPermissionExplainDialog("Grant permission: "
                                + specificExplainPermission.replace("android.permission.", "")
                                .replaceAll("_", " ")
                                + " so that application can run normally", token);
                    }
                })
                .check();

    }

    private void requestPermissionWriteSettings() {
        final boolean AlreadyGranted;
        // From M onward write-settings is a special access checked with canWrite; below M it is
        // checked as an ordinary permission with checkSelfPermission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            AlreadyGranted = Settings.System.canWrite(this);
        } else {
            AlreadyGranted = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_SETTINGS) == PackageManager.PERMISSION_GRANTED;
        }

        if (AlreadyGranted) {
            requestPermissionForDrawingOverOtherApp();
            return;
        }

        // On M and later it can only be granted on the system screen opened for this package;
        // cancelling the explanation finishes the activity.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Permisso.showPermissionExplainDialog("It is necessary to grant access to settings in order to lock your screen.",
                    new PermissoToken() {
                        @Override
                        public void continueRequestPermission() {
                            Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                            intent.setData(Uri.parse("package:" + getPackageName()));
                            startActivityForResult(intent, PERMISSIONS_REQUEST_CODE_WRITE_SETTINGS);
                        }

                        @Override
                        public void cancelRequestPermission() {
                            finish();
                        }
                    });
        } else if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_SETTINGS)) {
            // Below M, an explanation is shown first when the platform asks for one; otherwise the
            // request goes out straight away.
            Permisso.showPermissionExplainDialog("It is necessary to grant access to settings in order to lock your screen.",
                    new PermissoToken() {
                        @Override
                        public void continueRequestPermission() {
                            ActivityCompat.requestPermissions(SplashActivity.this,
                                    new String[]{Manifest.permission.WRITE_SETTINGS},
                                    PERMISSIONS_REQUEST_CODE_WRITE_SETTINGS);
                        }

                        @Override
                        public void cancelRequestPermission() {
                            finish();
                        }
                    });
        } else {
            ActivityCompat.requestPermissions(SplashActivity.this,
                    new String[]{Manifest.permission.WRITE_SETTINGS}, PERMISSIONS_REQUEST_CODE_WRITE_SETTINGS);
        }
    }

    private void requestPermissionForDrawingOverOtherApp() {

        // Below M no overlay grant is asked for, so the chain goes straight to the final step.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(this)) {

                Permisso.showPermissionExplainDialog("It is necessary to grant access to this app to draw over other apps.",
                        new PermissoToken() {
                            @Override
                            public void continueRequestPermission() {
                                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                                        Uri.parse("package:" + getPackageName()));
                                // Reuses the write-settings request code, so onActivityResult runs
                                // the full check again on return.
                                startActivityForResult(intent, PERMISSIONS_REQUEST_CODE_WRITE_SETTINGS);
                            }

                            @Override
                            public void cancelRequestPermission() {
                                finish();
                            }
                        });
            } else {
                //call next method
                splashActivityPermissionGranted();
            }
        } else {
            //call next method
            splashActivityPermissionGranted();
        }

    }

    /**
     * Final step, reached only after the write-settings and overlay checks pass.
     */
    private void splashActivityPermissionGranted() {

        AdsManager.InitialisationAds(this, getResources().getString(R.string.cross_promotion_ads_links_dropbox),
                new InitialisationAdsListener() {
                    @Override
                    public void onInitalisationFinish() {

                    }

                    @Override
                    public void onInitialisationError(String status, String tag) {

                    }
                });

        //load interstitial ironsource
        IronSource.loadInterstitial();

        // The app name is passed as the title and notification_text_content as the body.
        AlarmReceiver.setNotificationAfterThreeDays(this, getResources().getString(R.string.app_name),
                getResources().getString(R.string.notification_text_content) , true);

        ll_wrapper = findViewById(R.id.splash_ll_rotation_wrapper);
        loading = findViewById(R.id.loading_splash);
        btn_next = findViewById(R.id.btn_next);

        // The listener is attached now, but the button becomes visible only after the background
        // thread's second pause.
        btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AdsManager.showAdsEntrance(new InterstitialAdsListener() {
                    @Override
                    public void onAdsStart() {

                    }

                    @Override
                    public void onAdsError(String status, String tag) {

                    }

                    // Home opens only from onAdsEnd, and finish removes the splash so back does
                    // not return to it.
                    @Override
                    public void onAdsEnd() {
                        //after the ads, start the next activity
                        Intent i = new Intent(SplashActivity.this, Home.class);
                        startActivity(i);
                        finish();
                    }
                }, SplashActivity.this);
            }
        });
        loading.setImageResource(R.drawable.line_anim);
        // The cast holds only if line_anim is a frame-animation drawable; any other drawable type
        // throws ClassCastException here.
        final AnimationDrawable frameAnimation = (AnimationDrawable) loading.getDrawable();
        // Timeline: a 3 s pause, then the wrapper and the loading animation appear; another 3 s,
        // then the animation stops and hides and the next button appears, about 6 s in total.
        Thread background = new Thread() {
            public void run() {

                try {
                    // An interruption is swallowed, so it only cuts this wait short.
                    sleep(3 * 1000);
                } catch (Exception e) {
                }
                // View changes must run on the UI thread, so each one is posted through the view
                // rather than done from this thread; a detached view keeps it instead of failing.
                ll_wrapper.post(new Runnable() {
                    public void run() {
                        ll_wrapper.setVisibility(View.VISIBLE);
                    }
                });
                loading.post(new Runnable() {
                    public void run() {
                        loading.setVisibility(View.VISIBLE);
                        frameAnimation.start();
                    }
                });
                try {
                    sleep(3 * 1000);
                } catch (Exception e) {
                }
                loading.post(new Runnable() {
                    public void run() {
                        frameAnimation.stop();
                        loading.setVisibility(View.GONE);
                    }
                });

                btn_next.post(new Runnable() {
                    public void run() {
                        btn_next.setVisibility(View.VISIBLE);
                    }
                });
            }
        };
        // start thread
        background.start();


    }


    @Override
    public void onBackPressed() {
        // back is ignored on the splash screen
    }

    @Override
    protected void onPause() {

        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
