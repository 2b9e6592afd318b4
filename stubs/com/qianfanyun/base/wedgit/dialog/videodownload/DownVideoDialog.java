// Stand-in for com.qianfanyun.base.wedgit.dialog.videodownload.DownVideoDialog (TODO): members written from its callers.
package com.qianfanyun.base.wedgit.dialog.videodownload;

public class DownVideoDialog {
}
