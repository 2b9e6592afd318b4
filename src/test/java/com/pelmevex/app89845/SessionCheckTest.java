package com.pelmevex.app89845;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.pelmevex.app89845.entity.UserDataEntity;
import com.pelmevex.app89845.util.UserSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import server.BackendServer;

/** The main screen asks the backend whether the saved sign-in still holds, as it does on every start. */
@RunWith(RobolectricTestRunner.class)
public class SessionCheckTest {

    @Test
    public void aSignInTheServerNoLongerKnowsIsSignedOutWithANotice() throws Exception {
        BackendServer.shared();
        UserDataEntity user = new UserDataEntity();
        user.setUid(1);
        user.setUsername("demo");
        user.setLogin_token(4242);
        user.save();
        UserSession.getInstance().setUser(user);
        com.pelmevex.app89845.util.AccountManager.savePasswordLogin(user, "demo123");

        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        for (int i = 0; i < 500 && UserSession.getInstance().isLoggedIn(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertFalse(UserSession.getInstance().isLoggedIn());
        ShadowAlertDialog notice = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(main.getString(R.string.token_conflict), notice.getMessage().toString());
        // signed out just now, not 90 days ago: the login screen fills in the saved password
        android.widget.EditText password = Robolectric.buildActivity(com.pelmevex.app89845.activity.LoginActivity.class).setup().get().findViewById(R.id.password);
        assertEquals("demo123", password.getText().toString());
    }
}
