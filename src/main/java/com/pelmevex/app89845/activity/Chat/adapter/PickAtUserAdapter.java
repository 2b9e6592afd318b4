/*
 * Reuses the rows of GroupMemberAddAdapter and replaces each row's click with one that returns the
 * tapped member to the calling activity and closes it.
 */
package com.pelmevex.app89845.activity.Chat.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.pelmevex.app89845.entity.chat.ContactsDetailEntity;

/** The group members to mention: a tap hands the member's uid and nickname back to the chat. */
public class PickAtUserAdapter extends GroupMemberAddAdapter {
    private final Activity activity;

    public PickAtUserAdapter(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    public View getView(int position, View view, android.view.ViewGroup parent) {
        // The parent builds and fills the row; only its click behavior is changed here.
        view = super.getView(position, view, parent);
        final ContactsDetailEntity user = (ContactsDetailEntity) getItem(position);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The uid and nickname go back as extras with RESULT_OK, and then the screen
                // finishes.
                activity.setResult(Activity.RESULT_OK, new Intent().putExtra("uid", user.getUid()).putExtra("nickname", user.getNickname()));
                activity.finish();
            }
        });
        return view;
    }
}
