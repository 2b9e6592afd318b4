/*
 * Maps a server result code to a user-facing reaction. Depending on the code, this is a dialog
 * leading to a profile, real-name, phone-verify or paid-friending page, a styled toast, delegation
 * to ErrorCodeHandler or LoginExpiredHandler, or nothing. Most branches act on the activity at the
 * top of ActivityStack and do nothing when the top context is null. Codes listed with only a break
 * stay silent instead of reaching the default toast. Any unlisted code toasts retInfo unless the
 * request path matches noToastPath or the verify-code exception.
 */
package com.pelmevex.app89845.base.retrofit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.pelmevex.app89845.R;
import com.pelmevex.app89845.activity.Chat.ChatActivity;
import com.pelmevex.app89845.activity.My.EditPersonInfoActivity;
import com.pelmevex.app89845.activity.My.PayMakeFriendsActivity;
import com.pelmevex.app89845.activity.My.PersonDetailActivity;
import com.pelmevex.app89845.activity.My.VerifyBindPhoneActivity;
import com.pelmevex.app89845.activity.My.identification.IdentificationInfoActivity;
import com.pelmevex.app89845.util.ErrorCodeHandler;
import com.pelmevex.app89845.util.ToastHelper;
import com.pelmevex.app89845.util.LoginExpiredHandler;
import com.pelmevex.app89845.wedgit.dialog.ConfirmDialog2;
import com.pelmevex.app89845.wedgit.BindPhoneDialog;
import com.qianfanyun.base.wedgit.dialog.Custom2btnDialog;
import com.wangjing.utilslibrary.ActivityStack;

import dialog.SingleButtonDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import config.AppConfig;

/**
 * @Description
 * 在这里考虑到全局自定义不同错误
 */
public class NetErrorHandler {

    /**
     * Substrings checked against requestPath in the default branch. A path containing any of them
     * gets no fallback toast, and since matching uses contains, a longer path that includes one of
     * these segments also matches.
     */
    private static final String[] noToastPath = { //不用上报默认错误的接口
            "user/account-del",
            "evnelope/consume-v2",
            "encourage/view-counts",
            "site/share-sum",
            "forum/reply-thread",
            "forum/reply-inner",
            };

