package com.pelmevex.app89845.wedgit;

import android.content.Context;

/** Asks to confirm putting a user on the blacklist: setInfo/showConfirm(the user's name, ok, cancel) asks 确定将<name>拉入黑名单吗？ */
public class BlockConfirmDialog extends ConfirmDialog {

    public BlockConfirmDialog(Context context) {
        super(context);
    }

    @Override
    protected void fill(String title, String name, String ok, String cancel) {
        super.fill(title, "确定将" + name + "拉入黑名单吗？", ok, cancel);
    }
}
