package com.pelmevex.app89845.util;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.pelmevex.app89845.activity.Chat.ChatActivity;
import com.pelmevex.app89845.api.SocialApi;
import com.pelmevex.app89845.callback.BaseResultCallback;
import com.pelmevex.app89845.entity.SimpleReplyEntity;
import com.pelmevex.app89845.entity.chat.CanAddGroupEntity;

/**
 * Joining a group from a group card or link. The server's "can add" check decides: a member goes
 * straight to the group chat; anyone else sends a join application; a refusal (the group is full)
 * goes to the caller's OnFullListener.
 */
public class GroupJoinHelper {

    public interface OnFullListener {
        void onFull();
    }

    public static void joinGroup(final Context context, final int gid, final String eid, final String name,
                                 final String cover, final OnFullListener listener) {
        new SocialApi<CanAddGroupEntity>().getGroupOwner(gid, new BaseResultCallback<CanAddGroupEntity>() {
            @Override
            public void onSuccess(CanAddGroupEntity entity) {
                if (entity == null) return;
                if (entity.getRet() != 0) {
                    if (listener != null) listener.onFull();
                } else if (entity.getData() != null && entity.getData().getIn() == 1) {
                    Intent intent = new Intent(context, ChatActivity.class);
                    intent.putExtra("chatType", 2);
                    intent.putExtra("uid", eid);
                    intent.putExtra("nickname", name);
                    intent.putExtra("headimagename", cover);
                    context.startActivity(intent);
                } else {
                    apply(context, gid);
                }
            }
        });
    }

    /** Sends the join application; the server's answer text is shown either way. */
    private static void apply(final Context context, int gid) {
        new SocialApi<SimpleReplyEntity>().reportGroup(gid, "", new BaseResultCallback<SimpleReplyEntity>() {
            @Override
            public void onSuccess(SimpleReplyEntity reply) {
                if (reply != null && !StringUtils.isEmpty(reply.getText())) {
                    Toast.makeText(context, reply.getText(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
