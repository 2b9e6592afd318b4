/*
 * Reuses ForumMessageAdapter's message list and changes only where a tapped message leads:
 * PaiDetailActivity, with the message's belong id passed as extra "id".
 */
package com.pelmevex.app89845.activity.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.pelmevex.app89845.activity.Pai.PaiDetailActivity;
import com.pelmevex.app89845.entity.my.TipMessageEntity;

import java.util.List;

/**
 * PaiMessageActivity 的消息列表：与 ForumMessageAdapter 相同，点击打开所属的动态。
 */
public class PaiMessageAdapter extends ForumMessageAdapter {

    public PaiMessageAdapter(Context context, Handler handler) {
        super(context, handler);
    }

    @Override
    protected Intent openIntent(TipMessageEntity message) {
        Intent intent = new Intent(context, PaiDetailActivity.class);
        intent.putExtra("id", message.getBelong_id());
        return intent;
    }

    /**
     * addData and clear pass straight through to the base class's addItems and clearItems.
     */
    public void addData(List<TipMessageEntity> items) {
        addItems(items);
    }

    public void clear() {
        clearItems();
    }
}
