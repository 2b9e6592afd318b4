package com.pelmevex.app89845.activity;

import static com.pelmevex.app89845.activity.Chat.GroupTest.onScreen;
import static com.pelmevex.app89845.activity.login.FindPasswordTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelmevex.app89845.R;
import com.pelmevex.app89845.activity.Setting.AccountSecurityTest;
import com.pelmevex.app89845.activity.My.PersonDetailActivity;
import com.pelmevex.app89845.util.UserSession;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import server.BackendServer;

/** Log in with user name and password against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private ActivityController<LoginActivity> screen;

    /** Closes the screen, which stays subscribed to the app's bus until it is destroyed. */
    @After
    public void close() {
        screen.pause().stop().destroy();
    }

    private LoginActivity submit(String user, String password) {
        UserSession.getInstance().clearUser();
        screen = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity login = screen.get();
        ((EditText) login.findViewById(R.id.username)).setText(user);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        return login;
    }

    @Test
    public void passwordLoginOpensASessionThatSignsLaterRequests() throws Exception {
        BackendServer server = BackendServer.shared();
        LoginActivity login = submit("demo", "demo123");
        await(() -> UserSession.getInstance().isLoggedIn());
        assertEquals(1, UserSession.getInstance().getUid());
        assertEquals("1", server.state.getJSONObject("sessions").getString(UserSession.getInstance().getLoginToken()));
        await(login::isFinishing);
        assertTrue(AccountSecurityTest.backAtTopCloses(login, R.id.rl_finish));  // the back at the top
        PersonDetailActivity profile = Robolectric.buildActivity(PersonDetailActivity.class).setup().get();
        assertFalse(shows(profile.getWindow().getDecorView(), "null")); // the login's user fills every profile row
        profile.finish();
        UserSession.getInstance().clearUser();  // signed out, the form again: the saved names' arrow at the end of the name's field
        screen.pause().stop().destroy();
        screen = Robolectric.buildActivity(LoginActivity.class).setup();
        assertTrue(AccountSecurityTest.sendBesideField(screen.get(), R.id.username, R.id.rl_drop, R.id.btn_login));
    }

    private static boolean shows(View view, String text) {
        boolean found = view instanceof TextView && text.contentEquals(((TextView) view).getText());
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            found |= shows(((ViewGroup) view).getChildAt(i), text);
        }
        return found;
    }

    @Test
    public void aWrongPasswordIsRefusedWithTheBackendsMessage() throws Exception {
        BackendServer.shared();
        LoginActivity login = submit("demo", "wrong");
        await(() -> shows(login.getWindow().getDecorView(), "密码错误"));
        assertFalse(UserSession.getInstance().isLoggedIn());
        assertFalse(login.isFinishing());
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)  // the platforms' pictures
    public void emptyPasswordIsRefusedOnTheForm() throws Exception {
        BackendServer.shared();
        LoginActivity login = submit("demo", "");
        TextView warning = login.findViewById(R.id.warningview);
        assertEquals("密码不能为空！", warning.getText().toString());
        assertFalse(UserSession.getInstance().isLoggedIn());
        // the form's controls show on the phone's screen: the inputs the code reads, its warning, the login and register
        // words, the links, a sign-in platform's mark
        assertEquals("登录", ((TextView) login.findViewById(R.id.btn_login)).getText().toString());
        shadowOf(Looper.getMainLooper()).idle();
        for (int id : new int[]{R.id.username, R.id.password, R.id.warningview, R.id.btn_login, R.id.regist, R.id.forget, R.id.tv_sms_login, R.id.ll_third}) {
            assertTrue(login.getResources().getResourceEntryName(id), onScreen(login.findViewById(id)));
        }
        for (int id : new int[]{R.id.regist, R.id.forget, R.id.tv_sms_login}) {  // the links are rows a finger hits (40dp tall at least), not bare text lines
            assertTrue(login.getResources().getResourceEntryName(id), login.findViewById(id).getHeight() >= 120);
        }
        assertFalse("no empty line under the form", login.findViewById(R.id.snackbar_text).isShown());
        assertEquals("请输入用户名/手机号 请输入密码", ((EditText) login.findViewById(R.id.username)).getHint() + " " + ((EditText) login.findViewById(R.id.password)).getHint());
        assertNotNull(((ImageView) login.findViewById(R.id.btn_weixin)).getDrawable());
        assertTrue(((EditText) login.findViewById(R.id.password)).getTransformationMethod() instanceof android.text.method.PasswordTransformationMethod);  // typed as dots
        assertTrue("the platforms' marks in one row, each with its word", platformsInRow(login));
        assertTrue("其他方式登录 over the platforms, a line between each two", otherWays(login, R.id.con));
    }

    /** Whether a login form's tip box shows its word 其他方式登录 above the platforms' row, and a short line stands in that row between each word and the next mark. */
    public static boolean otherWays(android.app.Activity form, int tip) {
        ViewGroup box = com.pelmevex.app89845.activity.Chat.GroupTest.layOut(form.getWindow().getDecorView()).findViewById(tip), row = form.findViewById(R.id.ll_third);
        boolean worded = box.getChildCount() == 1 && box.getChildAt(0) instanceof TextView && "其他方式登录".contentEquals(((TextView) box.getChildAt(0)).getText())
                && onScreen(box.getChildAt(0)) && com.pelmevex.app89845.activity.login.LoginSmsTest.above(box, row);
        for (int id : new int[]{R.id.view_left, R.id.view_right}) {
            View line = form.findViewById(id);
            int at = row.indexOfChild(line);
            worded &= at > 0 && at < row.getChildCount() - 1 && line.isShown() && line.getHeight() > 0 && row.getChildAt(at - 1) instanceof TextView
                    && row.getChildAt(at - 1).getRight() <= line.getLeft() && line.getRight() <= row.getChildAt(at + 1).getLeft();
        }
        return worded;
    }

    /** Whether a login form's platform marks lie on its laid-out screen in one row, each far narrower than the row, its word (QQ, 微信, 微博) just after it. */
    public static boolean platformsInRow(android.app.Activity form) {
        com.pelmevex.app89845.activity.Chat.GroupTest.layOut(form.getWindow().getDecorView());
        int[] ids = {R.id.btn_qq, R.id.btn_weixin, R.id.btn_weibo}, first = new int[2], at = new int[2];
        String[] words = {"QQ", "微信", "微博"};
        form.findViewById(ids[0]).getLocationInWindow(first);
        for (int i = 0; i < ids.length; i++) {
            View mark = form.findViewById(ids[i]);
            ViewGroup row = (ViewGroup) mark.getParent();
            View word = row.getChildAt(row.indexOfChild(mark) + 1);
            mark.getLocationInWindow(at);
            if (!(onScreen(mark) && at[1] == first[1] && mark.getWidth() < row.getWidth() / 3 && word instanceof TextView && words[i].contentEquals(((TextView) word).getText())
                    && onScreen(word) && word.getLeft() >= mark.getRight() && word.getTop() < mark.getBottom() && word.getBottom() > mark.getTop())) {
                return false;
            }
        }
        return true;
    }
}
