// Working replacement for the aldupport permission token: go on asking, or stop.
package com.aldupport.permission;

public interface PermissoToken {
    void continueRequestPermission();

    void cancelRequestPermission();
}
