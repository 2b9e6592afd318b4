package com.pelmevex.app89845.activity.Setting;

import static com.pelmevex.app89845.activity.login.FindPasswordTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.pelmevex.app89845.MyApplication;
import com.pelmevex.app89845.R;
import com.pelmevex.app89845.activity.Chat.GroupTest;
import com.pelmevex.app89845.activity.My.BindPhoneActivity;
import com.pelmevex.app89845.activity.My.VerifyBindPhoneActivity;
import com.pelmevex.app89845.activity.SettingActivity;
import com.pelmevex.app89845.entity.UserDataEntity;
import com.pelmevex.app89845.model.misc.event.ThirdLoginEvent;
import com.pelmevex.app89845.util.HashUtils;
import com.pelmevex.app89845.util.SettingsManager;
import com.pelmevex.app89845.util.UserSession;
import com.pelmevex.app89845.wedgit.ConfirmDialog3;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import server.BackendServer;

/** From settings, account security: change my password (the old one checked), bind a phone (its code checked). */
@RunWith(RobolectricTestRunner.class)
public class AccountSecurityTest {

    private static void submit(Activity screen, String old, String pwd) {
        ((EditText) screen.findViewById(R.id.et_password_old)).setText(old);
        ((EditText) screen.findViewById(R.id.et_password_new)).setText(pwd);
        ((EditText) screen.findViewById(R.id.et_password_again)).setText(pwd);
        screen.findViewById(R.id.btn_next).performClick();
    }

    /** Lays the screen out through its window: whether its back control (with its picture) lies in the title bar at the
     *  top of the screen with the bar's other controls given beside it, and a tap on the back closes the screen. */
    public static boolean backAtTopCloses(Activity screen, int back, int... bar) {
        View control = GroupTest.layOut(screen.getWindow().getDecorView()).findViewById(back);
        int[] at = new int[2], other = new int[2];
        control.getLocationInWindow(at);
        for (int id : bar) {
            View v = screen.findViewById(id);
            v.getLocationInWindow(other);
            int middle = other[1] + v.getHeight() / 2;
            if (!GroupTest.onScreen(v) || middle < at[1] || middle > at[1] + control.getHeight()) {
                return false;
            }
        }
        return GroupTest.onScreen(control) && at[1] <= 80 && control.performClick() && screen.isFinishing();
    }

    /** Whether a screen shows one bar at the top: its back at the bar's start (nothing, no app name, before it; no wider than a third of the screen, not a full-width strip), the given controls after it in order in its row; the back closes the screen. */
    public static boolean oneBarAtTop(Activity screen, int back, int... row) {
        View before = GroupTest.layOut(screen.getWindow().getDecorView()).findViewById(back);
        int[] at = new int[2], next = new int[2];
        before.getLocationInWindow(at);
        boolean atStart = at[0] == 0 && before.getWidth() <= 360;
        for (int id : row) {
            screen.findViewById(id).getLocationInWindow(next);
            if (next[0] < at[0] + before.getWidth()) {
                return false;
            }
            before = screen.findViewById(id);
            at = next.clone();
        }
        return atStart && backAtTopCloses(screen, back, row);
    }

    /** Whether a form's control lies on the screen at the end of its field's row (the code's 获取验证码 beside the code's field), the submit below them. */
    public static boolean sendBesideField(Activity form, int field, int send, int submit) {
        int[] f = new int[2], b = new int[2], n = new int[2];
        GroupTest.layOut(form.getWindow().getDecorView()).findViewById(field).getLocationInWindow(f);
        View button = form.findViewById(send);
        button.getLocationInWindow(b);
        form.findViewById(submit).getLocationInWindow(n);
        int middle = b[1] + button.getHeight() / 2;
        return GroupTest.onScreen(button) && b[0] >= f[0] + form.findViewById(field).getWidth() && middle > f[1] && middle < f[1] + form.findViewById(field).getHeight()
                && n[1] >= b[1] + button.getHeight();
    }

    /** The words a row shows, in order. */
    private static String words(android.view.ViewGroup row) {
        String shown = "";
        for (int i = 0; i < row.getChildCount(); i++) {
            shown += row.getChildAt(i).isShown() && ((TextView) row.getChildAt(i)).length() > 0 ? " " + ((TextView) row.getChildAt(i)).getText() : "";
        }
        return shown.trim();
    }

