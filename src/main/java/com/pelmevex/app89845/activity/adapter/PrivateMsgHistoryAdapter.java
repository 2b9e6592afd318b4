package com.pelmevex.app89845.activity.adapter;

import android.content.Context;
import android.os.Handler;

import com.pelmevex.app89845.entity.my.RequestPrivateMsgContentEntity;

import java.util.List;

/** One conversation's private messages; its screen loads none yet, so it shows the footer row only. */
public class PrivateMsgHistoryAdapter extends PrivateMsgAdapter {

    public PrivateMsgHistoryAdapter(Context context, List<RequestPrivateMsgContentEntity.PrivateMsgContentEntity> messages, Handler handler) {
        super(context, handler);
    }
}
