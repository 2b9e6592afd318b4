package com.pelmevex.app89845.activity.Forum;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.pelmevex.app89845.R;
import com.pelmevex.app89845.entity.UserDataEntity;
import com.pelmevex.app89845.util.ScreenUtil;
import com.pelmevex.app89845.util.UserSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** Today's hot topics (the "homehot" link): the daily topic account's messages, read once shown. */
@RunWith(RobolectricTestRunner.class)
public class HotTopicTest {

    @Test
    public void theDailyTopicsShowInOrderAndAreMarkedRead() {
        UserDataEntity user = new UserDataEntity();
        user.setUid(1);
        UserSession.getInstance().setUser(user);
        EMClient.getInstance().chatManager().receiveMessages(Arrays.asList(topic("Night market opens"), topic("Bridge closed")));
        Application app = RuntimeEnvironment.getApplication();
        assertEquals(0, ScreenUtil.openDirect(app, "pelmevex://homehot", false));
        Intent link = shadowOf(app).getNextStartedActivity();
        HomeHotActivity hot = Robolectric.buildActivity(HomeHotActivity.class, link).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        ListView list = (ListView) ((android.view.ViewGroup) hot.findViewById(R.id.fl_container)).getChildAt(0);
        assertEquals(2, list.getCount());
        assertEquals("Night market opens", list.getItemAtPosition(0));
        assertEquals(0, EMClient.getInstance().chatManager().getConversation("qianfan_daily_topic",
                EMConversation.EMConversationType.Chat).getUnreadMsgCount());
    }

    private static EMMessage topic(String text) {
        EMMessage m = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
        m.setFrom("qianfan_daily_topic");
        m.addBody(new EMTextMessageBody(text));
        return m;
    }
}
