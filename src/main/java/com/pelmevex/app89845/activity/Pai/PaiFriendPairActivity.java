/*
 * Shows a match between the signed-in user and another user whose details arrive as intent extras,
 * with the user's own face on the left and the other user's avatar and name on the right. Tapping
 * the pair button opens ChatActivity with those details when a session is logged in, or
 * LoginActivity otherwise. The reject button, the close icon and back all just finish the page.
 * initData must run before any click, since it fills the fields the chat intent reads.
 */
package com.pelmevex.app89845.activity.Pai;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelmevex.app89845.R;
import com.pelmevex.app89845.activity.Chat.ChatActivity;
import com.pelmevex.app89845.activity.LoginActivity;
import com.pelmevex.app89845.base.BaseActivity;
import com.pelmevex.app89845.util.ImageUtils;
import com.pelmevex.app89845.util.UserSession;
import com.facebook.drawee.view.SimpleDraweeView;

public class PaiFriendPairActivity extends BaseActivity implements View.OnClickListener{

    private ImageView ivFinish;
    private Toolbar toolbar;
    private Button btnPair;
    private Button btnReject;
    private SimpleDraweeView smvLeft;
    private SimpleDraweeView smvRight;
    private TextView tvName;
    /**
     * Other user's id from the uid extra, 0 when absent; it is passed on to chat as a string, so a
     * missing extra becomes "0".
     */
    private int uid;
    /**
     * is_join extra, default 0, forwarded unchanged to ChatActivity.
     */
    private int isJoin;
    private String userName;
    private String userAvatar;
    private String age;
    private String distance;
    private String height;

    @Override
    protected void preCreateSetup() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_pai_friend_pair);
        ivFinish = (ImageView) findViewById(R.id.iv_finish);
        toolbar = (Toolbar) findViewById(R.id.pai_friend_tool_bar);
        btnPair = (Button) findViewById(R.id.btn_pair);
        btnReject = (Button) findViewById(R.id.btn_reject);
        smvLeft = (SimpleDraweeView) findViewById(R.id.smv_left);
        smvRight = (SimpleDraweeView) findViewById(R.id.smv_right);
        tvName = (TextView) findViewById(R.id.tv_name);
        // Removes the toolbar's start and end content insets so the custom toolbar content starts
        // at the edge.
        toolbar.setContentInsetsAbsolute(0,0);
        btnPair.setOnClickListener(this);
        btnReject.setOnClickListener(this);
        ivFinish.setOnClickListener(this);
        if (getIntent() != null) {
            uid = getIntent().getIntExtra("uid", 0);
            isJoin = getIntent().getIntExtra("is_join", 0);
            // Each string extra falls back to an empty string so the text view and the chat intent
            // never receive null; for example, a missing user_name shows a blank name.
            if (getIntent().getStringExtra("user_name") != null) {
                userName = getIntent().getStringExtra("user_name");
            } else {
                userName = "";
            }

            if (getIntent().getStringExtra("user_avater") != null) {
                userAvatar = getIntent().getStringExtra("user_avater");
            } else {
                userAvatar = "";
            }

            if (getIntent().getStringExtra("age") != null) {
                age = getIntent().getStringExtra("age");
            } else {
                age = "";
            }

            if (getIntent().getStringExtra("distance") != null) {
                distance = getIntent().getStringExtra("distance");
            } else {
                distance = "";
            }

            if (getIntent().getStringExtra("height") != null) {
                height = getIntent().getStringExtra("height");
            } else {
                height = "";
            }
        }
        // The left image is the signed-in user's face from UserSession; the right image is the
        // avatar extra.
        ImageUtils.loadImage(context,smvLeft, ImageUtils.toUri(UserSession.getInstance().getFaceUrl()));
        ImageUtils.loadImage(context,smvRight,ImageUtils.toUri(userAvatar));
        tvName.setText(userName);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_finish:
                finish();
                break;
            //去聊聊
            case R.id.btn_pair:
                // Chat needs a session; without one the user is sent to LoginActivity, and this
                // page stays open underneath.
                if (UserSession.getInstance().isLoggedIn()) {
                    Intent intent = new Intent(context, ChatActivity.class);
                    // The int uid is sent as a String while is_join stays an int, so ChatActivity
                    // must read each with the matching type.
                    intent.putExtra("uid", String.valueOf(uid));
                    intent.putExtra("nickname", userName);
                    intent.putExtra("headimagename", userAvatar);
                    intent.putExtra("isFromPaiFriend", true);
                    intent.putExtra("is_join", isJoin);
                    intent.putExtra("age", age);
                    intent.putExtra("distance", distance);
                    intent.putExtra("height",height);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(context, LoginActivity.class);
                    startActivity(intent);
                }
                break;
            //忽略
            case R.id.btn_reject:
                finish();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }
}
