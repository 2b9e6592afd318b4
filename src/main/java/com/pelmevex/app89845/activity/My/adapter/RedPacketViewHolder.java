/*
 * Fills one row of a red packet list from a RedPacketListEntity.RedPacketEntity and wires its two
 * actions. Each text field has its own row that is hidden when empty, and the status code picks
 * either a stamp image or one of the two action controls. The receive action opens
 * OpenRedPacketDialog with the packet's details. The confirm action either asks for confirmation
 * and then calls receiveRedPacket, or opens CheckCodeDialog when the packet has a non-zero real
 * code. receiveRedPacket shows the holder's spinner around the network call and, when the server
 * answers with ret 0, posts a RedPacketItem on the application bus.
 */
package com.pelmevex.app89845.activity.My.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelmevex.app89845.MyApplication;
import com.pelmevex.app89845.R;
import com.pelmevex.app89845.api.UserRequest;
import com.pelmevex.app89845.base.adapter.BaseViewHolder;
import com.pelmevex.app89845.callback.BaseResultCallback;
import com.pelmevex.app89845.entity.BaseResultEntity;
import com.pelmevex.app89845.entity.RedPacketJsEntity;
import com.pelmevex.app89845.entity.my.RedPacketListEntity;
import com.pelmevex.app89845.event.RedPacketItem;
import com.pelmevex.app89845.util.StringUtils;
import com.pelmevex.app89845.wedgit.ConfirmDialog3;
import com.pelmevex.app89845.wedgit.dialog.RedPacketDialog.CheckCodeDialog;
import com.pelmevex.app89845.wedgit.dialog.RedPacketDialog.OpenRedPacketDialog;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

public class RedPacketViewHolder extends BaseViewHolder {

    /**
     * One spinner per holder, built from the constructor's context and reused for every receive
     * request this row makes.
     */
    private ProgressDialog progressDialog;

