/*
 * Robolectric tests for NewForumPublishActivity run against the shared BackendServer. openEditor
 * registers session 4921 for user 1, starts the editor through navToActivityWithFid with board 11,
 * and waits until the board name shows. Tests then fill the form and go through
 * ForumPreviewActivity to publish, checking the server's threads, the board listing, mentions, the
 * upload list and layout. found searches view trees, pictured writes red PNGs to DCIM and picks
 * them in PhotoActivity, stored finds the thread by title, and listed posts to get-threads. Every
 * controller goes into opened and every title into title or written, because close() tears down
 * the former and removes threads by the latter.
 */
package com.pelmevex.app89845.newforum.activity;

import static com.pelmevex.app89845.activity.login.FindPasswordTest.await;
import static com.pelmevex.app89845.fragment.forum.ForumTabTest.layout;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.pelmevex.app89845.MyApplication;
import com.pelmevex.app89845.R;
import com.pelmevex.app89845.activity.Chat.GroupTest;
import com.pelmevex.app89845.activity.Chat.MessageAtActivity;
import com.pelmevex.app89845.activity.Forum.ForumPlateActivity;
import com.pelmevex.app89845.activity.Forum.PostActivity;
import com.pelmevex.app89845.activity.Forum.SystemPostActivity;
import com.pelmevex.app89845.activity.Forum.ThreadPageTest;
import com.pelmevex.app89845.activity.Setting.AccountSecurityTest;
import com.pelmevex.app89845.activity.Forum.ForumPublishSelectActivity;
import com.pelmevex.app89845.activity.My.SelectContactsActivity;
import com.pelmevex.app89845.activity.My.fragment.PublishUploadingFragment;
import com.pelmevex.app89845.activity.photo.PhotoActivity;
import com.pelmevex.app89845.entity.UserDataEntity;
import com.pelmevex.app89845.fragment.forum.ForumTabTest;
import com.pelmevex.app89845.util.UserSession;
import com.qianfanyun.base.wedgit.dialog.Custom2btnDialog;
import com.qianfanyun.qfui.recycleview.PullRefreshRecycleView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;

import server.BackendServer;
import upload.PublishTaskManager;

