/*
 * Stores three on/off settings for new chat messages in the private preferences file hx_settings.
 * Each getter returns true when its key was never written. Each setter saves with apply, which
 * updates the in-memory values at once, so a read right after a write sees the new value.
 */
package com.pelmevex.app89845.easemob;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 聊天设置：新消息的声音、振动和扬声器播放，保存在 SharedPreferences 中。
 */
public class EaseHXSDKModel {

    private final SharedPreferences prefs;

    public EaseHXSDKModel(Context context) {
        prefs = context.getSharedPreferences("hx_settings", Context.MODE_PRIVATE);
    }

    public boolean isMsgSoundOn() {
        return prefs.getBoolean("msg_sound", true);
    }

    public void setMsgSoundOn(boolean on) {
        prefs.edit().putBoolean("msg_sound", on).apply();
    }

    public boolean isMsgVibrateOn() {
        return prefs.getBoolean("msg_vibrate", true);
    }

    public void setMsgVibrateOn(boolean on) {
        prefs.edit().putBoolean("msg_vibrate", on).apply();
    }

    public boolean isMsgSpeakerOn() {
        return prefs.getBoolean("msg_speaker", true);
    }

    public void setMsgSpeakerOn(boolean on) {
        prefs.edit().putBoolean("msg_speaker", on).apply();
    }
}
