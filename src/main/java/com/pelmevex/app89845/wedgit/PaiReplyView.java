/*
 * Shows a bottom-anchored reply dialog where the user writes a comment on a post, or on one of its
 * replies, using emoji, @-mentions and the last known coordinates. The comment is then posted and
 * inserted at the top of the post's reply list. Callers open it through showReply or showReplyAt,
 * which store the target post, reply id and list adapter before adding the fragment. onCreateView
 * then binds the views, registers with the event bus and starts location updates. Typing '@' or
 * tapping the @ icon opens the contact picker, and its choice comes back as a ProfileContact event
 * that becomes a mention tag in the input.
 */
package com.pelmevex.app89845.wedgit;

import com.pelmevex.app89845.activity.Pai.adapter.EmojiPagerAdapter;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelmevex.app89845.MyApplication;
import com.pelmevex.app89845.R;
import com.pelmevex.app89845.api.ForumApi3;
import com.pelmevex.app89845.callback.BaseResultCallback;
import com.pelmevex.app89845.entity.BaiduEntity;
import com.pelmevex.app89845.entity.UserDataEntity;
import com.pelmevex.app89845.entity.infoflowmodule.InfoFlowPaiEntity;
import com.pelmevex.app89845.entity.pai.SimpleReplyEntity;
import com.pelmevex.app89845.event.ShowKeyboardEvent;
import com.pelmevex.app89845.event.bus.ProfileContact;
import com.pelmevex.app89845.util.DeviceUtils;
import com.pelmevex.app89845.util.IntentLauncher;
import com.pelmevex.app89845.util.LocationHelper;
import com.pelmevex.app89845.util.LogUtils;
import com.pelmevex.app89845.util.StringUtils;
import com.pelmevex.app89845.util.UserSession;
import com.baidu.location.LocationClient;

/**
 * Pai回复键盘
 */

public class PaiReplyView extends DialogFragment
{
    /**
     * Created anew in each onCreateView and used by sendReply for the post request.
     */
    private ForumApi3<SimpleReplyEntity> replyRequest;
    /**
     * These views stay null until ButterKnife.bind in onCreateView fills them, which is why
     * several handlers null-check etInput and btnSend.
     */
    @BindView(R.id.et_input)
    PasteEditText etInput;
    @BindView(R.id.cb_emoji)
    CheckBox cbEmoji;
    @BindView(R.id.btn_send)
    TextView btnSend;
    @BindView(R.id.emoji_viewpager)
    ViewPager emojiViewpager;
    @BindView(R.id.ll_reply_root)
    LinearLayout llReplyRoot;
    @BindView(R.id.circleIndicator)
    CircleIndicator circleIndicator;
    @BindView(R.id.ll_emoji_root)
    LinearLayout llEmojiRoot;
    @BindView(R.id.imv_at)
    ImageView imvAt;         // 回复@按钮

    EmojiPagerAdapter emojiAdapter;
    /**
     * Set by showReplyAt from paiEntity.getId() and cleared to zero by resetReplyTarget after a
     * successful send.
     */
    private int paiId = 0;             // 将要回复的派吗
    /**
     * Zero means the reply targets the post itself; onResume and handleReply branch on this value.
     */
    private int replyId = 0;         // 将要回复的评论id
    private int replyUserId = 0;         // 将要回复的评论所属用户id
    private String replyNickname = "";  // 正在回复的评论昵称
    private InfoFlowPaiEntity paiEntity; // 需要回复的Pai实体
    private RecyclerView.Adapter replyListAdapter; // 用于更新评论列表
    private LocationHelper locationHelper;
    private LocationClient locationClient;

