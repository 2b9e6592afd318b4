// Stand-in for XXPermissions' permission-request callback (com.hjq.permissions, not served): onGranted(granted, all)
// when permissions were granted, onDenied(denied, never) when they were refused.
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {
    void onGranted(List<String> permissions, boolean all);

    default void onDenied(List<String> permissions, boolean never) {
    }
}
