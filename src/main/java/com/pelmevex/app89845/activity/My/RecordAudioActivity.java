/*
 * Lets the user record a voice clip of up to 60 seconds by holding a button, then keep or replace
 * it, play it back or delete it. A touch listener on the record button starts a VoiceRecorder on
 * press, and a Runnable posted to the main-thread Handler counts seconds and ends the take itself
 * at the limit. On release, holds under 3 s are rejected and longer ones go to finishRecording.
 * finishRecording and confirmOverwrite stop the recorder and check the file with isRecordingValid;
 * an accepted take then has its path and length saved to AppConfig and UpLoadService started.
 * savedPath holds the clip currently kept, either a local path or an http URL from the "audio"
 * intent extra, and decides whether a new take needs an overwrite prompt and what a delete reports
 * on the app bus.
 */
package com.pelmevex.app89845.activity.My;

import android.content.Intent;
import com.hyphenate.util.VoiceRecorder;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelmevex.app89845.MyApplication;
import com.pelmevex.app89845.R;
import com.pelmevex.app89845.base.BaseActivity;
import com.pelmevex.app89845.event.bus.ProfileDetail;
import com.pelmevex.app89845.entity.UserDataEntity;
import com.pelmevex.app89845.entity.my.AudioInfoEntity;
import com.pelmevex.app89845.service.UpLoadService;
import com.pelmevex.app89845.util.ImageUtils;
import com.pelmevex.app89845.util.PermissionChecker;
import com.pelmevex.app89845.util.AppConfig;
import com.pelmevex.app89845.util.StringUtils;
import com.pelmevex.app89845.util.UserSession;
import com.pelmevex.app89845.util.ScreenUtil;
import com.pelmevex.app89845.wedgit.ConfirmDialog3;
import com.facebook.drawee.view.SimpleDraweeView;

import java.io.File;
import java.io.IOException;

public class RecordAudioActivity extends BaseActivity {

    @BindView(R.id.btn_record)
    Button btn_record;
    @BindView(R.id.tv_text_time)
    TextView tv_text_time;
    @BindView(R.id.ll_time)
    LinearLayout ll_time;
    @BindView(R.id.tv_second)
    TextView tv_second;
    @BindView(R.id.ll_yuyintiao)
    LinearLayout ll_yuyintiao;
    @BindView(R.id.tv_description)
    TextView tv_description;
    @BindView(R.id.ll_delete)
    LinearLayout ll_delete;
    @BindView(R.id.tv_yuyin_time)
    TextView tv_yuyin_time;
    @BindView(R.id.btn_play_anim)
    Button btn_play_anim;
    @BindView(R.id.rl_finish)
    LinearLayout rl_finish;
    @BindView(R.id.tv_tips)
        TextView tv_tips;
    @BindView(R.id.img_head)
    SimpleDraweeView img_head;

    /**
     * Recorder from the VoiceRecorder class; a fresh instance is made on every press and is null until the
     * first press.
     */
    private VoiceRecorder recorder;                    //音频工具
    /**
     * Count shown in tv_second. A press sets it to 1 and timerTask adds one each second, so it
     * reads N+1 after N full ticks; finishRecording and the overwrite dialog use it as the clip
     * length.
     */
    private int seconds = 0;
    /**
     * Set true only after the permission check passes on press; on a short release it picks the
     * too-short toast over the permission toast.
     */
    private boolean isRecording;
    /**
     * One-second tick that reposts itself, made anew on each press; removeCallbacks(timerTask) is
     * what stops the count, so the stop paths below call it.
     */
    private Runnable timerTask;
    /**
     * Built with the no-argument constructor while the activity is created, so its messages run on
     * the main thread; it is also handed to each new VoiceRecorder. Each message refreshes the
     * seconds label, and once seconds passes 59 it stops the animation and timer and finishes the
     * take without waiting for release, e.g. press sets 1 and the 59th tick, about 59 s later,
     * makes it 60.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            tv_second.setText(String.valueOf(seconds) + "''");
            if (seconds > 59) {
                recordAnim.stop();
                handler.removeCallbacks(timerTask);
                finishRecording();
            }
            super.handleMessage(msg);
        }
    };
    /**
     * Wall-clock time of the last press; ACTION_UP subtracts it to get the hold length, e.g. a
     * release 2500 ms later counts as too short.
     */
    private long recordStartTime;
    /**
     * Frame animation read from the record button's background after it is switched to
     * record_audio_anim; null until the first permitted press, hence the null checks before
     * stop().
     */
    private AnimationDrawable recordAnim;
    private AnimationDrawable playAnim;
    /**
     * Playback instance: playRecording replaces it, its completion listener nulls it, and
     * onDestroy releases whatever is left.
     */
    private MediaPlayer player;
    /**
     * Shared confirm dialog. confirmDelete reuses whatever instance is stored here, first the one
     * from initView, later the one confirmOverwrite builds for each prompt.
     */
    private ConfirmDialog3 dialog;
    /**
     * The clip currently kept, a local file path or an http URL. Non-empty means a new take must
     * go through confirmOverwrite unless that local file is gone; confirmDelete sets it back to
     * null.
     */
    private String savedPath;
    /**
     * Working path: first the intent URL or the AppConfig draft path, then the newest accepted
     * take. The overwrite confirm deletes the file at this path before replacing it.
     */
    private String filePath;
    /**
     * Existing clip passed in the "audio" extra; when it carries a URL it takes precedence over
     * the AppConfig draft.
     */
    private AudioInfoEntity audioInfo;

