/*
 * Checks that the Application Robolectric builds from the manifest is MyApplication's instance,
 * that the app bus delivers a posted event to a registered subscriber, that a saved user row is
 * read back by the session, and that Fresco has been initialized.
 */
package com.pelmevex.app89845;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.pelmevex.app89845.entity.UserDataEntity;
import com.pelmevex.app89845.util.UserSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {

    /**
     * Subscriber whose public onEvent(String) receives the posted string; got keeps the last event
     * it received.
     */
    public static class Receiver {
        String got;

        public void onEvent(String event) {
            got = event;
        }
    }

    @Test
    public void applicationFromManifestSetsUpBusDatabaseAndImages() {
        assertSame(RuntimeEnvironment.getApplication(), MyApplication.getInstance());

        Receiver receiver = new Receiver();
        MyApplication.getBus().register(receiver);
        MyApplication.getBus().post("hello");
        assertEquals("hello", receiver.got);
        MyApplication.getBus().unregister(receiver);

        // Clears the session first so the user can only come from the saved row.
        UserSession.getInstance().clearUser();
        UserDataEntity user = new UserDataEntity();
        user.setUid(7);
        user.save();
        // With null set, the assertion below expects getUser to return the stored user, uid 7.
        UserSession.getInstance().setUser(null);
        assertEquals(7, UserSession.getInstance().getUser().getUid());

        assertTrue(Fresco.hasBeenInitialized());
    }
}