    public RedPacketViewHolder(View view, Context context) {
        super(view);
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("加载中...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
    }

    /**
     * Request helper created with the holder and shared by all its receive calls.
     */
    private UserRequest<BaseResultEntity> request = new UserRequest<BaseResultEntity>();

    /**
     * Called on every bind; each setOnClickListener replaces the previous listener, so the
     * handlers always capture the entity bound last.
     */
    public void bindRedPacket(final Context context, final RedPacketListEntity.RedPacketEntity entity) {

        ImageView state = (ImageView) findView(R.id.imv_state);
        LinearLayout ll_receive = (LinearLayout) findView(R.id.ll_receive);
        TextView tv_confirm_receive = (TextView) findView(R.id.tv_confirm_receive);
        LinearLayout ll_name = (LinearLayout) findView(R.id.ll_name);
        TextView tv_name = (TextView) findView(R.id.tv_name);
        LinearLayout ll_source = (LinearLayout) findView(R.id.ll_source);
        TextView tv_source = (TextView) findView(R.id.tv_source);
        LinearLayout ll_time = (LinearLayout) findView(R.id.ll_time);
        TextView tv_time = (TextView) findView(R.id.tv_time);
        LinearLayout ll_open_time = (LinearLayout) findView(R.id.ll_open_time);
        TextView tv_open_time = (TextView) findView(R.id.tv_open_time);
        LinearLayout ll_reward = (LinearLayout) findView(R.id.ll_reward);
        TextView tv_reward = (TextView) findView(R.id.tv_reward);
        LinearLayout ll_active_time = (LinearLayout) findView(R.id.ll_active_time);
        TextView tv_active_time = (TextView) findView(R.id.tv_active_time);
        LinearLayout ll_contacts = (LinearLayout) findView(R.id.ll_contacts);
        TextView tv_contacts = (TextView) findView(R.id.tv_contacts);
        LinearLayout ll_phone = (LinearLayout) findView(R.id.ll_phone);
        TextView tv_phone = (TextView) findView(R.id.tv_phone);
        LinearLayout ll_address = (LinearLayout) findView(R.id.ll_address);
        TextView tv_address = (TextView) findView(R.id.tv_address);
        // Each optional field shows its row only when the value is non-empty, so a recycled row
        // never keeps text from an earlier packet.
        bindField(entity.getName(), ll_name, tv_name);
        bindField(entity.getSource(), ll_source, tv_source);
        bindField(entity.getGet_time(), ll_time, tv_time);
        bindField(entity.getOpen_time(), ll_open_time, tv_open_time);
        bindField(entity.getReward(), ll_reward, tv_reward);
        bindField(entity.getActive_time(), ll_active_time, tv_active_time);
        bindField(entity.getReal_linkman(), ll_contacts, tv_contacts);
        bindField(entity.getReal_tel(), ll_phone, tv_phone);
        bindField(entity.getReal_address(), ll_address, tv_address);

        ll_receive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OpenRedPacketDialog openRedPacketDialog = new OpenRedPacketDialog();
                List<RedPacketJsEntity> list = new ArrayList<>();
                // Runs exactly once, so the dialog always gets a single-entry list for this
                // packet.
                for (int i = 0; i < 1; i++) {
                    RedPacketJsEntity jsEntity = new RedPacketJsEntity();
                    jsEntity.setUser_envelope_id(entity.getUser_envelope_id());
                    jsEntity.setPacketId(entity.getEnvelope_id());
                    jsEntity.setPacketName(entity.getName());
                    jsEntity.setSource(entity.getSource());
                    list.add(jsEntity);
                }
                // The dialog is attached to the application's current activity, not to the context
                // passed into bindRedPacket.
                openRedPacketDialog.showDialog(list, MyApplication.getInstance().getCurrentActivity().getSupportFragmentManager(), "list");


            }
        });

        tv_confirm_receive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A real code of 0 needs only a yes/no confirmation; any other value routes
                // through CheckCodeDialog with the user_envelope_id instead.
                if (entity.getReal_code() == 0) {
                    final ConfirmDialog3 confirmDialog = new ConfirmDialog3(context);
                    confirmDialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            confirmDialog.dismiss();
                        }
                    });

                    confirmDialog.getConfirmButton().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The request is started before the dialog closes; the spinner appears
                            // from onBefore.
                            receiveRedPacket(entity.getUser_envelope_id());
                            confirmDialog.dismiss();
                        }
                    });
                    confirmDialog.showDialog("提示", "确认领取？一旦确认，无法修改", "确定", "取消");
                } else {
                    CheckCodeDialog checkCodeDialog = new CheckCodeDialog();
                    checkCodeDialog.showDialog(entity.getUser_envelope_id(), MyApplication.getInstance().getCurrentActivity().getSupportFragmentManager(), "list");

                }
            }
        });

        // Status decides what the row offers. Status 1 shows the receive button and 4 shows the
        // confirm button. Statuses 2, 3, 5 and 6 show only a stamp image, and any other value
        // hides all three. Every branch sets all three views, so no visibility survives from a
        // previous bind.
        switch (entity.getStatus()) {
            case 1:
                state.setVisibility(View.GONE);
                ll_receive.setVisibility(View.VISIBLE);  //未领取
                tv_confirm_receive.setVisibility(View.GONE);
                break;
            case 4:
                state.setVisibility(View.GONE);
                ll_receive.setVisibility(View.GONE);
                tv_confirm_receive.setVisibility(View.VISIBLE); //确认领取
                break;
            case 2:
                state.setVisibility(View.VISIBLE);
                state.setImageResource(R.mipmap.icon_thank_join);
                ll_receive.setVisibility(View.GONE);
                tv_confirm_receive.setVisibility(View.GONE);
                break;
            case 3:   //已到账
                state.setVisibility(View.VISIBLE);
                state.setImageResource(R.mipmap.icon_red_packet_arrive_account);
                ll_receive.setVisibility(View.GONE);
                tv_confirm_receive.setVisibility(View.GONE);
                break;
            case 6:   //已失效
                state.setVisibility(View.VISIBLE);
                state.setImageResource(R.mipmap.icon_red_packet_expire);
                ll_receive.setVisibility(View.GONE);
                tv_confirm_receive.setVisibility(View.GONE);
                break;
            case 5:
                state.setVisibility(View.VISIBLE);
                state.setImageResource(R.mipmap.icon_received_red_packet);
                ll_receive.setVisibility(View.GONE);
                tv_confirm_receive.setVisibility(View.GONE);
                break;
            default:
                state.setVisibility(View.GONE);
                ll_receive.setVisibility(View.GONE);
                tv_confirm_receive.setVisibility(View.GONE);
        }
    }

    /**
     * 领取红包
     */
    private void receiveRedPacket(final int position) {
        // The value named position is the user_envelope_id from the confirm dialog. It is both
        // sent with the request and carried in the posted RedPacketItem.
        request.receiveEnvelope(position, "", new BaseResultCallback() {
            @Override
            public void onSuccess(Object result) {
                // Casts the callback's result to BaseResultEntity before checking it.
                handleResult((BaseResultEntity) result);
            }

            @Override
            public void onError(Request request, Exception e,int statusCode) {
                super.onError(request, e,statusCode);

            }

            @Override
            public void onAfter() {
                super.onAfter();
                // Closes the spinner opened in onBefore.
                progressDialog.dismiss();
            }

            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
                progressDialog.show();
            }

            // Forwards to the base onSuccess first, then posts only when the result is non-null
            // and ret is 0.
            public void handleResult(BaseResultEntity baseResultEntity) {
                super.onSuccess(baseResultEntity);
                if (baseResultEntity != null && baseResultEntity.getRet() == 0) {
                    RedPacketItem redPacketItem = new RedPacketItem();
                    redPacketItem.setPosition(position);
                    // The posted item carries this packet's id and a count of 5.
                    redPacketItem.setCount(5);
                    // Delivered through the shared application bus to whatever is subscribed for
                    // RedPacketItem.
                    MyApplication.getBus().post(redPacketItem);

                }
            }
        });
    }

    /**
     * Shows the row and sets its text when StringUtils.isEmpty rejects the value; otherwise hides
     * the whole row without touching the text.
     */
    private void bindField(String text, LinearLayout ll, TextView tv) {
        if (!StringUtils.isEmpty(text)) {
            ll.setVisibility(View.VISIBLE);
            tv.setText(text);
        } else {
            ll.setVisibility(View.GONE);

        }
    }

}
