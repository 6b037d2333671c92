// Working replacement for the aldupport permission helper, written from its callers. The request
// goes through a headless fragment, so the answer reaches it without the activity's help.
package com.aldupport.permission;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Process;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.List;

public class Permisso {

    private static final String TAG = "com.aldupport.permission.Permisso";
    private static Activity activity;

    private final Activity owner;
    private String[] permissions = new String[0];
    private MultiPermissionListener listener;

    private Permisso(Activity owner) {
        this.owner = owner;
    }

    public static Permisso with(Activity a) {
        activity = a;
        return new Permisso(a);
    }

    public Permisso forPermissions(String... p) {
        permissions = p;
        return this;
    }

    public Permisso onListener(MultiPermissionListener l) {
        listener = l;
        return this;
    }

    public void check() {
        List<String> missing = new ArrayList<String>();
        for (String p : permissions) {
            if (owner.checkPermission(p, Process.myPid(), Process.myUid())
                    != PackageManager.PERMISSION_GRANTED) {
                missing.add(p);
            }
        }
        if (missing.isEmpty()) {
            listener.onAllGranted(permissions);
            return;
        }
        FragmentManager fm = owner.getFragmentManager();
        RequestFragment f = (RequestFragment) fm.findFragmentByTag(TAG);
        if (f == null) {
            f = new RequestFragment();
            fm.beginTransaction().add(f, TAG).commit();
            fm.executePendingTransactions();
        }
        f.permisso = this;
        f.requestPermissions(missing.toArray(new String[0]), 1);
    }

    void onResult(String[] asked, int[] results) {
        if (asked.length == 0) {
            return; // the request was interrupted
        }
        PermissoToken token = new PermissoToken() {
            private boolean used;

            @Override
            public void continueRequestPermission() {
                if (!used) {
                    used = true;
                    check();
                }
            }

            @Override
            public void cancelRequestPermission() {
                used = true;
            }
        };
        boolean allGranted = true;
        for (int i = 0; i < asked.length; i++) {
            if (results[i] != PackageManager.PERMISSION_GRANTED) {
                allGranted = false;
                if (owner.shouldShowRequestPermissionRationale(asked[i])) {
                    listener.onNeedToExplain(asked[i], token);
                } else {
                    listener.onOneDenied(asked[i], true);
                }
            }
        }
        if (allGranted) {
            listener.onAllGranted(permissions);
        }
    }

    public static void showPermissionExplainDialog(String message, final PermissoToken token) {
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        token.continueRequestPermission();
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        token.cancelRequestPermission();
                    }
                })
                .show();
    }

    public static void sendUserToSettings() {
        activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + activity.getPackageName())));
    }

    /** Headless fragment that asks and receives the answer. */
    public static class RequestFragment extends Fragment {
        Permisso permisso;

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] asked, int[] results) {
            if (permisso != null) {
                permisso.onResult(asked, results);
            }
        }
    }
}
