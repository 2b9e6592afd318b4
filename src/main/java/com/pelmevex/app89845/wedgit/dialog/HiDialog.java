/*
 * Adds the greeted user's avatar and name above its parent sheet's greeting list, then shows the
 * sheet with that user's greetings.
 */
package com.pelmevex.app89845.wedgit.dialog;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelmevex.app89845.R;
import com.pelmevex.app89845.entity.pai.PaiHiEntity;

import java.util.List;

/** The dating greeting: the other user's avatar and name over the greeting cards. */
public class HiDialog extends PaiGreetDialog {

    public HiDialog(Context context, String from) {
        super(context, from);
    }

    public void show(int uid, List<PaiHiEntity.PaiHiData> greets, String avatar, String username, boolean vip) {
        SimpleDraweeView avatarView = (SimpleDraweeView) findViewById(R.id.sdv_avatar);
        TextView nameView = (TextView) findViewById(R.id.tv_name);
        avatarView.setVisibility(View.VISIBLE);
        // Uri.parse rejects null, so a null avatar becomes an empty string first.
        avatarView.setImageURI(Uri.parse(avatar == null ? "" : avatar));
        nameView.setVisibility(View.VISIBLE);
        // For a VIP, the suffix " VIP" is appended to the name as plain text.
        nameView.setText(vip ? username + " VIP" : username);
        showGreets(uid, greets);
    }

    public void showDialog(int uid, List<PaiHiEntity.PaiHiData> greets, String avatar, String username, boolean vip) {
        // Same as show, for callers that use this name.
        show(uid, greets, avatar, username, vip);
    }
}
