/*
 * Bottom-sheet dialog fragment for picking and sending a gift. Once the root layout is measured,
 * it fetches the gift list through GiftApi, pages it in a ViewPager and preselects the first gift.
 * The chosen gift and count live in the GiftSelection singleton, whose listeners drive the add,
 * reduce and give controls. The give button sends the selection to the target described by the
 * GiftSourceEntity passed to show. It then shows a gift toast and posts a GiftItem on the app bus,
 * opens PayActivity, or offers ways to get more gold. Dismissing posts a not-sent GiftItem when
 * appropriate, resets GiftSelection and unregisters from the bus.
 */
package com.pelmevex.app89845.wedgit.dialog.gift;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.pelmevex.app89845.MyApplication;
import com.pelmevex.app89845.R;
import com.pelmevex.app89845.activity.My.wallet.MyWalletDetailActivity;
import com.pelmevex.app89845.activity.My.wallet.PayActivity;
import com.pelmevex.app89845.activity.WebviewActivity;
import com.pelmevex.app89845.api.GiftApi;
import com.pelmevex.app89845.base.BaseDialogFragment;
import com.pelmevex.app89845.callback.BaseResultCallback;
import com.pelmevex.app89845.entity.gift.GiftDialogApiEntity;
import com.pelmevex.app89845.entity.gift.GiftDialogEntity;
import com.pelmevex.app89845.entity.gift.GiftDisplayEntity;
import com.pelmevex.app89845.entity.gift.GiftSendApiEntity;
import com.pelmevex.app89845.entity.gift.GiftSourceEntity;
import com.pelmevex.app89845.event.bus.ProfileSearch;
import com.pelmevex.app89845.event.gift.GiftItem;
import com.pelmevex.app89845.util.AppDataManager;
import com.pelmevex.app89845.util.ScreenUtil;
import com.pelmevex.app89845.util.StringUtils;
import com.pelmevex.app89845.util.UserSession;
import com.pelmevex.app89845.wedgit.CircleIndicator;
import com.pelmevex.app89845.wedgit.dialog.CustomItemTitleDialog;
import com.squareup.okhttp.Request;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class GiftDialog extends BaseDialogFragment {
    /**
     * Auto-repeat timing in milliseconds. A held +/- button waits REPEAT_DELAY before its first
     * repeated step, then steps every REPEAT_INTERVAL. A press released within REPEAT_DELAY counts
     * as a single tap.
     */
    private static final int REPEAT_INTERVAL = 100;
    private static final int REPEAT_DELAY = 1000;

    @BindView(R.id.ll_root)
    LinearLayout llRoot;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.circleIndicator)
    CircleIndicator circleIndicator;
    @BindView(R.id.tv_rest)
    TextView tvRest;
    @BindView(R.id.rl_reduce)
    RelativeLayout rlReduce;
    @BindView(R.id.imv_reduce)
    ImageView imvReduce;
    @BindView(R.id.tv_gift_num)
    TextView tvGiftNum;
    @BindView(R.id.rl_add)
    RelativeLayout rlAdd;
    @BindView(R.id.imv_add)
    ImageView imvAdd;
    @BindView(R.id.btn_give)
    Button btnGive;

    private Context context;
    private ScheduledExecutorService repeatExecutor;
    /**
     * Built with the no-argument constructor, so it runs on the Looper of the thread that creates
     * the dialog. The repeat executor's background thread sends messages here instead of touching
     * GiftSelection itself, so count changes and the count listener's view updates happen on that
     * Looper thread. The message's what is the pressed view's id, which picks increase or
     * decrease.
     */
    private Handler repeatHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case R.id.rl_add:
                    GiftSelection.getInstance().increaseCount();
                    break;
                case R.id.rl_reduce:
                    GiftSelection.getInstance().decreaseCount();
                    break;
            }
        }
    };

    /**
     * Created lazily and reused for every retry.
     */
    private GiftApi<GiftDialogApiEntity> giftListRequest;
    private GiftApi<GiftSendApiEntity> sendRequest;

    /**
     * Set only by show, and the give button reads its type, target id, to-uid and fid from it, so
     * the dialog has to be opened through one of the show overloads.
     */
    private GiftSourceEntity giftSource;
    /**
     * Optional label and payload from the four-argument show, copied into each GiftItem posted
     * from this dialog; an empty sourceFrom suppresses the not-sent event in onDismiss.
     */
    private String sourceFrom;
    private String sourceExtra;

    private ProgressDialog progressDialog;
    /**
     * Set before dismissing after a completed send, so onDismiss skips the not-sent event.
     */
    private boolean giftSent = false;

    @Override
    protected int getLayoutId() {
        return R.layout.layout_gift_dialog;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {
        context = getContext();
        // Paired with the unregister in onDismiss; registration is what lets onEvent receive
        // ProfileSearch events.
        MyApplication.getBus().register(this);
        viewpager.setOffscreenPageLimit(Integer.MAX_VALUE);
        progressDialog = new ProgressDialog(context);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage("赠送中...");
        if (giftListRequest == null) {
            giftListRequest = new GiftApi<>();
        }

        // Posted so it runs after llRoot has been laid out; before that getHeight returns 0 and
        // the loading view would not cover the content area. The first load starts only after this
        // sizing.
        llRoot.post(new Runnable() {
            @Override
            public void run() {
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) getLoadingView().getLayoutParams();
                layoutParams.height = llRoot.getHeight();
                layoutParams.topMargin = ScreenUtil.dp2px(context, 7.0F);
                getLoadingView().setLayoutParams(layoutParams);
                loadGifts();
            }
        });

        // Both the failed and the empty state retry the same request.
        getLoadingView().setOnFailedClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadGifts();
            }
        });
        getLoadingView().setOnEmptyClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadGifts();
            }
        });
    }

    private void loadGifts() {
        getLoadingView().showLoading(false);
        giftListRequest.fetchGiftList(new BaseResultCallback<GiftDialogApiEntity>() {
            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
            }

            @Override
            public void onAfter() {
                super.onAfter();
            }

            @Override
            public void onError(Request request, Exception e, int appError) {
                super.onError(request, e, appError);
                getLoadingView().showFailed(appError);
            }

            @Override
            public void onSuccess(final GiftDialogApiEntity response) {
                super.onSuccess(response);
                // The response can arrive after the dialog's view has been destroyed; without this
                // check the bound views would be touched after they are gone.
                if (getView() == null) {
                    return;
                }
                // Only ret 0 with at least one gift fills the pager. Ret 0 with an empty list
                // shows the empty state, and any other ret is passed to showFailed as its error
                // code.
                if (response.getRet() == 0) {
                    if (response.getData().getGifts().size() > 0) {
                        GiftPagerAdapter adapter = new GiftPagerAdapter(context, response.getData().getGifts());
                        viewpager.setAdapter(adapter);
                        circleIndicator.setViewPager(viewpager);
                        // With one page or fewer the indicator is hidden but keeps its space,
                        // since INVISIBLE still takes part in layout.
                        if (adapter.getCount() <= 1) {
                            circleIndicator.setVisibility(View.INVISIBLE);
                        } else {
                            circleIndicator.setVisibility(View.VISIBLE);
                        }
                        // Selecting the first gift is queued on the ViewPager, so it runs after
                        // the adapter set above has been attached.
                        viewpager.post(new Runnable() {
                            @Override
                            public void run() {
                                if (response.getData().getGifts().size() > 0) {
                                    GiftSelection.getInstance().setSelected(response.getData().getGifts().get(0));
                                }
                            }
                        });
                        // Shows the gold balance returned together with the gift list.
                        tvRest.setText(response.getData().getGold());
                        getLoadingView().dismissLoadingView();
                    } else {
                        getLoadingView().showEmpty(false, "没有可选择的礼物哦");
                    }
                } else {
                    getLoadingView().showFailed(response.getRet());
                }
            }
        });
    }

    @Override
    protected void initListeners() {
        // Each button gets its own listener instance, so each keeps its own press time.
        rlReduce.setOnTouchListener(new TouchRepeatListener());
        rlAdd.setOnTouchListener(new TouchRepeatListener());

        // Any count change updates the label and the reduce control. At 1 or below the reduce icon
        // is greyed and disabled: count 2 reduced to 1 disables it, and increasing back to 2
        // enables it again.
        GiftSelection.getInstance().setCountListener(new GiftSelection.CountListener() {
            @Override
            public void onCountChanged(int count) {
                if (count <= 1) {
                    imvReduce.setEnabled(false);
                    imvReduce.setImageResource(R.mipmap.icon_gift_reduce_grey);
                } else {
                    imvReduce.setEnabled(true);
                    imvReduce.setImageResource(R.mipmap.icon_gift_reduce);
                }
                tvGiftNum.setText(count + "");
            }

            @Override
            public void onDecrementBlocked() {
                imvReduce.setEnabled(false);
            }
        });

        // On a new selection the reduce control starts disabled while add and give are enabled.
        // With nothing selected, all three are greyed and disabled.
        GiftSelection.getInstance().addSelectListener(0, new GiftSelection.SelectListener() {
            @Override
            public void onSelected(GiftDialogEntity gift) {
                imvReduce.setImageResource(R.mipmap.icon_gift_reduce_grey);
                imvAdd.setImageResource(R.mipmap.icon_gift_add);
                btnGive.setBackgroundResource(R.drawable.bg_corner_send_gift);
                imvReduce.setEnabled(false);
                imvAdd.setEnabled(true);
                btnGive.setEnabled(true);
            }

            @Override
            public void onDeselected() {
                imvReduce.setImageResource(R.mipmap.icon_gift_reduce_grey);
                imvAdd.setImageResource(R.mipmap.icon_gift_add_grey);
                btnGive.setBackgroundResource(R.drawable.bg_corner_send_gift_grey);
                imvReduce.setEnabled(false);
                imvAdd.setEnabled(false);
                btnGive.setEnabled(false);
            }
        });

        btnGive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sendRequest == null) {
                    sendRequest = new GiftApi<>();
                }
                // The gift and count are captured before the request. The toast and the posted
                // GiftItem then describe what was sent, even if the selection changes while the
                // request is outstanding.
                final GiftSelection selection = GiftSelection.getInstance();
                final GiftDialogEntity dialogEntity = selection.getSelected();
                final int sentCount = selection.getCount();
                sendRequest.sendGift(dialogEntity.getGid(), sentCount, giftSource.getType(),
                        giftSource.getTargetId(), giftSource.getToUid(), giftSource.getFid(), new BaseResultCallback<GiftSendApiEntity>() {
                            @Override
                            public void onBefore(Request request) {
                                // The button stays greyed and disabled for the whole request to
                                // block repeated taps; onAfter restores it.
                                btnGive.setEnabled(false);
                                btnGive.setBackgroundResource(R.drawable.bg_corner_send_gift_grey);
                                btnGive.setText("赠送中");
                                super.onBefore(request);
                            }

                            @Override
                            public void onAfter() {
                                super.onAfter();
                                btnGive.setEnabled(true);
                                btnGive.setBackgroundResource(R.drawable.bg_corner_send_gift);
                                btnGive.setText("赠送");
                            }

                            @Override
                            public void onError(Request request, Exception e, int appError) {
                                super.onError(request, e, appError);
                            }

                            @Override
                            public void onSuccess(GiftSendApiEntity response) {
                                super.onSuccess(response);

                                if (response.getRet() == 0) { //success
                                    // With is_pay equal to 1 the send is finished: the gift toast
                                    // is shown, and giftSent is set before dismiss so onDismiss
                                    // sees it. A GiftItem with gift id 1 is then posted. Any other
                                    // value opens PayActivity with the returned order id and
                                    // leaves this dialog open.
                                    if (response.getData().getIs_pay() == 1) {
                                        GiftDisplayEntity entity = new GiftDisplayEntity();
                                        entity.setAvatar(UserSession.getInstance().getFaceUrl());
                                        entity.setGiftName(dialogEntity.getName());
                                        entity.setUserName(UserSession.getInstance().getUserName());
                                        entity.setGiftCover(dialogEntity.getCover());
                                        entity.setGiftCount(sentCount);
                                        GiftDisplayManager.getInstance().show(entity, getFragmentManager());
                                        giftSent = true;
                                        dismiss();

                                        GiftItem giftItem = new GiftItem();
                                        giftItem.setExtra(sourceExtra);
                                        giftItem.setGiftId(1);
                                        giftItem.setTitle(response.getData().getOrder_id());
                                        giftItem.setDisplay(entity);
                                        giftItem.setSource(giftSource);
                                        giftItem.setTitle(sourceFrom);
                                        MyApplication.getBus().post(giftItem);

                                    } else { //goto pay
                                        Intent intent = new Intent(context, PayActivity.class);
                                        intent.putExtra("pay_info", response.getData().getOrder_id());
                                        startActivity(intent);
                                    }
                                } else if (response.getRet() == 815) { //gold not enough
                                    showNotEnoughGoldDialog();
                                }
                            }
                        });
            }
        });
    }

    @Override
    protected void setupDialog(Dialog dialog) {
        // Full screen width, anchored to the bottom with a slide animation. Dim and blur are
        // cleared so the content behind stays visible, and back or a tap outside cancels it.
        dialog.getWindow().setLayout(ScreenUtil.getScreenWidth(context), WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND | WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
        dialog.getWindow().setWindowAnimations(R.style.anim_bottom_dialog);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Adds the fragment only if it is not already added, so calling show on a visible dialog only
     * replaces giftSource. commitAllowingStateLoss avoids the exception a plain commit throws
     * after the host has saved its state.
     */
    public void show(FragmentManager fragmentManager, GiftSourceEntity source) {
        giftSource = source;
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        //先判断是否被add过
        if (!this.isAdded()) {
            fragmentTransaction.add(this, this.getClass().getSimpleName());
        }
        fragmentTransaction.commitAllowingStateLoss();
    }

    public void show(FragmentManager fragmentManager, GiftSourceEntity source, String from, String extra) {
        // The transaction commits asynchronously, so from and extra are already stored before any
        // send or dismiss reads them.
        show(fragmentManager, source);
        this.sourceFrom = from;
        this.sourceExtra = extra;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // A dismiss without a completed send posts a GiftItem with gift id 0, carrying the label
        // and extra. This happens only when a non-empty label came through the four-argument show.
        if (!giftSent && !StringUtils.isEmpty(sourceFrom)) {
            GiftItem giftItem = new GiftItem();
            giftItem.setGiftId(0);
            giftItem.setTitle(sourceFrom);
            giftItem.setExtra(sourceExtra);
            MyApplication.getBus().post(giftItem);
        }
        // The selection singleton outlives this dialog, so it is reset here and the next dialog
        // does not start from this one's state.
        GiftSelection.getInstance().reset();
        MyApplication.getBus().unregister(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void showNotEnoughGoldDialog() {
        final CustomItemTitleDialog dialog = new CustomItemTitleDialog(getContext());
        // When buying gold is enabled in the app config, the prompt offers three choices: earn
        // (item one), buy (item two, opens MyWalletDetailActivity) and cancel (item three).
        // Otherwise it offers only earn and cancel, with cancel on item two. Item one is wired
        // after the branch because it opens the configured gold URL in WebviewActivity in both
        // layouts.
        if (AppDataManager.getInstance().getConfig().getOpen_buy_gold() == 1) {
            dialog.showItems("", "您的" + AppDataManager.getInstance().getGoldName() + "不足，可以通过以下方式获取哦~", "赚" + AppDataManager.getInstance().getGoldName(), "去购买", "算了");
            dialog.setItemTwoClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(context, MyWalletDetailActivity.class));
                    dialog.dismiss();
                }
            });
            dialog.setItemThreeClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        } else {
            dialog.showTexts("", "您的" + AppDataManager.getInstance().getGoldName() + "不足，可以通过以下方式获取哦~", "赚" + AppDataManager.getInstance().getGoldName(), "算了");
            dialog.setItemTwoClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        }
        dialog.setItemOneClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String gold_url = AppDataManager.getInstance().getConfig().getGold_url();
                Intent intent = new Intent(context, WebviewActivity.class);
                intent.putExtra("url", gold_url);
                startActivity(intent);
                dialog.dismiss();
            }
        });
    }

    // A short tap sends one step; holding longer than REPEAT_DELAY keeps stepping until release.
    private class TouchRepeatListener implements View.OnTouchListener {
        /**
         * Start time of the current press; reset to 0 after each release.
         */
        private long pressTime;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Returning true for every event keeps the gesture coming to this listener. This way
            // ACTION_UP or ACTION_CANCEL arrives for the press that started the repeat.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    pressTime = System.currentTimeMillis();
                    startRepeat(v.getId());
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    long now = System.currentTimeMillis();
                    // Released after 400 ms, no repeat has fired yet, so the schedule is cancelled
                    // and one step is sent by hand. Held for 1450 ms, steps have fired at roughly
                    // 1000, 1100, 1200, 1300 and 1400 ms, so stopping is enough and no extra step
                    // is added.
                    if (now - pressTime <= REPEAT_DELAY) {
                        stopRepeat();
                        Message message = new Message();
                        message.what = v.getId();
                        repeatHandler.sendMessage(message);
                    } else {
                        stopRepeat();
                    }
                    pressTime = 0;
                    break;
            }
            return true;
        }
    }

    /**
     * A single-thread scheduler sends the step message after REPEAT_DELAY, then REPEAT_INTERVAL
     * after each previous run ends. The executor is made on demand because stopRepeat discards it.
     */
    private void startRepeat(final int what) {
        if (repeatExecutor == null) {
            repeatExecutor = Executors.newSingleThreadScheduledExecutor();
        }
        repeatExecutor.scheduleWithFixedDelay(new Runnable() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = what;
                repeatHandler.sendMessage(message);
            }
        }, REPEAT_DELAY, REPEAT_INTERVAL, TimeUnit.MILLISECONDS);
    }

    private void stopRepeat() {
        if (repeatExecutor != null) {
            // shutdownNow cancels the pending repeats. The field is cleared because a shut-down
            // executor rejects new tasks, so the next press needs a fresh one.
            repeatExecutor.shutdownNow();
            repeatExecutor = null;
        }
    }

    /**
     * Removes the fragment with its own transaction. This is skipped when there is no fragment
     * manager or the dialog is no longer added, and commitAllowingStateLoss keeps it from throwing
     * after state has been saved.
     */
    @Override
    public void dismiss() {
        if (getFragmentManager() != null) {
            FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
            //先判断是否被add过
            if (this.isAdded()) {
                fragmentTransaction.remove(this);
                fragmentTransaction.commitAllowingStateLoss();
            }
        }
    }

    /**
     * Bus callback enabled by the registration in initData, acting only on a ProfileSearch with
     * page index 9000. It runs the same steps as a completed paid send: it builds the toast data
     * from the current selection, posts a GiftItem with gift id 1, sets giftSent, shows the toast
     * and dismisses.
     */
    public void onEvent(ProfileSearch search) {
        if (search.getPageIndex() == 9000) {
            GiftSelection selection = GiftSelection.getInstance();
            GiftDialogEntity dialogEntity = selection.getSelected();
            GiftDisplayEntity entity = new GiftDisplayEntity();
            entity.setAvatar(UserSession.getInstance().getFaceUrl());
            entity.setGiftName(dialogEntity.getName());
            entity.setUserName(UserSession.getInstance().getUserName());
            entity.setGiftCover(dialogEntity.getCover());
            entity.setGiftCount(selection.getCount());

            GiftItem giftItem = new GiftItem();
            giftItem.setGiftId(1);
            giftItem.setTitle(search.getTotal());
            giftItem.setDisplay(entity);
            giftItem.setTitle(sourceFrom);
            giftItem.setSource(giftSource);
            giftItem.setExtra(sourceExtra);
            MyApplication.getBus().post(giftItem);
            giftSent = true;
            GiftDisplayManager.getInstance().show(entity, getFragmentManager());
            dismiss();
        }
    }

}
