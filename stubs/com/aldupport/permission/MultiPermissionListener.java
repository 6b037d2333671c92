// Working replacement for the aldupport permission listener.
package com.aldupport.permission;

public interface MultiPermissionListener {
    void onAllGranted(String[] grantedPermissions);

    void onOneDenied(String deniedPermission, boolean isNeverAskAgain);

    void onNeedToExplain(String permission, PermissoToken token);
}