/**
 * The new editor, opened by its board launcher, moves to another board, takes a title, a
 * thread type and a text module with two @ picks, and publishes from its preview; the stand-in stores the thread
 * and lists it on that board, and each one picked has it under @我的. A preview without a title is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class NewForumPublishTest {

    /**
     * Every controller built by a test; close() pauses, stops and destroys them in the order
     * added.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();
    /**
     * The title stored() looks up and close() removes. pictured and the first test set it, and the
     * upload test resets it to the cancelled thread's title before its last check.
     */
    private String title;
    /**
     * Titles of every thread a test wrote, so close() removes threads from tests that publish
     * several.
     */
    private final List<String> written = new ArrayList<>();

    /** Closes the editors and the upload list (they listen on the app bus) and takes the thread off the shared stand-in. */
    @After
    public void close() throws Exception {
        for (ActivityController<?> page : opened) {
            page.pause().stop().destroy();
        }
        // A thread is removed when its title equals title or appears in written.
        BackendServer.shared().state.getJSONArray("threads").removeIf(t -> ((JSONObject) t).getString("title").equals(title) || written.contains(((JSONObject) t).getString("title")));
    }

    /** The editor as its board launcher opens it, signed in, once it shows board 11. */
    private NewForumPublishActivity openEditor() throws Exception {
        // Maps token 4921 to user "1" in the server's sessions, matching the UserDataEntity set as
        // the current user below.
        BackendServer.shared().state.getJSONObject("sessions").put("4921", "1");
        UserDataEntity demo = new UserDataEntity();
        demo.setUid(1);
        demo.setLogin_token(4921);
        UserSession.getInstance().setUser(demo);
        Application app = RuntimeEnvironment.getApplication();
        // A plain throwaway Activity serves as the launcher's context; the test reads the intent
        // it starts from the application's shadow.
        NewForumPublishActivity.navToActivityWithFid(Robolectric.buildActivity(Activity.class).setup().get(), 11);
        ActivityController<NewForumPublishActivity> editor = Robolectric.buildActivity(NewForumPublishActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        opened.add(editor);
        TextView board = editor.get().findViewById(R.id.publish_forum_title);
        // "同城热议" is the server's name for board 11, so the wait ends only once the board data has
        // loaded.
        await(() -> "同城热议".equals(board.getText().toString()));
        return editor.get();
    }

    /**
     * Depth-first, pre-order search: the root itself is checked before its children, and the first
     * match in child order wins. A null text matches any view of the type. With text given, the
     * view is cast to TextView, so the type must be one. Returns null when nothing matches.
     */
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
        NewForumPublishActivity page = openEditor();
        Application app = RuntimeEnvironment.getApplication();
        TextView board = page.findViewById(R.id.publish_forum_title);
        View cancel = page.findViewById(R.id.tv_cancel);
        assertTrue("the editor's cancel shows its word", cancel instanceof TextView && ((TextView) cancel).getText().length() > 0);

        board.performClick();
        ForumPublishSelectActivity select = Robolectric.buildActivity(ForumPublishSelectActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        android.support.v7.widget.RecyclerView boards = select.findViewById(R.id.child_forum_recyclerview);
        // The board picker must list two child boards; clicking index 1 switches to "美食探店", which
        // the stored thread later shows as fid 12.
        await(() -> boards.getAdapter().getItemCount() == 2);
        layout(boards);
        boards.getChildAt(1).performClick();
        await(() -> "美食探店".equals(board.getText().toString()));

        RecyclerView form = page.findViewById(R.id.recyclerView);
        layout(form);
        // With an empty title, preview must show the "请输入标题" toast and start nothing, hence the
        // null next activity.
        page.findViewById(R.id.tv_forum_preview).performClick();
        assertEquals("请输入标题", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());

        title = "巷口新开的米粉店";
        ((EditText) page.findViewById(R.id.et_title)).setText(title);
        JSONArray users = server.state.getJSONArray("users");  // typed, then @ picks xiaoyu and tom, whom demo follows, into the text
        // The new users get the next uids after the current count: with three users already,
        // xiaoyu is 4 and tom 5. Both go into user 1's follow list, so the picker offers them.
        int xiaoyu = users.size() + 1;
        users.add(new JSONObject().fluentPut("uid", xiaoyu).fluentPut("username", "xiaoyu").fluentPut("avatar", ""));
        users.add(new JSONObject().fluentPut("uid", xiaoyu + 1).fluentPut("username", "tom").fluentPut("avatar", ""));
        server.state.getJSONObject("follows").put("1", new JSONArray().fluentAdd(xiaoyu).fluentAdd(xiaoyu + 1));
        EditText text = page.findViewById(R.id.et_content);
        ThreadPageTest.tap(GroupTest.layOut(page.getWindow().getDecorView()).findViewById(R.id.et_content));
        text.setText("酸笋很足，汤是骨头熬的");
        // The caret is moved to the end so each @ pick lands after the typed text, which the
        // startsWith check below relies on.
        text.setSelection(text.length());
        // Picker rows 2 and 3 are xiaoyu and tom (row 0 is search, row 1 the letter), so the two
        // rounds pick them in that order.
        for (int row = 2; row <= 3; row++) {
            // iv_at is looked up after a fresh layout on each round, because the first pick
            // changes the text and the layout.
            View at = GroupTest.layOut(page.getWindow().getDecorView()).findViewById(R.id.iv_at);
            assertTrue(GroupTest.onScreen(at));
            ThreadPageTest.tap(at);
            SelectContactsActivity picker = Robolectric.buildActivity(SelectContactsActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
            await(() -> ((android.widget.ListView) picker.findViewById(R.id.listView)).getCount() == 4);  // the search row, the letter, xiaoyu, tom
            View contact = ((ViewGroup) GroupTest.layOut(picker.getWindow().getDecorView()).findViewById(R.id.listView)).getChildAt(row);
            assertTrue(GroupTest.onScreen(contact));
            ThreadPageTest.tap(contact);
        }
        String shown = text.getText().toString();
        assertTrue(shown, shown.startsWith("酸笋很足，汤是骨头熬的@") && shown.contains("@xiaoyu") && shown.contains("@tom"));
        RecyclerView types = page.findViewById(R.id.rv_biao_qian);
        layout(types);
        // The "菜谱" thread type chip; the stored thread must later carry typeid 2.
        found(types, TextView.class, "菜谱").performClick();
        shadowOf(Looper.getMainLooper()).idle(); // the bar's taps are debounced until the next frame
        page.findViewById(R.id.tv_forum_preview).performClick();
        ForumPreviewActivity preview = Robolectric.buildActivity(ForumPreviewActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        // Publishing from the preview must finish the editor, checked right after.
        found(preview.getWindow().getDecorView(), TextView.class, "发布").performClick();
        assertTrue(page.isFinishing());

        // Publishing completes asynchronously, so the stored thread is read only after the success
        // toast.
        await(() -> "发布成功".equals(ShadowToast.getTextOfLatestToast()));
        JSONObject stored = stored(server);
        assertEquals(12, stored.getIntValue("fid"));
        assertEquals(2, stored.getIntValue("typeid"));
        // The stored content is the editor text trimmed, mentions included.
        assertEquals(shown.trim(), stored.getString("content"));
        // listed returns the raw response body, so these checks are plain substring tests on the
        // title.
        assertTrue(listed(server, 12).contains(title));
        assertTrue(!listed(server, 11).contains(title));
        for (int uid = xiaoyu; uid <= xiaoyu + 1; uid++) {  // each one picked finds the thread's text from demo under @我的
            // The token is "49" followed by the uid: uid 4 gives token 494, mapped to session user
            // "4".
            server.state.getJSONObject("sessions").put("49" + uid, String.valueOf(uid));
            UserDataEntity named = new UserDataEntity();
            named.setUid(uid);
            named.setLogin_token(Integer.parseInt("49" + uid));
            UserSession.getInstance().setUser(named);
            ActivityController<MessageAtActivity> mentions = Robolectric.buildActivity(MessageAtActivity.class).setup();
            opened.add(mentions);
            android.support.v7.widget.RecyclerView rows = mentions.get().findViewById(R.id.recyclerView);
            // Waits for more than one adapter item before reading the first row.
            await(() -> rows.getAdapter().getItemCount() > 1);
            View row = ((ViewGroup) GroupTest.layOut(mentions.get().getWindow().getDecorView()).findViewById(R.id.recyclerView)).getChildAt(0);
            // The first row must show the author "demo" followed by the thread's trimmed text.
            assertEquals("demo " + shown.trim(), ((TextView) row.findViewById(R.id.tv_name)).getText() + " " + ((TextView) row.findViewById(R.id.tv_content)).getText());
            assertTrue(GroupTest.onScreen(row.findViewById(R.id.tv_content)));
        }
        // The board picker is still alive from earlier; its back control at the top must close it.
        assertTrue(AccountSecurityTest.backAtTopCloses(select, R.id.rl_finish));
    }

    /** At phone size: the editor its board launcher opens has its bar at the top (取消, the board, 预览), its tools side by side in one row on the screen, its module's + on the screen and an added attachment module's icon drawn. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theEditorsBarIsAtTheTopAndItsToolsInOneRow() throws Exception {
        NewForumPublishActivity page = openEditor();
        View tools = GroupTest.layOut(page.getWindow().getDecorView()).findViewById(R.id.ll_bottom);
        int[] at = new int[2];
        // top starts at -1 so the first tool sets the row; right starts at 0 so the first tool may
        // sit anywhere.
        int right = 0, top = -1;
        for (int id : new int[]{R.id.iv_at, R.id.iv_emoje, R.id.iv_fengmian, R.id.iv_huati, R.id.iv_dashang, R.id.iv_zaiyao, R.id.iv_yingyue}) {
            View tool = tools.findViewById(id);
            assertTrue("each tool lies in the bottom row, on the screen", tool != null && GroupTest.onScreen(tool));
            tool.getLocationInWindow(at);
            // Each tool must start at or after the previous one's right edge, end within 1080 px
            // and share the first tool's top. For example, a tool at x 150 after one ending at 160
            // fails.
            assertTrue("the tools side by side", at[0] >= right && at[0] + tool.getWidth() <= 1080 && (top < 0 || at[1] == top));
            right = at[0] + tool.getWidth();
            top = at[1];
        }
        // The bar must hold cancel, the board name and preview in that order at the top.
        assertTrue(AccountSecurityTest.oneBarAtTop(page, R.id.tv_cancel, R.id.publish_forum_title, R.id.tv_forum_preview));
        assertTrue("显示位置 with no ✕ while no place is picked", GroupTest.onScreen(page.findViewById(R.id.tv_choose_address)) && !page.findViewById(R.id.iv_delete_address).isShown());
        RecyclerView form = page.findViewById(R.id.recyclerView);  // the text module's + lies on the screen and adds the module picked from its menu after it
        View add = form.findViewById(R.id.iv_add_module);
        int modules = form.getAdapter().getItemCount();
        // performClick returns true only when a click listener ran, so this also proves the + is
        // wired.
        assertTrue(GroupTest.onScreen(add) && add.performClick());
        // The module menu is a popup window; "附件" in it adds an attachment module after the text
        // module.
        found(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), TextView.class, "附件").performClick();
        assertEquals(modules + 1, form.getAdapter().getItemCount());
        // The added module is the last laid-out child of the form.
        android.widget.ImageView icon = ((ViewGroup) GroupTest.layOut(form)).getChildAt(form.getChildCount() - 1).findViewById(R.id.iv_icon);
        await(() -> icon.getDrawable() != null && icon.getDrawable().getIntrinsicWidth() > 16);  // the attachment module's icon, not sized to its 1 px placeholder
        assertTrue(GroupTest.onScreen(icon));
    }

    /** At phone size: the preview that the editor's 预览 opens has a bar at the top, its back at the start, which goes back to the editor, and 发布 in it; the module's picture draws above its text. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void thePreviewShowsThePictureUnderABarWithBackAndPublish() throws Exception {
        NewForumPublishActivity page = openEditor();
        // One red 120 px picture; pictured returns the editor's preview control.
        View open = pictured(page, "预览里的图", new ArrayList<>(), 120);
        // Runs pending main-looper work from the picker result before the preview click.
        shadowOf(Looper.getMainLooper()).idle();
        open.performClick();
        ActivityController<ForumPreviewActivity> shown = Robolectric.buildActivity(ForumPreviewActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        opened.add(shown);
        ForumPreviewActivity preview = shown.get();
        View publish = found(preview.getWindow().getDecorView(), TextView.class, "发布");
        TextView text = found(preview.getWindow().getDecorView(), TextView.class, "两张照片");
        // The picture is the sibling just before the module text in the same parent, which is what
        // puts it above the text.
        View picture = ((ViewGroup) text.getParent()).getChildAt(((ViewGroup) text.getParent()).indexOfChild(text) - 1);
        await(() -> picture instanceof android.widget.ImageView && ((android.widget.ImageView) picture).getDrawable() != null && GroupTest.onScreen(GroupTest.layOut(picture)));
        Bitmap screen = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        preview.getWindow().getDecorView().draw(new android.graphics.Canvas(screen));
        int[] at = new int[2];
        picture.getLocationInWindow(at);
        // The picked PNGs are erased to red, so the picture's centre pixel in the drawn 1080×1920
        // frame must be Color.RED.
        assertEquals("the picture draws", Color.RED, screen.getPixel(at[0] + picture.getWidth() / 2, at[1] + picture.getHeight() / 2));
        // publish must have a real id to be passed to oneBarAtTop, and rl_finish must come at the
        // bar's start.
        assertTrue("the back at the bar's start closes the preview, 发布 in the bar", publish.getId() != View.NO_ID && AccountSecurityTest.oneBarAtTop(preview, R.id.rl_finish, publish.getId()));
        assertTrue("back to the editor", !page.isFinishing());
    }

    /** Two threads published with the editor are listed, newest first, in their board page's 最新回复 and 最新发布 tabs. */
    @Test
    public void publishedThreadsAreListedOnTheirBoardPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        for (String t : new String[]{"第一篇新帖", "第二篇新帖"}) {
            // Each title is added before publishing so close() removes both threads even if a
            // later step fails.
            written.add(t);
            NewForumPublishActivity page = openEditor();
            layout(page.findViewById(R.id.recyclerView));
            ((EditText) page.findViewById(R.id.et_title)).setText(t);
            ((EditText) page.findViewById(R.id.et_content)).setText("新帖的正文");
            page.findViewById(R.id.tv_forum_preview).performClick();
            ForumPreviewActivity preview = Robolectric.buildActivity(ForumPreviewActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
            found(preview.getWindow().getDecorView(), TextView.class, "发布").performClick();
            await(() -> "发布成功".equals(ShadowToast.getTextOfLatestToast()));
            // Clears the toast so the second round's wait cannot be met by the first round's
            // "发布成功".
            ShadowToast.reset();
        }
        // The board page opens by deep link for board 11, where both threads were published
        // without changing board.
        ForumPlateActivity plate = Robolectric.buildActivity(ForumPlateActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("pelmevex://forumplate/?fid=11"))).setup().get();
        await(() -> plate.getSupportFragmentManager().getFragments().size() == 3);
        ViewGroup tabs = (ViewGroup) ((ViewGroup) plate.findViewById(R.id.ptb_tab)).getChildAt(0);
        // Tabs 0 and 1 are compared with the fragment at the same index in the manager.
        for (int tab = 0; tab < 2; tab++) {
            tabs.getChildAt(tab).performClick();
            android.support.v7.widget.RecyclerView list = plate.getSupportFragmentManager().getFragments().get(tab).getView().findViewById(R.id.rv_content);
            StringBuilder shown = new StringBuilder();
            // shown is rebuilt on each poll and the wait ends as soon as any title row is present.
            await(() -> {
                shown.setLength(0);
                for (TextView row : ForumTabTest.titles(list)) {
                    shown.append(row.getText()).append('|');
                }
                return shown.length() > 0;
            });
            assertEquals(tab == 0 ? "第二篇新帖|第一篇新帖|欢迎来到社区|周末去哪儿|" : "第二篇新帖|第一篇新帖|周末去哪儿|欢迎来到社区|", shown.toString());  // 最新回复: 沙发 came after 周末去哪儿 was posted
            assertTrue("the newest row lies on the screen", GroupTest.onScreen(ForumTabTest.titles(list).get(0)));
        }
    }

    /** An attachment module added to an otherwise empty form counts as a draft: leaving asks whether to keep it. */
    @Test
    public void leavingWithOnlyAnAttachmentModuleOffersADraft() throws Exception {
        NewForumPublishActivity page = openEditor();
        RecyclerView form = page.findViewById(R.id.recyclerView);
        layout(form);
        form.findViewById(R.id.iv_add_module).performClick();
        found(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), TextView.class, "附件").performClick();
        // Back with only an attachment module must keep the editor open and show the two-button
        // draft dialog.
        page.onBackPressed();
        assertTrue(!page.isFinishing() && ShadowDialog.getLatestDialog() instanceof Custom2btnDialog && ShadowDialog.getLatestDialog().isShowing());
    }

    /** A text-and-image module's edit button opens the full-page editor holding the module's text. */
    @Test
    public void theModulesEditButtonOpensTheFullPageEditor() throws Exception {
        NewForumPublishActivity page = openEditor();
        RecyclerView form = page.findViewById(R.id.recyclerView);
        layout(form);
        ((EditText) page.findViewById(R.id.et_content)).setText("酸笋很足");
        // The module's edit button starts ForumDetailEditActivity, whose first EditText must hold
        // the module text.
        form.findViewById(R.id.iv_bianji).performClick();
        ActivityController<ForumDetailEditActivity> edit = Robolectric.buildActivity(ForumDetailEditActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        opened.add(edit);
        assertEquals("酸笋很足", found(edit.get().getWindow().getDecorView(), EditText.class, null).getText().toString());
    }

    /**
     * Scans every thread so the last one with a matching title wins; returns null when none
     * matches, which the upload test relies on.
     */
    private JSONObject stored(BackendServer server) {
        JSONObject stored = null;
        for (Object t : server.state.getJSONArray("threads")) {
            stored = title.equals(((JSONObject) t).getString("title")) ? (JSONObject) t : stored;
        }
        return stored;
    }

    /**
     * The editor's two pictures are uploaded in the background while the upload
     * list (PublishUploadingFragment) shows the task, and the stand-in then holds the thread with
     * the uploaded files in place of the local ones, which its page shows; one cancelled from the upload list leaves it
     * and publishes nothing.
     */
    @Test
    public void picturesAreUploadedBeforeTheThreadAndACancelledOneIsDropped() throws Exception {
        BackendServer server = BackendServer.shared();
        // The upload list fragment runs in a plain host added to opened, so close() destroys it.
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        opened.add(host);
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, new PublishUploadingFragment()).commitNow();
        RecyclerView queue = ((PullRefreshRecycleView) host.get().findViewById(R.id.pull_recyclerView)).getRecycleView();

        writeWithTwoPictures("没发出去的帖子");
        layout(queue);
        String tip = ((TextView) queue.getChildAt(0).findViewById(R.id.tv_progress_tip)).getText().toString();
        // Note the full-width opening bracket and ASCII closing one; 0/2 or 1/2 both pass.
        assertTrue(tip, tip.matches("正在上传中（[01]/2\\)"));  // the first picture may be up already on a busy machine
        queue.getChildAt(0).findViewById(R.id.cancel).performClick();
        ((Custom2btnDialog) ShadowDialog.getLatestDialog()).getOkButton().performClick();
        assertEquals(0, queue.getAdapter().getItemCount());

        List<File> pictures = writeWithTwoPictures("两张图的帖子");
        // The second thread is queued while uploading, and leaves the queue once the success toast
        // shows.
        assertEquals(1, queue.getAdapter().getItemCount());
        await(() -> "发布成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, queue.getAdapter().getItemCount());
        List<Long> sizes = new ArrayList<>();
        // Each stored picture key indexes the server's uploads; their sizes, in order, must equal
        // the local files' lengths in the order picked.
        for (Object key : stored(server).getJSONArray("pictures")) {
            sizes.add(server.state.getJSONObject("uploads").getJSONObject((String) key).getLongValue("size"));
        }
        assertEquals(Arrays.asList(pictures.get(0).length(), pictures.get(1).length()), sizes);
        // PostActivity is given the thread link and starts the screen that shows it; the test
        // waits until it has started one.
        PostActivity router = Robolectric.buildActivity(PostActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("pelmevex://thread/?tid=" + stored(server).getIntValue("tid")))).setup().get();
        await(() -> shadowOf(router).peekNextStartedActivity() != null);
        opened.add(Robolectric.buildActivity(SystemPostActivity.class, shadowOf(router).getNextStartedActivity()).setup());
        android.webkit.WebView web = ((Activity) opened.get(opened.size() - 1).get()).findViewById(R.id.webview);
        await(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        for (Object key : stored(server).getJSONArray("pictures")) {  // the thread's page shows its pictures
            // Each uploaded key must appear as "upload/"+key in the HTML the web view was given.
            assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("upload/" + key));
        }
        assertTrue(PublishTaskManager.getInstance().taskList.isEmpty());
        // Points stored() at the cancelled thread, which must not exist on the server.
        title = "没发出去的帖子";
        assertNull(stored(server));
    }

    /** Writes a thread with two new pictures from the photo picker and publishes it from the preview; answers the pictures. */
    private List<File> writeWithTwoPictures(String title) throws Exception {
        List<File> chosen = new ArrayList<>();
        // Two pictures, 8 and 24 px, then the preview control is clicked.
        pictured(openEditor(), title, chosen, 8, 24).performClick();
        found(Robolectric.buildActivity(ForumPreviewActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get().getWindow().getDecorView(), TextView.class, "发布").performClick();
        return chosen;
    }

    /** Writes a thread with new red pictures of the given sizes from the photo picker, which it adds to chosen; answers the editor's preview control. */
    private View pictured(NewForumPublishActivity page, String title, List<File> chosen, int... sizes) throws Exception {
        // Set here so stored() and close() both find this thread.
        this.title = title;
        written.add(title);
        Application app = RuntimeEnvironment.getApplication();
        layout(page.findViewById(R.id.recyclerView));
        ((EditText) page.findViewById(R.id.et_title)).setText(title);
        ((EditText) page.findViewById(R.id.et_content)).setText("两张照片");
        // The "+" in the picture strip starts the photo picker; its intent is kept to deliver the
        // result back.
        found(page.findViewById(R.id.choose_pic_view), TextView.class, "+").performClick();
        Intent pick = shadowOf(app).getNextStartedActivity();
        File dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        dcim.mkdirs();
        for (int size : sizes) {
            // One file per size, named title+size+".png", for example "两张图的帖子8.png".
            try (FileOutputStream out = new FileOutputStream(new File(dcim, title + size + ".png"))) {
                Bitmap picture = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
                picture.eraseColor(Color.RED);
                picture.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        PhotoActivity picker = Robolectric.buildActivity(PhotoActivity.class, pick).setup().get();
        android.support.v7.widget.RecyclerView photos = picker.findViewById(R.id.rv_photo);
        // Waits until the picker shows at least as many rows as pictures, then selects the first
        // that many.
        await(() -> photos.getChildCount() >= sizes.length);
        for (int i = 0; i < sizes.length; i++) {
            photos.getChildAt(i).performClick();
        }
        assertTrue(GroupTest.onScreen(GroupTest.layOut(picker.getWindow().getDecorView()).findViewById(R.id.btn_commit)));  // 完成 in the bar at the top
        picker.findViewById(R.id.btn_commit).performClick();
        for (String url : MyApplication.getmSeletedImg()) {
            chosen.add(new File(url.substring("file://".length())));
        }
        // Hands the picker's result back to the editor as RESULT_OK for the original pick intent.
        shadowOf(page).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        return page.findViewById(R.id.tv_forum_preview);
    }

    /** The board's thread list as the stand-in answers it. */
    private static String listed(BackendServer server, int fid) throws Exception {
        // POSTs the form field data, holding URL-encoded JSON; for board 12 it is
        // {"params":{"fid":12,"page":1}}.
        HttpURLConnection http = (HttpURLConnection) new URL(server.baseUrl() + "v3_3/forum/get-threads").openConnection();
        http.setDoOutput(true);
        try (OutputStream out = http.getOutputStream()) {
            out.write(("data=" + URLEncoder.encode("{\"params\":{\"fid\":" + fid + ",\"page\":1}}", "UTF-8")).getBytes(StandardCharsets.UTF_8));
        }
        // The \A delimiter makes the Scanner return the whole body as one token.
        try (InputStream in = http.getInputStream(); Scanner all = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            return all.next();
        }
    }
}
