/*
 * Opens the share dialog for a post, always offering report and offering delete only to the post's
 * own author. The ShareDialog is created on the first click and then reused. Each click refills
 * its content and sets the delete and report handlers again, replacing those from the previous
 * click.
 */
package com.pelmevex.app89845.fragment.pai.click;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.pelmevex.app89845.R;
import com.pelmevex.app89845.activity.ReportActivity;
import com.pelmevex.app89845.entity.infoflowmodule.InfoFlowPaiEntity;
import com.pelmevex.app89845.util.UserSession;
import com.pelmevex.app89845.wedgit.dialog.PaiItemDialog;
import com.pelmevex.app89845.wedgit.share.ShareDialog;

public class ShareClickListener implements View.OnClickListener {

    private Context context;
    private ShareDialog shareDialog;
    private InfoFlowPaiEntity entity;
    private PaiItemDialog.PaiActionListener listener;


    public ShareClickListener(Context context, InfoFlowPaiEntity entity) {
        this.context = context;
        this.entity = entity;
    }

    /** The listener hears the author's 删除, as the post's menu tells it. */
    public ShareClickListener(Context context, InfoFlowPaiEntity entity, PaiItemDialog.PaiActionListener listener) {
        this(context, entity);
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (shareDialog == null) {
            shareDialog = new ShareDialog(context);
        }
        // Appending an empty string turns each value into a String; a null field becomes the text
        // null instead of failing.
        String targetUid = entity.getId() + "";
        // The title joins the author's nickname with the app's pai_name string.
        String title = "来自" + entity.getNickname() + "的" + context.getString(R.string.pai_name);
        String content = entity.getTextViewContent() + "";
        String shareurl = entity.getShare_url() + "";
        String imgurl = entity.getShare_img() + "";
        shareDialog.showDialogWithPid(targetUid, title, shareurl, content, imgurl, 1, 0, entity
                .getRedpkg
                        (), 1, entity.getDirect());
        shareDialog.setReportVisibility(View.VISIBLE);
        if (UserSession.getInstance().isLoggedIn() && UserSession.getInstance().getUid() == entity
                .getUser_id()) {
            shareDialog.setDeleteVisibility(View.VISIBLE);
            shareDialog.getDeleteLayout().setOnClickListener(d -> {  // deletes as the post's menu does, after its confirm
                shareDialog.dismiss();
                // The PaiItemDialog is built but not shown; only its delete item's click handler
                // runs. With the two-argument constructor, listener is null and is passed on as
                // null.
                new PaiItemDialog(context, entity, listener).findViewById(R.id.pai_item_delete).performClick();
            });
        } else {
            shareDialog.setDeleteVisibility(View.GONE);
        }
        shareDialog.getReportLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ReportActivity.class);
                intent.putExtra("user_id", entity.getUser_id());
                intent.putExtra("belong_type", 2);
                intent.putExtra("type", 1);
                intent.putExtra("belong_id", entity.getId());
                // The dialog is dismissed before the report screen starts, so it is not left open
                // behind it.
                shareDialog.dismiss();
                context.startActivity(intent);
            }
        });
    }
}
