/*
 * Runs the forum's request calls against the shared in-process backend and checks what comes back.
 * Each call gets an anonymous Into callback that writes either the parsed response or the error
 * code into a one-element box. await then runs the main looper until that box is filled. Before
 * each test, signIn registers session 4901 on the server and signs in uid 1, and after each test
 * removeThreads deletes the thread the first test publishes. The first test only works in its
 * written order: it publishes, lists, replies, collects, reads the page and lists collections, and
 * it clears the box before each call.
 */
package com.pelmevex.app89845.activity.Forum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.pelmevex.app89845.api.ForumApi;
import com.pelmevex.app89845.api.ForumApi2;
import com.pelmevex.app89845.api.ThreadApi2;
import com.pelmevex.app89845.callback.BaseResultCallback;
import com.pelmevex.app89845.entity.SimpleReplyEntity;
import com.pelmevex.app89845.entity.UserDataEntity;
import com.pelmevex.app89845.entity.forum.PostStringEntity;
import com.pelmevex.app89845.entity.forum.ResultPublishForumEntity;
import com.pelmevex.app89845.entity.infoflowmodule.base.ModuleDataEntity;
import com.pelmevex.app89845.util.UserSession;
import com.squareup.okhttp.Request;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.BackendServer;

/**
 * The forum's own request calls, with the arguments its screens pass: a thread
 * published to a board (as UpLoadService posts it) is listed first on that board (ForumPlate*Fragment),
 * a reply (PostPublicActivity) shows on its page (SystemPostActivity), a collected thread is listed in
 * my collections (MyCollectionActivity); a thread with an empty title is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class ForumThreadTest {

    /**
     * Runs at most 500 rounds of idling the main looper and sleeping 10 ms, which is about five
     * seconds of sleep. It stops as soon as the slot is non-null, so the caller must reset it to
     * null before reusing it. An error code fills the slot just as a response does, so a failed
     * call reaches the caller's cast as an Integer.
     */
    private Object await(Object[] box) throws InterruptedException {
        for (int i = 0; i < 500 && box[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertNotNull(box[0]);
        return box[0];
    }

    /** Keeps the answer in box; made as an anonymous subclass so that the response type is known. */
    static class Into<T> extends BaseResultCallback<T> {
        /**
         * The caller's array; the callback writes only slot 0 and the test reads it through await.
         */
        private final Object[] box;

        Into(Object[] box) {
            this.box = box;
        }

        @Override
        public void onSuccess(T response) {
            box[0] = response;
        }

        @Override
        public void onError(Request request, Exception e, int code) {
            // Stores the code as an Integer so that await also returns when the call fails.
            box[0] = code;
        }
    }

    @Before
    public void signIn() throws Exception {
        // Maps token "4901" to user "1" on the server, matching the login token and uid set on the
        // session user below, so calls that carry the token are accepted as that user.
        BackendServer.shared().state.getJSONObject("sessions").put("4901", "1");
        UserDataEntity user = new UserDataEntity();
        user.setUid(1);
        user.setUsername("demo");
        user.setLogin_token(4901);
        UserSession.getInstance().setUser(user);
    }

    /** Takes this test's thread off the shared stand-in, so that other tests' lists keep their seed rows. */
    @After
    public void removeThreads() throws Exception {
        JSONArray threads = BackendServer.shared().state.getJSONArray("threads");
        // Matches by title only, so any row with this exact title is dropped, whichever test added
        // it.
        threads.removeIf(t -> "Dumplings on Mill St".equals(((JSONObject) t).getString("title")));
    }

    @Test
    public void aPublishedThreadIsListedOnItsBoardAndShowsItsReply() throws Exception {
        Object[] box = new Object[1];
        new ForumApi2<ResultPublishForumEntity>().publishThread("12", "Dumplings on Mill St", "[{\"inputContent\":\"Open till late\"}]", null, new Into<ResultPublishForumEntity>(box) {});
        String tid = ((ResultPublishForumEntity) await(box)).getData().getTid();

        // Cleared because await returns at once while the previous response still fills the slot.
        box[0] = null;
        // Lists board "12", the board the thread was just published to. Exactly two feed items are
        // expected, with the new thread first.
        new ForumApi2<ModuleDataEntity>().fetchThreadsByTab(1, -1, "12", 2, 0, null, new Into<ModuleDataEntity>(box) {});
        ModuleDataEntity board = (ModuleDataEntity) await(box);
        assertEquals(2, board.getData().getFeed().size());
        assertTrue(String.valueOf(board.getData().getFeed().get(0).getData()).contains("Dumplings on Mill St"));

        box[0] = null;
        new ForumApi2<ResultPublishForumEntity>().publishReply("12", tid, "Dumplings on Mill St", "0", "1", "[{\"inputContent\":\"Went there, great\"}]",
                "0", null, 3, "0", "0", "device", "ua", "wifi", "331", new int[0], new Into<ResultPublishForumEntity>(box) {});
        // A ret of 0 means the reply was accepted, while the empty-title publish below is answered
        // with 1.
        assertEquals(0, ((ResultPublishForumEntity) await(box)).getRet());
        box[0] = null;
        // The tid came back as a string from publishing and is parsed for this int parameter. Only
        // completion is awaited here; the effect is checked later through isfavor and the
        // collection list.
        new ForumApi2<SimpleReplyEntity>().setThreadCollect(Integer.parseInt(tid), 1, new Into<SimpleReplyEntity>(box) {});
        await(box);

        box[0] = null;
        // The tenth argument is the theme, empty here; the next test passes "Theme" in the same
        // place and sees it sent as the form field data.
        new ThreadApi2<PostStringEntity>().fetchThreadPosts(tid, "1", "4901", "device", "2", "360", "ua", "1", "331", "", "0", "0", "0", "", "1", "0", "0", new Into<PostStringEntity>(box) {});
        PostStringEntity page = (PostStringEntity) await(box);
        assertTrue(page.getData().getData().contains("Open till late"));
        assertTrue(page.getData().getData().contains("Went there, great"));
        // The value 1 is set by the collect call above, so this checks the page reflects it.
        assertEquals(1, page.getData().getParams().getIsfavor());

        box[0] = null;
        new ForumApi<ModuleDataEntity>().requestCollectionList(0, 0, new Into<ModuleDataEntity>(box) {});
        assertTrue(String.valueOf(((ModuleDataEntity) await(box)).getData().getFeed().get(0).getData()).contains("Dumplings on Mill St"));
    }

    @Test
    public void theThreadPageIsAskedWithTheAppsTheme() throws Exception {
        BackendServer server = BackendServer.shared();
        String[] sent = new String[1];
        // Keeps the handler currently registered for the path, so the wrapper can delegate to it
        // and the finally block can put it back.
        BackendServer.Endpoint page = server.on("wap/view-thread-advance", null);
        // Records the posted form field data, then answers with the original handler so the
        // response is unchanged.
        server.on("wap/view-thread-advance", c -> {
            sent[0] = c.form.get("data");
            return page.handle(c);
        });
        try {
            Object[] box = new Object[1];
            new ThreadApi2<PostStringEntity>().fetchThreadPosts("1", "1", "4901", "device", "2", "360", "ua", "1", "331", "Theme", "0", "0", "0", "", "1", "0", "0", new Into<PostStringEntity>(box) {});
            assertEquals(0, ((PostStringEntity) await(box)).getRet());
            assertEquals("Theme", sent[0]);  // the raw post's data: the theme, as SystemPostActivity passes it
        } finally {
            // Restores the original handler even when an assertion fails, so later tests do not go
            // through this recorder.
            server.on("wap/view-thread-advance", page);
        }
    }

    @Test
    public void aThreadWithoutTitleIsRefused() throws Exception {
        Object[] box = new Object[1];
        // A title of a single space is treated as empty and refused with ret 1.
        new ForumApi2<ResultPublishForumEntity>().publishThread("12", " ", "[]", null, new Into<ResultPublishForumEntity>(box) {});
        assertEquals(1, ((ResultPublishForumEntity) await(box)).getRet());
    }
}
