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

        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        for (int i = 0; i < 500 && UserSession.getInstance().isLoggedIn(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertFalse(UserSession.getInstance().isLoggedIn());
        ShadowAlertDialog notice = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(main.getString(R.string.token_conflict), notice.getMessage().toString());
    }
}