    private BackendServer server;
    private JSONObject me;
    private Activity account;

    private <A extends Activity> A openFromAccountSecurity(int row, Class<A> screen) throws Exception {
        return openFromAccountSecurity(row, screen, null, null);
    }

    /** Signs in as a new user (with a phone and a third-party sign-in when given) and opens settings, then account security, then the row's screen. */
    private <A extends Activity> A openFromAccountSecurity(int row, Class<A> screen, String phone, String openId) throws Exception {
        openAccountSecurity(phone, openId);
        Thread.sleep(600);  // past the double-tap guard (ScreenUtil.isFastDoubleClick: 500 ms of the clock)
        account.findViewById(row).performClick();
        android.content.Intent next = shadowOf(account).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    private void openAccountSecurity(String phone, String openId) throws Exception {
        server = BackendServer.shared();
        JSONArray users = server.state.getJSONArray("users");
        int uid = users.size() + 1;
        me = new JSONObject().fluentPut("uid", uid).fluentPut("username", "sam" + uid).fluentPut("password", "abc123").fluentPut("avatar", "")
                .fluentPut("phone", phone).fluentPut("open_id", openId);
        users.add(me);
        server.state.getJSONObject("sessions").put("48" + uid, String.valueOf(uid));
        UserDataEntity sam = new UserDataEntity();
        sam.setUid(uid);
        sam.setUsername("sam" + uid);
        sam.setLogin_token(Integer.parseInt("48" + uid));
        sam.setPhone(phone);
        UserSession.getInstance().setUser(sam);

        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.rl_setting_account).performClick();
        account = Robolectric.buildActivity(SettingAccountActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
    }

    @Test
    public void theOldPasswordIsCheckedBeforeTheChange() throws Exception {
        ChangePasswordActivity change = openFromAccountSecurity(R.id.ll_change_password, ChangePasswordActivity.class);
        GroupTest.layOut(change.getWindow().getDecorView());  // the form shows: its dividers take a line each, not the screen
        assertTrue(GroupTest.onScreen(change.findViewById(R.id.et_password_again)) && GroupTest.onScreen(change.findViewById(R.id.btn_next)));
        for (int id : new int[]{R.id.et_password_old, R.id.et_password_new, R.id.et_password_again}) {  // each typed as dots
            assertTrue(((android.widget.EditText) change.findViewById(id)).getTransformationMethod() instanceof android.text.method.PasswordTransformationMethod);
        }

        submit(change, "abc999", "new456x");
        Dialog progress = ShadowDialog.getLatestDialog();
        await(() -> !progress.isShowing());
        assertEquals("abc123", me.getString("password"));
        assertSame(progress, ShadowDialog.getLatestDialog());

        submit(change, "abc123", "new456x");
        await(() -> ShadowDialog.getLatestDialog() instanceof ConfirmDialog3);
        assertEquals("new456x", me.getString("password"));
        assertTrue(backAtTopCloses(change, R.id.rl_finish));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)  // the back's word is measured as drawn
    public void aPhoneIsBoundWithTheCodeSentToIt() throws Exception {
        BindPhoneActivity bind = openFromAccountSecurity(R.id.ll_bind_mobile, BindPhoneActivity.class);
        assertEquals("绑定手机 未绑定", words(account.findViewById(R.id.ll_bind_mobile)));  // no phone yet: its row offers no change
        await(() -> bind.findViewById(R.id.btn_send_sms).isShown());
        for (int id : new int[]{R.id.edit_phone, R.id.btn_send_sms, R.id.edit_sms_code, R.id.btn_bind}) {
            assertTrue(GroupTest.onScreen(bind.findViewById(id)));
        }
        View back = GroupTest.layOut(bind.getWindow().getDecorView()).findViewById(R.id.btn_finish);
        assertTrue("the back shows whole", !(back instanceof TextView) || ((TextView) back).getLineCount() == 1);
        assertTrue("each label with its field, in fill order", sendBesideField(bind, R.id.tv_phone_title, R.id.edit_phone, R.id.edit_sms_code)
                && sendBesideField(bind, R.id.tv_verify_code, R.id.edit_sms_code, R.id.btn_bind) && sendBesideField(bind, R.id.edit_sms_code, R.id.btn_send_sms, R.id.btn_bind));
        View manager = bind.findViewById(R.id.ll_manager), line = bind.findViewById(R.id.tv_manager);  // 联系管理员 after 手机收不到验证码?, under 绑定
        assertTrue(GroupTest.onScreen(manager) && manager.getParent() == line.getParent() && manager.getLeft() >= line.getRight()
                && ((View) manager.getParent()).getTop() >= bind.findViewById(R.id.btn_bind).getBottom());
        await(() -> SettingsManager.getInstance().getBaseSetting() != null);
        Thread.sleep(600);  // past the double-tap guard
        manager.performClick();  // 联系管理员: a chat with the administrator the base setting names
        android.content.Intent admin = shadowOf(bind).getNextStartedActivity();
        assertEquals("1 demo", admin.getStringExtra("uid") + " " + admin.getStringExtra("nickname"));
        assertEquals("请输入短信验证码", ((EditText) bind.findViewById(R.id.edit_sms_code)).getHint().toString());
        ((EditText) bind.findViewById(R.id.edit_phone)).setText("13800138000");
        bind.findViewById(R.id.btn_send_sms).performClick();
        await(() -> server.state.getJSONObject("codes").containsKey("13800138000"));
        String code = server.state.getJSONObject("codes").getString("13800138000");

        ((EditText) bind.findViewById(R.id.edit_sms_code)).setText("000000".equals(code) ? "111111" : "000000");
        bind.findViewById(R.id.btn_bind).performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        await(() -> !progress.isShowing());
        assertFalse(bind.isFinishing());
        ((EditText) bind.findViewById(R.id.edit_sms_code)).setText(code);
        bind.findViewById(R.id.btn_bind).performClick();
        await(bind::isFinishing);
        assertEquals("13800138000", me.getString("phone"));
        assertTrue(backAtTopCloses(bind, R.id.btn_finish));
    }

    /** My QQ sign-in shows as bound; the pay password is set with the code sent to my phone, and stored as the balance payment checks it. */
    @Test
    public void myBoundPlatformShowsAndMyPhonesCodeSetsThePayPassword() throws Exception {
        await(() -> SettingsManager.getInstance().getBaseSetting() != null);  // the start's base setting: the site takes payments (open_pay 1)
        SetPayPasswordActivity pay = openFromAccountSecurity(R.id.ll_setting_pay, SetPayPasswordActivity.class, "13900139000", "QQ:qq-7");
        assertTrue(GroupTest.onScreen(GroupTest.layOut(account.getWindow().getDecorView()).findViewById(R.id.ll_setting_pay)) && GroupTest.onScreen(account.findViewById(R.id.ll_find_pay)));
        TextView qq = account.findViewById(R.id.tv_bind_qq);
        await(() -> "已绑".equals(qq.getText().toString()));
        assertTrue(account.findViewById(R.id.ll_bind_qq).getHeight() > 0);
        TextView wx = account.findViewById(R.id.tv_bind_wx);
        assertEquals("绑定", wx.getText().toString());  // in its row
        assertSame(account.findViewById(R.id.ll_bind_wx), wx.getParent());
        assertEquals("绑定手机 139****9000 更换手机号", words(account.findViewById(R.id.ll_bind_mobile)));  // my bound phone, masked, and its change

        await(() -> !pay.findViewById(R.id.ll_change_pic).isShown());  // no picture code asked: its row hides whole
        assertTrue(sendBesideField(pay, R.id.et_verify_code, R.id.btn_code, R.id.btn_next));
        pay.findViewById(R.id.btn_code).performClick();
        await(() -> server.state.getJSONObject("codes").containsKey("13900139000"));
        ((EditText) pay.findViewById(R.id.et_verify_code)).setText(server.state.getJSONObject("codes").getString("13900139000"));
        ((EditText) pay.findViewById(R.id.et_password_new)).setText("654321");
        ((EditText) pay.findViewById(R.id.et_password_again)).setText("654321");
        pay.findViewById(R.id.btn_next).performClick();
        await(pay::isFinishing);
        assertEquals(HashUtils.hash("654321"), server.state.getJSONObject("wallets").getJSONObject(me.getString("uid")).getString("pay_password"));
        account.findViewById(R.id.ll_bind_mobile).performClick();  // my bound phone's change screen asks no picture code either
        Activity verify = Robolectric.buildActivity(VerifyBindPhoneActivity.class, shadowOf(account).getNextStartedActivity()).setup().get();
        await(() -> !verify.findViewById(R.id.ll_change_pic).isShown());
        assertTrue(sendBesideField(verify, R.id.et_sms_code, R.id.btn_send_sms, R.id.btn_next) && sendBesideField(verify, R.id.tv_phone_title, R.id.tv_phone, R.id.et_sms_code));
        verify.findViewById(R.id.btn_send_sms).performClick();  // the code sent to my phone opens the new phone's bind screen
        await(() -> server.state.getJSONObject("codes").containsKey("13900139000"));
        ((EditText) verify.findViewById(R.id.et_sms_code)).setText(server.state.getJSONObject("codes").getString("13900139000"));
        verify.findViewById(R.id.btn_next).performClick();
        await(verify::isFinishing);
        assertEquals(BindPhoneActivity.class.getName(), shadowOf(verify).getNextStartedActivity().getComponent().getClassName());
        Activity find = com.pelmevex.app89845.fragment.my.MineTabTest.openLink("pelmevex://findpassword", FindPasswordActivity.class);
        await(() -> !find.findViewById(R.id.ll_change_pic).isShown() && !find.findViewById(R.id.et_pic_code).isShown()
                && !find.findViewById(R.id.iv_pic_code).isShown());  // no picture code asked: 换一张, its field and picture hide with their row
        GroupTest.layOut(find.getWindow().getDecorView());
        for (int id : new int[]{R.id.et_verify_code, R.id.et_password_new, R.id.et_password_again, R.id.et_pic_code}) {  // each field says what goes in it
            EditText field = find.findViewById(id);
            assertTrue(field.getHint() != null && field.getHint().length() > 0 && (id == R.id.et_pic_code || GroupTest.onScreen(field)));
        }
        assertTrue(sendBesideField(find, R.id.et_verify_code, R.id.btn_code, R.id.btn_next));  // 获取验证码 at the end of the code's field
        assertTrue(backAtTopCloses(pay, R.id.rl_finish) && backAtTopCloses(verify, R.id.rl_finish) && backAtTopCloses(account, R.id.rl_finish)
                && backAtTopCloses(find, R.id.rl_finish));
    }

    /** A Weibo sign-in result for the Weibo row binds it beside my QQ one, and the row shows it bound. The sign-in stand-in
     *  only cancels, so the test hands the screen the result its web sign-in would post. */
    @Test
    public void aPlatformSignInIsBoundFromItsRow() throws Exception {
        await(() -> SettingsManager.getInstance().getBaseSetting() != null);  // the start's base setting has come
        BackendServer.shared().state.getJSONObject("base_setting").put("open_pay", 0);  // a site that takes no payments
        SettingsManager.getInstance().requestSettings();
        await(() -> SettingsManager.getInstance().getBaseSetting().getOpen_pay() == 0);
        openAccountSecurity(null, "QQ:qq-8");
        assertFalse(account.findViewById(R.id.ll_setting_pay).isShown() || account.findViewById(R.id.ll_find_pay).isShown());  // so no pay password rows
        TextView weibo = account.findViewById(R.id.tv_bind_weibo);
        await(() -> "已绑".equals(((TextView) account.findViewById(R.id.tv_bind_qq)).getText().toString()));
        account.findViewById(R.id.ll_bind_weibo).performClick();
        MyApplication.getBus().post(new ThirdLoginEvent("from_acc_set", "SinaWeibo", "wb-9", "", ""));
        await(() -> "已绑".equals(weibo.getText().toString()));
        assertEquals("QQ:qq-8,SinaWeibo:wb-9", me.getString("open_id"));
        Activity again = Robolectric.buildActivity(SettingAccountActivity.class).setup().get();
        await(() -> "已绑".equals(((TextView) again.findViewById(R.id.tv_bind_weibo)).getText().toString()));
    }
}
