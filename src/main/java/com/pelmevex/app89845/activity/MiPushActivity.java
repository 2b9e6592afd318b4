/*
 * Handles a push notification tap by turning the message body into a UMessage and routing it. A
 * body with extras goes to MyApplication.dealWithUmengMessage; one without extras, or one that
 * fails to parse as JSON, opens MainTabActivity. The body is passed through a Handler, and the
 * activity always finishes after handling.
 */
package com.pelmevex.app89845.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.pelmevex.app89845.MainTabActivity;
import com.pelmevex.app89845.MyApplication;
import com.pelmevex.app89845.R;
import com.umeng.message.UmengNotifyClickActivity;
import com.umeng.message.entity.UMessage;

import org.json.JSONException;
import org.json.JSONObject;

public class MiPushActivity extends UmengNotifyClickActivity {

  private static String activityClassName
      = "com.pelmevex.app89845.activity.MiPushActivity";

  // 接收透传的消息对象
  private Handler handler = new Handler(new Handler.Callback() {
    // finish runs in finally, so the activity closes whether routing succeeded or JSON parsing
    // failed.
    @Override public boolean handleMessage(Message msg) {
      String body = (String) msg.obj;

      try {
        UMessage uMessage = new UMessage(new JSONObject(body));
        if (uMessage.extra != null) {
          MyApplication.dealWithUmengMessage(MiPushActivity.this,
              uMessage, true);
        } else {
          startActivity(
              new Intent(MiPushActivity.this, MainTabActivity.class));
        }
      } catch (JSONException e) {
        e.printStackTrace();
        startActivity(new Intent(MiPushActivity.this, MainTabActivity.class));
      } finally {
        finish();
      }

      return false;
    }
  });

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_mipush);
  }

  /**
   * Hands the body to the Handler instead of routing here; the Handler was created with the
   * activity and uses that thread's looper.
   */
  @Override public void onMessage(Intent intent) {
    super.onMessage(intent);
    //获取消息主体
    String body = intent.getStringExtra("body");

    Message message = Message.obtain();
    message.obj = body;
    handler.sendMessage(message);
  }
}
