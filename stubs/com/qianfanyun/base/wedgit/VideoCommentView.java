// Stand-in for the maker's VideoCommentView: a reply box (dialog) for a Pai post or video; the reply is posted
// through Retrofit and the server's answer handed to the success callback.
package com.qianfanyun.base.wedgit;

import android.app.Dialog;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.qianfanyun.base.entity.BaseEntity;
import com.qianfanyun.base.entity.pai.newpai.PaiReplyCallBackEntity;

import callback.HttpCallback;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import network.RetrofitManager;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public class VideoCommentView extends DialogFragment {
    private int sideId, replyId, replyType;
    private String hint;
    private Function1<PaiReplyCallBackEntity, Unit> onReplySuccess;

    interface Service {
        @FormUrlEncoded
        @POST("side/reply")
        Call<BaseEntity<PaiReplyCallBackEntity>> reply(@Field("side_id") int sideId, @Field("reply_id") int replyId,
                @Field("type") int type, @Field("content") String content);
    }

    public void show(FragmentManager fm, int sideId, int replyId, String replyName, String content, boolean showKeyboard, int anonymousType) {
        this.sideId = sideId;
        this.replyId = replyId;
        this.hint = "回复 " + replyName;
        show(fm, "VideoCommentView");
    }

    public void showDialog(FragmentManager fm, int sideId, int replyId, String replyName, String content, boolean showKeyboard, int anonymousType) {
        show(fm, sideId, replyId, replyName, content, showKeyboard, anonymousType);
    }

    public void setReplyType(int replyType) { this.replyType = replyType; }

    public void setOnReplySuccess(Function1<PaiReplyCallBackEntity, Unit> callback) { onReplySuccess = callback; }

    public void setOnReplySuccessListener(Function1<PaiReplyCallBackEntity, Unit> callback) { onReplySuccess = callback; }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog d = new Dialog(getActivity());
        LinearLayout root = new LinearLayout(getActivity());
        final EditText input = new EditText(getActivity());
        input.setHint(hint);
        Button send = new Button(getActivity());
        send.setText("发送");
        root.addView(input, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        root.addView(send);
        d.setContentView(root);
        d.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        send.setOnClickListener(v -> {
            String text = input.getText().toString().trim();
            if (text.isEmpty()) return;
            RetrofitManager.getInstance().create(Service.class).reply(sideId, replyId, replyType, text)
                    .enqueue(new HttpCallback<BaseEntity<PaiReplyCallBackEntity>>() {
                        @Override
                        public void onSuc(BaseEntity<PaiReplyCallBackEntity> data) {
                            if (onReplySuccess != null) onReplySuccess.invoke(data.getData());
                            dismissAllowingStateLoss();
                        }
                    });
        });
        return d;
    }
}
