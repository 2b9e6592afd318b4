/*
 * A bottom sheet fragment with three rows: two start a publishing screen named by a string, and
 * the third only closes it. showDialog stores the context and shows the fragment under a fixed
 * tag. It skips show() when the fragment is already added, so a second tap does not stack a
 * duplicate. Screen names are turned into classes only at tap time, so a wrong name shows up only
 * when its row is tapped.
 */
package com.pelmevex.app89845.wedgit.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.View;
import android.view.Window;

import com.pelmevex.app89845.R;

/**
 * The publish sheet of the main tab bar: post to a forum, or publish a Pai (a short post), or
 * cancel. The screens are started by name.
 */
public class PublishListDialog extends DialogFragment {

    /**
     * Null if showDialog was never called on this instance; open() then falls back to the host
     * activity.
     */
    private Context context;

    public void showDialog(FragmentManager manager, Context context) {
        this.context = context;
        if (!isAdded()) {
            show(manager, "PublishListDialog");
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = new Dialog(getActivity(), R.style.DialogTheme);
        dialog.setContentView(R.layout.dialog_publish_list);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
        }
        dialog.findViewById(R.id.tv_publish_forum).setOnClickListener(open("activity.Forum.ForumPublishActivity"));
        dialog.findViewById(R.id.tv_publish_pai).setOnClickListener(open("activity.Pai.PaiPublishActivity"));
        dialog.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return dialog;
    }

    private View.OnClickListener open(final String screen) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The context is read before dismiss(), while the fragment is still attached, so
                // getActivity() can still supply it.
                Context ctx = context != null ? context : getActivity();
                dismiss();
                // For example, "activity.Pai.PaiPublishActivity" becomes
                // "com.pelmevex.app89845.activity.Pai.PaiPublishActivity".
                ctx.startActivity(new Intent().setClassName(ctx, "com.pelmevex.app89845." + screen));
            }
        };
    }
}
