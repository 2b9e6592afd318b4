// Stand-in for com.qianfanyun.base.wedgit.dialog.gift.GiftDialog (TODO): members written from its callers.
package com.qianfanyun.base.wedgit.dialog.gift;

public class GiftDialog {
}