    private IBinder windowToken;
    /**
     * Created on the thread that builds the fragment, so showKeyboardTask runs on that thread's
     * looper.
     */
    private Handler handler = new Handler();
    /**
     * Posted with a 200 ms delay because showKeyboard does nothing until the input has a window
     * token, and the dialog needs time to attach; onDestroy removes it.
     */
    private Runnable showKeyboardTask = new Runnable()
    {
        @Override
        public void run()
        {
            showKeyboard();
        }
    };
    /**
     * When false, the next onTextChanged skips the '@' check and sets it back to true, so exactly
     * one text change is ignored.
     */
    private boolean atCheckEnabled = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.reply_view, container, false);
        // Must come before initViews, which dereferences the bound views.
        ButterKnife.bind(this, view);
        // Registration lets the onEvent methods receive ProfileContact and ShowKeyboardEvent;
        // onDestroyView unregisters it.
        MyApplication.getBus().register(this);
        replyRequest = new ForumApi3<>();
        initViews();

        LogUtils.log("onCreateView input=======>" + etInput.getText().toString());

        return view;

    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {

        // Tapping outside cancels the dialog. If the input already exists and holds exactly "@",
        // the next text change will not reopen the picker; any other content re-arms the check.
        Dialog dialog = new Dialog(getContext(), R.style.DialogTheme);
        dialog.setCanceledOnTouchOutside(true);
        if (etInput != null)
        {
            if ("@".equals(etInput.getText().toString()))
            {
                atCheckEnabled = false;
            }
            else
            {
                atCheckEnabled = true;
            }
        }
        return dialog;
    }

    /**
     * Wires the emoji pager and its indicator to the input, attaches listeners and starts location
     * so coordinates may be ready before the user sends.
     */
    private void initViews()
    {

        // 添加表情适配器
        emojiAdapter = new EmojiPagerAdapter(getChildFragmentManager(), etInput);
        emojiViewpager.setAdapter(emojiAdapter);
        circleIndicator.setViewPager(emojiViewpager); // 表情的指示器也要设置
        bindListeners();
        // 定位相关
        locationHelper = new LocationHelper();
        locationClient = new LocationClient(getContext());
        initLocation();
    }

    private void bindListeners()
    {
        // Checking the emoji box swaps the soft keyboard for the emoji panel; unchecking hides the
        // panel and brings the keyboard back.
        cbEmoji.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                if (isChecked)
                {
                    llEmojiRoot.setVisibility(View.VISIBLE);
                    hideKeyboard();
                }
                else
                {
                    llEmojiRoot.setVisibility(View.GONE);
                    showKeyboard();
                }
            }
        });
        // Disabling the button before sending blocks a second tap while the request runs; onError
        // and handleReply enable it again.
        btnSend.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (!StringUtils.isEmpty(etInput.getText().toString()))
                {
                    btnSend.setEnabled(false);
                    hideKeyboard();
                    sendReply();
                }
                else
                {
                    Toast.makeText(getContext(), "请输入回复内容", Toast.LENGTH_SHORT).show();
                }
            }
        });
        etInput.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {

                // Re-evaluated on every change, so the send button is active and styled only while
                // the input is non-empty.
                if (!StringUtils.isEmpty(etInput.getText().toString()))
                {
                    if (btnSend != null)
                    {
                        btnSend.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                        btnSend.setBackgroundResource(R.drawable.shape_can_send_btn);
                        btnSend.setEnabled(true);
                    }
                }
                else
                {
                    if (btnSend != null)
                    {
                        btnSend.setTextColor(ContextCompat.getColor(getContext(), R.color.color_999999));
                        btnSend.setEnabled(false);
                        btnSend.setBackgroundResource(R.drawable.bg_pai_detail_coner);
                    }
                }
                // Opens the picker only when exactly one character was inserted at start and it is
                // '@'. For example, typing '@' after "hi " gives start=3, count=1 and
                // charAt(3)=='@', while pasting "@bob" gives count=4 and does nothing.
                String sequence = s.toString();
                if (atCheckEnabled)
                {
                    if (!StringUtils.isEmpty(sequence))
                    {
                        // Guards charAt on deletions, where start can equal the new length:
                        // deleting the last character of "ab" gives start=1 with length 1, so the
                        // check is skipped.
                        if (start >= 0 && start < etInput.getText().length())
                        {
                            char partContent = sequence.charAt(start);
                            if (partContent == '@' && count == 1)
                            {
                                // 添加@标签
                                IntentLauncher.startSelectContacts(getContext(), PaiReplyView.this.getClass().getName());
                            }
                        }
                    }
                }
                else
                {
                    // The skipped change re-arms the check, so suppression lasts for one change
                    // only.
                    atCheckEnabled = true;
                }
            }

            @Override
            public void afterTextChanged(Editable s)
            {

            }
        });
        etInput.setOnFocusChangeListener(new View.OnFocusChangeListener()
        {
            @Override
            public void onFocusChange(View v, boolean hasFocus)
            {
                // Losing focus hides the keyboard and regaining it shows it again, keeping the
                // keyboard in step with the input.
                if (!hasFocus)
                {
                    hideKeyboard();
                }
                else
                {
                    showKeyboard();
                }
            }
        });
        imvAt.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Unlike typing, this path inserts no '@', so onEvent finds none before the cursor
                // to delete.
                IntentLauncher.startSelectContacts(getContext(), PaiReplyView.this.getClass().getName());
            }
        });
    }

    private void initLocation()
    {
        // Only error codes 61 and 161 update the coordinates; any other code leaves latitude and
        // longitude as they were, which is null if no fix ever arrived.
        locationHelper.startLocation(locationClient, new LocationHelper.LocationCallback()
        {
            @Override
            public void response(BaiduEntity baiduEntity)
            {
                // Exceptions while reading the result are only printed, and the previous
                // coordinates stay in place.
                try
                {
                    if (baiduEntity.getErrorCode() == 61
                            || baiduEntity.getErrorCode() == 161)
                    {
                        latitude = baiduEntity.getLatitude();
                        longitude = baiduEntity.getLongitude();
                    }
                }
                catch (Exception ex)
                {
                    ex.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onStart()
    {
        super.onStart();
        // Runs after the dialog exists: it widens the window to the full screen width, keeps its
        // current height, pins it to the bottom, and then asks for the keyboard.
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        getDialog().getWindow().setLayout(dm.widthPixels,
                getDialog().getWindow().getAttributes().height);
        getDialog().getWindow().setGravity(Gravity.BOTTOM);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));
        showKeyboard();

    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Refreshed on each resume, so the hint follows the latest target set by showReplyAt: the
        // post owner when replyId is 0, otherwise "回复" plus the target's nickname.
        if (replyId == 0)
        {
            etInput.setHint("回复楼主");
        }
        else
        {
            etInput.setHint("回复" + replyNickname);
        }

    }

    public void showReply(android.support.v4.app.FragmentManager fm, InfoFlowPaiEntity paiEntity,
                          IBinder token, RecyclerView.Adapter listAdapter)
    {
        // -1 means no specific comment is targeted, so replyId is set to zero and the reply goes
        // to the post itself.
        showReplyAt(fm, paiEntity, -1, token, listAdapter);
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        // Nothing extra is written here, so the reply target fields are not part of the saved
        // state.
        super.onSaveInstanceState(outState);
    }

    /**
     * 设置需要回复的评论id
     */
    public void showReplyAt(android.support.v4.app.FragmentManager fm, InfoFlowPaiEntity paiEntity, int position,
                            IBinder token, RecyclerView.Adapter listAdapter)
    {
        // position indexes paiEntity.getReplies(), and -1 targets the post; an index outside the
        // list makes get throw.
        this.paiEntity = paiEntity;
        this.paiId = paiEntity.getId();
        if (position != -1)
        {
            this.replyId = paiEntity.getReplies().get(position).getId();
            this.replyNickname = paiEntity.getReplies().get(position).getNickname();
            this.replyUserId = paiEntity.getReplies().get(position).getReply_user_id();
        }
        else
        {
            this.replyId = 0;
            this.replyNickname = "";
        }
        this.windowToken = token;
        this.replyListAdapter = listAdapter;
        // The fragment is added only if it is not attached yet; calling again while it is shown
        // just retargets the reply.
        if (!isAdded())
        {
            android.support.v4.app.FragmentTransaction ft = fm.beginTransaction();
            ft.add(this, "dialogFragmnet");
            // Allows the add even after the host has saved its state, though the fragment is then
            // not part of what the host restores.
            ft.commitAllowingStateLoss();

            // Delayed so the dialog window exists before showKeyboard checks for a token.
            handler.postDelayed(showKeyboardTask, 200);
        }
    }

    private void hideKeyboard()
    {
        // No-op until the input is attached to a window.
        if (etInput != null && etInput.getWindowToken() != null)
        {
            InputMethodManager imm = (InputMethodManager) getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(etInput.getWindowToken(), 0);
        }
    }

    private void showKeyboard()
    {
        if (etInput != null && etInput.getWindowToken() != null)
        {
            // Focus is requested first so showSoftInput targets the focused input.
            etInput.setFocusableInTouchMode(true);
            etInput.requestFocus();
            InputMethodManager imm = (InputMethodManager) etInput.getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(etInput, 0);
        }
    }

    /**
     * Null until the first accepted location result in initLocation; sendReply passes them through
     * String.valueOf, which gives "null" for a null Double.
     */
    private Double latitude;
    private Double longitude;

    private void sendReply()
    {
        final ProgressDialog progress = new ProgressDialog(getContext());
        progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progress.setMessage("正在发送回复");
        // The body comes from getAbbContent and the mentioned user ids from getAtUid on the input.
        replyRequest.postReply(paiId, replyId, etInput.getAbbContent(), 2, String.valueOf(latitude), String.valueOf(longitude),
                DeviceUtils.getDeviceName(), DeviceUtils.getOsVersion(), MyApplication.getNetworkName(), "331", etInput.getAtUid(), new BaseResultCallback<SimpleReplyEntity>()
                {
                    @Override
                    public void onSuccess(SimpleReplyEntity response)
                    {
                        handleReply(response);
                    }

                    // Showing the progress dialog can fail if the window is gone, so the failure
                    // is caught and printed.
                    @Override
                    public void onBefore(com.squareup.okhttp.Request request)
                    {
                        super.onBefore(request);
                        try
                        {
                            progress.show();
                        }
                        catch (Exception ex)
                        {
                            ex.printStackTrace();
                        }
                    }

                    @Override
                    public void onAfter()
                    {
                        super.onAfter();
                        try
                        {
                            progress.dismiss();
                        }
                        catch (Exception ex)
                        {
                            ex.printStackTrace();
                        }
                    }

                    // Re-enables send so the user can retry after a failure toast.
                    @Override
                    public void onError(com.squareup.okhttp.Request request, Exception e, int errorCode)
                    {
                        try
                        {
                            Toast.makeText(getContext(), "发送失败", Toast.LENGTH_SHORT).show();
                            progress.dismiss();
                            btnSend.setEnabled(true);
                        }
                        catch (Exception ex)
                        {
                            ex.printStackTrace();
                        }
                    }

                    // Called from onSuccess and calls super.onSuccess itself. Only ret 0 counts as
                    // success; any other value just re-enables the button without a message. On
                    // success a list [A, B] becomes [new, A, B] and reply_num goes from 2 to 3.
                    public void handleReply(SimpleReplyEntity replyEntity)
                    {
                        super.onSuccess(replyEntity);
                        try
                        {
                            if (replyEntity.getRet() == 0)
                            {
                                if (MyApplication.getInstance().getHasaffair() == 0)
                                {
                                    Toast.makeText(getContext(), "发送成功", Toast.LENGTH_SHORT).show();
                                }

                                InfoFlowPaiEntity.Reply comment = new InfoFlowPaiEntity.Reply();
                                UserDataEntity user = UserSession.getInstance().getUser();
                                comment.setContent(etInput.getAbbContent());
                                if (replyId == 0)
                                {
                                    comment.setNickname(user.getUsername());
                                }
                                else
                                {
                                    comment.setNickname(user.getUsername());
                                    comment.setReply_nickname(replyNickname);
                                    comment.setReply_user_id(replyUserId);
                                }
                                // The new comment's id comes from the server response, so later
                                // replies to it target the real id.
                                comment.setId(replyEntity.getData().getId());
                                comment.setUser_id(UserSession.getInstance().getUid());
                                paiEntity.getReplies().add(0, comment);
                                paiEntity.setReply_num(paiEntity.getReply_num() + 1);
                                // The adapter shares paiEntity's reply list, so notifying it shows
                                // the inserted comment.
                                replyListAdapter.notifyDataSetChanged();
                                dismiss();
                                resetReplyTarget();
                            }
                            // Runs for both success and non-zero ret, after any dismiss.
                            btnSend.setEnabled(true);
                        }
                        catch (Exception ex)
                        {
                            ex.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void onDestroy()
    {
        // Removed first so a pending keyboard task cannot run after destruction; locationClient
        // may already be null from onDestroyView.
        handler.removeCallbacks(showKeyboardTask);
        super.onDestroy();
        hideKeyboard();
        LogUtils.logTag("replyView", "onDestory");
        if (locationClient != null)
        {
            locationClient.stop();
            locationClient = null;
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog)
    {

        LogUtils.logTag("replyView", "onDismiss");
        super.onDismiss(dialog);
    }

    @Override
    public void onCancel(DialogInterface dialog)
    {

        LogUtils.logTag("replyView", "onCancel");
        super.onCancel(dialog);
    }

    @Override
    public void onDetach()
    {

        LogUtils.logTag("replyView", "onDetach");
        super.onDetach();
    }

    @Override
    public void onPause()
    {

        LogUtils.logTag("replyView", "onPause");
        super.onPause();
    }

    @Override
    public void onStop()
    {

        LogUtils.logTag("replyView", "onStop");
        super.onStop();
    }

    @Override
    public void onDestroyView()
    {
        LogUtils.logTag("replyView", "onDestoryView");
        super.onDestroyView();
        // Stops location and unregisters from the bus, undoing what onCreateView and initViews
        // started.
        if (locationClient != null)
        {
            locationClient.stop();
            locationClient = null;
        }
        MyApplication.getBus().unregister(this);
    }

    // 重置回复目标
    private void resetReplyTarget()
    {
        // Puts the target back at post level, so the next onResume shows the post-owner hint.
        this.replyId = 0;
        this.paiId = 0;
        this.replyNickname = "";
    }

    // 插入选中的@用户
    public void onEvent(ProfileContact contact)
    {
        // Matches only events whose name is a suffix of this class's full name, the value sent to
        // the picker in startSelectContacts.
        if (getClass().getName().endsWith(contact.getName()))
        {
            // If the character before the cursor is the '@' typed to open the picker, it is
            // removed so the tag supplies its own prefix. For example, "hi @" with the cursor at 4
            // checks index 3 and deletes it.
            int pos = etInput.getSelectionStart() - 1;
            String content = etInput.getText().toString();
            if (pos >= 0 && pos < content.length() && content.charAt(pos) == '@')
            {
                etInput.getText().delete(pos, pos + 1);
            }

            MentionTag tag = new MentionTag();
            tag.setPrefix("@");
            tag.setText(contact.getContact().getNickname());
            tag.setPosition(contact.getContact().getUser_id());
            etInput.setObject(tag);
            // Returns to typing: the keyboard comes back after the delay and the emoji panel is
            // hidden.
            handler.postDelayed(showKeyboardTask, 200);
            llEmojiRoot.setVisibility(View.GONE);
        }
    }

    public void onEvent(ShowKeyboardEvent event)
    {
        // Same steps as after a mention: delayed keyboard and hidden emoji panel.
        handler.postDelayed(showKeyboardTask, 200);
        llEmojiRoot.setVisibility(View.GONE);
    }

}
