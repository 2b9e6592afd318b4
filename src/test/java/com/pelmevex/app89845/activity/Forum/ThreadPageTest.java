package com.pelmevex.app89845.activity.Forum;

import static com.pelmevex.app89845.activity.login.FindPasswordTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;

import in.srain.cube.views.ptr.PtrFrameLayout;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.pelmevex.app89845.R;
import com.pelmevex.app89845.activity.Chat.GroupTest;
import com.pelmevex.app89845.activity.My.SelectContactsActivity;
import com.pelmevex.app89845.activity.Setting.AccountSecurityTest;
import com.pelmevex.app89845.activity.photo.PhotoActivity;
import com.pelmevex.app89845.entity.UserDataEntity;
import com.pelmevex.app89845.js.WapAppInterface;
import com.pelmevex.app89845.service.UpLoadService;
import com.pelmevex.app89845.util.UserSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import server.BackendServer;

/**
 * A thread's link opens its page with its replies, ten a page (the page picker shows the next, 跳页 the first again),
 * each author's name a link to their page; the like button likes it on the stand-in and the
 * page's follow action (its JavaScript bridge) follows its author; a reply written from the page shows
 * on it, with its picture, an empty one is refused; 表情 and @ work on the tapped body,
 * and each user picked with @ and still named in it gets the reply's @ notice.
 */
@RunWith(RobolectricTestRunner.class)
public class ThreadPageTest {

    private BackendServer server;

    @Before
    public void signInAsReader() throws Exception {
        server = BackendServer.shared();
        server.state.getJSONArray("users").add(new JSONObject().fluentPut("uid", 2).fluentPut("username", "reader").fluentPut("status", 1));
        server.state.getJSONObject("sessions").put("4903", "2");
        UserDataEntity reader = new UserDataEntity();
        reader.setUid(2);
        reader.setUsername("reader");
        reader.setLogin_token(4903);
        UserSession.getInstance().setUser(reader);
    }

    private final java.util.List<org.robolectric.android.controller.ActivityController<SystemPostActivity>> pages = new java.util.ArrayList<>();

    /** Closes the pages: an open one stays on the app-wide bus and would reload in the next test's app. */
    @After
    public void closePages() {
        for (org.robolectric.android.controller.ActivityController<SystemPostActivity> page : pages) page.pause().stop().destroy();
    }

