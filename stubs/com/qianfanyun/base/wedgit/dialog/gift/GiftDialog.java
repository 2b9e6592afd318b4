// Stand-in for the maker's gift dialog: gifts are paid with the site's gold, a payment service that is not
// reached here, so the dialog says that gifts can't be sent.
package com.qianfanyun.base.wedgit.dialog.gift;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.qianfanyun.base.entity.gift.GiftSourceEntity;

public class GiftDialog extends DialogFragment {
    private GiftSourceEntity source;

    public void show(FragmentManager fm, GiftSourceEntity source) {
        this.source = source;
        show(fm, "GiftDialog");
    }

    public void showDialog(FragmentManager fm, GiftSourceEntity source) {
        show(fm, source);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity()).setTitle("礼物").setMessage("暂时无法赠送礼物")
                .setPositiveButton("知道了", null).create();
    }
}
