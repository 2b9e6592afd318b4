// Stand-in for com.qianfanyun.base.wedgit.dialog.Custom2btnDialog (TODO): members written from its callers.
package com.qianfanyun.base.wedgit.dialog;

public class Custom2btnDialog {
}
