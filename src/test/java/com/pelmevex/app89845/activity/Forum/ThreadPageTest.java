package com.pelmevex.app89845.activity.Forum;

import static com.pelmevex.app89845.activity.login.FindPasswordTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import com.alibaba.fastjson.JSONObject;
import com.pelmevex.app89845.R;
import com.pelmevex.app89845.entity.UserDataEntity;
import com.pelmevex.app89845.js.WapAppInterface;
import com.pelmevex.app89845.util.UserSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.BackendServer;

/**
 * Job 18: a thread's link opens its page with its replies; the like button likes it on the stand-in, and
 * the page's follow action (its JavaScript bridge) follows its author.
 */
@RunWith(RobolectricTestRunner.class)
public class ThreadPageTest {

    @Test
    public void aThreadOpensAndItsLikeAndFollowReachTheStandIn() throws Exception {
        BackendServer server = BackendServer.shared();
        server.state.getJSONArray("users").add(new JSONObject().fluentPut("uid", 2).fluentPut("username", "reader").fluentPut("status", 1));
        server.state.getJSONObject("sessions").put("4903", "2");
        UserDataEntity reader = new UserDataEntity();
        reader.setUid(2);
        reader.setUsername("reader");
        reader.setLogin_token(4903);
        UserSession.getInstance().setUser(reader);

        PostActivity router = Robolectric.buildActivity(PostActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("pelmevex://thread/?tid=1"))).setup().get();
        Intent[] page = new Intent[1];
        await(() -> (page[0] = shadowOf(router).peekNextStartedActivity()) != null);
        assertEquals(SystemPostActivity.class.getName(), page[0].getComponent().getClassName());

        SystemPostActivity post = Robolectric.buildActivity(SystemPostActivity.class, page[0]).setup().get();
        WebView web = post.findViewById(R.id.webview);
        await(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        String html = shadowOf(web).getLastLoadDataWithBaseURL().data;
        assertTrue(html.contains("欢迎来到社区") && html.contains("沙发"));

        post.findViewById(R.id.rl_forum_detail_like).performClick();
        await(() -> server.state.getJSONObject("thread_pings").getJSONArray("2") != null);
        assertTrue(server.state.getJSONObject("thread_pings").getJSONArray("2").contains(1));

        ((WapAppInterface) shadowOf(web).getJavascriptInterface("QFNewPost")).followUser("followed", 0);
        await(() -> server.state.getJSONObject("follows").toString().contains("\"2\":[1]"));
    }
}