    /**
     * ret selects the branch, and retInfo is the server message shown by most branches.
     * requestPath is read only in the default branch, where it must be non-null because contains
     * is called on it.
     */
    public static void handleRet(final int ret, final String retInfo, final String requestPath) {
        switch (ret) {
            // Frozen account: the dialog is built inside runOnUiThread on the top activity, so the
            // UI work happens on the main thread whichever thread calls this.
            case 4:
                // 账号冻结
                if (ActivityStack.getTopContext() != null) {
                    ActivityStack.getTopActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            final Activity activity = ActivityStack.getTopActivity();
                            final SingleButtonDialog dialog = new SingleButtonDialog(activity);
                            dialog.setCanceledOnTouchOutside(false);
                            // A null or empty retInfo shows the short message; otherwise retInfo
                            // is added as unfreeze steps.
                            dialog.showInfo("账号已被冻结", TextUtils.isEmpty(retInfo) ? Html.fromHtml("您的账号存在异常，为保护账号安全，现已冻结，无法登录")
                                    : Html.fromHtml("您的账号存在异常，为保护账号安全，现已冻结，无法登录<br/><br/><b>解冻方法：</b><br/>" + retInfo), "知道了");
                            // The single button only dismisses; outside touches were disabled
                            // above.
                            dialog.getOkButton().setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            });
                        }
                    });
                }
                break;
            // Shows retInfo in a centered toast using the custom toast_login layout. The text is
            // set again on toastTv because setView replaces the default view that makeText filled
            // in.
            case 5:
                if (ActivityStack.getTopContext() != null) {
                    ActivityStack.getTopActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Activity activity = ActivityStack.getTopActivity();
                            Toast toast = Toast.makeText(activity, retInfo, Toast.LENGTH_SHORT);
                            LayoutInflater inflater = LayoutInflater.from(activity);
                            toast.setView(inflater.inflate(R.layout.toast_login, null, false));
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            ((TextView) toast.getView().findViewById(R.id.toastTv)).setText(retInfo);
                            toast.show();
                        }
                    });
                }
                break;
            // Profile-completion prompt. Confirm opens PersonDetailActivity with
            // FLAG_ACTIVITY_NEW_TASK, since it starts from a Context rather than an Activity
            // reference, and then closes the dialog.
            case 712:
                if (ActivityStack.getTopContext() != null) {
                    final Custom2btnDialog dialog712 = new Custom2btnDialog(ActivityStack.getTopActivity());
                    dialog712.showInfo("" + retInfo, "去完善", "取消");
                    dialog712.getOkButton().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Context context = ActivityStack.getTopContext();
                            if (context != null) {
                                Intent intent = new Intent(context, PersonDetailActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(intent);
                            }
                            dialog712.dismiss();
                        }
                    });
                    dialog712.getCancelButton().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog712.dismiss();
                        }
                    });
                }
                break;
            // A bare break, as here, produces no UI and keeps the code out of the default fallback
            // toast.
            case 70004:
                break;
            case 1008:
                break;
            // The contact button opens a chat with the configured customer-service user only when
            // that uid is positive. The dialog closes either way.
            case 1009:// 已绑定手机号
                if (ActivityStack.getTopActivity() != null) {
                    final BindPhoneDialog hasBindPhoneDialog = new BindPhoneDialog(ActivityStack.getTopActivity());
                    hasBindPhoneDialog.showInfo("" + retInfo, "知道了", "联系管理员");
                    hasBindPhoneDialog.getOkButton().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            hasBindPhoneDialog.dismiss();
                        }
                    });
                    hasBindPhoneDialog.getContactButton().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            int customerUid = AppConfig.getInstance().getCustomerUid();
                            if (customerUid > 0) {
                                Intent intent = new Intent(ActivityStack.getTopActivity(), ChatActivity.class);
                                intent.putExtra("uid", String.valueOf(customerUid));
                                intent.putExtra("nickname", AppConfig.getInstance().getCustomerNickname());
                                intent.putExtra("headimagename", AppConfig.getInstance().getCustomerAvatar());
                                ActivityStack.getTopActivity().startActivity(intent);
                            }
                            hasBindPhoneDialog.dismiss();
                        }
                    });
                }
                break;
            case 1202:
                break;
            case 1203:
                break;
            case 1204:
                break;
            case 1205:
                break;
            case 1211:
                break;
            case 1301:
                break;
            case 815:
                break;
            // 80001 and 80002 are both delegated to ErrorCodeHandler with the top activity, the
            // code and retInfo.
            case 80001:
                ErrorCodeHandler.handleErrorCode(ActivityStack.getTopActivity(), 80001, "" + retInfo);
                break;
            case 80002:
                ErrorCodeHandler.handleErrorCode(ActivityStack.getTopActivity(), 80002, "" + retInfo);
                break;
            // Profile-edit prompt with blue button text and a bold confirm label. Confirm opens
            // EditPersonInfoActivity with type 2 without dismissing the dialog, while cancel only
            // dismisses.
            case 1511:
                if (ActivityStack.getTopContext() != null) {
                    ActivityStack.getTopActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            final Custom2btnDialog mTipDialog = new Custom2btnDialog(ActivityStack.getTopActivity());
                            mTipDialog.setCanceledOnTouchOutside(false);
                            mTipDialog.showInfo("" + retInfo, "去完善", "取消");
                            mTipDialog.getOkButton().getPaint().setFakeBoldText(true);
                            mTipDialog.getOkButton().setTextColor(Color.parseColor("#007AFF"));
                            mTipDialog.getCancelButton().setTextColor(Color.parseColor("#007AFF"));
                            mTipDialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    mTipDialog.dismiss();
                                }
                            });
                            mTipDialog.getOkButton().setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Activity activity = ActivityStack.getTopActivity();
                                    Intent intent = new Intent(activity, EditPersonInfoActivity.class);
                                    intent.putExtra("type", 2);
                                    activity.startActivity(intent);
                                }
                            });
                        }
                    });
                }
                break;
            case 10001:
                break;
            // retInfo is shown through ToastHelper rather than a plain Toast.
            case 10002:
                if (ActivityStack.getTopContext() != null) {
                    ToastHelper.showToast(ActivityStack.getTopActivity(), "" + retInfo);
                }
                break;
            // Verification prompt. Confirm dismisses, then opens VerifyBindPhoneActivity with
            // needQueryBindExcept set to true, started from the activity that was on top when the
            // runnable ran.
            case 10009:
                if (ActivityStack.getTopContext() != null) {
                    ActivityStack.getTopActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            final Activity activity = ActivityStack.getTopActivity();
                            final Custom2btnDialog dialog = new Custom2btnDialog(activity);
                            dialog.showInfo(retInfo, activity.getString(R.string.do_verify), activity.getString(R.string.cancel));
                            dialog.getOkButton().setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                    Intent intent = new Intent(activity, VerifyBindPhoneActivity.class);
                                    intent.putExtra("needQueryBindExcept", true);
                                    activity.startActivity(intent);
                                }
                            });
                            dialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            });
                        }
                    });
                }
                break;
            case 705:
                break;
            case 2:
                break;
            // 1560 and 1561 both show ConfirmDialog2 with the argument 3 and retInfo. Its callback
            // ignores the Integer it receives, starts PayMakeFriendsActivity and returns null for
            // Unit.
            case 1560:
                if (ActivityStack.getTopContext() != null) {
                    final Context mContext = ActivityStack.getTopActivity();
                    new ConfirmDialog2(mContext, 3, retInfo, new Function1<Integer, Unit>() {
                        @Override
                        public Unit invoke(Integer integer) {
                            mContext.startActivity(new Intent(mContext, PayMakeFriendsActivity.class));
                            return null;
                        }
                    }).show();
                }
                break;
            case 1561:
                if (ActivityStack.getTopContext() != null) {
                    final Context mContext = ActivityStack.getTopActivity();
                    new ConfirmDialog2(mContext, 3, retInfo, new Function1<Integer, Unit>() {
                        @Override
                        public Unit invoke(Integer integer) {
                            mContext.startActivity(new Intent(mContext, PayMakeFriendsActivity.class));
                            return null;
                        }
                    }).show();
                }
                break;
            // 2005, 401, 2006 and 2007 are all passed to LoginExpiredHandler, which receives the
            // code itself.
            case 2005:
                LoginExpiredHandler.handle(ret);
                break;
            case 401:
                LoginExpiredHandler.handle(ret);
                break;
            case 2006:
                LoginExpiredHandler.handle(ret);
                break;
            case 2007:
                LoginExpiredHandler.handle(ret);
                break;
            // Real-name prompt. Confirm dismisses first, then opens IdentificationInfoActivity as
            // a new task from the current top context if there is one.
            case 2008:// 要求进行实名认证
                if (ActivityStack.getTopContext() != null) {
                    final Custom2btnDialog faceDialog = new Custom2btnDialog(ActivityStack.getTopActivity());
                    faceDialog.getOkButton().getPaint().setFakeBoldText(true);
                    faceDialog.getOkButton().setTextColor(Color.parseColor("#4B8DFF"));
                    faceDialog.showInfo("" + retInfo, "去实名", "取消");
                    faceDialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            faceDialog.dismiss();
                        }
                    });
                    faceDialog.getOkButton().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            faceDialog.dismiss();
                            Context context = ActivityStack.getTopContext();
                            if (context != null) {
                                Intent intent = new Intent(context, IdentificationInfoActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(intent);
                            }
                        }
                    });
                }
                break;
            case 404:
                break;
            default:
                // Fallback for codes not listed above: a match against noToastPath returns before
                // any toast is shown.
                for (String noToast : noToastPath) {
                    if (requestPath.contains(noToast)) {
                        return;
                    }
                }
                // Verify-code errors stay silent while RegistIdentifyPhoneActivity is on top; with
                // no top activity this check is skipped.
                if (requestPath.contains("user/send-verify-code") && ActivityStack.getTopActivity() != null && ActivityStack.getTopActivity().getLocalClassName().contains("RegistIdentifyPhoneActivity")) {
                    return;
                }
                // A null or empty retInfo shows nothing; otherwise it is toasted on the top
                // context.
                if (!TextUtils.isEmpty(retInfo)) {
                    Toast.makeText(ActivityStack.getTopContext(), "" + retInfo, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
}
