package com.pelmevex.app89845.activity.login;

import static com.pelmevex.app89845.activity.Chat.GroupTest.onScreen;
import static com.pelmevex.app89845.activity.login.FindPasswordTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.pelmevex.app89845.R;
import com.pelmevex.app89845.activity.Setting.DisclaimerActivity;
import com.pelmevex.app89845.fragment.my.MineTabTest;
import com.pelmevex.app89845.util.UserSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.BackendServer;

/** Job 4: register with a phone number, the code the stand-in sent, a user name and a password. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    private static final String PHONE = "13700000000";

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Asks for a code on the first screen and opens the code screen the app opens. */
    private RegistFillCodeActivity askCode(BackendServer server) throws Exception {
        server.state.getJSONObject("codes").keySet().removeIf(key -> key.endsWith(PHONE));
        UserSession.getInstance().clearUser();
        RegistIdentifyPhoneActivity identify = Robolectric.buildActivity(RegistIdentifyPhoneActivity.class).setup().get();
        // national mode 0: the phone input the code reads shows, the national one doesn't
        await(() -> !identify.findViewById(R.id.et_national_phone).isShown());
        assertTrue(onScreen(identify.findViewById(R.id.et_phone)) && onScreen(identify.findViewById(R.id.next)));
        type(identify, R.id.et_phone, PHONE);
        identify.findViewById(R.id.next).performClick();
        await(() -> shadowOf(identify).peekNextStartedActivity() != null);
        Intent next = shadowOf(identify).getNextStartedActivity();
        assertEquals(RegistFillCodeActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(RegistFillCodeActivity.class, next).setup().get();
    }

    private static String sentTo(BackendServer server) {
        for (String key : server.state.getJSONObject("codes").keySet()) {
            if (key.endsWith(PHONE)) {
                return key;
            }
        }
        return null;
    }

    @Test
    public void aNewAccountIsCreatedAndLoggedIn() throws Exception {
        BackendServer server = BackendServer.shared();
        RegistFillCodeActivity fill = askCode(server);
        type(fill, R.id.et_sms_code, server.state.getJSONObject("codes").getString(sentTo(server)));
        fill.findViewById(R.id.regist_commit).performClick();
        await(fill::isFinishing);

        RegistUserInfoActivity info = Robolectric.buildActivity(RegistUserInfoActivity.class,
                shadowOf(fill).getNextStartedActivity()).setup().get();
        type(info, R.id.username, "newbie");
        type(info, R.id.password, "newbie123");
        info.findViewById(R.id.icon_regist_female).performClick();
        info.findViewById(R.id.btn_next).performClick();
        await(() -> UserSession.getInstance().isLoggedIn());
        JSONObject user = server.state.getJSONArray("users").getJSONObject(UserSession.getInstance().getUid() - 1);
        assertEquals("newbie", user.getString("username"));
        assertEquals("newbie123", user.getString("password"));
        Intent next = shadowOf(info).getNextStartedActivity();
        assertEquals(RegistUploadAvatarActivity.class.getName(), next.getComponent().getClassName());
        // the avatar screen's two rows and its photo dialog's cancel show
        RegistUploadAvatarActivity avatar = Robolectric.buildActivity(RegistUploadAvatarActivity.class, next).setup().get();
        avatar.findViewById(R.id.rl_change_avatar).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        for (View row : new View[]{avatar.findViewById(R.id.rl_change_avatar), avatar.findViewById(R.id.rl_step_over), ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel)}) {
            assertTrue(row.getHeight() > 0);
        }
    }

    @Test
    public void aWrongCodeGoesNoFurther() throws Exception {
        BackendServer server = BackendServer.shared();
        RegistFillCodeActivity fill = askCode(server);
        String code = server.state.getJSONObject("codes").getString(sentTo(server));
        type(fill, R.id.et_sms_code, code.equals("000000") ? "111111" : "000000");
        int[] answered = {0};
        BackendServer.Endpoint check = server.on("user/check-verify-code", null);
        server.on("user/check-verify-code", c -> {
            try {
                return check.handle(c);
            } finally {
                answered[0]++;
            }
        });
        try {
            fill.findViewById(R.id.regist_commit).performClick();
            await(() -> answered[0] > 0);
        } finally {
            server.on("user/check-verify-code", check);
        }
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(fill.isFinishing());
        assertNull(shadowOf(fill).getNextStartedActivity());
    }

    /** The site's disclaimer, from the app's assets, as its link opens it (the register screen's terms open the same file). */
    @Test
    public void theDisclaimerShowsTheSitesText() {
        DisclaimerActivity page = MineTabTest.openLink("pelmevex://disclaimer", DisclaimerActivity.class);
        assertTrue(((android.widget.TextView) page.findViewById(R.id.tv_disclaimer)).getText().toString().startsWith("免责声明"));
    }
}
