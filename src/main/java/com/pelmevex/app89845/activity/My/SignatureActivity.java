/*
 * Lets the user edit their signature text and send it to the server. initData fills the edit box
 * from the intent extra, and a text watcher restyles the save button whenever the text differs
 * from the starting value. Tapping save disables the button and sends the text. A ret 0 reply
 * writes the new signature into the cached user, saves it, posts UserInfoUpdateEvent on the app
 * bus and closes the page; an error or another ret enables the button again.
 */
package com.pelmevex.app89845.activity.My;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelmevex.app89845.MyApplication;
import com.pelmevex.app89845.R;
import com.pelmevex.app89845.api.UserRequest;
import com.pelmevex.app89845.callback.BaseResultCallback;
import com.pelmevex.app89845.base.BaseActivity;
import com.pelmevex.app89845.event.UserInfoUpdateEvent;
import com.pelmevex.app89845.entity.SimpleReplyEntity;
import com.pelmevex.app89845.entity.UserDataEntity;
import com.pelmevex.app89845.util.StringUtils;
import com.pelmevex.app89845.util.UserSession;
import com.squareup.okhttp.Request;

public class SignatureActivity extends BaseActivity {

    /**
     * Intent extra key under which callers pass the current signature.
     */
    public static final String SIGNATURE_TAG = "signature";

    @BindView(R.id.edit_signature)
    EditText edit_signature;          //签名输入框
    @BindView(R.id.btn_save)
    Button btn_save;                  //保存修改的按钮

    private UserRequest<SimpleReplyEntity> signatureRequest;       //修改签名
    /**
     * Starting signature that the watcher compares the edit text against.
     */
    private String signature = "";

    @Override
    protected void preCreateSetup() {
    }

    @Override
    protected void initData( Bundle savedInstanceState) {
        setContentView(R.layout.activity_signature);
        ButterKnife.bind(this);

        signature = getIntent().getStringExtra(SIGNATURE_TAG);

        // Whatever StringUtils.isEmpty reports as empty is replaced with "", so the field holds a
        // string that the watcher can call equals on.
        if (StringUtils.isEmpty(signature)) {
            signature = "";
        }
        edit_signature.setText(signature);

        signatureRequest = new UserRequest<>();

        //改变按钮的颜色
        if (!StringUtils.isEmpty(signature)){
            btn_save.setBackgroundResource(R.drawable.shape_can_send_btn);
            btn_save.setTextColor(ContextCompat.getColor(SignatureActivity.this.context, R.color.white));
        }

       initTextWatcher();
    }

    private void initTextWatcher() {

        edit_signature.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            //实时检测输入框的内容是否和原签名相同
            public void afterTextChanged(Editable s) {
                String textStr = s.toString();

                // Text equal to the starting value gets the grey style, and any other text the
                // active style. Example: starting from "abc", typing "abcd" makes the button
                // active and deleting back to "abc" greys it again. Only the look changes; clicks
                // are not blocked.
                if (signature.equals(textStr)) {
                    btn_save.setBackgroundResource(R.drawable.bg_pai_detail_coner);
                    btn_save.setTextColor(ContextCompat.getColor(SignatureActivity.this.context, R.color.color_999999));
                } else {
                    btn_save.setBackgroundResource(R.drawable.shape_can_send_btn);
                    btn_save.setTextColor(ContextCompat.getColor(SignatureActivity.this.context, R.color.white));
                }
            }

        });
    }

    @OnClick({R.id.btn_save, R.id.rl_finish})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_save:
                // The button stays off until the reply, so a second tap cannot send the text
                // again; the error path and a non-zero ret turn it back on.
                btn_save.setClickable(false);
               submitSignature();
                break;

            case R.id.rl_finish:
                finish();
                break;
        }
    }

    private void submitSignature() {
         // This local shadows the field, so the success path stores the submitted text rather than
         // the starting one.
         final String signature = "" + edit_signature.getText().toString();
        //提交修改后的签名
        signatureRequest.updateProfileField(3, signature, new BaseResultCallback<SimpleReplyEntity>() {
            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
            }

            @Override
            public void onAfter() {
                super.onAfter();
            }

            @Override
            public void onSuccess(SimpleReplyEntity simpleReplyEntity) {
                handleResult(simpleReplyEntity);

            }

            @Override
            public void onError(Request request, Exception e, int errFlag) {
                // A failed request re-enables save so the user can try again.
                btn_save.setClickable(true);


            }

            void handleResult(SimpleReplyEntity entity) {
                super.onSuccess(entity);
                // Only ret 0 updates and saves the cached user; the event goes to any subscriber
                // on the app bus before this page closes.
                if (entity.getRet() == 0) {
                    try {
                        //保存数据
                        UserDataEntity userDataEntity = UserSession.getInstance().getUser();
                        userDataEntity.setSign(signature);
                        userDataEntity.save();

                        MyApplication.getBus().post(new UserInfoUpdateEvent());     //用户信息更新
                        //结束本页面
                        finish();
                    } catch (Exception e) {
                    }
                } else {
                    btn_save.setClickable(true);
                }
            }
        });
    }

    /**
     * 点击手机的物理返回键
     */
    @Override
    public void onBackPressed() {
        // Back closes the page without saving, the same as rl_finish.
        finish();
    }


}
