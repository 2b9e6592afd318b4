package com.pelmevex.app89845.activity.login;

import static com.pelmevex.app89845.activity.login.FindPasswordTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.EditText;

import com.pelmevex.app89845.R;
import com.pelmevex.app89845.util.UserSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.BackendServer;

/** Job 3: log in with the code the stand-in sent to the phone. */
@RunWith(RobolectricTestRunner.class)
public class LoginSmsTest {

    private static final String PHONE = "13800000000";

    private LoginSmsActivity submit(BackendServer server, boolean rightCode) throws Exception {
        server.state.getJSONObject("codes").remove(PHONE);
        UserSession.getInstance().clearUser();
        LoginSmsActivity sms = Robolectric.buildActivity(LoginSmsActivity.class).setup().get();
        ((EditText) sms.findViewById(R.id.et_phone)).setText(PHONE);
        sms.findViewById(R.id.tv_get_message).performClick();
        await(() -> server.state.getJSONObject("codes").containsKey(PHONE));
        String code = server.state.getJSONObject("codes").getString(PHONE);
        ((EditText) sms.findViewById(R.id.et_check_sms)).setText(rightCode ? code : code.equals("000000") ? "111111" : "000000");
        sms.findViewById(R.id.btn_login).performClick();
        return sms;
    }

    @Test
    public void theSentCodeLogsTheUserIn() throws Exception {
        BackendServer server = BackendServer.shared();
        LoginSmsActivity sms = submit(server, true);
        await(() -> UserSession.getInstance().isLoggedIn());
        assertEquals(1, UserSession.getInstance().getUid());
        assertEquals("1", server.state.getJSONObject("sessions").getString(UserSession.getInstance().getLoginToken()));
        await(sms::isFinishing);
    }

    @Test
    public void aWrongCodeIsRefused() throws Exception {
        LoginSmsActivity sms = submit(BackendServer.shared(), false);
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertFalse(UserSession.getInstance().isLoggedIn());
        assertFalse(sms.isFinishing());
    }
}