    /** Opens the thread's link as the app does (PostActivity picks the page screen) and waits for its page. */
    public SystemPostActivity open(String tid) throws Exception {
        PostActivity router = Robolectric.buildActivity(PostActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("pelmevex://thread/?tid=" + tid))).setup().get();
        Intent[] page = new Intent[1];
        await(() -> (page[0] = shadowOf(router).peekNextStartedActivity()) != null);
        assertEquals(SystemPostActivity.class.getName(), page[0].getComponent().getClassName());
        pages.add(Robolectric.buildActivity(SystemPostActivity.class, page[0]).setup());
        SystemPostActivity post = pages.get(pages.size() - 1).get();
        await(() -> shadowOf((WebView) post.findViewById(R.id.webview)).getLastLoadDataWithBaseURL() != null);
        return post;
    }

    /** Whether a share sheet's row shows all its items side by side on the screen, each icon above its word. */
    public static boolean sideBySide(RecyclerView row) {
        int right = 0;
        for (int i = 0; i < row.getChildCount(); i++) {
            android.view.View icon = row.getChildAt(i).findViewById(R.id.icon_share), word = row.getChildAt(i).findViewById(R.id.text_title);
            int[] at = new int[2], under = new int[2];
            icon.getLocationOnScreen(at);
            word.getLocationOnScreen(under);
            if (!(icon.isShown() && icon.getWidth() >= 64 && icon.getHeight() >= 64 && at[0] >= right && at[0] + icon.getWidth() <= 1080
                    && at[1] + icon.getHeight() <= under[1] && word.getHeight() >= 16 && under[1] + word.getHeight() <= 1920)) {
                return false;
            }
            right = at[0] + icon.getWidth();
        }
        return row.getChildCount() > 1 && row.getChildCount() == row.getAdapter().getItemCount();
    }

    /** Whether a dialog's views read down its solid panel, each on the screen with its word (a text's or an input's hint) below the one before, in a window at least two thirds of the screen wide. */
    public static boolean readDown(View... views) {
        int below = 0;
        for (View view : views) {
            int[] at = new int[2];
            view.getLocationInWindow(at);
            boolean worded = !(view instanceof android.widget.TextView) || ((android.widget.TextView) view).length() > 0 || ((android.widget.TextView) view).getHint() != null;
            if (!(worded && GroupTest.onScreen(view) && GroupTest.onPanel(view) && at[1] >= below && view.getRootView().getWidth() >= 720)) {
                return false;
            }
            below = at[1] + view.getHeight();
        }
        return true;
    }

    private static String html(SystemPostActivity post) {
        return shadowOf((WebView) post.findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)  // the page counter's text measured as on a phone
    public void aThreadOpensAndItsLikeAndFollowReachTheStandIn() throws Exception {
        for (int i = 0; i < 10; i++) {  // 11 replies: ten a page, the last on page 2
            server.state.getJSONArray("replies").add(new JSONObject().fluentPut("pid", 960 + i).fluentPut("tid", 1).fluentPut("uid", 2).fluentPut("author", "reader").fluentPut("content", "楼" + i));
        }
        SystemPostActivity post = open("1");
        assertTrue(html(post).contains("欢迎来到社区") && html(post).contains("沙发") && !html(post).contains("楼9"));
        GroupTest.layOut(post.getWindow().getDecorView());
        PtrFrameLayout frame = post.findViewById(R.id.rotate_header_web_view_frame); // Robolectric's WebView keeps no size of its own
        assertTrue("the page fills the pull frame", frame.getContentView() == post.findViewById(R.id.webview) && GroupTest.onScreen(frame) && frame.getHeight() > 1000);
        for (int id : new int[]{R.id.rl_collect, R.id.icon_share, R.id.rl_forum_detail_like, R.id.img_write_comment, R.id.tv_page}) {
            assertTrue(post.getResources().getResourceEntryName(id), GroupTest.onScreen(post.findViewById(id)));
        }
        int[] count = new int[2], bar = new int[2];  // the reply count at its icon's top, on the bottom bar, not over the page above it
        post.findViewById(R.id.tv_reply_num).getLocationInWindow(count);
        post.findViewById(R.id.ll_bottom).getLocationInWindow(bar);
        assertTrue(post.findViewById(R.id.tv_reply_num).isShown() && count[1] >= bar[1]);
        assertTrue("the authors' names open their pages", html(post).contains("\"author\"><a href=\"pelmevex://personhome/?uid=1\">demo<") && html(post).contains("?uid=2\">reader<")
                && shadowOf((WebView) post.findViewById(R.id.webview)).getWebViewClient().shouldOverrideUrlLoading(post.findViewById(R.id.webview), "pelmevex://personhome/?uid=1")
                && com.pelmevex.app89845.activity.My.PersonHomeActivity.class.getName().equals(shadowOf(post).getNextStartedActivity().resolveActivity(post.getPackageManager()).getClassName()));
        assertEquals("1/2", ((android.widget.TextView) post.findViewById(R.id.tv_page)).getText().toString());
        post.findViewById(R.id.tv_page).performClick();  // the page picker: page 2 shows the last reply alone
        android.app.Dialog pages = ShadowDialog.getLatestDialog();
        GroupTest.layOut(pages.getWindow().getDecorView());
        assertTrue(readDown(pages.findViewById(R.id.np_page), pages.findViewById(R.id.btn_confirm)));  // down a solid panel across the screen, not a narrow column
        ((android.widget.NumberPicker) pages.findViewById(R.id.np_page)).setValue(2);
        pages.findViewById(R.id.btn_confirm).performClick();
        await(() -> html(post).contains("楼9") && !html(post).contains("沙发"));
        post.findViewById(R.id.icon_share).performClick();  // the share sheet: the share row and the thread's own row, each item's icon above its word, side by side on the screen
        android.app.Dialog sheet = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        GroupTest.layOut(sheet.getWindow().getDecorView());
        assertTrue(sheet.isShowing() && sideBySide(sheet.findViewById(R.id.share_recyclerView)) && sideBySide(sheet.findViewById(R.id.forum_recyclerView)));
        for (int id : new int[]{R.id.share_recyclerView, R.id.forum_recyclerView, R.id.btn_cancel}) {  // the sheet's rows on a solid panel
            assertTrue(GroupTest.onScreen(sheet.findViewById(id)) && GroupTest.onPanel(sheet.findViewById(id)));
        }
        sheet.dismiss();
        WebView page = post.findViewById(R.id.webview);  // a long press on a picture in the page: its menu on a panel
        shadowOf(page).setHitTestResult(org.robolectric.shadows.ShadowWebView.createHitTestResult(WebView.HitTestResult.IMAGE_TYPE, server.baseUrl() + "static/start_ad.png"));
        shadowOf(page).getOnLongClickListener().onLongClick(page);  // Robolectric's WebView hands a long press to no listener
        android.app.Dialog menu = ShadowDialog.getLatestDialog();
        GroupTest.layOut(menu.getWindow().getDecorView());
        assertTrue(readDown(menu.findViewById(R.id.tv_open), menu.findViewById(R.id.tv_copy), menu.findViewById(R.id.tv_cancel)));
        menu.findViewById(R.id.tv_cancel).performClick();
        shadowOf(page).getWebChromeClient().onShowFileChooser(page, uris -> { }, null);  // a file input in the page: 拍照, 从相册选择, 取消 down a sheet across the screen
        android.app.Dialog photo = ShadowDialog.getLatestDialog();
        GroupTest.layOut(photo.getWindow().getDecorView());
        assertTrue(readDown(photo.findViewById(R.id.tv_camera), photo.findViewById(R.id.tv_album), photo.findViewById(R.id.tv_cancel)));
        photo.findViewById(R.id.tv_cancel).performClick();
        sheetItem(post, "跳页").performClick();  // 跳页: 当前2/2页, the page input, then 取消 and 确定 (rows 40dp tall at least), down a solid panel; page 1 shows the first replies again
        await(() -> ShadowDialog.getLatestDialog() instanceof com.pelmevex.app89845.wedgit.dialog.JumpPageDialog);
        android.app.Dialog jump = ShadowDialog.getLatestDialog();
        GroupTest.layOut(jump.getWindow().getDecorView());
        assertTrue("当前2/2页".contentEquals(((android.widget.TextView) jump.findViewById(R.id.tv_forum_current_page)).getText()) && readDown(jump.findViewById(R.id.tv_forum_current_page),
                jump.findViewById(R.id.edit_page), jump.findViewById(R.id.btn_cancel), jump.findViewById(R.id.btn_confirm))
                && Math.min(jump.findViewById(R.id.btn_cancel).getHeight(), jump.findViewById(R.id.btn_confirm).getHeight()) >= 120);
        ((EditText) jump.findViewById(R.id.edit_page)).setText("1");
        jump.findViewById(R.id.btn_confirm).performClick();
        await(() -> html(post).contains("沙发"));

        post.findViewById(R.id.rl_forum_detail_like).performClick();
        await(() -> server.state.getJSONObject("thread_pings").getJSONArray("2") != null && server.state.getJSONObject("thread_pings").getJSONArray("2").contains(1));

        ((WapAppInterface) shadowOf((WebView) post.findViewById(R.id.webview)).getJavascriptInterface("QFNewPost")).followUser("followed", 0);
        await(() -> server.state.getJSONObject("follows").toString().contains("\"2\":[1]"));

        // The page's reward list opens the rank list; its 打赏 asks this page to open its reward.
        ((WapAppInterface) shadowOf((WebView) post.findViewById(R.id.webview)).getJavascriptInterface("QFNewPost")).setRewardList(1, "1", "0");
        shadowOf(Looper.getMainLooper()).idle();
        Intent ranks = shadowOf(post).getNextStartedActivity();
        assertEquals(RankListActivity.class.getName(), ranks.getComponent().getClassName());
        RankListActivity rank = Robolectric.buildActivity(RankListActivity.class, ranks).setup().get();
        rank.findViewById(R.id.tv_reward).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("javascript:client_reward_jump()", shadowOf((WebView) post.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    /** The share sheet's 倒序查看 and 只看楼主 load the thread's page again with its replies newest first, then the author's alone. */
    @Test
    public void theSheetShowsTheRepliesNewestFirstOrTheAuthorsAlone() throws Exception {
        server.state.getJSONArray("replies").add(new JSONObject().fluentPut("pid", 951).fluentPut("tid", 1).fluentPut("uid", 2).fluentPut("author", "reader").fluentPut("content", "板凳"));
        SystemPostActivity post = open("1");
        assertTrue(html(post).indexOf("沙发") < html(post).indexOf("板凳"));
        sheetItem(post, "倒序查看").performClick();
        await(() -> html(post).indexOf("板凳") < html(post).indexOf("沙发"));
        sheetItem(post, "只看楼主").performClick();
        await(() -> html(post).contains("沙发") && !html(post).contains("板凳"));
    }

    /** The author's share sheet has 删除: confirmed, the thread and its replies are gone and its page closes. */
    @Test
    public void theAuthorDeletesTheThreadFromTheSheet() throws Exception {
        server.state.getJSONArray("threads").getJSONObject(0).put("uid", 2);  // 欢迎来到社区, the reader's own
        SystemPostActivity post = open("1");
        View page = GroupTest.layOut(post.getWindow().getDecorView()).findViewById(R.id.tv_page), collect = post.findViewById(R.id.rl_collect), share = post.findViewById(R.id.icon_share);
        assertTrue(post.findViewById(R.id.imv_share_new).isShown() && GroupTest.onScreen(collect)  // the dot by 分享 on the author's own thread: 收藏 still shows between the page counter and 分享
                && page.getRight() <= collect.getLeft() && collect.getRight() <= share.getLeft());
        sheetItem(post, "删除").performClick();
        com.pelmevex.app89845.wedgit.ConfirmDialog confirm = (com.pelmevex.app89845.wedgit.ConfirmDialog) ShadowDialog.getLatestDialog();
        GroupTest.layOut(confirm.getWindow().getDecorView());
        assertTrue(GroupTest.onScreen(confirm.getConfirmButton()));
        confirm.getConfirmButton().performClick();
        await(post::isFinishing);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertTrue(!server.state.getString("threads").contains("欢迎来到社区") && !server.state.getString("replies").contains("沙发"));
    }

    /** On a site whose pages use X5, the author's own thread opens on the X5 page, whose dot by 分享 leaves 收藏 its room between the page counter and 分享. */
    @Test
    public void theX5PageKeepsCollectBesideTheSharesDot() throws Exception {
        server.state.getJSONArray("threads").getJSONObject(0).put("uid", 2);  // 欢迎来到社区, the reader's own
        com.alibaba.fastjson.JSONObject settings = server.state.getJSONObject("base_setting");
        await(() -> com.pelmevex.app89845.util.SettingsManager.getInstance().getBaseSetting() != null);
        settings.put("webview_type", 1);
        com.pelmevex.app89845.util.SettingsManager.getInstance().requestSettings();
        await(() -> com.pelmevex.app89845.util.SettingsManager.getInstance().getWebViewType() == 1);
        PostActivity router = Robolectric.buildActivity(PostActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("pelmevex://thread/?tid=1"))).setup().get();
        Intent[] page = new Intent[1];
        await(() -> (page[0] = shadowOf(router).peekNextStartedActivity()) != null);
        settings.remove("webview_type");
        com.pelmevex.app89845.util.SettingsManager.getInstance().requestSettings();
        await(() -> com.pelmevex.app89845.util.SettingsManager.getInstance().getWebViewType() == 0);
        X5PostActivity post = Robolectric.buildActivity(X5PostActivity.class, page[0]).setup().get();
        await(() -> post.findViewById(R.id.imv_share_new).getVisibility() == View.VISIBLE);
        View counter = GroupTest.layOut(post.getWindow().getDecorView()).findViewById(R.id.tv_page), collect = post.findViewById(R.id.rl_collect), share = post.findViewById(R.id.icon_share);
        assertTrue(GroupTest.onScreen(collect) && counter.getRight() <= collect.getLeft() && collect.getRight() <= share.getLeft());
    }

    /** The icon of an item of the thread's share sheet, by its word, on the screen. */
    public static View sheetItem(SystemPostActivity post, String word) {
        post.findViewById(R.id.icon_share).performClick();
        RecyclerView row = GroupTest.layOut(ShadowDialog.getLatestDialog().getWindow().getDecorView()).findViewById(R.id.forum_recyclerView);
        for (int i = 0; i < row.getChildCount(); i++) {
            if (com.pelmevex.app89845.activity.SpecialTopicTest.texts(row.getChildAt(i)).contains(word + "|")) {
                assertTrue(GroupTest.onScreen(row.getChildAt(i).findViewById(R.id.icon_share)));
                return row.getChildAt(i).findViewById(R.id.icon_share);
            }
        }
        throw new AssertionError(word);
    }

    /** Taps a laid-out view at its middle as a finger does, through its window. */
    public static void tap(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            view.getRootView().dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f, 0));
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aReplyShowsOnItsThreadAndAnEmptyOneIsRefused() throws Exception {
        SystemPostActivity post = open("2");
        post.findViewById(R.id.img_write_comment).performClick();
        Intent write = shadowOf(post).getNextStartedActivity();
        PostPublicActivity reply = Robolectric.buildActivity(PostPublicActivity.class, write).setup().get();
        int replies = server.state.getJSONArray("replies").size();
        GroupTest.layOut(reply.getWindow().getDecorView());  // one bar at the top: back, 发表 at its end; the tools sized; no emoji panel until 表情
        int[] back = new int[2], send = new int[2];
        reply.findViewById(R.id.rl_finish).getLocationInWindow(back);
        reply.findViewById(R.id.tv_forum_publish).getLocationInWindow(send);
        assertTrue(back[1] < 250 && send[1] == back[1] && send[0] > back[0] && !reply.findViewById(R.id.emoji_viewpager).isShown() && reply.findViewById(R.id.tv_add_image_text).getHeight() >= 120);  // 添加图文, a row
        for (int id : new int[]{R.id.rl_finish, R.id.tv_forum_publish, R.id.img_photo, R.id.img_at, R.id.img_face, R.id.tv_add_image_text}) {
            assertTrue(GroupTest.onScreen(reply.findViewById(id)));
        }
        RecyclerView rows = reply.findViewById(R.id.rv_add_content);
        await(() -> rows.findViewHolderForAdapterPosition(0) != null);
        EditText body = (EditText) rows.findViewHolderForAdapterPosition(0).itemView;
        int[] box = new int[2], bodyAt = new int[2];  // the body row lies in the scroller that fills the room down to 添加图文, no empty scroller under the rows
        View scroller = GroupTest.layOut(reply.getWindow().getDecorView()).findViewById(R.id.sv_root);
        scroller.getLocationInWindow(box);
        body.getLocationInWindow(bodyAt);
        assertTrue(bodyAt[1] >= box[1] && bodyAt[1] + body.getHeight() <= box[1] + scroller.getHeight());
        tap(body);  // 表情 and @ work on the body row tapped
        reply.findViewById(R.id.img_face).performClick();
        ViewGroup faces = GroupTest.layOut(reply.getWindow().getDecorView()).findViewById(R.id.emoji_viewpager);
        assertTrue(GroupTest.onScreen(faces));
        android.widget.GridView page = (android.widget.GridView) faces.getChildAt(0);
        assertTrue(GroupTest.onScreen(page.getChildAt(0)) && page.performItemClick(page.getChildAt(0), 0, 0));
        assertTrue("the tapped face goes into the body", body.getText().length() > 0);

        body.setText("");
        shadowOf(Looper.getMainLooper()).idle();  // the buttons take one click at a time
        reply.findViewById(R.id.tv_forum_publish).performClick();
        assertEquals("评论内容不能为空！", ShadowToast.getTextOfLatestToast());

        body.setText("去公园走走");  // typed, the cursor at its end; then @ picks demo and tom, whom reader follows, and a face goes after the names
        body.setSelection(body.length());
        shadowOf(Looper.getMainLooper()).idle();
        server.state.getJSONObject("follows").getJSONArray("2").add(3);
        for (int row = 2; row <= 3; row++) {
            reply.findViewById(R.id.img_at).performClick();
            Intent pick = shadowOf(reply).getNextStartedActivity();
            assertEquals(SelectContactsActivity.class.getName(), pick.getComponent().getClassName());
            SelectContactsActivity picker = Robolectric.buildActivity(SelectContactsActivity.class, pick).setup().get();
            await(() -> ((android.widget.ListView) picker.findViewById(R.id.listView)).getCount() == 4);  // the search row, the letter, demo, tom
            View contact = ((ViewGroup) GroupTest.layOut(picker.getWindow().getDecorView()).findViewById(R.id.listView)).getChildAt(row);
            assertTrue(GroupTest.onScreen(contact));
            contact.performClick();
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));  // the keyboard comes back for the body, the faces close
        }
        reply.findViewById(R.id.img_face).performClick();
        page = (android.widget.GridView) ((ViewGroup) GroupTest.layOut(reply.getWindow().getDecorView()).findViewById(R.id.emoji_viewpager)).getChildAt(0);
        assertTrue(GroupTest.onScreen(page.getChildAt(1)) && page.performItemClick(page.getChildAt(1), 1, 0));
        String shown = ((EditText) rows.findViewHolderForAdapterPosition(0).itemView).getText().toString();
        assertTrue(shown, shown.startsWith("去公园走走@demo @tom ") && shown.length() > "去公园走走@demo @tom ".length());
        shadowOf(Looper.getMainLooper()).idle();
        reply.findViewById(R.id.tv_forum_publish).performClick();
        await(() -> server.state.getJSONArray("replies").size() == replies + 1);
        assertEquals("what is sent is what the body shows", shown, server.state.getJSONArray("replies").getJSONObject(replies).getString("content"));
        await(() -> String.valueOf(shadowOf((WebView) post.findViewById(R.id.webview)).getLastEvaluatedJavascript()).contains("client_comment_user"));  // back on the page: the reply added, counted, confirmed
        long onThread = server.state.getJSONArray("replies").stream().filter(r -> ((JSONObject) r).getIntValue("tid") == 2).count();
        assertTrue(shadowOf((WebView) post.findViewById(R.id.webview)).getLastEvaluatedJavascript().contains("去公园走走") && "回帖成功".equals(ShadowToast.getTextOfLatestToast())
                && String.valueOf(onThread).contentEquals(((android.widget.TextView) post.findViewById(R.id.tv_reply_num)).getText()) && post.findViewById(R.id.tv_reply_num).isShown());
        for (String uid : new String[]{"1", "3"}) {  // the request's at_uid names both: each has the reply under @我的 (type 2)
            await(() -> {  // the stand-in records the notices just after the reply
                JSONArray notices = server.state.getJSONObject("notices").getJSONArray(uid);
                return notices != null && notices.stream().anyMatch(n -> "2".equals(((JSONObject) n).getString("type"))
                        && ((JSONObject) n).getIntValue("user_id") == 2 && shown.equals(((JSONObject) n).getString("content")));
            });
        }
        assertTrue(html(open("2")).contains("去公园走走"));
    }

    /** After an empty reply is refused, back with a reply typed asks before dropping it. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void backAfterARefusedEmptyReplyAsksBeforeDroppingTheText() throws Exception {
        SystemPostActivity post = open("2");
        post.findViewById(R.id.img_write_comment).performClick();
        PostPublicActivity reply = Robolectric.buildActivity(PostPublicActivity.class, shadowOf(post).getNextStartedActivity()).setup().get();
        RecyclerView rows = reply.findViewById(R.id.rv_add_content);
        await(() -> rows.findViewHolderForAdapterPosition(0) != null);
        View send = GroupTest.layOut(reply.getWindow().getDecorView()).findViewById(R.id.tv_forum_publish), back = reply.findViewById(R.id.rl_finish);
        assertTrue(GroupTest.onScreen(send) && GroupTest.onScreen(back));
        tap(send);
        assertEquals("评论内容不能为空！", ShadowToast.getTextOfLatestToast());
        ((EditText) rows.findViewHolderForAdapterPosition(0).itemView).setText("还没写完");
        tap(back);
        android.app.Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue("the screen stays, asking", !reply.isFinishing() && ask != null && ask.isShowing());
        assertEquals(reply.getString(R.string.forum_publish_finish_remind), ((android.widget.TextView) ask.findViewById(R.id.tv_content)).getText().toString());
    }

    /** The rich editor's @ picker, left with back, hands nothing on; the reply's own @ pick then lands after what was typed; deleted with the keyboard, it notifies no one. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void anAtPickLandsInTheReplyAfterTheRichEditorsPickerWasLeft() throws Exception {
        server.state.getJSONObject("follows").getJSONArray("2").add(3);
        com.pelmevex.app89845.newforum.activity.NewForumPublishActivity.navToActivityWithFid(Robolectric.buildActivity(Activity.class).setup().get(), 11);
        org.robolectric.android.controller.ActivityController<com.pelmevex.app89845.newforum.activity.NewForumPublishActivity> editor = Robolectric.buildActivity(
                com.pelmevex.app89845.newforum.activity.NewForumPublishActivity.class, shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        View at = GroupTest.layOut(editor.get().getWindow().getDecorView()).findViewById(R.id.iv_at);
        assertTrue(GroupTest.onScreen(at));
        tap(at);
        SelectContactsActivity left = Robolectric.buildActivity(SelectContactsActivity.class, shadowOf(editor.get()).getNextStartedActivity()).setup().get();
        left.onBackPressed();
        tap(GroupTest.layOut(editor.get().getWindow().getDecorView()).findViewById(R.id.tv_cancel));
        assertTrue(left.isFinishing() && editor.get().isFinishing());
        editor.pause().stop().destroy();

        SystemPostActivity post = open("2");
        post.findViewById(R.id.img_write_comment).performClick();
        PostPublicActivity reply = Robolectric.buildActivity(PostPublicActivity.class, shadowOf(post).getNextStartedActivity()).setup().get();
        RecyclerView rows = reply.findViewById(R.id.rv_add_content);
        await(() -> rows.findViewHolderForAdapterPosition(0) != null);
        EditText body = (EditText) rows.findViewHolderForAdapterPosition(0).itemView;
        GroupTest.layOut(reply.getWindow().getDecorView());
        tap(body);
        body.setText("限位螺丝");
        body.setSelection(body.length());
        tap(reply.findViewById(R.id.img_at));
        SelectContactsActivity picker = Robolectric.buildActivity(SelectContactsActivity.class, shadowOf(reply).getNextStartedActivity()).setup().get();
        await(() -> ((android.widget.ListView) picker.findViewById(R.id.listView)).getCount() == 4);  // the search row, the letter, demo, tom
        tap(((ViewGroup) GroupTest.layOut(picker.getWindow().getDecorView()).findViewById(R.id.listView)).getChildAt(2));
        String shown = ((EditText) rows.findViewHolderForAdapterPosition(0).itemView).getText().toString();
        assertTrue(shown, picker.isFinishing() && shown.startsWith("限位螺丝@demo"));

        for (int i = 0; i < "@demo ".length(); i++) {  // demo was picked by mistake: deleted with the keyboard, tom picked, then typed on
            body.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_DEL));
        }
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        tap(reply.findViewById(R.id.img_at));
        SelectContactsActivity second = Robolectric.buildActivity(SelectContactsActivity.class, shadowOf(reply).getNextStartedActivity()).setup().get();
        await(() -> ((android.widget.ListView) second.findViewById(R.id.listView)).getCount() == 4);
        tap(((ViewGroup) GroupTest.layOut(second.getWindow().getDecorView()).findViewById(R.id.listView)).getChildAt(3));
        body.getText().insert(body.getSelectionEnd(), "你看看");
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        int replies = server.state.getJSONArray("replies").size();
        tap(reply.findViewById(R.id.tv_forum_publish));
        await(() -> server.state.getJSONArray("replies").size() == replies + 1);
        assertEquals("限位螺丝@tom 你看看", server.state.getJSONArray("replies").getJSONObject(replies).getString("content"));
        await(() -> server.state.getJSONObject("notices").getJSONArray("3") != null);  // tom, still named, has it under @我的; demo, deleted, not
        assertTrue(server.state.getJSONObject("notices").getJSONArray("1") == null
                || server.state.getJSONObject("notices").getJSONArray("1").stream().noneMatch(n -> "2".equals(((JSONObject) n).getString("type"))));
    }

    /** At phone size: the reply screen and the rank list that the thread page opens each show one bar at the top, the back at its start. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theReplyScreenAndTheRankListShowOneBarAtTheTop() throws Exception {
        SystemPostActivity post = open("1");
        post.findViewById(R.id.img_write_comment).performClick();
        PostPublicActivity reply = Robolectric.buildActivity(PostPublicActivity.class, shadowOf(post).getNextStartedActivity()).setup().get();
        assertTrue(AccountSecurityTest.oneBarAtTop(reply, R.id.rl_finish, R.id.tv_title, R.id.tv_forum_publish));  // 回复 in the middle, 发表 at the end
        ((WapAppInterface) shadowOf((WebView) post.findViewById(R.id.webview)).getJavascriptInterface("QFNewPost")).setRewardList(1, "1", "0");
        shadowOf(Looper.getMainLooper()).idle();
        RankListActivity rank = Robolectric.buildActivity(RankListActivity.class, shadowOf(post).getNextStartedActivity()).setup().get();
        assertTrue(AccountSecurityTest.oneBarAtTop(rank, R.id.rl_finish, R.id.tv_title));  // 打赏榜
    }

    /**
     * With a picture: 图片 adds an image-and-text row whose picture slot opens the picker for
     * that row; the reply goes out with its uploaded picture and its thread's page shows it.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)  // the picked file decodes as on a phone
    public void aReplyWithAPictureShowsItOnItsThread() throws Exception {
        SystemPostActivity post = open("2");
        post.findViewById(R.id.img_write_comment).performClick();
        PostPublicActivity reply = Robolectric.buildActivity(PostPublicActivity.class, shadowOf(post).getNextStartedActivity()).setup().get();
        RecyclerView rows = reply.findViewById(R.id.rv_add_content);
        await(() -> rows.findViewHolderForAdapterPosition(0) != null);
        ((EditText) rows.findViewHolderForAdapterPosition(0).itemView).setText("公园的照片");
        reply.findViewById(R.id.img_photo).performClick();
        GroupTest.layOut(reply.getWindow().getDecorView());
        RecyclerView pictures = (RecyclerView) ((ViewGroup) rows.findViewHolderForAdapterPosition(1).itemView).getChildAt(0);
        View slot = pictures.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.item_image);
        assertTrue("the new row shows its picture slot", GroupTest.onScreen(slot));

        slot.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_second).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(reply).getNextStartedActivityForResult();
        assertEquals("the picker is for the new row", 1, pick.intent.getIntExtra("ADD_POSITION", -1));
        File dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        dcim.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dcim, "park.png"))) {
            Bitmap.createBitmap(16, 12, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        PhotoActivity picker = Robolectric.buildActivity(PhotoActivity.class, pick.intent).setup().get();
        android.support.v7.widget.RecyclerView photos = picker.findViewById(R.id.rv_photo);
        await(() -> photos.getChildCount() >= 1);
        photos.getChildAt(0).performClick();
        picker.findViewById(R.id.btn_commit).performClick();
        shadowOf(reply).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        GroupTest.layOut(reply.getWindow().getDecorView());
        pictures = (RecyclerView) ((ViewGroup) rows.findViewHolderForAdapterPosition(1).itemView).getChildAt(0);
        assertEquals("the row shows the picture and its add slot", 4, pictures.getAdapter().getItemCount());
        assertTrue(GroupTest.onScreen(pictures.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.item_image)));

        reply.findViewById(R.id.tv_forum_publish).performClick();
        Robolectric.buildIntentService(UpLoadService.class, shadowOf(reply).getNextStartedService()).create().handleIntent();
        JSONArray replies = server.state.getJSONArray("replies");
        await(() -> replies.getJSONObject(replies.size() - 1).getString("content").equals("公园的照片"));
        String key = replies.getJSONObject(replies.size() - 1).getJSONArray("pictures").getString(0);
        assertTrue(server.state.getJSONObject("uploads").containsKey(key));
        assertTrue(html(open("2")).contains("upload/" + key));
    }

    /** In the reply screen: on Wi-Fi a row's add tile picks a DCIM video; the cutter's 完成 puts it in the row with its play mark, and 发表 uploads it and sends it with the reply. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xxhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aReplyWithAPickedVideoSendsTheCut() throws Exception {
        ForumPublishScreenTest.dcimVideoOnWifi("pier");
        SystemPostActivity post = open("2");
        post.findViewById(R.id.img_write_comment).performClick();
        org.robolectric.android.controller.ActivityController<PostPublicActivity> screen = Robolectric.buildActivity(PostPublicActivity.class, shadowOf(post).getNextStartedActivity()).setup();
        PostPublicActivity reply = screen.get();
        RecyclerView rows = reply.findViewById(R.id.rv_add_content);
        await(() -> rows.findViewHolderForAdapterPosition(0) != null);
        ((EditText) rows.findViewHolderForAdapterPosition(0).itemView).setText("码头的视频");
        reply.findViewById(R.id.img_photo).performClick();
        GroupTest.layOut(reply.getWindow().getDecorView());
        View add = ((RecyclerView) ((ViewGroup) rows.findViewHolderForAdapterPosition(1).itemView).getChildAt(0)).findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.item_image);
        assertTrue(GroupTest.onScreen(add));
        add.performClick();
        View album = GroupTest.layOut(ShadowDialog.getLatestDialog().getWindow().getDecorView()).findViewById(R.id.tv_second);
        assertTrue(GroupTest.onScreen(album));
        album.performClick();
        Intent pick = shadowOf(reply).getNextStartedActivity();
        assertTrue(pick.getBooleanExtra("SHOW_VIDEO", false));
        PhotoActivity picker = Robolectric.buildActivity(PhotoActivity.class, pick).setup().get();
        ((RecyclerView) GroupTest.layOut(picker.getWindow().getDecorView()).findViewById(R.id.rv_photo)).getChildAt(0).performClick();  // the video; the cutter as the editor's test checks it
        com.pelmevex.app89845.activity.video.EditVideoActivity cutter = Robolectric.buildActivity(com.pelmevex.app89845.activity.video.EditVideoActivity.class, shadowOf(picker).getNextStartedActivity()).setup().get();
        View done = cutter.findViewById(R.id.btn_commit);
        await(done::hasOnClickListeners);
        done.performClick();
        await(cutter::isFinishing);
        shadowOf(Looper.getMainLooper()).idle();
        GroupTest.layOut(reply.getWindow().getDecorView());  // the row shows the cut as a video, on the screen
        View cell = ((RecyclerView) ((ViewGroup) rows.findViewHolderForAdapterPosition(1).itemView).getChildAt(0)).findViewHolderForAdapterPosition(1).itemView;
        assertTrue(GroupTest.onScreen(cell.findViewById(R.id.item_image)) && GroupTest.onScreen(cell.findViewById(R.id.imv_play)));

        reply.findViewById(R.id.tv_forum_publish).performClick();
        Robolectric.buildIntentService(UpLoadService.class, shadowOf(reply).getNextStartedService()).create().handleIntent();
        JSONArray replies = server.state.getJSONArray("replies");
        await(() -> replies.getJSONObject(replies.size() - 1).getString("content").equals("码头的视频"));
        String key = replies.getJSONObject(replies.size() - 1).getJSONArray("pictures").getString(0);
        assertTrue(key, key.endsWith(".mp4") && server.state.getJSONObject("uploads").getJSONObject(key).getIntValue("size") > 0);
        String page = html(open("2"));
        assertTrue(page, page.contains("upload/" + key + "\"></video>"));  // the thread's page plays it
        screen.pause().stop().destroy();
    }
}
