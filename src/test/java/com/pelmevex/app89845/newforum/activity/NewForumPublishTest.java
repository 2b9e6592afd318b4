package com.pelmevex.app89845.newforum.activity;

import static com.pelmevex.app89845.activity.login.FindPasswordTest.await;
import static com.pelmevex.app89845.fragment.forum.ForumTabTest.layout;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.pelmevex.app89845.R;
import com.pelmevex.app89845.activity.Forum.ForumPublishSelectActivity;
import com.pelmevex.app89845.entity.UserDataEntity;
import com.pelmevex.app89845.util.UserSession;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import server.BackendServer;

/**
 * Job 21: the new editor, opened by its board launcher, moves to another board, takes a title, a
 * thread type and a text module, and publishes from its preview; the stand-in stores the thread
 * and lists it on that board. A preview without a title is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class NewForumPublishTest {

    private ActivityController<NewForumPublishActivity> editor;
    private String title;

    /** Closes the editor (it listens on the app bus) and takes its thread off the shared stand-in. */
    @After
    public void close() throws Exception {
        if (editor != null) {
            editor.pause().stop().destroy();
        }
        BackendServer.shared().state.getJSONArray("threads").removeIf(t -> ((JSONObject) t).getString("title").equals(title));
    }

    private static <T extends View> T found(View root, Class<T> type, String text) {
        if (type.isInstance(root) && (text == null || text.equals(((TextView) root).getText().toString()))) {
            return type.cast(root);
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T view = found(((ViewGroup) root).getChildAt(i), type, text);
            if (view != null) {
                return view;
            }
        }
        return null;
    }

    @Test
    public void publishThroughPreview() throws Exception {
        BackendServer server = BackendServer.shared();
        server.state.getJSONObject("sessions").put("4921", "1");
        UserDataEntity demo = new UserDataEntity();
        demo.setUid(1);
        demo.setLogin_token(4921);
        UserSession.getInstance().setUser(demo);
        Application app = RuntimeEnvironment.getApplication();

        NewForumPublishActivity.navToActivityWithFid(Robolectric.buildActivity(Activity.class).setup().get(), 11);
        editor = Robolectric.buildActivity(NewForumPublishActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        NewForumPublishActivity page = editor.get();
        TextView board = page.findViewById(R.id.publish_forum_title);
        await(() -> "同城热议".equals(board.getText().toString()));

        board.performClick();
        ForumPublishSelectActivity select = Robolectric.buildActivity(ForumPublishSelectActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        android.support.v7.widget.RecyclerView boards = select.findViewById(R.id.child_forum_recyclerview);
        await(() -> boards.getAdapter().getItemCount() == 2);
        layout(boards);
        boards.getChildAt(1).performClick();
        await(() -> "美食探店".equals(board.getText().toString()));

        RecyclerView form = page.findViewById(R.id.recyclerView);
        layout(form);
        page.findViewById(R.id.tv_forum_preview).performClick();
        assertEquals("请输入标题", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());

        title = "巷口新开的米粉店";
        ((EditText) page.findViewById(R.id.et_title)).setText(title);
        ((EditText) page.findViewById(R.id.et_content)).setText("酸笋很足，汤是骨头熬的");
        RecyclerView types = page.findViewById(R.id.rv_biao_qian);
        layout(types);
        found(types, TextView.class, "菜谱").performClick();
        shadowOf(Looper.getMainLooper()).idle(); // the bar's taps are debounced until the next frame
        page.findViewById(R.id.tv_forum_preview).performClick();
        ForumPreviewActivity preview = Robolectric.buildActivity(ForumPreviewActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        found(preview.getWindow().getDecorView(), TextView.class, "发布").performClick();
        await(page::isFinishing);

        JSONObject stored = null;
        for (Object t : server.state.getJSONArray("threads")) {
            stored = title.equals(((JSONObject) t).getString("title")) ? (JSONObject) t : stored;
        }
        assertEquals(12, stored.getIntValue("fid"));
        assertEquals(2, stored.getIntValue("sid"));
        assertEquals("酸笋很足，汤是骨头熬的", stored.getString("content"));
        assertTrue(listed(server, 12).contains(title));
        assertTrue(!listed(server, 11).contains(title));
    }

    /** The board's thread list as the stand-in answers it. */
    private static String listed(BackendServer server, int fid) throws Exception {
        HttpURLConnection http = (HttpURLConnection) new URL(server.baseUrl() + "v3_3/forum/get-threads").openConnection();
        http.setDoOutput(true);
        try (OutputStream out = http.getOutputStream()) {
            out.write(("data=" + URLEncoder.encode("{\"params\":{\"fid\":" + fid + ",\"page\":1}}", "UTF-8")).getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = http.getInputStream(); Scanner all = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            return all.next();
        }
    }
}
