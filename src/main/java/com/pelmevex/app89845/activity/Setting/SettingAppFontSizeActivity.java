/*
 * Lets the user pick a text size from eight steps on a seek bar and previews each step on sample
 * text. The stored size is saved only when the user leaves the screen. initData reads the stored
 * "font" scale into both originalFontSize and fontSize, and initSeekBar places the thumb on the
 * matching step. Dragging maps the progress to a scale and resizes the preview texts. Releasing
 * snaps the thumb to the nearest multiple of 10. onBackPressed saves fontSize only if it differs
 * from the stored value; in that case it also flags a restart and relaunches MainTabActivity
 * before finishing.
 */
package com.pelmevex.app89845.activity.Setting;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.pelmevex.app89845.MainTabActivity;
import com.pelmevex.app89845.R;
import com.pelmevex.app89845.base.BaseActivity;
import com.pelmevex.app89845.util.AppConfig;
import com.pelmevex.app89845.util.UserSession;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * 正文字号设置
 */
public class SettingAppFontSizeActivity extends BaseActivity {
    private SeekBar fontSizeSeekBar;
    private Toolbar toolbar;
    private RelativeLayout rl_finish;
    private SimpleDraweeView iv_userhead;
    private TextView tv_title, tv_content1,tv_content2,tv_content3;
    /**
     * Scale multipliers rise in steps of 0.08. The default of 1.0 sits at progress 10, and the
     * steps at 0, 50, 60 and 70 use the literals 0.9, 1.32, 1.4 and 1.48.
     */
    public static final float fontSize_default = 1.0f;
    public static final float fontSize_3 = 1.08f;
    public static final float fontSize_4 = 1.16f;
    public static final float fontSize_5 = 1.24f;
    /**
     * The scale in effect when the screen opened. Previews divide by it, so the stored step shows
     * at exactly 21 sp and 17 sp, and other steps are relative to it.
     */
    private float originalFontSize = fontSize_default;
    /**
     * The step currently selected. onProgressChanged writes it, and onBackPressed reads it to
     * decide whether to save.
     */
    private float fontSize = fontSize_default;
    /**
     * Only onStopTrackingTouch uses this, to hold the snapped thumb position.
     */
    private int progress;

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_settingappfontsize);
        fontSizeSeekBar = (SeekBar) findViewById(R.id.seekBar);
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        rl_finish = (RelativeLayout) findViewById(R.id.rl_finish);
        iv_userhead = (SimpleDraweeView) findViewById(R.id.iv_userhead);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_content1 = (TextView) findViewById(R.id.tv_content1);
        tv_content2= (TextView) findViewById(R.id.tv_content2);
        tv_content3 = (TextView) findViewById(R.id.tv_content3);

        setSupportActionBar(toolbar);
        toolbar.setContentInsetsAbsolute(0, 0);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // The chained assignment makes both fields equal, and a missing key yields 1.0. This must
        // run before initSeekBar, which reads fontSize to place the thumb.
        originalFontSize = fontSize = AppConfig.getInstance().getFloat("font", fontSize_default);
        // The listener is attached before the thumb is placed, so placing it can run
        // onProgressChanged and set fontSize from that step.
        initSeekBar();
        rl_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Routing the close button through onBackPressed makes the save-and-restart check
                // run here too.
                onBackPressed();
            }
        });
        // 加载用户的头像
        if (UserSession.getInstance().isLoggedIn()) {
            // Appending "" turns a null face URL into the text "null" rather than passing null to
            // Uri.parse.
            iv_userhead.setImageURI(Uri.parse(UserSession.getInstance().getFaceUrl() + ""));
        } else {
            Uri uri = Uri
                    .parse("res:///2131493303");
            iv_userhead.setImageURI(uri);
        }
    }

    private void initSeekBar() {
        // A maximum of 70 gives eight positions, 0, 10 and so on up to 70, one for each scale in
        // the switch below.
        fontSizeSeekBar.setMax(70);
        fontSizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            //滑动的时候触发
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The progress is rounded to the nearest ten. For example, 34 gives quotient 3 and
                // remainder 4, so 30 and a scale of 1.16. A value of 35 rounds up to 40, giving
                // 1.24.
                int beishu = progress / 10;
                int yushu = progress % 10;
                Log.e("onStopTrackingTouch", "beishu==>"+beishu);
                Log.e("onStopTrackingTouch", "yushu==>"+yushu);
                int newFont = 0;
                if(yushu >= 5){
                    newFont = beishu *10 +10;
                }else {
                    newFont = beishu *10 ;
                }
                switch (newFont){
                    case 0:
                        fontSize = 0.9f;
                        break;
                    case 10:
                        fontSize = fontSize_default;
                        break;
                    case 20:
                        fontSize = fontSize_3;
                        break;
                    case 30:
                        fontSize = fontSize_4;
                        break;
                    case 40:
                        fontSize = fontSize_5;
                        break;
                    case 50:
                        fontSize = 1.32f;
                        break;
                    case 60:
                        fontSize = 1.4f;
                        break;
                    case 70:
                        fontSize = 1.48f;
                        break;
                    default:
                        fontSize = fontSize_default;
                        break;
                }
                // Preview sizes are 21 sp for the title and 17 sp for the body, times
                // fontSize/originalFontSize. If the stored scale is 1.16 and 1.32 is chosen, the
                // body gets 1.32*17/1.16 ≈ 19.3 sp.
                tv_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize * 21 / originalFontSize);
                tv_content1.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize * 17 / originalFontSize);
                tv_content2.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize * 17 / originalFontSize);
                tv_content3.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize * 17 / originalFontSize);
            }

            //开始触碰时触发
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            //结束触碰时触发
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // This uses the same rounding as onProgressChanged, so releasing at 46 moves the
                // thumb to 50. The new setProgress call lands on the step already previewed.
                progress = seekBar.getProgress();
                Log.e("onStopTrackingTouch", "progress==>"+progress);
                int beishu = progress / 10;
                int yushu = progress % 10;
                Log.e("onStopTrackingTouch", "beishu==>"+beishu);
                Log.e("onStopTrackingTouch", "yushu==>"+yushu);
                if(yushu >= 5){
                    progress = beishu *10 +10;
                }else {
                    progress = beishu *10 ;
                }
                Log.e("onStopTrackingTouch", "progress2==>"+progress);
                seekBar.setProgress(progress);
            }
        });
        //设置刻度
        if (fontSize == 0.9f) {
            fontSizeSeekBar.setProgress(0);
        } else if (fontSize == fontSize_default) {
            fontSizeSeekBar.setProgress(10);
        } else if (fontSize == fontSize_3) {
            fontSizeSeekBar.setProgress(20);
        } else if (fontSize == fontSize_4) {
            fontSizeSeekBar.setProgress(30);
        } else if (fontSize == fontSize_5) {
            fontSizeSeekBar.setProgress(40);
        } else if (fontSize == 1.32f) {
            fontSizeSeekBar.setProgress(50);
        } else if (fontSize == 1.4f) {
            fontSizeSeekBar.setProgress(60);
        } else if (fontSize == 1.48f) {
            fontSizeSeekBar.setProgress(70);
        } else {
            fontSizeSeekBar.setProgress(10);
        }

    }

    @Override
    public void onBackPressed() {
        // The comparison is against the stored value, not originalFontSize. Only a real change
        // saves the scale, sets the restart flag and starts MainTabActivity. CLEAR_TOP removes
        // activities above an existing instance of it in the task, and the "restart" extra is set
        // to true.
        if (AppConfig.getInstance().getFloat("font", 1.0f) != fontSize) {
            AppConfig.getInstance().putFloat("font", fontSize);
            AppConfig.getInstance().setNeedRestart(true);

            Intent intent = new Intent(mContext, MainTabActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("restart", true);
            SettingAppFontSizeActivity.this.startActivity(intent);
        }
        // The screen finishes in both cases, whether or not a restart was started.
        SettingAppFontSizeActivity.this.finish();
    }


    /**
     * This is an empty hook required by BaseActivity.
     */
    @Override
    protected void preCreateSetup() {

    }
}
