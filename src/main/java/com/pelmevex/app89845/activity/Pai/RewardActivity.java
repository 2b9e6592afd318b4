/*
 * Shows a screen where the user rewards a target with either an in-app unit named by
 * SettingsManager or cash (labelled 元), choosing one of six preset amounts or typing a custom one.
 * initData reads a serialized RewardDataEntity from the intent and builds the screen from it, or
 * first fetches the settings by toUid and builds the screen in that callback. Listeners keep two
 * sources of an amount mutually exclusive: selectedIndex for a preset box and the text of
 * etGoldNum for a custom value. getRewardAmount turns them into one number. submitReward sends it
 * through RewardApi and reports the outcome as PaiCommentState events on the application bus.
 */
package com.pelmevex.app89845.activity.Pai;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.pelmevex.app89845.MyApplication;
import com.pelmevex.app89845.R;
import com.pelmevex.app89845.api.RewardApi;
import com.pelmevex.app89845.api.UserRequest;
import com.pelmevex.app89845.activity.My.wallet.PayActivity;
import com.pelmevex.app89845.callback.BaseResultCallback;
import com.pelmevex.app89845.base.BaseActivity;
import com.pelmevex.app89845.event.bus.ProfileSearch;
import com.pelmevex.app89845.entity.UserDataEntity;
import com.pelmevex.app89845.entity.gold.ResultGoldLevelEntity;
import com.pelmevex.app89845.entity.pai.PaiDetailsEntity;
import com.pelmevex.app89845.entity.reward.RewardDataEntity;
import com.pelmevex.app89845.entity.reward.RewardResultEntity;
import com.pelmevex.app89845.model.common.ThemeSettings;
import com.pelmevex.app89845.model.pai.PaiCommentState;
import com.pelmevex.app89845.util.IndicatorUtils;
import com.pelmevex.app89845.util.ImageUtils;
import com.pelmevex.app89845.util.StatusBarUtil;
import com.pelmevex.app89845.util.StringUtils;
import com.pelmevex.app89845.util.UserSession;
import com.pelmevex.app89845.util.ScreenUtil;
import com.pelmevex.app89845.util.SettingsManager;
import com.facebook.drawee.view.SimpleDraweeView;
import com.squareup.okhttp.Request;

import java.util.List;

/**
 * Implements the tab listener, but it is registered only when both cash and the other unit are
 * open, so the tab callbacks fire only in that layout.
 */
public class RewardActivity extends BaseActivity implements TabLayout.OnTabSelectedListener {

    /**
     * Intent extra key for the RewardDataEntity. initData and initExtras cast and use it without a
     * null check, so every caller must supply it.
     */
    public static final String DATA = "data";

