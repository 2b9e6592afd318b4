package com.pelmevex.app89845.activity.login;

import static com.pelmevex.app89845.activity.Chat.GroupTest.onScreen;
import static com.pelmevex.app89845.activity.login.FindPasswordTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.pelmevex.app89845.R;
import com.pelmevex.app89845.activity.Chat.GroupTest;
import com.pelmevex.app89845.activity.Setting.AccountSecurityTest;
import com.pelmevex.app89845.activity.LoginActivity;
import com.pelmevex.app89845.activity.Setting.DisclaimerActivity;
import com.pelmevex.app89845.fragment.my.MineTabTest;
import com.pelmevex.app89845.util.SettingsManager;
import com.pelmevex.app89845.util.UserSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import server.BackendServer;

/** Register with a user name and a password; the phone step asks a code for the typed number. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    private static final String PHONE = "13700000000";

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** The phone step asks the server for a code for the typed number and opens the code screen (which gets the number under a hidden key, so registration by phone stops there); after its countdown the code screen asks again. */
    @Test
    public void thePhoneStepAsksACodeForTheTypedNumber() throws Exception {
        BackendServer server = BackendServer.shared();
        server.state.getJSONObject("codes").keySet().removeIf(key -> key.endsWith(PHONE));
        UserSession.getInstance().clearUser();
        SettingsManager.getInstance().requestSettings(); // as the main screen loads them
        await(() -> SettingsManager.getInstance().getBaseSettingData() != null);
        RegistIdentifyPhoneActivity identify = Robolectric.buildActivity(RegistIdentifyPhoneActivity.class).setup().get();
        // national mode 0: the phone input the code reads shows, the national one doesn't
        await(() -> !identify.findViewById(R.id.et_national_phone).isShown());
        assertTrue(!identify.findViewById(R.id.tv_country).isShown() && !identify.findViewById(R.id.tv_country_code).isShown());  // nor the country's empty lines
        assertTrue(onScreen(identify.findViewById(R.id.et_phone)) && onScreen(identify.findViewById(R.id.next)));
        android.widget.TextView label = identify.findViewById(R.id.tv_phone);  // its label 手机号 above the phone's field
        assertTrue("手机号".contentEquals(label.getText()) && onScreen(label) && LoginSmsTest.above(label, identify.findViewById(R.id.et_phone)));
        type(identify, R.id.et_phone, PHONE);
        identify.findViewById(R.id.next).performClick();
        await(() -> shadowOf(identify).peekNextStartedActivity() != null);
        assertTrue(server.state.getJSONObject("codes").keySet().stream().anyMatch(key -> key.endsWith(PHONE)));
        Intent next = shadowOf(identify).getNextStartedActivity();
        assertEquals(RegistFillCodeActivity.class.getName(), next.getComponent().getClassName());
        RegistFillCodeActivity fill = Robolectric.buildActivity(RegistFillCodeActivity.class, next).setup().get();
        assertTrue(fill.findViewById(R.id.regist_commit).getHeight() > 0);
        assertTrue(AccountSecurityTest.sendBesideField(fill, R.id.et_sms_code, R.id.tv_time, R.id.regist_commit) && fill.findViewById(R.id.tv_time).getWidth() >= 264);  // the countdown a finger's width beside the code's field, which says what goes in it
        assertEquals("请输入验证码", String.valueOf(((EditText) fill.findViewById(R.id.et_sms_code)).getHint()));
        int[] back = new int[2];  // the code step's back (which asks before leaving) at the top
        GroupTest.layOut(fill.getWindow().getDecorView()).findViewById(R.id.rl_finish).getLocationInWindow(back);
        assertTrue(GroupTest.onScreen(fill.findViewById(R.id.rl_finish)) && back[1] < 250 && AccountSecurityTest.backAtTopCloses(identify, R.id.rl_finish));
        int[] asked = new int[1];  // the countdown over, its tap asks the server for a new code
        BackendServer.Endpoint send = server.on("user/send-verify-code", null);
        server.on("user/send-verify-code", c -> { asked[0]++; return send.handle(c); });
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(91));
        assertTrue(fill.findViewById(R.id.tv_time).isEnabled() && fill.findViewById(R.id.tv_time).performClick());
        await(() -> asked[0] == 1);
        server.on("user/send-verify-code", send);
    }

    /** Registration without a phone, the site's default: the login screen's 注册 opens the form straight away. */
    @Test
    public void aNewAccountIsCreatedAndLoggedIn() throws Exception {
        BackendServer server = BackendServer.shared();
        UserSession.getInstance().clearUser();
        SettingsManager.getInstance().requestSettings(); // as the main screen loads them
        await(() -> SettingsManager.getInstance().getBaseSettingData() != null);
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
        login.get().findViewById(R.id.regist).performClick();
        Intent form = shadowOf(login.get()).getNextStartedActivity();
        login.pause().stop().destroy();
        RegistUserInfoActivity info = Robolectric.buildActivity(RegistUserInfoActivity.class, form).setup().get();
        // the two inputs say what they take; the picture-code input shows only with its row, which the site leaves off
        assertEquals("请输入用户名/请输入密码", ((EditText) info.findViewById(R.id.username)).getHint() + "/" + ((EditText) info.findViewById(R.id.password)).getHint());
        await(() -> !info.findViewById(R.id.et_check).isShown());
        type(info, R.id.username, "newbie");
        type(info, R.id.password, "newbie123");
        GroupTest.layOut(info.getWindow().getDecorView());
        for (int[] pair : new int[][]{{R.id.icon_regist_male, R.id.tv_male_label}, {R.id.icon_regist_female, R.id.tv_female_label}}) {
            View mark = info.findViewById(pair[0]), word = info.findViewById(pair[1]);
            assertTrue("each gender's mark has its word beside it", onScreen(mark) && word.getLeft() == mark.getRight() && word.getTop() < mark.getBottom() && word.getBottom() > mark.getTop());
        }
        info.findViewById(R.id.icon_regist_female).performClick();
        info.findViewById(R.id.btn_next).performClick();
        await(() -> UserSession.getInstance().isLoggedIn());
        JSONObject user = server.state.getJSONArray("users").getJSONObject(UserSession.getInstance().getUid() - 1);
        assertEquals("newbie", user.getString("username"));
        assertEquals("newbie123", user.getString("password"));
        assertEquals("the gender picked, 女", 2, user.getIntValue("gender"));
        assertTrue(AccountSecurityTest.backAtTopCloses(info, R.id.rl_finish));
        Intent next = shadowOf(info).getNextStartedActivity();
        assertEquals(RegistUploadAvatarActivity.class.getName(), next.getComponent().getClassName());
        // the avatar screen's two rows and its photo dialog's cancel show
        RegistUploadAvatarActivity avatar = Robolectric.buildActivity(RegistUploadAvatarActivity.class, next).setup().get();
        avatar.findViewById(R.id.rl_change_avatar).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        for (View row : new View[]{avatar.findViewById(R.id.rl_change_avatar), avatar.findViewById(R.id.rl_step_over), ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel)}) {
            assertTrue(row.getHeight() > 0);
        }
        android.app.Dialog sheet = ShadowDialog.getLatestDialog();  // down the dialog's own panel, a sheet across the screen, not bare on the dimmed screen or a narrow column
        GroupTest.layOut(sheet.getWindow().getDecorView());
        assertTrue(com.pelmevex.app89845.activity.Forum.ThreadPageTest.readDown(sheet.findViewById(R.id.tv_camera), sheet.findViewById(R.id.tv_album), sheet.findViewById(R.id.tv_cancel)));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel).performClick();
        server.awaitQuiet(300);  // the site's proposed avatar (user/default-avatar) has come
        shadowOf(Looper.getMainLooper()).idle();
        avatar.findViewById(R.id.rl_step_over).performClick();  // skipped: the proposed avatar becomes mine
        await(() -> UserSession.getInstance().getFaceUrl().equals(server.baseUrl() + "static/default_avatar.png"));
        assertEquals(UserSession.getInstance().getFaceUrl(), user.getString("avatar"));
        assertTrue(GroupTest.onScreen(GroupTest.layOut(avatar.getWindow().getDecorView()).findViewById(R.id.icon_avatar))
                && LoginSmsTest.above(avatar.findViewById(R.id.icon_avatar), avatar.findViewById(R.id.rl_change_avatar))  // the avatar, then 上传头像, then 完成注册
                && LoginSmsTest.above(avatar.findViewById(R.id.rl_change_avatar), avatar.findViewById(R.id.btn_finish_regist))
                && AccountSecurityTest.backAtTopCloses(avatar, R.id.rl_finish));  // the avatar preview, the back at the top
    }

    /** The site's disclaimer, from the app's assets, as its link opens it (the register screen's terms open the same file). */
    @Test
    public void theDisclaimerShowsTheSitesText() {
        DisclaimerActivity page = MineTabTest.openLink("pelmevex://disclaimer", DisclaimerActivity.class);
        assertTrue(((android.widget.TextView) page.findViewById(R.id.tv_disclaimer)).getText().toString().startsWith("免责声明"));
        assertTrue(AccountSecurityTest.backAtTopCloses(page, R.id.btn_back));
    }
}
