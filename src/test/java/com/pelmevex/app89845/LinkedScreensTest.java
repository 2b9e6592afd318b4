package com.pelmevex.app89845;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.pelmevex.app89845.entity.UserDataEntity;
import com.pelmevex.app89845.util.ScreenUtil;
import com.pelmevex.app89845.util.UserSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The screens that the app's links open, on a phone of 360 by 740 dp, signed in: every control each shows has a size,
 * lies on the screen (a list's rows where the list shows them) and takes the touch at its middle.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xxhdpi")
public class LinkedScreensTest {

    private static final String[] LINKS = {
            "pelmevex://paitag/?tid=1", "pelmevex://painear", "pelmevex://paipublish", "pelmevex://pailikelist/?id=1",
            "pelmevex://forumplate/?fid=11", "pelmevex://forumlist/?fid=11", "pelmevex://forum_all", "pelmevex://homehot",
            "pelmevex://personhome/?uid=1", "pelmevex://persondetail/?uid=1", "pelmevex://mywalletdetail", "pelmevex://mycollection",
            "pelmevex://mygift", "pelmevex://myforum", "pelmevex://mypai", "pelmevex://myfriend", "pelmevex://mylikestranger",
            "pelmevex://mygroup", "pelmevex://joingroupconfirm?gid=12", "pelmevex://unfollowmessage", "pelmevex://chatsysmessage",
            "pelmevex://shownormalfile", "pelmevex://radar", "pelmevex://findpassword", "pelmevex://disclaimer", "pelmevex://bindphone"};

    @Test
    public void eachLinkedScreensControlsHaveASizeLieOnTheScreenAndTakeATouch() throws Exception {
        server.BackendServer.shared().state.getJSONObject("sessions").put("4905", "1");
        UserDataEntity demo = new UserDataEntity();
        demo.setUid(1);
        demo.setUsername("demo");
        demo.setLogin_token(4905);
        UserSession.getInstance().setUser(demo);
        Application app = RuntimeEnvironment.getApplication();
        StringBuilder faults = new StringBuilder();
        for (String link : LINKS) {
            while (shadowOf(app).getNextStartedActivity() != null) {
            }
            ScreenUtil.openDirect(app, link, false);
            Intent opened = shadowOf(app).getNextStartedActivity();
            Activity screen = Robolectric.buildActivity(Class.forName(opened.getComponent().getClassName()).asSubclass(Activity.class), opened).setup().get();
            StartWalkTest.settle(3, screen.getWindow().getDecorView());
            String found = StartWalkTest.faults(screen.getWindow().getDecorView());
            faults.append(found.isEmpty() ? "" : link + " " + screen.getClass().getSimpleName() + ":\n" + found);
        }
        assertEquals("", faults.toString());
    }
}