    @Override
    protected void preCreateSetup() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The layout must be set before ButterKnife.bind, and binding must come before initView
        // and initListener, because both read the injected views.
        setContentView(R.layout.activity_record_audio);
        setSlidrCanBack();
        ButterKnife.bind(this);
        initView();
        initListener();
    }


    /**
     * Sets the starting state. With a URL in the extra it shows the bar for that clip and copies
     * URL and length into AppConfig, which playRecording reads. Without one it shows the AppConfig
     * draft only if that file still exists, and otherwise shows the empty description.
     */
    private void initView() {
        UserDataEntity user = UserSession.getInstance().getUser();
        btn_record.setBackgroundResource(R.mipmap.icon_recording_off);
        dialog=new ConfirmDialog3(RecordAudioActivity.this);
        Intent intent=getIntent();
        // A missing extra yields null, which both checks below treat as no existing clip.
        audioInfo = (AudioInfoEntity) intent.getSerializableExtra("audio");
        if(audioInfo!=null){
            tv_tips.setText(audioInfo.getTxt());
        }
        if(user!=null){
            ImageUtils.loadImage(img_head,Uri.parse(user.getFaceurl()));
        }
        //判断是否存在录音文件
        if(audioInfo==null || StringUtils.isEmpty(audioInfo.getUrl())){
            //没有录音文件
            filePath= AppConfig.getInstance().getAudioPath();
            if(!StringUtils.isEmpty(filePath)){
               //有本地草稿箱里的录音文件
                File file = new File(filePath);
                // A draft path whose file is gone falls back to the empty state and leaves
                // savedPath null, so the next take is saved without an overwrite prompt.
                if(!file.exists()){
                    tv_description.setVisibility(View.VISIBLE);
                    ll_yuyintiao.setVisibility(View.GONE);
                    ll_delete.setVisibility(View.GONE);
                }else{
                    tv_description.setVisibility(View.GONE);
                    ll_yuyintiao.setVisibility(View.VISIBLE);
                    setRecordWidth(AppConfig.getInstance().getAudioTime());
                    tv_yuyin_time.setText(AppConfig.getInstance().getAudioTime() + "''");
                    ll_delete.setVisibility(View.VISIBLE);
                    savedPath=filePath;

                }
            }else{
                tv_description.setVisibility(View.VISIBLE);
                ll_yuyintiao.setVisibility(View.GONE);
                ll_delete.setVisibility(View.GONE);
            }

        }else{
            //有录音文件
            filePath=audioInfo.getUrl();
            AppConfig.getInstance().setAudioPath(audioInfo.getUrl());
            AppConfig.getInstance().setAudioTime(audioInfo.getAttach_time());
            tv_description.setVisibility(View.GONE);
            ll_yuyintiao.setVisibility(View.VISIBLE);
            savedPath=filePath;
            setRecordWidth(audioInfo.getAttach_time());
            ll_delete.setVisibility(View.VISIBLE);
            tv_yuyin_time.setText(audioInfo.getAttach_time()+"''");
        }

    }

    private void initListener() {
        // Returning false lets the Button's own touch handling run; because a clickable Button
        // consumes the down event, the later UP and CANCEL events still reach this listener.
        btn_record.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        recordStartTime = System.currentTimeMillis();
                        // Created before the permission check, so after a refused press recorder
                        // still holds this new, unstarted instance.
                        recorder = new VoiceRecorder(handler);
                        if (!PermissionChecker.checkRecordAudioPermission(RecordAudioActivity.this)) {
                            //点击按钮时，检查录音权限
                            //Check the recording permission when the button is clicked
                            isRecording = false;
                            return false;
                        }
                        // The background must be switched to the animation drawable first; only
                        // then does getBackground return an AnimationDrawable for the cast below.
                        btn_record.setBackgroundResource(R.drawable.record_audio_anim);
                        recordAnim = (AnimationDrawable) btn_record.getBackground();
                        isRecording = true;
                        // Starting at 1 makes the label read 1'' at the moment of pressing.
                        seconds = 1;
                        recordAnim.start();
                        ll_time.setVisibility(View.VISIBLE);
                        tv_text_time.setVisibility(View.GONE);
                        tv_second.setText(seconds + "''");
                        //开始录音
                        //Start recording
                        try {
                            // The file name is the current time in milliseconds, so each take gets
                            // its own name.
                            recorder.startRecording(null, String.valueOf(System.currentTimeMillis()), getApplicationContext());
                            // Each run reschedules itself one second out and then sends message 1,
                            // so the Handler shows the new count and checks the 60 s limit.
                            timerTask = new Runnable() {
                                @Override
                                public void run() {
                                    seconds++;
                                    handler.postDelayed(this, 1000);
                                    handler.sendEmptyMessage(1);

                                }
                            };
                            handler.postDelayed(timerTask, 1000);
                        } catch (Exception e) {
                            e.printStackTrace();
                            // On a start failure the press is unwound: the pressed state is
                            // cleared, the partial recording discarded, the animation and timer
                            // stopped and the label reset to 0s/60s.
                            v.setPressed(false);
                            if (recorder != null) {
                                recorder.discardRecording();
                            }
                            Toast.makeText(RecordAudioActivity.this, R.string.recoding_fail, Toast.LENGTH_SHORT).show();
                            if (recordAnim != null) {
                                recordAnim.stop();
                            }
                            ll_time.setVisibility(View.GONE);
                            tv_text_time.setVisibility(View.VISIBLE);
                            tv_text_time.setText("0s/60s");
                            btn_record.setBackgroundResource(R.mipmap.icon_recording_off);
                            handler.removeCallbacks(timerTask);
                            return false;
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        long time = System.currentTimeMillis() - recordStartTime;
                        // Holds under 3000 ms never become a clip: the recorder is stopped and the
                        // file checked; a bad result is reported as missing permission, otherwise
                        // as too short.
                        if (time < 3000) {
                            try {
                                int res = recorder.stopRecoding();
                                boolean valid = isRecordingValid();
                                // A result of -1011 from stopRecoding(), or a file MediaPlayer cannot open,
                                // is treated as missing permission.
                                if (res == -1011 || !valid) {           //返回-1011则无权限
                                    //Return -1011 without permission
                                    ll_time.setVisibility(View.GONE);
                                   tv_text_time.setVisibility(View.VISIBLE);
                                   tv_text_time.setText("0s/60s");
                                    Toast.makeText(RecordAudioActivity.this, getResources().getString(R.string.Recording_without_permission), Toast.LENGTH_SHORT).show();
                                    if (recordAnim != null) {
                                        recordAnim.stop();
                                    }
                                    btn_record.setBackgroundResource(R.mipmap.icon_recording_off);
                                    handler.removeCallbacks(timerTask);
                                    return false;
                                }
                                // isRecording is false only when the press was refused at the
                                // permission check, so that case gets the permission toast
                                // instead.
                                if (isRecording) {
                                    Toast.makeText(RecordAudioActivity.this, "录制时间太短", Toast.LENGTH_LONG).show();
                                } else {
                                    Toast.makeText(RecordAudioActivity.this, getResources().getString(R.string.Recording_without_permission), Toast.LENGTH_SHORT).show();
                                }
                                // With no kept clip the bar is hidden and the empty description
                                // shown again; an existing clip stays on screen.
                                if(StringUtils.isEmpty(filePath)){
                                    ll_yuyintiao.setVisibility(View.GONE);
                                    tv_description.setVisibility(View.VISIBLE);
                                }
                                ll_time.setVisibility(View.GONE);
                                tv_text_time.setVisibility(View.VISIBLE);
                                tv_text_time.setText( "0s/60s");
                            } catch (Exception e) {
                                e.printStackTrace();
                                ll_time.setVisibility(View.GONE);
                                tv_text_time.setVisibility(View.VISIBLE);
                               tv_text_time.setText("0s/60s");
                                if (recordAnim != null) {
                                    recordAnim.stop();
                                }
                                btn_record.setBackgroundResource(R.mipmap.icon_recording_off);
                                handler.removeCallbacks(timerTask);
                                Toast.makeText(RecordAudioActivity.this, R.string.recoding_fail, Toast.LENGTH_SHORT).show();
                            }
                        }else {
                          // A count of 60 or more means the Handler already finished this take at
                          // the limit, so the release must not finish it a second time.
                          if(seconds<60){
                              //未满60s时在此结束录音
                              finishRecording();
                          }
                        }
                        // These resets run after both branches, returning the button and timer to
                        // idle after a normal release.
                        if (recordAnim != null) {
                            recordAnim.stop();
                        }
                        btn_record.setBackgroundResource(R.mipmap.icon_recording_off);
                        handler.removeCallbacks(timerTask);
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        // A cancelled gesture resets the button and timer and discards the
                        // recording in progress.
                        if (recorder != null) {
                            recorder.discardRecording();
                        }
                        if (recordAnim != null && recordAnim.isRunning()) {
                            recordAnim.stop();
                        }
                        btn_record.setBackgroundResource(R.mipmap.icon_recording_off);
                        handler.removeCallbacks(timerTask);
                        break;
                }
                return false;
            }
        });
    }


    /**
     * Ends a take of at least 3 s, reached from a release or from the 60 s limit. If the kept clip
     * is remote (path contains "http") or its local file still exists, it defers to
     * confirmOverwrite. If the kept local file is gone, or no clip is kept, it stops the recorder
     * and, when the take is accepted, shows the bar, saves path and length and starts
     * UpLoadService with type 6.
     */
    private void finishRecording() {
       // An empty savedPath means no clip is kept, whether none existed or it was deleted.
       if(!StringUtils.isEmpty(savedPath)){
           //已有录音
           if(savedPath.contains("http")){
               confirmOverwrite();
           }else if(new File(savedPath).exists()){
               confirmOverwrite();
           }else{
               int res = recorder.stopRecoding();
               boolean valid = isRecordingValid();
               if (res == -1011|| !valid) {
                   //返回-1011则无权限
                   ll_time.setVisibility(View.GONE);
                   tv_text_time.setVisibility(View.VISIBLE);
                   tv_text_time.setText( "0s/60s");
                   Toast.makeText(RecordAudioActivity.this, getResources().getString(R.string.Recording_without_permission), Toast.LENGTH_SHORT).show();
               }
               else{
                   //录制成功，可显示
                  tv_description.setVisibility(View.GONE);
                  ll_yuyintiao.setVisibility(View.VISIBLE);
                  tv_yuyin_time.setText(seconds + "''");
                  setRecordWidth(seconds);
                  ll_delete.setVisibility(View.VISIBLE);
                  // The new file becomes both working and kept path, so the next take will ask
                  // before overwriting it.
                  filePath=recorder.getVoiceFilePath();
                  savedPath=filePath;
                  // Saving path and length lets initView restore this draft next time and lets
                  // playRecording find it.
                  AppConfig.getInstance().setAudioPath(filePath);
                  AppConfig.getInstance().setAudioTime(seconds);
                  Intent intent = new Intent(mContext, UpLoadService.class);
                  intent.putExtra("type", 6);
                  startService(intent);
                  ll_time.setVisibility(View.GONE);
                  tv_text_time.setVisibility(View.VISIBLE);
                  tv_text_time.setText(seconds+ "s/60s");
               }
           }
       }else if(recorder!=null){
              //没有录音，根据时间判断是否成功录制
              int res = recorder.stopRecoding();
              if (res == -1011) {           //返回-1011则无权限
                  ll_time.setVisibility(View.GONE);
                  tv_text_time.setVisibility(View.VISIBLE);
                  tv_text_time.setText("0s/60s");
                  Toast.makeText(RecordAudioActivity.this, getResources().getString(R.string.Recording_without_permission), Toast.LENGTH_SHORT).show();
              } else if(res<=3||seconds<=3){
                  ll_time.setVisibility(View.GONE);
                  tv_text_time.setVisibility(View.VISIBLE);
                  tv_text_time.setText("0s/60s");
                  Toast.makeText(RecordAudioActivity.this, "录制时间太短", Toast.LENGTH_SHORT).show();
              }
              else{
                  //录制成功，可显示
                      tv_description.setVisibility(View.GONE);
                      ll_yuyintiao.setVisibility(View.VISIBLE);
                      tv_yuyin_time.setText(seconds + "''");
                      setRecordWidth(seconds);
                      ll_delete.setVisibility(View.VISIBLE);
                      filePath=recorder.getVoiceFilePath();
                      savedPath=filePath;
                      AppConfig.getInstance().setAudioPath(recorder.getVoiceFilePath());
                      AppConfig.getInstance().setAudioTime(seconds);
                      Intent intent = new Intent(mContext, UpLoadService.class);
                      intent.putExtra("type", 6);
                      startService(intent);
                      ll_time.setVisibility(View.GONE);
                      tv_text_time.setVisibility(View.VISIBLE);
                      tv_text_time.setText(seconds+ "s/60s");
              }
       }

    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the request code is logged; the grant result is not acted on here.
        Log.e("LUYS", requestCode + ":requestCode");
    }

    //检查录音文件能否作为播放源
    private boolean isRecordingValid() {
        // Only setDataSource is called, not prepare, so this checks that a player accepts the
        // recorder's path, not that the audio decodes. The catch covers any Exception, so release
        // runs on both outcomes.
        MediaPlayer mp = new MediaPlayer();
        boolean isValid = false;
        try {
            mp.reset();
            mp.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mp.setDataSource(recorder.getVoiceFilePath());
            isValid = true;

        } catch (Exception e) {
            e.printStackTrace();
            isValid = false;
        }
        mp.release();
        return isValid;
    }


    /**
     * Stops the take and, if it passes the same checks as finishRecording, asks whether to replace
     * the kept clip. Cancel deletes the new take's file. Confirm deletes the file at filePath,
     * adopts the new take as filePath and savedPath, saves it to AppConfig and starts the upload.
     * Nothing happens while recorder is null.
     */
    private void confirmOverwrite() {

        if (recorder!=null) {
            try {
                int res = recorder.stopRecoding();
                boolean valid = isRecordingValid();
                if (res == -1011 || !valid) {          //返回-1011则无权限
                    ll_time.setVisibility(View.GONE);
                    tv_text_time.setVisibility(View.VISIBLE);
                    tv_text_time.setText("0s/60s");
                    Toast.makeText(RecordAudioActivity.this, getResources().getString(R.string.Recording_without_permission), Toast.LENGTH_SHORT).show();
                    if (recordAnim != null) {
                        recordAnim.stop();
                    }
                    btn_record.setBackgroundResource(R.mipmap.icon_recording_off);
                    handler.removeCallbacks(timerTask);
                    return;
                }
                // A new dialog is built for each prompt and stored in the shared field, so a later
                // confirmDelete uses this instance.
                dialog=new ConfirmDialog3(mContext);
                dialog.showInfo("提示","确定覆盖之前的录音吗？","确定","取消");
                dialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        // The new take's file is deleted and filePath is emptied only if that file
                        // existed; savedPath still names the kept clip.
                        filePath=recorder.getVoiceFilePath();
                        if(!StringUtils.isEmpty(filePath)){
                            File file = new File(filePath);
                            if(file.exists()){
                                file.delete();
                                filePath="";
                            }
                        }
                        ll_time.setVisibility(View.GONE);
                        tv_text_time.setVisibility(View.VISIBLE);
                        tv_text_time.setText( "0s/60s");
                    }
                });
                dialog.getConfirmButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        //开始进入下一步：以下为正常录音流程
                        //录制成功，可显示
                            tv_description.setVisibility(View.GONE);
                            ll_yuyintiao.setVisibility(View.VISIBLE);
                            tv_yuyin_time.setText(seconds + "''");
                            setRecordWidth(seconds);
                            ll_delete.setVisibility(View.VISIBLE);
                            // filePath still names the previous clip here, so its file is removed
                            // before being replaced; for an http URL no local file matches and
                            // nothing is deleted.
                            File file = new File(filePath);
                            if (file.exists()) {
                                file.delete();
                            }
                            filePath=recorder.getVoiceFilePath();
                            savedPath=filePath;
                            AppConfig.getInstance().setAudioPath(filePath);
                            AppConfig.getInstance().setAudioTime(seconds);
                            Intent intent = new Intent(mContext, UpLoadService.class);
                            intent.putExtra("type", 6);
                            startService(intent);
                            ll_time.setVisibility(View.GONE);
                            tv_text_time.setVisibility(View.VISIBLE);
                            tv_text_time.setText(seconds+ "s/60s");
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                ll_time.setVisibility(View.GONE);
                tv_text_time.setVisibility(View.VISIBLE);
                tv_text_time.setText("0s/60s");
                if (recordAnim != null) {
                    recordAnim.stop();
                }
                btn_record.setBackgroundResource(R.mipmap.icon_recording_off);
                handler.removeCallbacks(timerTask);
                Toast.makeText(this, R.string.recoding_fail, Toast.LENGTH_SHORT).show();
            }
        }

    }

    /**
     * Routes the three click targets wired in the binding class: delete prompt, playback, and
     * closing the screen.
     */
    @OnClick(value = {R.id.ll_delete, R.id.ll_yuyintiao, R.id.rl_finish})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_delete:
                confirmDelete();
                break;
            case R.id.ll_yuyintiao:
                playRecording();
                break;
            case R.id.rl_finish:
               finish();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * On confirm it hides the bar. For a remote kept clip it sets is_delete to 1; for a local one
     * it deletes the file and sets 0, clears the AppConfig path and savedPath. Then it posts a
     * ProfileDetail on the app bus. With no kept clip it still posts, with is_delete left unset.
     */
    private void confirmDelete() {
        dialog.showInfo("提示","确定删除这段录音吗？","确定","取消");
        dialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              dialog.dismiss();
            }
        });
        dialog.getConfirmButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                //文件删除后
                tv_description.setVisibility(View.VISIBLE);
                ll_yuyintiao.setVisibility(View.GONE);
                ll_delete.setVisibility(View.GONE);
                AudioInfoEntity saveAudio = new AudioInfoEntity();

                if (!StringUtils.isEmpty(savedPath)) {
                    if(savedPath.contains("http://")){
                        saveAudio.setIs_delete(1);
                    }else {
                        File file = new File(savedPath);   //删除文件
                        if(file.exists()){
                            file.delete();
                        }
                        saveAudio.setIs_delete(0);
                    }
                    // With the path emptied, the next initView starts in the empty-description
                    // state.
                    AppConfig.getInstance().setAudioPath("");
                    savedPath = null;
                    tv_text_time.setText( "0s/60s");
                }
                ProfileDetail profileDetail = new ProfileDetail();
                // The id 15 is a constant here, not taken from the session user.
                profileDetail.setUserId(15);
                profileDetail.setAudioInfo(saveAudio);
                MyApplication.getBus().post(profileDetail);
            }
        });
    }


    /**
     * Plays the path stored in AppConfig, which initView and the save paths keep in step with
     * savedPath. Any earlier player is released first, so two never play at once; prepare() is
     * synchronous, so a remote URL is fetched on the main thread before start.
     */
    private void playRecording() {
        if (player != null) {
            player.release();
            player = null;
        }
        player = new MediaPlayer();
        btn_play_anim.setBackgroundResource(R.drawable.play_audio_anim);
        playAnim = (AnimationDrawable) btn_play_anim.getBackground();
        playAnim.start();
        player.reset();
        player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        try {
            player.setDataSource(AppConfig.getInstance().getAudioPath());
            player.prepare();
            player.start();
        } catch (IOException e) {
            e.printStackTrace();
            playAnim.stop();
        }
        // The listener is set after start(); on an IOException no completion fires and the player
        // is not released until the next play or onDestroy.
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {

                mp.release();
                // The identity check keeps a callback from an older player from nulling a newer
                // one.
                if (player == mp) {
                    player = null;
                }
                playAnim.stop();
                btn_play_anim.setBackgroundResource(R.mipmap.icon_yuyin3);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        btn_record.setBackgroundResource(R.mipmap.icon_recording_off);
        if (player != null) {
            player.stop();
            player.release();
            player = null;
        }

    }

    /**
     * 根据录制的时间调整语音条状的宽度
     * @param seconds
     */
    void setRecordWidth(int seconds){
        // Width is 78 dp plus 2 dp for each second after the first: 10 s gives 78 + 18 = 96 dp, 59
        // s gives 194 dp, and 60 s or more is fixed at 78 + 120 = 198 dp.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ll_yuyintiao.getLayoutParams();

        if(seconds<60){
            layoutParams.width = ScreenUtil.dip2px(RecordAudioActivity.this, 78) + (seconds - 1) * ScreenUtil.dip2px(RecordAudioActivity.this, 2);
        }else{
            layoutParams.width = ScreenUtil.dip2px(RecordAudioActivity.this, 78) + ScreenUtil.dip2px(RecordAudioActivity.this, 2) * 60;
        }
        ll_yuyintiao.setLayoutParams(layoutParams);
    }
}
