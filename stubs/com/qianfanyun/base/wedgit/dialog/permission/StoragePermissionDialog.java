// Stand-in for com.qianfanyun.base.wedgit.dialog.permission.StoragePermissionDialog (TODO): members written from its callers.
package com.qianfanyun.base.wedgit.dialog.permission;

public class StoragePermissionDialog {
}