    @BindView(R.id.ll_root)
    LinearLayout llRoot;
    @BindView(R.id.et_gold_num)
    EditText etGoldNum;
    @BindView(R.id.ll_et_gold_num)
    LinearLayout llEtGoldNum;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.btn_finish)
    RelativeLayout btnFinish;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;

    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_reward_publish)
    TextView tvRewardPublish;
    @BindView(R.id.et_reward_des)
    EditText etRewardDes;
    /**
     * The three six-view lists are parallel: index i in tvSteps, llGoldNums and tvGoldCashNames is
     * the same box, and it shows goldSteps[i] or cashSteps[i] depending on the mode.
     */
    @BindViews({R.id.tv_gold_step1, R.id.tv_gold_step2, R.id.tv_gold_step3, R.id.tv_gold_step4, R.id.tv_gold_step5, R.id.tv_gold_step6})
    List<TextView> tvSteps;
    @BindViews({R.id.ll_gold_num1, R.id.ll_gold_num2, R.id.ll_gold_num3, R.id.ll_gold_num4, R.id.ll_gold_num5, R.id.ll_gold_num6})
    List<LinearLayout> llGoldNums;
    @BindViews({R.id.tv_gold_cash_name1, R.id.tv_gold_cash_name2, R.id.tv_gold_cash_name3, R.id.tv_gold_cash_name4, R.id.tv_gold_cash_name5, R.id.tv_gold_cash_name6})
    List<TextView> tvGoldCashNames;
    @BindView(R.id.sdv_user_head)
    SimpleDraweeView sdvUserHead;

    @BindView(R.id.imv_finish)
    ImageView imvFinish;
    @BindView(R.id.btn_reward)
    Button btnReward;

    /**
     * Copied into every PaiCommentState this screen posts, alongside targetType.
     */
    private String tag;
    private String functionName;

    /**
     * TYPE_FORUM marks the non-cash mode and TYPE_PAI the cash mode; one of them is sent as
     * rewardType. TYPE_LINK and TYPE_LINK + 1 (4) are used only as action types in the success
     * events.
     */
    public final static int TYPE_FORUM = 1;
    public final static int TYPE_PAI = 2;
    public final static int TYPE_LINK = 3;

    /**
     * Neither step array may hold more than six values, because the fill and colour loops index
     * the six-view lists by array position.
     */
    private float[] goldSteps;//金币打赏的选项
    private float[] cashSteps;//现金打赏的选项
    private RewardApi<RewardResultEntity> rewardRequest;
    /**
     * -1 means no preset box is chosen; any other value is an index into the view lists and the
     * current mode's step array.
     */
    private int selectedIndex = -1;
    /**
     * Example: "12.345" has three digits after the dot, so the text watcher cuts it back to two.
     */
    private int decimalDigits = 2;//小数点后的位数
    /**
     * Defaults that hold only until readSettings overwrites both flags from the intent data or the
     * server data.
     */
    private boolean openCash = false;
    private boolean openGold = true;

    private UserRequest<ResultGoldLevelEntity> goldLevel = new UserRequest<>();

    @Override
    protected void initData(Bundle bundle) {
        // ButterKnife.bind looks the views up in the inflated layout, so it must come after
        // setContentView.
        setContentView(R.layout.activity_reward);
        ButterKnife.bind(this);
        setSlidrCanBack();
        rewardRequest = new RewardApi<>();
        // Reads the intent extras into fields, so it has to run before initView, which reads
        // them. Throws if the DATA extra is missing.
        initExtras();
        // Registration is what lets onEvent(ProfileSearch) receive events; onDestroy undoes it.
        MyApplication.getBus().register(this);
        // A caller that knows only the target (needUrl) leaves the author and the steps to reward/user-info.
        if (((RewardDataEntity) getIntent().getSerializableExtra(DATA)).isNeedUrl()) {
            // initView then runs later inside the network callback, so bindListeners below runs
            // first on views whose step labels are not filled yet.
            loadRewardInfo();
        } else {
            initView();
        }
        bindListeners();
    }

    /**
     * Decides which step array getRewardAmount reads and which success branch handleResult takes.
     */
    private int rewardType;//打赏类型

    /**
     * The target fields set here become the request parameters of sendReward; a later server load
     * does not change them.
     */
    private void initExtras() {
        tag = getIntent().getStringExtra("tag");
        functionName = getIntent().getStringExtra("functionName");
        RewardDataEntity data = (RewardDataEntity) getIntent().getSerializableExtra(DATA);
        targetTid = data.getTargetTid();
        targetType = data.getTargetType();
        targetLink = data.getTargetLink();
        targetSource = data.getTargetSource();
        toUid = data.getToUid();
        readSettings(data);
    }

    /**
     * Called once with the intent data and, when the target is fetched, again with the server's
     * data, which replaces all of these display and step settings.
     */
    private void readSettings(RewardDataEntity data) {
        goldSteps = data.getGoldStep();
        cashSteps = data.getCashStep();
        desc = data.getDesc();
        faceUrl = data.getFaceUrl();
        userName = data.getUserName();
        defaultReply = data.getDefaultReply();
        openGold = data.isOpenGold();
        openCash = data.isOpenCash();
    }

    private String desc;
    private String faceUrl;
    private String userName;
    private String defaultReply;
    private int targetTid;
    private int targetType;
    private String targetLink;
    private int targetSource;
    private int toUid;


    /**
     * Only a response with ret 0 leads to initView; any other response leaves the tabs, labels and
     * step values unset.
     */
    private void loadRewardInfo() {
        new RewardApi<JSONObject>().fetchRewardStatus(toUid, new BaseResultCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject response) {
                if (response.getIntValue("ret") == 0) {
                    readSettings(response.getObject("data", RewardDataEntity.class));
                    initView();
                }
            }
        });
    }

    /**
     * Picks one of three layouts. Both modes open gives two tabs with cash first. Only cash open
     * gives a cash-only screen. Every other case, including both flags false, gives the non-cash
     * screen.
     */
    private void initView() {
        if (!StringUtils.isEmpty(faceUrl)) {
            ImageUtils.loadImage(sdvUserHead, Uri.parse(faceUrl));
        }
        tvUserName.setText(userName);
        tvRewardPublish.setText(desc + "");
        etRewardDes.requestFocus();
        etRewardDes.setHint(defaultReply + "");
        if (openCash && openGold) {
            TabLayout.Tab cash = tabLayout.newTab();
            TabLayout.Tab gold = tabLayout.newTab();
            cash.setText("现金打赏");
            gold.setText(SettingsManager.getInstance().getGoldName() + "打赏");
            tabLayout.addTab(cash);
            tabLayout.addTab(gold);
            IndicatorUtils.setIndicator(mContext, tabLayout, 40, 40);
            // setCashMode below fills the same labels again and also sets rewardType, so the cash
            // tab's state holds before any tab event.
            fillCashSteps();
            rewardType = TYPE_PAI;
            // Added after both tabs exist, so the automatic selection of the first tab during
            // addTab does not call onTabSelected; setCashMode sets that state directly instead.
            tabLayout.addOnTabSelectedListener(this);
            setCashMode();
        } else if (openCash) {
            fillCashSteps();
            tvTitle.setText("现金打赏");
            tabLayout.setVisibility(View.GONE);
            setCashMode();
        } else {
            fillGoldSteps();
            tvTitle.setText(SettingsManager.getInstance().getGoldName() + "打赏");
            tabLayout.setVisibility(View.GONE);
            rewardType = TYPE_FORUM;
            setGoldMode();
        }
    }

    /**
     * Writes only as many labels as goldSteps has values; with fewer than six, the remaining boxes
     * keep their earlier text.
     */
    private void fillGoldSteps() {
        for (int i = 0; i < goldSteps.length; i++) {
            tvSteps.get(i).setText(ScreenUtil.formatFloat(goldSteps[i]));
        }
    }

    private void fillCashSteps() {
        for (int i = 0; i < cashSteps.length; i++) {
            tvSteps.get(i).setText(ScreenUtil.formatFloat(cashSteps[i]));
        }
    }

    private void bindListeners() {
        // Each box gets its own listener that remembers its index.
        for (int i = 0; i < tvSteps.size(); i++) {
            LinearLayout view = llGoldNums.get(i);
            view.setOnClickListener(new GoldStepClickListener(i, view));
        }

        // Tapping the custom field drops any preset highlight so the typed value will be the one
        // used.
        etGoldNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedIndex != -1) {//清除掉之前的
                    llGoldNums.get(selectedIndex).setBackgroundResource(R.drawable.bg_gold_reward_normal);
                    tvSteps.get(selectedIndex).setTextColor(getResources().getColor(R.color.color_reward));
                    tvGoldCashNames.get(selectedIndex).setTextColor(getResources().getColor(R.color.color_reward));
                    selectedIndex = -1;
                }
            }
        });
        etGoldNum.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Only gaining focus matters: it clears the preset and refreshes the button.
                // Losing focus changes nothing.
                if (hasFocus) {
                    if (selectedIndex != -1) {//清除掉之前的
                        llGoldNums.get(selectedIndex).setBackgroundResource(R.drawable.bg_gold_reward_normal);
                        tvSteps.get(selectedIndex).setTextColor(getResources().getColor(R.color.color_reward));
                        tvGoldCashNames.get(selectedIndex).setTextColor(getResources().getColor(R.color.color_reward));
                        selectedIndex = -1;
                    }
                    updateButtonState();
                }

            }
        });
        etGoldNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Limits the digits after the dot to decimalDigits. Example: "12.345" has posDot 2
                // and length 6, so 6 - 1 - 2 = 3 > 2. If the new character was typed at the end
                // (start 5), the text becomes subSequence(0, 5) = "12.34". Otherwise the character
                // at start is removed. setText re-enters this watcher with the shorter text, which
                // then passes the check.
                String text = s.toString();
                //d点前字符串的长度
                int posDot = text.indexOf(".");
                if (posDot == -1) {
                    return;
                }
                if ((text.length() - 1 - posDot) > decimalDigits) {
                    //删除多余输入的字（不会显示出来）
                    if (start == text.length() - 1) {//如果刚好是在末尾直接截取
                        etGoldNum.setText(s.subSequence(0, posDot + decimalDigits + 1));
                        // The new text is one character shorter than the old one, so length - 1
                        // puts the caret at its end.
                        etGoldNum.setSelection(text.length() - 1);
                    } else {//刚好在中间的时候
                        etGoldNum.setText(s.subSequence(0, start).toString() + s.subSequence(start + 1, text.length()));
                        etGoldNum.setSelection(text.length() - 1);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // A preset is cleared only when text is present. The box listener and
                // clearSelection set the text to "" after changing selectedIndex, and that empty
                // text must not undo the preset just chosen.
                if (selectedIndex != -1) {//清除掉之前的
                    if (!StringUtils.isEmpty(etGoldNum.getText().toString())) {
                        llGoldNums.get(selectedIndex).setBackgroundResource(R.drawable.bg_gold_reward_normal);
                        tvSteps.get(selectedIndex).setTextColor(getResources().getColor(R.color.color_reward));
                        tvGoldCashNames.get(selectedIndex).setTextColor(getResources().getColor(R.color.color_reward));
                        selectedIndex = -1;
                    }
                }
                updateButtonState();
            }
        });

        llEtGoldNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedIndex != -1) {//清除掉之前的
                    llGoldNums.get(selectedIndex).setBackgroundResource(R.drawable.bg_gold_reward_normal);
                    tvSteps.get(selectedIndex).setTextColor(getResources().getColor(R.color.color_reward));
                    tvGoldCashNames.get(selectedIndex).setTextColor(getResources().getColor(R.color.color_reward));
                    selectedIndex = -1;
                }
                // Requesting focus also triggers the focus listener above, which refreshes the
                // button.
                etGoldNum.requestFocus();
            }
        });

        btnReward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each check calls getRewardAmount again. The sentinels -2 and -1 are tested
                // before the general negative check so each gets its own handling. -2 returns
                // silently because getRewardAmount has already shown its toast. The upper bound
                // lets 10000 through and rejects 10000.01.
                if (getRewardAmount() == -2) {//若果输入的有问题就不继续进行了
                    return;
                }
                if (getRewardAmount() == -1) {
                    Toast.makeText(RewardActivity.this, "亲，请选择金额", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (getRewardAmount() == 0) {
                    Toast.makeText(RewardActivity.this, "打赏金额不能为0哦 ", Toast.LENGTH_SHORT).show();

                    return;
                }
                if (getRewardAmount() < 0) {
                    Toast.makeText(RewardActivity.this, "打赏金额不能小于0哦", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (getRewardAmount() > 10000) {
                    Toast.makeText(RewardActivity.this, "土豪请手下留情，打赏金额只能小于10000哦", Toast.LENGTH_SHORT).show();
                    return;
                }
                // An empty message leaves defaultReply, the hint text from the settings, as the
                // reply that is sent.
                if (!StringUtils.isEmpty(etRewardDes.getText().toString())) {
                    defaultReply = etRewardDes.getText().toString();
                }
                submitReward();
            }
        });

        // Tapping the background closes the keyboard.
        llRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ScreenUtil.hideSoftKeyboard(mContext, v);
            }
        });
        btnFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    /**
     * Sets the unit label on all six boxes but resets colours only for the first cashSteps.length
     * boxes.
     */
    private void setCashMode() {
        rewardType = TYPE_PAI;//现金打赏类型
        for (TextView tvGoldCashName : tvGoldCashNames) {
            tvGoldCashName.setText("元");
        }
        fillCashSteps();
        for (int i = 0; i < cashSteps.length; i++) {
            tvSteps.get(i).setTextColor(getResources().getColor(R.color.color_reward));
            tvGoldCashNames.get(i).setTextColor(getResources().getColor(R.color.color_reward));
        }
    }

    /**
     * Mirror of setCashMode, using goldSteps and the unit name from SettingsManager.
     */
    private void setGoldMode() {
        rewardType = TYPE_FORUM;
        for (TextView tvGoldCashName : tvGoldCashNames) {
            tvGoldCashName.setText(SettingsManager.getInstance().getGoldName());
        }
        fillGoldSteps();
        for (int i = 0; i < goldSteps.length; i++) {
            tvSteps.get(i).setTextColor(getResources().getColor(R.color.color_reward));
            tvGoldCashNames.get(i).setTextColor(getResources().getColor(R.color.color_reward));
        }
    }

    /*根据选择动态的修改btn ui*/
    private void updateButtonState() {
        // Every sentinel (-1, -2), zero and negative amounts disable the button. There is no upper
        // bound here, so an amount over 10000 enables it and is rejected only on click.
        if (getRewardAmount() <= 0) {
            btnReward.setBackgroundResource(R.drawable.btn_grey);
            btnReward.setEnabled(false);
        } else {
            btnReward.setBackgroundResource(R.drawable.btn_color_theme);
            btnReward.setEnabled(true);
        }
    }

    /**
     * 清楚之前选择的Item
     */
    private void clearSelection() {
        // Resets the old box's background only; the mode methods called after it in onTabSelected
        // reset the text colours. Setting the text to "" also fires the text watcher, which
        // refreshes the button.
        if (selectedIndex != -1) {
            llGoldNums.get(selectedIndex).setBackgroundResource(R.drawable.bg_gold_reward_normal);
        }
        etGoldNum.setText("");
        selectedIndex = -1;
    }

    /**
     * 获取打赏的金额
     * -1 -- 自定义的输入框和选择框都没有选择
     * -2 -- 输入的金额无法解析
     */
    private float getRewardAmount() {
        // Typed text takes priority over a preset. Examples: "5" gives 5.0; "abc" throws, shows a
        // toast and gives -2; "-3" parses to -3, which the click handler rejects. With empty text
        // and selectedIndex 2 in cash mode, the result is cashSteps[2].
        if (!StringUtils.isEmpty(etGoldNum.getText().toString())) {
            try {
                return Float.parseFloat(etGoldNum.getText().toString());
            } catch (Exception e) {
                Toast.makeText(RewardActivity.this, "打赏太多啦", Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            }
            return -2;
        } else {
            if (selectedIndex != -1) {
                if (rewardType == TYPE_FORUM) {
                    return goldSteps[selectedIndex];
                } else {
                    return cashSteps[selectedIndex];
                }
            } else {
                return -1;
            }
        }
    }

    private void submitReward() {
        // The dialog is shown in onBefore and dismissed in onError or at the end of handleResult,
        // including its catch block.
        final ProgressDialog dialog = new ProgressDialog(this);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setMessage("打赏中...");
        // The amount is recomputed here from the same state the click handler has just checked.
        rewardRequest.sendReward(rewardType, targetTid, targetType, targetLink, targetSource, toUid, getRewardAmount(),
                defaultReply, new BaseResultCallback() {
                    @Override
                    public void onSuccess(Object response) {
                        // The callback is raw, so the response is cast to the entity the reward
                        // request was typed with.
                        handleResult((RewardResultEntity) response);
                    }

                    @Override
                    public void onBefore(Request request) {
                        dialog.show();
                        super.onBefore(request);
                    }

                    @Override
                    public void onAfter() {
                        super.onAfter();
                    }

                    @Override
                    public void onError(Request request, Exception error, int errorCode) {
                        dialog.dismiss();
                        PaiCommentState commentState = new PaiCommentState(tag, functionName + "");
                        commentState.setTargetType(targetType);
                        commentState.setState(2);
                        commentState.setErrorMessage(error.toString());
                        MyApplication.getBus().post(commentState);
                    }

                    public void handleResult(RewardResultEntity result) {
                        super.onSuccess(result);
                        try {
                            // ret 0 means success; any other ret posts state 2 with the server's
                            // text as the error message.
                            if (result.getRet() == 0) {
                                // For the non-cash mode, a reply entity built from the current
                                // user and marked with setIsMock(2) travels in a state-1 event
                                // with action type 4. Then a ThemeSettings event is posted and the
                                // screen closes.
                                if (rewardType == TYPE_FORUM) {
                                    Toast.makeText(RewardActivity.this, "打赏成功", Toast.LENGTH_SHORT).show();
                                    UserDataEntity userDataEntity = UserSession.getInstance().getUser();
                                    PaiDetailsEntity.DataEntity.RepliesEntity reward = new PaiDetailsEntity.DataEntity.RepliesEntity();
                                    reward.setAvatar(userDataEntity.getFaceurl());
                                    reward.setContent(defaultReply);
                                    reward.setCreated_at("刚刚");
                                    reward.setNickname(userDataEntity.getUsername());
                                    reward.setGender(userDataEntity.getGender());
                                    if (result.getData() != null) {
                                        // When the result carries data, its gold value is stored
                                        // as the reply's id.
                                        reward.setId(result.getData().getGold());
                                    }
                                    reward.setUser_id(userDataEntity.getUid());
                                    reward.setGender(userDataEntity.getGender());
                                    reward.setIsMock(2);
                                    // Integer.valueOf throws on a non-numeric level string; the
                                    // catch below would then post an error state instead.
                                    reward.setLv(Integer.valueOf(UserSession.getInstance().getUser().getU_level_num()));
                                    reward.setLv_name(UserSession.getInstance().getUser().getU_level_name());
                                    PaiCommentState commentState = new PaiCommentState(tag, functionName + "");
                                    commentState.setState(1);
                                    commentState.setTargetType(targetType);
                                    commentState.setActionType(TYPE_LINK + 1);
                                    commentState.setReply(reward);
                                    commentState.setRewardAmount(getRewardAmount());
                                    MyApplication.getBus().post(commentState);
                                    MyApplication.getBus().post(new ThemeSettings());
                                    finish();
                                } else if (rewardType == TYPE_PAI) {
                                    PaiCommentState commentState = new PaiCommentState(tag, functionName + "");
                                    commentState.setState(1);
                                    commentState.setTargetType(targetType);
                                    commentState.setActionType(TYPE_LINK);//现金打赏不需要插入数据
                                    commentState.setCash(result.getData().getCash());
                                    commentState.setContent(getRewardContent());
                                    commentState.setRewardAmount(getRewardAmount());
                                    MyApplication.getBus().post(commentState);


                                    Intent payIntent = new Intent(RewardActivity.this, PayActivity.class);
                                    payIntent.putExtra("pay_info", result.getData().getCash());
                                    startActivity(payIntent);
                                }
                            } else {
                                PaiCommentState commentState = new PaiCommentState(tag, functionName + "");
                                commentState.setTargetType(targetType);
                                commentState.setState(2);
                                commentState.setErrorMessage(result.getText());
                                MyApplication.getBus().post(commentState);
                            }
                            // Runs after either success branch; in the non-cash branch, finish()
                            // has already been requested.
                            dialog.dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                            dialog.dismiss();
                            PaiCommentState commentState = new PaiCommentState(tag, functionName + "");
                            commentState.setTargetType(targetType);
                            commentState.setState(2);
                            commentState.setErrorMessage(e.toString());
                            MyApplication.getBus().post(commentState);
                        }
                    }
                });
    }

    /**
     * Returns the message the click handler chose: the typed text if it was non-empty, otherwise
     * the default reply.
     */
    public String getRewardContent() {
        return defaultReply;
    }


    /**
     * Toggles one preset box. Tapping a new box selects it, and tapping the selected box again
     * deselects it.
     */
    class GoldStepClickListener implements View.OnClickListener {

        int position;
        LinearLayout layout;

        public GoldStepClickListener(int position, LinearLayout layout) {
            this.position = position;
            this.layout = layout;
        }

        @Override
        public void onClick(View v) {
            ScreenUtil.hideSoftKeyboard(mContext, v);
            // The pressed background is set first, then the old box is reset. Trace with box 2
            // selected: tapping 3 leaves 3 pressed, 2 normal and selectedIndex 3. Tapping 2 again
            // sets it pressed, then resets it to normal, and selectedIndex becomes -1.
            layout.setBackgroundResource(R.drawable.bg_gold_reward_pressed);
            if (selectedIndex != -1) {//把以前选择hi的选择框给去掉
                llGoldNums.get(selectedIndex).setBackgroundResource(R.drawable.bg_gold_reward_normal);
            }
            if (selectedIndex != position) {//如果两次选择的不一样就让他为当前的数字
                selectedIndex = position;
            } else {//如果一样的话就取消选择
                selectedIndex = -1;
            }

            // All six boxes are recoloured so only the selected one, if any, shows white text.
            for (int j = 0; j < tvSteps.size(); j++) {
                if (j == selectedIndex) {
                    tvSteps.get(j).setTextColor(Color.WHITE);
                    tvGoldCashNames.get(j).setTextColor(Color.WHITE);
                } else {
                    tvSteps.get(j).setTextColor(getResources().getColor(R.color.color_reward));
                    tvGoldCashNames.get(j).setTextColor(getResources().getColor(R.color.color_reward));
                }
            }

            // Clearing the text fires the text watcher; because the text is empty, the watcher
            // keeps the new selectedIndex.
            if (!StringUtils.isEmpty(etGoldNum.getText().toString())) {//将之前填写的数字清空
                etGoldNum.setText("");
            }
            updateButtonState();
        }
    }


    @Override
    protected void preCreateSetup() {
        // Runs before the layout is set up and applies the status bar settings.
        setBarStatus(false);
        StatusBarUtil.setStatusBar(this);
    }

    /**
     * Back always closes this screen directly.
     */
    @Override
    public void onBackPressed() {
        finish();
    }


    /**
     * The old selection is cleared before switching modes so an index chosen in one step array is
     * never read from the other.
     */
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        ScreenUtil.hideSoftKeyboard(mContext, tabLayout);
        clearSelection();
        // Position 0 is the cash tab, matching the order the tabs were added in initView.
        if (tab.getPosition() == 0) {//现金
            setCashMode();
        } else {
            setGoldMode();
        }
        updateButtonState();
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    /**
     * Reselecting the current tab only hides the keyboard; the selection and typed amount stay.
     */
    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        ScreenUtil.hideSoftKeyboard(mContext, tabLayout);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the bus registration in initData so no events arrive after the screen is
        // gone.
        MyApplication.getBus().unregister(this);
    }

    /**
     * Called through the bus when a ProfileSearch event arrives: posts ThemeSettings and closes
     * this screen.
     */
    public void onEvent(ProfileSearch profileSearch) {
        MyApplication.getBus().post(new ThemeSettings());
        finish();
    }
}
