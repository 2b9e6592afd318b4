/*
 * Covers the phone-based password reset: a code is requested, read back from the shared server's
 * "codes" object and typed in, and the flow moves on to SetNewPasswordActivity and
 * PswUpdateSuccessActivity, each built from the intent the previous screen started. await is also
 * the polling helper the other test classes import; it lets the paused main looper run while the
 * app's network answers come in. The national-number test changes base_setting on the server and
 * refetches settings, restoring both in finally so later tests see the default.
 */
package com.pelmevex.app89845.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.pelmevex.app89845.R;
import com.pelmevex.app89845.activity.Setting.AccountSecurityTest;
import com.pelmevex.app89845.util.SettingsManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.concurrent.Callable;

import server.BackendServer;

/** A forgotten password is reset through a code the stand-in sent to the phone. */
@RunWith(RobolectricTestRunner.class)
public class FindPasswordTest {

    /**
     * The code is stored under this exact key when national numbers are off; with them on, the key
     * gains the prefix and a space, e.g. "+86 13800000000".
     */
    private static final String PHONE = "13800000000";

    /**
     * Polls done up to 600 times, each round advancing the main looper by 50 ms of virtual time
     * (30 s in all) and sleeping 30 ms of real time so background threads can answer; the final
     * assertTrue turns a timeout into a test failure instead of a silent return.
     */
    public static void await(Callable<Boolean> done) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();  // what the last tap queued runs first, as on a device (a ButterKnife control takes the next tap only then)
        for (int i = 0; i < 600 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(30);  // about 18 s for an answer, on a busy machine too
        }
        assertTrue(done.call());
    }

    private FindPasswordByPhoneActivity askCode(BackendServer server) throws Exception {
        // Any earlier code for PHONE is removed first, so the await below passes only for a code
        // sent by this tap, not one left by another test.
        server.state.getJSONObject("codes").remove(PHONE);
        FindPasswordByPhoneActivity find = Robolectric.buildActivity(FindPasswordByPhoneActivity.class).setup().get();
        ((EditText) find.findViewById(R.id.et_phone)).setText(PHONE);
        find.findViewById(R.id.tv_get_message).performClick();
        await(() -> server.state.getJSONObject("codes").containsKey(PHONE));
        return find;
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void newPasswordIsSetAfterTheSentCode() throws Exception {
        BackendServer server = BackendServer.shared();
        FindPasswordByPhoneActivity find = askCode(server);
        assertEquals("手机号找回密码", ((android.widget.TextView) find.findViewById(R.id.tv_title)).getText().toString());
        await(() -> !find.findViewById(R.id.et_check).isShown()); // the picture-code input shows only with its row, which the site leaves off
        assertFalse(find.findViewById(R.id.tv_country_name).isShown());  // nor the country picker, national numbers being off
        // The code is read from the server state, since the server chooses it.
        type(find, R.id.et_check_sms, server.state.getJSONObject("codes").getString(PHONE));
        find.findViewById(R.id.btn_next_step).performClick();
        await(find::isFinishing);
        // The intent the find screen started is handed to buildActivity unchanged, so whatever
        // extras it carries reach SetNewPasswordActivity as on a device.
        Intent next = shadowOf(find).getNextStartedActivity();
        assertEquals(SetNewPasswordActivity.class.getName(), next.getComponent().getClassName());

        SetNewPasswordActivity set = Robolectric.buildActivity(SetNewPasswordActivity.class, next).setup().get();
        assertEquals("请输入新密码 请再次输入新密码", ((EditText) set.findViewById(R.id.et_password)).getHint() + " " + ((EditText) set.findViewById(R.id.et_confirm_password)).getHint());
        android.widget.TextView newLabel = set.findViewById(R.id.tv_password), confirmLabel = set.findViewById(R.id.tv_confirm_password);  // 新密码 above its field, 确认密码 above the second
        com.pelmevex.app89845.activity.Chat.GroupTest.layOut(set.getWindow().getDecorView());
        assertTrue("新密码 确认密码".equals(newLabel.getText() + " " + confirmLabel.getText()) && com.pelmevex.app89845.activity.Chat.GroupTest.onScreen(confirmLabel)
                && LoginSmsTest.above(newLabel, set.findViewById(R.id.et_password)) && LoginSmsTest.above(set.findViewById(R.id.et_password), confirmLabel) && LoginSmsTest.above(confirmLabel, set.findViewById(R.id.et_confirm_password)));
        type(set, R.id.et_password, "newpass1");
        type(set, R.id.et_confirm_password, "newpass2");
        // Only idle() runs before the check, so for the two different entries the warning must
        // appear without waiting on the server.
        set.findViewById(R.id.btn_set_password).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(com.pelmevex.app89845.activity.Chat.GroupTest.onScreen(set.findViewById(R.id.warningview)));  // 两次输入密码不同
        type(set, R.id.et_password, "newpass1");
        type(set, R.id.et_confirm_password, "newpass1");
        set.findViewById(R.id.btn_set_password).performClick();
        await(set::isFinishing);
        Intent done = shadowOf(set).getNextStartedActivity();
        assertEquals(PswUpdateSuccessActivity.class.getName(), done.getComponent().getClassName());
        PswUpdateSuccessActivity updated = Robolectric.buildActivity(PswUpdateSuccessActivity.class, done).setup().get();
        assertTrue(AccountSecurityTest.oneBarAtTop(set, R.id.rl_finish) && AccountSecurityTest.oneBarAtTop(updated, R.id.rl_finish));
        java.util.ArrayList<android.view.View> says = new java.util.ArrayList<>();  // the screen says what happened, above its 确定
        updated.getWindow().getDecorView().findViewsWithText(says, "密码修改成功", android.view.View.FIND_VIEWS_WITH_TEXT);
        assertTrue(says.size() == 1 && com.pelmevex.app89845.activity.Chat.GroupTest.onScreen(says.get(0)));
        // The first user in the server's list is expected to hold the new password; it is put back
        // afterwards so other tests in the process can still log in with the usual one.
        JSONObject demo = server.state.getJSONArray("users").getJSONObject(0);
        assertEquals("newpass1", demo.getString("password"));
        demo.put("password", "demo123");
    }

    @Test
    public void withCountriesTheCodeGoesToTheNumberUnderItsPrefix() throws Exception {
        BackendServer server = BackendServer.shared();
        JSONObject settings = server.state.getJSONObject("base_setting");
        await(() -> SettingsManager.getInstance().getBaseSetting() != null);  // the start's request answered first
        // The settings change only after the app's first fetch has answered; requestSettings then
        // refetches, and the await confirms the app sees open_national 1 before the screen is
        // built.
        settings.fluentPut("open_national", 1).fluentPut("default_national_country", "中国").fluentPut("default_national_prefix", "+86");
        try {
            SettingsManager.getInstance().requestSettings();
            await(() -> SettingsManager.getInstance().getOpenNational() == 1);
            FindPasswordByPhoneActivity find = Robolectric.buildActivity(FindPasswordByPhoneActivity.class).setup().get();
            com.pelmevex.app89845.activity.Chat.GroupTest.layOut(find.getWindow().getDecorView());
            for (int id : new int[]{R.id.tv_country_name, R.id.et_phone, R.id.tv_get_message}) {
                assertTrue(com.pelmevex.app89845.activity.Chat.GroupTest.onScreen(find.findViewById(id)));
            }
            type(find, R.id.et_phone, PHONE);
            find.findViewById(R.id.tv_get_message).performClick();
            await(() -> server.state.getJSONObject("codes").containsKey("+86 " + PHONE));
        } finally {
            // finally removes the three keys and refetches, waiting until open_national reads 0,
            // so a failure midway still leaves the shared settings as other tests expect them.
            settings.remove("open_national");
            settings.remove("default_national_country");
            settings.remove("default_national_prefix");
            SettingsManager.getInstance().requestSettings();
            await(() -> SettingsManager.getInstance().getOpenNational() == 0);
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)  // the title is measured as drawn
    public void aWrongCodeKeepsTheUserOnTheScreen() throws Exception {
        BackendServer server = BackendServer.shared();
        FindPasswordByPhoneActivity find = askCode(server);
        // Picks a code that must differ from the sent one: "111111" when the sent code is
        // "000000", otherwise "000000".
        String wrong = server.state.getJSONObject("codes").getString(PHONE).equals("000000") ? "111111" : "000000";
        type(find, R.id.et_check_sms, wrong);
        find.findViewById(R.id.btn_next_step).performClick();
        // Waits until the latest dialog is no longer showing before checking that the screen
        // stayed open and started nothing.
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertFalse(find.isFinishing());
        assertNull(shadowOf(find).getNextStartedActivity());
        assertTrue(AccountSecurityTest.oneBarAtTop(find, R.id.rl_finish, R.id.tv_title));  // 手机号找回密码 beside the back at the top
        // the code's label, its field and 获取验证码 (a finger's width) in one row, 下一步 under them
        assertTrue(AccountSecurityTest.sendBesideField(find, R.id.tv_sms_code, R.id.et_check_sms, R.id.btn_next_step)
                && AccountSecurityTest.sendBesideField(find, R.id.et_check_sms, R.id.tv_get_message, R.id.btn_next_step) && find.findViewById(R.id.tv_get_message).getWidth() >= 264);
    }
}
