/*
 * Works like ReplyClickListener but aims the reply panel at a given floor through showReplyAt.
 * Logged-out users go to LoginActivity, and logged-in users must also pass ScreenUtil.checkAccess
 * with 3.
 */
package com.pelmevex.app89845.fragment.pai.click;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.pelmevex.app89845.activity.LoginActivity;
import com.pelmevex.app89845.entity.infoflowmodule.InfoFlowPaiEntity;
import com.pelmevex.app89845.util.ScreenUtil;
import com.pelmevex.app89845.util.UserSession;
import com.pelmevex.app89845.wedgit.PaiReplyView;

public class ReplyWithFloorClickListener implements View.OnClickListener {

    private Context context;
    private InfoFlowPaiEntity entity;
    private IBinder windowToken;
    private FragmentManager fragmentManager;
    private RecyclerView.Adapter adapter;
    /**
     * Fixed at construction and passed unchanged to showReplyAt on every click.
     */
    private int floor;
    private PaiReplyView replyView;

    public ReplyWithFloorClickListener(InfoFlowPaiEntity entity, int floor, Context context, IBinder windowToken, FragmentManager fragmentManager, RecyclerView.Adapter adapter) {
        this.entity = entity;
        this.floor = floor;
        this.context = context;
        this.windowToken = windowToken;
        this.fragmentManager = fragmentManager;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        final UserSession session = UserSession.getInstance();
        if (session.isLoggedIn()) {
            // A failed check returns here without showing the login screen either.
            if (!ScreenUtil.checkAccess(context, 3)) {
                return;
            }
            // Created on the first click and reused, so later clicks call showReplyAt on the same
            // PaiReplyView.
            if (replyView == null) {
                replyView = new PaiReplyView();
            }
            replyView.showReplyAt(fragmentManager, entity, floor, windowToken, adapter);
        } else {
            Intent intent = new Intent(context, LoginActivity.class);
            context.startActivity(intent);
        }
    }
}
