/*
 * Checks the SMS login and quick login screens on their laid-out views, then logs in with the code
 * read back from the shared server's "codes" object. submit() starts from a clean state with no
 * stored code and no session, checks the LoginSmsActivity layout and taps login with the right or
 * a wrong code, leaving the outcome to the caller's awaits. above() is the vertical-order helper
 * that FindPasswordTest also uses. The country test turns on national numbers in the server's
 * base_setting, picks a country in SelectCountryActivity and expects the stored code's key to
 * carry that prefix; finally removes those keys.
 */
package com.pelmevex.app89845.activity.login;

import static com.pelmevex.app89845.activity.Chat.GroupTest.onScreen;
import static com.pelmevex.app89845.activity.login.FindPasswordTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import com.pelmevex.app89845.R;
import com.pelmevex.app89845.activity.Chat.GroupTest;
import com.pelmevex.app89845.activity.Setting.AccountSecurityTest;
import com.pelmevex.app89845.fragment.my.MineTabTest;
import com.pelmevex.app89845.util.UserSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.BackendServer;

/** Log in with the code the stand-in sent to the phone, on the SMS login screen and the quick login its link opens. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)  // words measured as drawn
public class LoginSmsTest {

    /**
     * The same key as in FindPasswordTest; both classes use the one shared server, so each request
     * first removes it.
     */
    private static final String PHONE = "13800000000";

    /**
     * With rightCode false, a code different from the sent one is typed; the method returns right
     * after the tap, so the login request may still be running.
     */
    private LoginSmsActivity submit(BackendServer server, boolean rightCode) throws Exception {
        server.state.getJSONObject("codes").remove(PHONE);
        UserSession.getInstance().clearUser();
        LoginSmsActivity sms = Robolectric.buildActivity(LoginSmsActivity.class).setup().get();
        // Runs the queued work, including layout, so the heights and positions read below are real
        // values.
        shadowOf(Looper.getMainLooper()).idle();
        for (int id : new int[]{R.id.et_phone, R.id.tv_get_message, R.id.et_check_sms, R.id.btn_login}) {
            assertTrue(onScreen(sms.findViewById(id)));
        }
        for (int id : new int[]{R.id.tv_regist, R.id.tv_password_login, R.id.tv_forget}) {  // the links are rows a finger hits (40dp tall at least), not bare text lines
            // 120 px equals the 40 dp floor at a density of 3.
            assertTrue(onScreen(sms.findViewById(id)) && sms.findViewById(id).getHeight() >= 120);
        }
        View field = sms.findViewById(R.id.et_check_sms), ask = sms.findViewById(R.id.tv_get_message);  // 获取验证码 at the end of the code's field
        // The same parent and a left edge at or past the field's right edge put the button after
        // the field in one row.
        assertTrue(ask.getLeft() >= field.getRight() && ask.getParent() == field.getParent());
        View label = sms.findViewById(R.id.tv_phone);  // the phone's label 手机号 and field come first, above the code's; 登录 under the code
        // An unmeasured view reports zero sizes, which would make the above() comparisons
        // meaningless.
        await(() -> label.getWidth() > 0);
        assertTrue(onScreen(label) && above(label, field) && above(sms.findViewById(R.id.et_phone), field)
                && above(sms.findViewById(R.id.btn_login), sms.findViewById(R.id.tv_regist)));
        assertEquals("请输入手机号/请输入验证码", ((EditText) sms.findViewById(R.id.et_phone)).getHint() + "/" + ((EditText) sms.findViewById(R.id.et_check_sms)).getHint());
        assertTrue("the platforms' marks in one row, each with its word", com.pelmevex.app89845.activity.LoginActivityTest.platformsInRow(sms));
        assertTrue("其他方式登录 over them, a line between each two", com.pelmevex.app89845.activity.LoginActivityTest.otherWays(sms, R.id.rl_con));
        ((EditText) sms.findViewById(R.id.et_phone)).setText(PHONE);
        sms.findViewById(R.id.tv_get_message).performClick();
        await(() -> server.state.getJSONObject("codes").containsKey(PHONE));
        String code = server.state.getJSONObject("codes").getString(PHONE);
        ((EditText) sms.findViewById(R.id.et_check_sms)).setText(rightCode ? code : code.equals("000000") ? "111111" : "000000");
        sms.findViewById(R.id.btn_login).performClick();
        return sms;
    }

    /** Whether a view of a laid-out screen ends above where another starts. */
    public static boolean above(View upper, View lower) {
        // Compares window coordinates, so the two views need not share a parent; upper's top plus
        // its height must not pass lower's top, and touching edges count, e.g. upper at y 100 with
        // height 50 and lower at y 150 gives true.
        int[] a = new int[2], b = new int[2];
        upper.getLocationInWindow(a);
        lower.getLocationInWindow(b);
        return a[1] + upper.getHeight() <= b[1];
    }

    @Test
    public void theSentCodeLogsTheUserIn() throws Exception {
        BackendServer server = BackendServer.shared();
        LoginSmsActivity sms = submit(server, true);
        await(() -> UserSession.getInstance().isLoggedIn());
        assertEquals(1, UserSession.getInstance().getUid());
        // The stored login token must map to "1" in the server's sessions object, so the app holds
        // the token the server issued for user 1.
        assertEquals("1", server.state.getJSONObject("sessions").getString(UserSession.getInstance().getLoginToken()));
        await(sms::isFinishing);
        assertTrue(AccountSecurityTest.backAtTopCloses(sms, R.id.rl_finish));
    }

    @Test
    public void theQuickLoginLinkLogsInWithTheSentCode() throws Exception {
        BackendServer server = BackendServer.shared();
        server.state.getJSONObject("codes").remove(PHONE);
        UserSession.getInstance().clearUser();
        // The quick login is reached through its link rather than built directly, so the link's
        // routing is exercised too.
        QuickLoginActivity quick = MineTabTest.openLink("pelmevex://quicklogin", QuickLoginActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        for (int id : new int[]{R.id.et_phone, R.id.btn_sms, R.id.et_verify_code, R.id.btn_login}) {
            assertTrue(onScreen(quick.findViewById(id)));
        }
        for (int id : new int[]{R.id.tv_password_login, R.id.tv_regist, R.id.tv_forget}) {  // its links too are rows a finger hits
            assertTrue(onScreen(quick.findViewById(id)) && quick.findViewById(id).getHeight() >= 120);
        }
        EditText phone = quick.findViewById(R.id.et_phone), code = quick.findViewById(R.id.et_verify_code);
        assertEquals("请输入手机号/请输入验证码", phone.getHint() + "/" + code.getHint());
        assertTrue("获取验证码 under the phone it sends to", above(phone, quick.findViewById(R.id.btn_sms)) && above(quick.findViewById(R.id.btn_sms), code));
        assertTrue("the platforms' marks in one row, each with its word", com.pelmevex.app89845.activity.LoginActivityTest.platformsInRow(quick));
        assertTrue("其他方式登录 over them, a line between each two", com.pelmevex.app89845.activity.LoginActivityTest.otherWays(quick, R.id.con));
        await(() -> !quick.findViewById(R.id.et_check).isShown()); // the stand-in asks no picture code
        phone.setText(PHONE);
        quick.findViewById(R.id.btn_sms).performClick();
        await(() -> server.state.getJSONObject("codes").containsKey(PHONE));
        code.setText(server.state.getJSONObject("codes").getString(PHONE));
        quick.findViewById(R.id.btn_login).performClick();
        await(() -> UserSession.getInstance().isLoggedIn());
        assertEquals(1, UserSession.getInstance().getUid());
        await(quick::isFinishing);
        assertTrue(AccountSecurityTest.backAtTopCloses(quick, R.id.rl_finish));
    }

    @Test
    public void theCodeGoesToTheNumberOfTheCountryPickedInTheList() throws Exception {
        BackendServer server = BackendServer.shared();
        JSONObject settings = server.state.getJSONObject("base_setting");
        // Here the settings change before the screen is built and no refetch is awaited; the await
        // on the label reading "+86" shows the screen picked up the national settings.
        settings.fluentPut("open_national", 1).fluentPut("default_national_country", "中国").fluentPut("default_national_prefix", "+86");
        try {
            LoginSmsActivity sms = Robolectric.buildActivity(LoginSmsActivity.class).setup().get();
            TextView prefix = sms.findViewById(R.id.tv_phone);
            await(() -> "+86".equals(prefix.getText().toString()));
            assertTrue(onScreen(sms.findViewById(R.id.tv_country_name)) && above(sms.findViewById(R.id.rl_country), sms.findViewById(R.id.et_phone)));
            sms.findViewById(R.id.tv_country_name).performClick();
            SelectCountryActivity select = Robolectric.buildActivity(SelectCountryActivity.class, shadowOf(sms).getNextStartedActivity()).setup().get();
            ListView countries = select.findViewById(R.id.ilv_content);
            await(() -> countries.getAdapter().getCount() > 4);
            countries.getAdapter().getView(0, null, countries).performClick(); // the search row: the bar stays above "no result"
            GroupTest.layOut(select.getWindow().getDecorView());
            ((EditText) select.findViewById(R.id.edit_country_name)).setText("火星");
            // Layout is run again after the text changes so the cancel button and the empty view
            // have current positions to compare.
            View cancel = GroupTest.layOut(select.getWindow().getDecorView()).findViewById(R.id.cancel), empty = select.findViewById(R.id.ll_loadingview_empty);
            int[] bar = new int[2], below = new int[2];
            cancel.getLocationInWindow(bar);
            empty.getLocationInWindow(below);
            // Cancel's bottom at or above the empty view's top keeps the search bar above the
            // no-result area.
            assertTrue(onScreen(select.findViewById(R.id.edit_country_name)) && onScreen(cancel) && empty.isShown() && bar[1] + cancel.getHeight() <= below[1]);
            cancel.performClick();
            assertFalse(select.findViewById(R.id.ll_search_country).isShown());
            countries.getAdapter().getView(4, null, countries).performClick(); // the search row, M, 美国, R, 日本
            assertTrue(select.isFinishing());
            // The pick reaches the still-open LoginSmsActivity's label, which must read "+81" with
            // no further await.
            assertEquals("+81", prefix.getText().toString());
            assertTrue(AccountSecurityTest.oneBarAtTop(select, R.id.btn_back));  // the back at the bar's start
            ((EditText) sms.findViewById(R.id.et_phone)).setText("9012345678");
            sms.findViewById(R.id.tv_get_message).performClick();
            // The server's key joins prefix, a space and the number, e.g. "+81 9012345678".
            await(() -> server.state.getJSONObject("codes").containsKey("+81 9012345678"));
        } finally {
            // Only the server's copy of the settings is restored here; no refetch follows.
            settings.remove("open_national");
            settings.remove("default_national_country");
            settings.remove("default_national_prefix");
        }
    }

    @Test
    public void aWrongCodeIsRefused() throws Exception {
        LoginSmsActivity sms = submit(BackendServer.shared(), false);
        // Waits for the latest dialog to close before reading the session and the screen's state.
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertFalse(UserSession.getInstance().isLoggedIn());
        assertFalse(sms.isFinishing());
    }
}
