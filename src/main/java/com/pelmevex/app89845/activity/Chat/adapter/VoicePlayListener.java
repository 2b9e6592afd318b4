package com.pelmevex.app89845.activity.Chat.adapter;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;

import com.qianfan.qfim.db.dbhelper.model.im.QfMessage;
import com.qianfan.qfim.db.dbhelper.model.im.content.QfVoiceMessageContent;

import java.io.File;

/**
 * Plays a chat voice when its bubble is tapped. One voice plays at a time: a tap on the playing one stops it, a tap on
 * another switches. While it plays, the adapter's session name is the message id, so its row shows the playing
 * animation; an unread voice is marked listened and its dot hidden.
 */
public class VoicePlayListener implements View.OnClickListener {
    private static MediaPlayer player;

    private final QfMessage message;
    private final ImageView unreadDot;
    private final ChatActivityAdapter adapter;
    private final boolean unread;
    private boolean playing;

    public VoicePlayListener(QfMessage message, ImageView voiceIcon, ImageView unreadDot, ChatActivityAdapter adapter, boolean unread) {
        this.message = message;
        this.unreadDot = unreadDot;
        this.adapter = adapter;
        this.unread = unread;
    }

    public void setPlaying(Boolean playing) {
        this.playing = playing;
    }

    @Override
    public void onClick(View v) {
        VoicePlayListener current = adapter.getCurrentPlayer();
        boolean same = current != null && current.playing && message.getId() != null && message.getId().equals(current.message.getId());
        if (current != null && current.playing) {
            current.stop();
        }
        if (!same) {
            play();
        }
    }

    public void play() {
        QfVoiceMessageContent content = (QfVoiceMessageContent) message.getContentObject();
        String source = content.local_path != null && new File(content.local_path).exists() ? content.local_path : content.url;
        release();
        player = new MediaPlayer();
        player.setOnCompletionListener(mp -> stop());
        player.setOnPreparedListener(mp -> {
            if (mp != player) {
                return;
            }
            player.start();
            playing = true;
            adapter.setListener(this);
            adapter.voicePlaying = true;
            adapter.setNickname(message.getId());
            if (unread) {
                content.listened = true;
                unreadDot.setVisibility(View.INVISIBLE);
            }
            adapter.notifyDataSetChanged();
        });
        try {
            player.setDataSource(source);
            player.prepareAsync();
        } catch (Exception e) {
            release();
            playing = false;
        }
    }

    public void stop() {
        release();
        playing = false;
        adapter.voicePlaying = false;
        adapter.setNickname(null);
        adapter.notifyDataSetChanged();
    }

    private static void release() {
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
