/*
 * Exercises the Pai screens against BackendServer: the feed tab, topic pages and rankings, nearby
 * people and posts, active users, likers, my posts and replies, messages, and the publish screen
 * with its emoji panel and place picker. Tests create posts through publish, switch users with
 * signInAs, and edit server.state directly before opening activities with Robolectric. They then
 * poll through await until lists fill, lay windows out, and check both the drawn layout and what
 * the server state recorded. texts, longPress, publish and fragment are static so that other test
 * classes reuse them; texts is one of them, used by the detail page's test. Tests that replace an
 * endpoint with server.on put the previous handler back in a finally block.
 */
package com.pelmevex.app89845.activity.Pai;

import static com.pelmevex.app89845.activity.Chat.GroupTest.onScreen;
import static com.pelmevex.app89845.fragment.my.MineTabTest.openLink;
import static com.pelmevex.app89845.activity.login.FindPasswordTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.facebook.drawee.view.SimpleDraweeView;
import com.alibaba.fastjson.JSONObject;
import com.pelmevex.app89845.MainTabActivity;
import com.pelmevex.app89845.MyApplication;
import com.pelmevex.app89845.R;
import com.pelmevex.app89845.activity.Setting.AccountSecurityTest;
import com.pelmevex.app89845.activity.My.SelectContactsActivity;
import com.pelmevex.app89845.activity.My.mypai.MyPaiActivity;
import com.pelmevex.app89845.activity.My.mypai.PaiMessageActivity;
import com.pelmevex.app89845.activity.My.mypai.MyPublishPaiFragment;
import com.pelmevex.app89845.activity.My.mypai.MyReplyPaiFragment;
import com.pelmevex.app89845.api.ForumApi3;
import com.pelmevex.app89845.callback.BaseResultCallback;
import com.pelmevex.app89845.entity.UserDataEntity;
import com.pelmevex.app89845.entity.pai.Pai_PublishSuccessEntity;
import com.pelmevex.app89845.fragment.PaiCustomFragment;
import com.pelmevex.app89845.fragment.forum.ForumTabTest;
import com.pelmevex.app89845.service.UpLoadService;
import com.pelmevex.app89845.fragment.pai.Pai24hActiveFragment;
import com.pelmevex.app89845.fragment.pai.PaiNearDynamicFragment;
import com.pelmevex.app89845.fragment.pai.PaiNearPersonFragment;
import com.pelmevex.app89845.fragment.pai.PaiTopicRankFragment;
import com.pelmevex.app89845.fragment.pai.PaiTotalActiveFragment;
import com.pelmevex.app89845.util.SettingsManager;
import com.pelmevex.app89845.util.UserSession;
import com.pelmevex.app89845.wedgit.ConfirmDialog2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import server.BackendServer;

/**
 * Against the backend stand-in: the Pai feed, publishing from a topic page,
 * topics and active users, nearby people and posts, who liked a post and my Pai.
 */
@RunWith(RobolectricTestRunner.class)
public class PaiJobsTest {

    /**
     * The backend whose state JSON the tests read and edit; set before each test.
     */
    private BackendServer server;

    @Before
    public void signIn() throws Exception {
        server = BackendServer.shared();
        // Each test starts as user 1 and can switch later with signInAs.
        signInAs(1);
    }

    /**
     * Signs in as uid with login token 4710 + uid, for example 4711 for user 1 and 4712 for user
     * 2. The token is registered as a session of uid in the server state, and a user with the same
     * uid and token is put into UserSession. Earlier sessions stay in the server state, so
     * switching back to a user needs only another call.
     */
    private void signInAs(int uid) {
        server.state.getJSONObject("sessions").put(String.valueOf(4710 + uid), String.valueOf(uid));
        UserDataEntity user = new UserDataEntity();
        user.setUid(uid);
        user.setLogin_token(4710 + uid);
        UserSession.getInstance().setUser(user);
    }

    /** Sends a request the way the app does and waits for its answer. */
    private static void send(java.util.function.Consumer<BaseResultCallback<Object>> request) throws Exception {
        boolean[] done = new boolean[1];
        request.accept(new BaseResultCallback<Object>() {
            @Override
            public void onAfter() {
                done[0] = true;
            }
        });
        await(() -> done[0]);
    }

    /** Publishes as UpLoadService does, with the place (longitude, latitude) when one is given. */
    static int publish(String content, String... place) throws Exception {
        Pai_PublishSuccessEntity[] box = new Pai_PublishSuccessEntity[1];
        new ForumApi3<Pai_PublishSuccessEntity>().publishSide(content, place.length > 0 ? place[0] : "", place.length > 0 ? place[1] : "", "Mill St", new JSONArray(), null, new int[0], 0,
                "", "", "", "", "", "331", new BaseResultCallback<Pai_PublishSuccessEntity>() {
                    @Override
                    public void onSuccess(Pai_PublishSuccessEntity result) {
                        box[0] = result;
                    }
                });
        await(() -> box[0] != null);
        return box[0].getData().getId();
    }

    /** The texts a list shows, laid out by its window. */
    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof RecyclerView) {
            ForumTabTest.layout(view);
        }
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            texts.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts;
    }

    /** A finger held on a view of a laid-out screen past the long-press time, then lifted. */
    static void longPress(View view) {
        int[] at = new int[2];
        // Laying out the root first gives the view its real position and size; without it the
        // centre would be computed from zeros.
        com.pelmevex.app89845.activity.Chat.GroupTest.layOut(view.getRootView());
        view.getLocationInWindow(at);
        long t = android.os.SystemClock.uptimeMillis();
        view.getRootView().dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f, 0));
        // idleFor moves the looper's clock forward as well as running tasks, so the delayed
        // long-press check runs without real waiting.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(android.view.ViewConfiguration.getLongPressTimeout() + 100));
        view.getRootView().dispatchTouchEvent(android.view.MotionEvent.obtain(t, android.os.SystemClock.uptimeMillis(), android.view.MotionEvent.ACTION_UP, at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f, 0));
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /**
     * Waits until the activity's support FragmentManager holds a fragment whose class is exactly
     * type, subclasses excluded, and whose view has been created, then returns the first one
     * found. found keeps what earlier polls added, but a poll only adds when it also ends the
     * wait, so element 0 is from the successful scan.
     */
    static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) throws Exception {
        List<T> found = new ArrayList<>();
        await(() -> {
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (f.getClass() == type && f.getView() != null) {
                    found.add(type.cast(f));
                }
            }
            return !found.isEmpty();
        });
        return found.get(0);
    }

    /** My post's delete refused by the server: the spinner closes and the failure is told. */
    @Test
    public void aFailedDeleteClosesItsSpinner() throws Exception {
        // A feed entity is built by hand for the new post and owned by user 1, the signed-in user,
        // so the item dialog shows its delete row.
        com.pelmevex.app89845.entity.infoflowmodule.InfoFlowPaiEntity pai = new com.pelmevex.app89845.entity.infoflowmodule.InfoFlowPaiEntity();
        pai.setId(publish("Lost cat"));
        pai.setUser_id(1);
        // The delete endpoint is replaced by one that throws. on returns the handler it replaced,
        // and the finally block puts it back so later tests on this server delete normally.
        BackendServer.Endpoint delete = server.on("side/delete", c -> {
            throw new RuntimeException("down");
        });
        try {
            new com.pelmevex.app89845.wedgit.dialog.PaiItemDialog(Robolectric.buildActivity(FragmentActivity.class).setup().get(), pai, null).show();
            ShadowDialog.getLatestDialog().findViewById(R.id.pai_item_delete).performClick();
            ((ConfirmDialog2) ShadowDialog.getLatestDialog()).getConfirmButton().performClick();
            // Idling lets the confirm's work run, so the progress dialog exists before it is read
            // as the latest dialog.
            shadowOf(android.os.Looper.getMainLooper()).idle();
            android.app.Dialog spinner = ShadowDialog.getLatestDialog();
            assertTrue(spinner instanceof android.app.ProgressDialog);
            // The spinner must close once the request fails, and the failure toast is then the
            // latest toast.
            await(() -> !spinner.isShowing());
            assertEquals("网络错误，删除失败", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        } finally {
            server.on("side/delete", delete);
        }
    }

    @Test
    public void thePaiTabShowsTheNewestPostsFirst() throws Exception {
        publish("Rain at noon");  // rows enough to scroll the tab bar up to the top
        publish("Snow on the hills");
        publish("Market opens at 8");
        JSONObject photo = new JSONObject().fluentPut("url", "{base}static/start_ad.png");
        // Two copies of the same picture go on the newest post, whose row later shows a grid of
        // two.
        server.state.getJSONArray("sides").getJSONObject(server.state.getJSONArray("sides").size() - 1).put("attaches", new JSONArray().fluentAdd(photo).fluentAdd(photo));
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        main.findViewById(R.id.ll_pai).performClick();
        // fragment waits until the Pai tab's fragment has its view, since the tab is created only
        // after ll_pai is tapped.
        View tab = fragment(main, PaiCustomFragment.class).getView();
        RecyclerView feed = tab.findViewById(R.id.recyclerView);
        await(() -> texts(feed).contains("Snow on the hills"));
        List<String> shown = texts(feed);
        // Newest first: the post published third must be listed before the one published second.
        assertTrue(shown.indexOf("Market opens at 8") < shown.indexOf("Snow on the hills"));
        // The first and last index of the text are equal only if it appears once among the visible
        // texts.
        assertEquals("a row shows its text once", shown.indexOf("Snow on the hills"), shown.lastIndexOf("Snow on the hills"));
        assertTrue("a row's comment and share controls show", shown.contains("评论") && shown.contains("分享"));
        // On the screen, the rows fill the pull-to-refresh area from its top.
        ForumTabTest.layout(tab);
        assertTrue("the publish button shows a picture", ((SimpleDraweeView) tab.findViewById(R.id.imv_pai)).getHierarchy().hasPlaceholderImage());
        int[] list = new int[2], refresh = new int[2], bar = new int[2];
        feed.getLocationInWindow(list);
        tab.findViewById(R.id.swipeRefreshLayout).getLocationInWindow(refresh);
        // The list's top equals the refresh container's top, so nothing sits between them.
        assertEquals(refresh[1], list[1]);
        assertTrue(feed.getHeight() > 0 && feed.getChildCount() > 0);
        View toolBar = tab.findViewById(R.id.paifragment_tool_bar);
        toolBar.getLocationInWindow(bar);
        View publish = tab.findViewById(R.id.imv_pai);
        publish.getLocationInWindow(list);
        // The publish button lies between the tool bar's top and the refresh area's top, and the
        // refresh area starts exactly at the tool bar's bottom.
        assertTrue("the title bar holds the publish button, no blank band over the list", onScreen(publish)
                && list[1] >= bar[1] && list[1] + publish.getHeight() <= refresh[1] && refresh[1] == bar[1] + toolBar.getHeight());
        longPress(publish);  // a finger's long press writes a text post: the publish screen opens, and its release opens no media chooser too
        Intent text = shadowOf(main).getNextStartedActivity();
        // The started Intent must be PaiPublishActivity with long_click_publish_text true. No
        // second activity may follow, and the latest dialog must not be a ChooseMediaDialog2.
        assertTrue(PaiPublishActivity.class.getName().equals(text.getComponent().getClassName()) && text.getBooleanExtra("long_click_publish_text", false)
                && shadowOf(main).getNextStartedActivity() == null && !(ShadowDialog.getLatestDialog() instanceof com.pelmevex.app89845.wedgit.ChooseMediaDialog2));
        View row = feed.getChildAt(0);
        // Walks the feed's children from the first until one holds a like control; the children
        // before it are the head rows. The loop relies on such a row having been laid out.
        for (int i = 0; row.findViewById(R.id.img_zan) == null; i++) {  // below the head (the hot topics) and the tab bar
            row = feed.getChildAt(i);
        }
        assertTrue("a row's like and menu show", onScreen(row.findViewById(R.id.img_zan)) && onScreen(row.findViewById(R.id.ll_below)));
        View avatar = row.findViewById(R.id.sdv_avatar), nick = row.findViewById(R.id.tv_name);
        int[] avatarAt = new int[2], nameAt = new int[2];
        avatar.getLocationInWindow(avatarAt);
        nick.getLocationInWindow(nameAt);
        // The name must be visible and at least 16 px tall, start at or right of the avatar's
        // right edge, and lie within the avatar's vertical span.
        assertTrue("the name lies beside its avatar", nick.isShown() && nick.getHeight() >= 16 && nameAt[0] >= avatarAt[0] + avatar.getWidth()
                && nameAt[1] >= avatarAt[1] && nameAt[1] + nick.getHeight() <= avatarAt[1] + avatar.getHeight());
        int[] share = new int[2], like = new int[2], comment = new int[2];
        row.findViewById(R.id.tv_share).getLocationInWindow(share);
        row.findViewById(R.id.img_zan).getLocationInWindow(like);
        row.findViewById(R.id.tv_pinglun).getLocationInWindow(comment);
        // middle is the vertical centre of the share text. The like and comment controls must be
        // centred within 4 px of it, with share, like and comment placed left to right.
        int middle = share[1] + row.findViewById(R.id.tv_share).getHeight() / 2;
        assertTrue("分享, the like and 评论 lie side by side in one bar", onScreen(row.findViewById(R.id.tv_share)) && onScreen(row.findViewById(R.id.tv_pinglun))
                && share[0] < like[0] && like[0] < comment[0] && Math.abs(middle - like[1] - row.findViewById(R.id.img_zan).getHeight() / 2) < 4
                && Math.abs(middle - comment[1] - row.findViewById(R.id.tv_pinglun).getHeight() / 2) < 4);
        // 评论 opens the reply box, its emoji panel hidden until 表情 is checked
        row.findViewById(R.id.tv_pinglun).performClick();
        android.support.v4.app.DialogFragment[] box = new android.support.v4.app.DialogFragment[1];
        // The reply box is a DialogFragment in the tab fragment's child manager under the tag
        // "dialogFragmnet", spelled as the code spells it. The wait stores it in box and also
        // needs its dialog to have been created.
        await(() -> (box[0] = (android.support.v4.app.DialogFragment) fragment(main, PaiCustomFragment.class).getChildFragmentManager().findFragmentByTag("dialogFragmnet")) != null && box[0].getDialog() != null);
        View panel = box[0].getDialog().findViewById(R.id.emoji_viewpager);
        // The emoji panel is hidden before the 表情 box is checked. Checking the box and laying the
        // dialog out must then put it on the screen.
        assertFalse(panel.isShown());
        ((android.widget.CompoundButton) box[0].getDialog().findViewById(R.id.cb_emoji)).setChecked(true);
        ForumTabTest.layout(box[0].getDialog().getWindow().getDecorView());
        assertTrue(onScreen(panel));
        // the box is light under its dark words, its input, 表情, @ and 发送 side by side in one bar; a reply typed there is stored
        View[] reply = {box[0].getView().findViewById(R.id.et_input), box[0].getView().findViewById(R.id.cb_emoji), box[0].getView().findViewById(R.id.imv_at), box[0].getView().findViewById(R.id.btn_send)};
        for (int i = 0; i < reply.length; i++) {
            // Each of input, emoji, @ and send shares the input's parent and starts at or right of
            // the previous control's right edge, so the four sit left to right in one row.
            assertTrue(onScreen(reply[i]) && reply[i].getParent() == reply[0].getParent() && (i == 0 || reply[i - 1].getRight() <= reply[i].getLeft()));
        }
        android.graphics.drawable.Drawable light = box[0].getView().getBackground();
        // A background luminance above 0.8 means a near-white box.
        assertTrue(light instanceof android.graphics.drawable.ColorDrawable && android.graphics.Color.luminance(((android.graphics.drawable.ColorDrawable) light).getColor()) > 0.8f);
        ((EditText) reply[0]).setText("Nice view");
        reply[3].performClick();
        // Done when the stored replies mention the text and the dialog fragment has been removed.
        await(() -> String.valueOf(server.state.get("side_replies")).contains("Nice view") && !box[0].isAdded());
        // the post's pictures show in its row; a tap on one opens the photo viewer at it
        ViewGroup grid = row.findViewById(R.id.imageLayout);
        // Exactly the two pictures put on the post; each controller's string must contain the
        // picture's path.
        assertEquals(2, grid.getChildCount());
        for (int i = 0; i < 2; i++) {
            assertTrue(onScreen(grid.getChildAt(i)) && String.valueOf(((SimpleDraweeView) grid.getChildAt(i)).getController()).contains("/static/start_ad.png"));
        }
        grid.getChildAt(1).performClick();
        com.pelmevex.app89845.activity.photo.PhotoSeeAndSaveActivity viewer = Robolectric.buildActivity(com.pelmevex.app89845.activity.photo.PhotoSeeAndSaveActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        ForumTabTest.layout(viewer.getWindow().getDecorView());
        assertTrue(onScreen(viewer.findViewById(R.id.viewpager)));
        // Tapping the second of two pictures opens the viewer at it, so its counter reads 2/2.
        assertEquals("2/2", ((TextView) viewer.findViewById(R.id.tv_num)).getText().toString());
        // my own post's menu deletes it: the spinner closes and the row goes
        row.findViewById(R.id.ll_below).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof com.pelmevex.app89845.wedgit.dialog.PaiItemDialog);
        // The dialog's root view background must be near-white, as the existing note says, and the
        // delete row of the user's own post must show.
        light = ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0).getBackground();  // the menu on a light panel, not on the dimmed screen
        assertTrue(light instanceof android.graphics.drawable.ColorDrawable && android.graphics.Color.luminance(((android.graphics.drawable.ColorDrawable) light).getColor()) > 0.8f);
        View delete = ShadowDialog.getLatestDialog().findViewById(R.id.pai_item_delete);
        assertTrue(delete.isShown());
        delete.performClick();
        ((ConfirmDialog2) ShadowDialog.getLatestDialog()).getConfirmButton().performClick();
        android.app.Dialog spinner = ShadowDialog.getLatestDialog();
        // The row leaving the feed is awaited first. The spinner captured right after the confirm
        // must by then be closed, the post gone from sides, and the older post still listed.
        await(() -> !texts(feed).contains("Market opens at 8"));
        assertFalse(spinner.isShowing());
        assertFalse(server.state.getJSONArray("sides").toString().contains("Market opens at 8"));
        assertTrue(texts(feed).contains("Snow on the hills"));
        // the tab bar under the hot topics: 好友动态 lists the posts of those I follow (lucy)
        assertTrue(texts(feed).containsAll(java.util.Arrays.asList("热门话题", "#晒美食#", "0条动态")));
        ForumTabTest.layout(tab);
        // the hot topics' cards lie side by side on the screen, each with its picture; a tap on one opens its topic page
        View strip = feed.findViewById(R.id.tv_topic_name);
        // Climbs from a topic name to its nearest RecyclerView ancestor, the strip of topic cards
        // in the feed's head.
        while (!(strip instanceof RecyclerView)) {
            strip = (View) strip.getParent();
        }
        RecyclerView topics = (RecyclerView) strip;
        assertTrue(topics.getChildCount() >= 2);
        for (int i = 0; i < 2; i++) {
            View card = topics.getChildAt(i).findViewById(R.id.rl_root), picture = card.findViewById(R.id.simpleDraweeView);
            int[] at = new int[2];
            card.getLocationInWindow(at);
            // Each of the first two cards and its picture lie on the screen, and the card lies
            // within the 1080 px width.
            assertTrue("topic card " + i, onScreen(card) && onScreen(picture) && at[0] >= 0 && at[0] + card.getWidth() <= 1080);
        }
        View card = topics.getChildAt(0).findViewById(R.id.rl_root);
        String name = ((TextView) card.findViewById(R.id.tv_topic_name)).getText().toString();
        card.performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(PaiTagActivity.class.getName(), opened.getComponent().getClassName());
        // Which tid is expected depends on the first card's topic: "#晒美食#" is topic 2 and the
        // other topic is 1.
        assertEquals(name.equals("#晒美食#") ? "2" : "1", opened.getData().getQueryParameter("tid"));
        android.support.design.widget.TabLayout tabs = feed.findViewById(R.id.tabLayout);
        assertTrue(onScreen(tabs));
        int[] barAt = new int[2], feedAt = new int[2];
        tabs.getLocationInWindow(barAt);
        feed.getLocationInWindow(feedAt);
        // Scrolls by the distance from the feed's top to the tab bar plus 200 px, so the bar would
        // pass above the top if it did not stay.
        feed.scrollBy(0, barAt[1] - feedAt[1] + 200);  // scrolled past the hot topics, the tab bar stays at the top over the rows
        ForumTabTest.layout(tab);
        // Looked up again after the scroll and layout before its position is read.
        tabs = feed.findViewById(R.id.tabLayout);
        tabs.getLocationInWindow(barAt);
        android.graphics.drawable.Drawable behind = null;
        // Walks up from the tab bar toward the feed and keeps the first background found. That
        // background must be a ColorDrawable of the same colour as rl_main's background.
        for (View v = tabs; v != feed && behind == null; v = (View) v.getParent()) {
            behind = v.getBackground();
        }
        assertTrue("the stuck tab bar hides the rows under it with the page's background", onScreen(tabs) && barAt[1] == feedAt[1]
                && behind instanceof android.graphics.drawable.ColorDrawable && ((android.graphics.drawable.ColorDrawable) behind).getColor()
                == ((android.graphics.drawable.ColorDrawable) main.findViewById(R.id.rl_main).getBackground()).getColor());
        // Child 1 of the TabLayout's tab strip is its second tab.
        View friends = ((ViewGroup) tabs.getChildAt(0)).getChildAt(1);
        assertTrue(onScreen(friends));
        friends.performClick();
        await(() -> texts(feed).contains("西湖边的桂花开了"));
        // After the switch, a followed user's post shows, while user 1's own post and another
        // seeded post are no longer listed.
        assertFalse(texts(feed).contains("Snow on the hills") || texts(feed).contains("周六早上河边跑步，有人一起吗"));
    }

    @Test
    public void blockingTheFirstRowsAuthorFromItsMenuTakesHerRowsOut() throws Exception {
        signInAs(2);
        int kite = publish("Kite festival on Sunday");
        // The post is published by user 2; the session then goes back to user 1, who views the
        // post and blocks its author.
        signInAs(1);
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        main.findViewById(R.id.ll_pai).performClick();
        View tab = fragment(main, PaiCustomFragment.class).getView();
        RecyclerView feed = tab.findViewById(R.id.recyclerView);
        await(() -> texts(feed).contains("Kite festival on Sunday"));
        ForumTabTest.layout(tab);
        View row = feed.getChildAt(0);
        for (int i = 0; row.findViewById(R.id.img_zan) == null; i++) {  // the first row, below the hot topics and the tab bar
            row = feed.getChildAt(i);
        }
        assertTrue(texts(row).contains("Kite festival on Sunday") && onScreen(row.findViewById(R.id.ll_below)));
        row.findViewById(R.id.tv_share).performClick();  // 分享's 复制链接 copies the post's link
        android.app.Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(onScreen(com.pelmevex.app89845.activity.Chat.GroupTest.layOut(share.getWindow().getDecorView()).findViewById(R.id.sdv_copy)));
        share.findViewById(R.id.ll_copy_url).performClick();
        // The copied link is the server's base URL, then side/ and the post id.
        assertEquals(server.baseUrl() + "side/" + kite, ((android.content.ClipboardManager) main.getSystemService(android.content.Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString());
        row.findViewById(R.id.ll_below).performClick();
        android.app.Dialog menu = ShadowDialog.getLatestDialog();
        ForumTabTest.layout(menu.getWindow().getDecorView());
        View word = ((android.view.ViewGroup) menu.findViewById(R.id.pai_item_blacklist)).getChildAt(0);
        int[] at = new int[2];
        word.getLocationInWindow(at);
        // The block row's word must read 拉黑 and start at least 36 px in from the window's left
        // edge.
        assertTrue(onScreen(menu.findViewById(R.id.pai_item_blacklist)) && "拉黑".contentEquals(((TextView) word).getText()) && at[0] >= 36);  // 拉黑's word clear of the panel's edge
        menu.findViewById(R.id.pai_item_blacklist).performClick();
        com.pelmevex.app89845.wedgit.BlockConfirmDialog confirm = (com.pelmevex.app89845.wedgit.BlockConfirmDialog) ShadowDialog.getLatestDialog();
        ForumTabTest.layout(confirm.getWindow().getDecorView());
        assertTrue(onScreen(confirm.getConfirmButton()));
        confirm.getConfirmButton().performClick();
        // Confirming sends the block. One idle makes the spinner the latest dialog, and its
        // closing then marks the end of the request.
        shadowOf(android.os.Looper.getMainLooper()).idle();  // the spinner shows as the request goes out
        android.app.Dialog spinner = ShadowDialog.getLatestDialog();
        await(() -> !spinner.isShowing());
        // lucy's rows (hers and the seeded one) go; the tab bar stays and my post is now the first row
        List<String> shown = texts(feed);
        // Both user 2 posts leave the feed, the one published here and the seeded one.
        assertFalse(shown.contains("Kite festival on Sunday") || shown.contains("西湖边的桂花开了"));
        ForumTabTest.layout(tab);
        assertTrue(onScreen(feed.findViewById(R.id.tabLayout)));
        row = feed.getChildAt(0);
        for (int i = 0; row.findViewById(R.id.img_zan) == null; i++) {
            row = feed.getChildAt(i);
        }
        // The first row is now a seeded post whose avatar controller points at default_avatar.png.
        assertTrue(texts(row).contains("新开的面馆味道不错") && onScreen(row));
        assertTrue("the seeded post shows its author's avatar", onScreen(row.findViewById(R.id.sdv_avatar))
                && String.valueOf(((SimpleDraweeView) row.findViewById(R.id.sdv_avatar)).getController()).contains("/static/default_avatar.png"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)  // the titles are measured as drawn
    public void aRankedTopicOpensAndIsFollowed() throws Exception {
        // "#晒美食#" gets two posts, from users 1 and 2, and "#周末去哪儿#" one. The first topic therefore
        // ranks above the second and shows 2条动态.
        publish("#晒美食# noodles");
        publish("#周末去哪儿# a hike");
        signInAs(2);
        publish("#晒美食# dumplings");
        // Sets profile field 3 for user 2; that text later shows in the participants list.
        send(done -> new com.pelmevex.app89845.api.UserRequest<>().updateProfileField(3, "Dumpling fan", done));  // lucy's signature
        signInAs(1);
        PaiTopicSquareActivity square = Robolectric.buildActivity(PaiTopicSquareActivity.class).setup().get();
        RecyclerView rank = fragment(square, PaiTopicRankFragment.class).getView().findViewById(R.id.recyclerView);
        await(() -> texts(rank).contains("周末去哪儿"));
        assertTrue(ForumTabTest.fillsRefresh(fragment(square, PaiTopicRankFragment.class).getView(), R.id.recyclerView, R.id.swiperefreshlayout));
        List<String> shown = texts(rank);
        assertTrue(shown.indexOf("晒美食") < shown.indexOf("周末去哪儿"));
        assertTrue(shown.contains("2条动态"));

        // The tap box of the top-ranked row, position 0.
        View box = rank.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rel_item_topic);
        assertTrue("the row's tap box holds its text and picture", box.getHeight() > 0 && onScreen(box.findViewById(R.id.simpleDraweeView)));
        View follow = rank.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_follow);
        int[] followAt = new int[2], boxAt = new int[2];
        follow.getLocationInWindow(followAt);
        box.getLocationInWindow(boxAt);
        // Draws the follow control into an ARGB bitmap of its own size and samples x = 12 at
        // mid-height, inside its frame and before its word. The sample passes if it is transparent
        // or its green channel is above 200.
        android.graphics.Bitmap face = android.graphics.Bitmap.createBitmap(follow.getWidth(), follow.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
        follow.draw(new android.graphics.Canvas(face));
        int behind = face.getPixel(12, follow.getHeight() / 2);  // inside its frame, before its word
        // The control must lie in the right half of the row's box and start above the box's
        // bottom.
        assertTrue("关注 at the end of its topic's row, its word on a light face", onScreen(follow) && followAt[0] > boxAt[0] + box.getWidth() / 2
                && followAt[1] < boxAt[1] + box.getHeight() && (android.graphics.Color.alpha(behind) == 0 || android.graphics.Color.green(behind) > 200));
        box.performClick();
        Intent opened = shadowOf(square).getNextStartedActivity();
        // The Intent from the tap is read before backAtTopCloses runs on the square; the square's
        // tabs are then checked to lie above the list.
        boolean closes = AccountSecurityTest.backAtTopCloses(square, R.id.rl_finish);
        int[] tabsAt = new int[2], listAt = new int[2];
        square.findViewById(R.id.tabLayout).getLocationInWindow(tabsAt);
        rank.getLocationInWindow(listAt);
        assertTrue("the back at the top closes the square, its tabs above the list", closes && onScreen(square.findViewById(R.id.tabLayout)) && tabsAt[1] < listAt[1]);
        PaiTagActivity topic = Robolectric.buildActivity(PaiTagActivity.class, opened).setup().get();
        await(() -> texts(topic.getWindow().getDecorView()).contains("#晒美食# dumplings"));
        // The topic page opened from the top row lists the dumplings post of its own topic but not
        // the other topic's post.
        assertFalse(texts(topic.getWindow().getDecorView()).contains("#周末去哪儿# a hike"));
        // the page as laid out: the posts under the header and the tabs, the follow control on the screen, no "null"
        ForumTabTest.layout(topic.getWindow().getDecorView());
        // Child 0 of the ViewPager is the first tab's page, which holds the posts list.
        RecyclerView posts = (RecyclerView) ((ViewGroup) ((android.support.v4.view.ViewPager) topic.findViewById(R.id.viewpager)).getChildAt(0)).findViewById(R.id.recyclerView);
        assertTrue(onScreen(posts.getChildAt(0)) && onScreen(topic.findViewById(R.id.flPaiLike)) && onScreen(topic.findViewById(R.id.icon_pai_photo)));
        RecyclerView hot = fragment(topic, com.pelmevex.app89845.fragment.pai.Pai_Topic_HotFragment.class).getView().findViewById(R.id.recyclerView);
        ((android.support.v4.view.ViewPager) topic.findViewById(R.id.viewpager)).setCurrentItem(1);  // the hot tab: the post's picture, its author below
        await(() -> hot.getAdapter().getItemCount() > 1);  // a tile above the footer
        ForumTabTest.layout(topic.getWindow().getDecorView());
        View tile = hot.getChildAt(0);
        assertTrue(onScreen(tile.findViewById(R.id.simpleDraweeView)) && onScreen(tile.findViewById(R.id.rl_bottom)) && onScreen(tile.findViewById(R.id.sdv_avatar)));
        assertEquals("2条动态", ((TextView) topic.findViewById(R.id.tv_topic_participate_num)).getText().toString());
        assertTrue(onScreen(topic.findViewById(R.id.rl_share)));
        topic.findViewById(R.id.rl_share).performClick();  // 分享's 复制链接 copies the topic's link
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_copy_url).performClick();
        // The topic's copied link is the base URL, then topic/ and id 2.
        assertEquals(server.baseUrl() + "topic/2", ((android.content.ClipboardManager) topic.getSystemService(android.content.Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString());
        // who took part: the row shows their count, its tap lists them, the latest first
        assertTrue(onScreen(topic.findViewById(R.id.ll_participants)));
        // Two users posted under the topic, users 1 and 2.
        assertEquals("2", ((TextView) topic.findViewById(R.id.tv_participants_num)).getText().toString());
        topic.findViewById(R.id.ll_participants).performClick();
        PaiParticipateListActivity people = Robolectric.buildActivity(PaiParticipateListActivity.class, shadowOf(topic).getNextStartedActivity()).setup().get();
        await(() -> texts(people.findViewById(R.id.recyclerView_participate_list)).containsAll(java.util.Arrays.asList("lucy", "demo")));
        ForumTabTest.layout(people.getWindow().getDecorView());
        assertTrue("a participant's avatar shows", onScreen(((RecyclerView) people.findViewById(R.id.recyclerView_participate_list)).getChildAt(0).findViewById(R.id.simpleDraweeView_head_nearby)));
        // User 2 posted last, so that user is listed above user 1.
        assertTrue(texts(people.findViewById(R.id.recyclerView_participate_list)).indexOf("lucy") < texts(people.findViewById(R.id.recyclerView_participate_list)).indexOf("demo"));
        assertTrue(texts(people.findViewById(R.id.recyclerView_participate_list)).contains("Dumpling fan"));
        topic.findViewById(R.id.flPaiLike).performClick();
        // topic_follows maps a user id to topic ids. Following from this page adds topic 2 to user
        // 1's list.
        await(() -> server.state.getJSONObject("topic_follows").getJSONArray("1").contains(2));

        // Topic 1 is removed from user 1's follow list, so it can show on my topics only as a
        // topic user 1 created.
        server.state.getJSONObject("topic_follows").getJSONArray("1").remove((Object) 1);
        // Every topic gets default_avatar.png as its icon, which the row's picture is then checked
        // against.
        for (Object t : server.state.getJSONArray("side_topics")) {
            ((JSONObject) t).put("icon", server.baseUrl() + "static/default_avatar.png");  // topics with their pictures
        }
        PaiMyTopicActivity mine = openLink("pelmevex://paimytopic", PaiMyTopicActivity.class);
        await(() -> texts(mine.findViewById(R.id.recyclerView)).contains("晒美食"));
        assertTrue(texts(mine.findViewById(R.id.recyclerView)).contains("周末去哪儿"));  // the topic I created
        View row = ((RecyclerView) mine.findViewById(R.id.recyclerView)).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rel_item_topic);
        assertTrue("the row shows its topic's picture", onScreen(row.findViewById(R.id.simpleDraweeView))
                && String.valueOf(((SimpleDraweeView) row.findViewById(R.id.simpleDraweeView)).getController()).contains("/static/default_avatar.png"));
        row.performClick();
        assertEquals(PaiTagActivity.class.getName(), shadowOf(mine).getNextStartedActivity().getComponent().getClassName());
        // The list fills its refresh area, and the back control and title sit in one bar at the
        // top.
        assertTrue(ForumTabTest.fillsRefresh(mine.getWindow().getDecorView(), R.id.recyclerView, R.id.swiperefreshlayout));
        assertTrue("我的话题 in one bar at the top after the back, which closes it", AccountSecurityTest.oneBarAtTop(mine, R.id.rl_finish, R.id.tv_name));
    }

    /** A topic's participants beyond one page: scrolled to the list's end, the next page's people show below the first page's, the list told of each. */
    @Test
    public void aTopicsParticipantsOnTheSecondPageShow() throws Exception {
        // Users 11 to 22 each get one "#晒美食#" post, with ids 911 to 922: twelve participants, more
        // than one page of ten.
        for (int uid = 11; uid <= 22; uid++) {  // twelve posters under 晒美食, a page of 10 and two more
            server.state.getJSONArray("users").add(new JSONObject().fluentPut("uid", uid).fluentPut("username", "user" + uid).fluentPut("avatar", "").fluentPut("sign", ""));
            server.state.getJSONArray("sides").add(new JSONObject().fluentPut("id", 900 + uid).fluentPut("user_id", uid).fluentPut("content", "#晒美食# dish " + uid));
        }
        Intent open = new Intent(RuntimeEnvironment.getApplication(), PaiParticipateListActivity.class).putExtra("topicId", "2");
        PaiParticipateListActivity people = Robolectric.buildActivity(PaiParticipateListActivity.class, open).setup().get();
        RecyclerView list = people.findViewById(R.id.recyclerView_participate_list);
        // user22 showing means the first page has arrived.
        await(() -> texts(list).contains("user22"));
        // Adds up every row the adapter announces after the observer is registered.
        int[] told = new int[1];  // the rows the list is told came in
        list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int start, int count) {
                told[0] += count;
            }
        });
        // Scrolling to the last item reaches the list's end, which asks for the next page.
        list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
        // 13 items once the second page has come in.
        await(() -> list.getAdapter().getItemCount() == 13);
        list.smoothScrollToPosition(12);
        // The two participants left for page two are listed, and exactly two inserted rows were
        // announced.
        assertTrue(texts(list).containsAll(java.util.Arrays.asList("user12", "user11")) && told[0] == 2);
    }

    /** A pull-to-refresh of the ranked topics while the next page is still coming lists the first page again, not that later page. */
    @Test
    public void aRefreshWhileTheNextTopicsPageComesListsTheFirstPage() throws Exception {
        publish("#晒美食# noodles");
        // held keeps requests for pages after the first waiting until it is counted down. asked
        // records each page number requested, from the handler thread, so the list is a
        // copy-on-write one.
        java.util.concurrent.CountDownLatch held = new java.util.concurrent.CountDownLatch(1);
        java.util.List<Integer> asked = new java.util.concurrent.CopyOnWriteArrayList<>();
        // The current handler is taken out first so that the wrapper below can delegate to it, and
        // the finally block restores it.
        BackendServer.Endpoint rank = server.on("side/topics-rank", null);
        server.on("side/topics-rank", c -> {  // the page after the first answers only once the refresh is pulled
            asked.add(c.params.getIntValue("page"));
            try {
                // Waits at most 10 s for the latch; page 1 is never held.
                if (c.params.getIntValue("page") > 1) held.await(10, java.util.concurrent.TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            return rank.handle(c);
        });
        try {
            PaiTopicSquareActivity square = Robolectric.buildActivity(PaiTopicSquareActivity.class).setup().get();
            PaiTopicRankFragment topics = fragment(square, PaiTopicRankFragment.class);
            RecyclerView list = topics.getView().findViewById(R.id.recyclerView);
            // The first page is shown and page 2 has already been asked for, and is being held.
            await(() -> texts(list).contains("晒美食") && asked.contains(2));
            // The refresh is started while page 2 is held, and only then is the latch released, so
            // the old page's answer arrives during the refresh.
            topics.refresh();  // as the pull-to-refresh does
            held.countDown();
            // Two rounds of waiting for the server to go quiet for 300 ms, each followed by a
            // looper idle, let both answers land in turn.
            for (int i = 0; i < 2; i++) {  // the held page's answer, then the refresh's
                server.awaitQuiet(300);
                shadowOf(android.os.Looper.getMainLooper()).idle();
            }
            // After the late page and the refresh, the first page's topic is still listed.
            assertTrue(texts(list).contains("晒美食"));
        } finally {
            // Counting down again lets a still-held handler return at once if an assert failed
            // before the release.
            held.countDown();
            server.on("side/topics-rank", rank);
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)  // a window shows (legacy graphics keep it gone), so its pictures load
    public void whoLikedMyPostAndMyPostsAndReplies() throws Exception {
        publish("Waves at noon");  // a video post, as UpLoadService sends one: its cover is its one picture
        JSONObject photo = new JSONObject().fluentPut("url", "{base}static/start_ad.png").fluentPut("w", 100).fluentPut("h", 100);
        // The video entry's url is under {base}upload, with a numeric size of 720 by 1280.
        server.state.getJSONArray("sides").getJSONObject(server.state.getJSONArray("sides").size() - 1).fluentPut("attaches", new JSONArray().fluentAdd(photo))
                .put("video", new JSONObject().fluentPut("url", "{base}upload/waves.mp4").fluentPut("width", 720).fluentPut("height", 1280));
        int id = publish("Lost cat, grey");
        // Four pictures on the second post; its row in my posts later reads 共4张.
        server.state.getJSONArray("sides").getJSONObject(server.state.getJSONArray("sides").size() - 1).put("attaches", new JSONArray().fluentAdd(photo).fluentAdd(photo).fluentAdd(photo).fluentAdd(photo));
        // Users 2 and 3 each send fetchSidePosition for the post; the like list later lists both.
        // Each also sets profile field 3: user 2 to "Cat lover" and user 3 to empty, so user 3's
        // row shows the placeholder.
        for (int uid : new int[]{2, 3}) {
            signInAs(uid);
            send(done -> new ForumApi3<>().fetchSidePosition(String.valueOf(id), 0, done));
            send(done -> new com.pelmevex.app89845.api.UserRequest<>().updateProfileField(3, uid == 2 ? "Cat lover" : "", done));  // lucy's signature
        }
        // Still signed in as user 3 from the loop's last pass, so this reply is by another user.
        // The next reply is user 1's own.
        send(done -> new ForumApi3<>().postReply(id, 0, "Mine is white", 0, "", "", "", "", "", "", "", done));
        signInAs(1);
        send(done -> new ForumApi3<>().postReply(id, 0, "Seen it on Mill St", 0, "", "", "", "", "", "", "", done));

        PaiLikeListActivity likes = openLink("pelmevex://pailikelist/?side_id=" + id, PaiLikeListActivity.class);
        await(() -> texts(likes.recyclerView).containsAll(java.util.Arrays.asList("lucy", "tom")));
        // Each liker row shows either the saved text or the placeholder for an empty one.
        assertTrue("each liker's saved signature, or the placeholder", texts(likes.recyclerView).containsAll(java.util.Arrays.asList("Cat lover", "这人很懒，什么都没有留下...")));
        assertTrue(ForumTabTest.fillsRefresh(likes.getWindow().getDecorView(), R.id.recyclerView_participate_list, R.id.swiperefreshlayout_participate_list));

        MyPaiActivity mine = openLink("pelmevex://mypai", MyPaiActivity.class);
        RecyclerView posts = fragment(mine, MyPublishPaiFragment.class).getView().findViewById(R.id.recyclerView);
        await(() -> texts(posts).contains("Lost cat, grey"));
        // Position 0 holds today's publish tile, so position 1 is the photo post.
        View post = posts.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ll_right);  // below today's row
        assertTrue(onScreen(post));
        post.performClick();
        // The tap on the post starts an activity whose id extra is the post's id.
        assertEquals(String.valueOf(id), shadowOf(mine).getNextStartedActivity().getStringExtra("id"));
        View today = posts.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.squareupfour);  // today's tile: tap to publish
        SimpleDraweeView tile = today.findViewById(R.id.simpleDraweeView_one), shot = post.findViewById(R.id.simpleDraweeView_four);
        assertTrue(onScreen(tile) && onScreen(shot));
        TextView count = post.findViewById(R.id.photo_num);  // the post's photo count under its text
        // 共4张 comes from the four attaches on this post.
        assertTrue(onScreen(count) && "共4张".equals(count.getText().toString()));
        View clip = posts.findViewHolderForAdapterPosition(2).itemView;  // the video post, below the photo post
        android.graphics.Rect mark = new android.graphics.Rect(), cover = new android.graphics.Rect();
        clip.findViewById(R.id.imv_video).getGlobalVisibleRect(mark);
        clip.findViewById(R.id.simpleDraweeView_one).getGlobalVisibleRect(cover);
        // The play mark shows on neither the today tile nor the photo post. It shows only on the
        // video post, and its visible rect lies inside the cover's.
        assertTrue("only the video post shows the play mark, over its cover", !((View) today.getParent()).findViewById(R.id.imv_video).isShown() && !post.findViewById(R.id.imv_video).isShown()
                && onScreen(clip.findViewById(R.id.imv_video)) && cover.contains(mark));
        TextView word = posts.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_today);
        // For today's row and the next one, the row's height must equal its divider plus its tile,
        // with no extra line above or below.
        for (int i = 0; i < 2; i++) {  // 今天's row, and the post of the same day under it whose date is blanked: each row as tall as its tile, no empty line above or under it
            View row = posts.findViewHolderForAdapterPosition(i).itemView;
            assertEquals(row.findViewById(R.id.divier).getHeight() + row.findViewById(R.id.squareupfour).getHeight(), row.getHeight());
        }
        // The 今天 word's right edge is at or left of the tile's parent, so it sits in the date
        // column.
        assertTrue("today's tile has 今天 in the date column at its left", onScreen(word) && "今天".equals(word.getText().toString()) && word.getRight() <= ((View) today.getParent()).getLeft());
        // A positive intrinsic width on the current drawable means the picture has been decoded,
        // not just requested.
        await(() -> tile.getTopLevelDrawable().getCurrent().getIntrinsicWidth() > 0 && shot.getTopLevelDrawable().getCurrent().getIntrinsicWidth() > 0);  // the res:/// and the served pictures decode
        today.performClick();
        assertEquals(PaiPublishActivity.class.getName(), shadowOf(mine).getNextStartedActivity().getComponent().getClassName());
        RecyclerView replies = fragment(mine, MyReplyPaiFragment.class).getView().findViewById(R.id.recyclerView);
        // A reply row joins the reply's text and the post's text with " — ".
        await(() -> texts(replies).contains("Seen it on Mill St — Lost cat, grey"));
        assertTrue(ForumTabTest.fillsRefresh(fragment(mine, MyPublishPaiFragment.class).getView(), R.id.recyclerView, R.id.swiperefreshlayout)
                && ForumTabTest.fillsRefresh(fragment(mine, MyReplyPaiFragment.class).getView(), R.id.recyclerView, R.id.swiperefreshlayout));
        assertTrue(AccountSecurityTest.oneBarAtTop(likes, R.id.rl_finish) && AccountSecurityTest.oneBarAtTop(mine, R.id.rl_finish));

        // my Pai messages, the likes and replies others gave my posts; clearing empties them
        PaiMessageActivity messages = Robolectric.buildActivity(PaiMessageActivity.class).setup().get();
        RecyclerView list = messages.findViewById(R.id.recyclerView);
        await(() -> texts(list).containsAll(java.util.Arrays.asList("lucy", "tom", "Mine is white")));
        // Messages list others' likes and replies on user 1's posts; user 1's own reply is not
        // among them.
        assertFalse(texts(list).contains("Seen it on Mill St"));
        assertTrue(ForumTabTest.fillsRefresh(messages.getWindow().getDecorView(), R.id.recyclerView, R.id.swiperefreshlayout));
        messages.findViewById(R.id.rl_clear_msg).performClick();
        ((ConfirmDialog2) ShadowDialog.getLatestDialog()).getOkButton().performClick();
        await(() -> list.getAdapter().getItemCount() == 1);
        // After clearing, one item is left, and the server's cleared list for user 1 holds both
        // keys built from the post id.
        assertTrue(server.state.getJSONObject("side_messages_cleared").getJSONArray("1").containsAll(java.util.Arrays.asList("l" + id + "-2", "r" + id + "-1")));
        assertTrue(AccountSecurityTest.backAtTopCloses(messages, R.id.rl_finish, R.id.rl_clear_msg));
    }

    /** At the foot of the nearby posts, a next page with none left turns the footer's spinner into its 没有更多. */
    @Test
    public void theNearbyPostsFootSaysNoMoreAfterTheLastPage() throws Exception {
        // Location permissions are granted so that the nearby screens can ask for a place.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        for (int i = 0; i < 5; i++) publish("Stall " + i, "116.3980", "39.9090");  // one page of five: more may follow
        PaiNearActivity near = Robolectric.buildActivity(PaiNearActivity.class).setup().get();
        ((android.support.v4.view.ViewPager) near.findViewById(R.id.viewpager)).setCurrentItem(1, false);
        RecyclerView posts = fragment(near, PaiNearDynamicFragment.class).getView().findViewById(R.id.recyclerView);
        await(() -> texts(posts).contains("Stall 4"));
        com.pelmevex.app89845.activity.My.MyCollectionTest.dragToFoot(near, posts);
        await(() -> com.pelmevex.app89845.activity.Chat.GroupTest.layOut(posts) != null && posts.findViewById(R.id.tv_footer_nomore).isShown());
        // The footer's no-more text shows on the screen while its spinner is hidden.
        assertTrue(onScreen(posts.findViewById(R.id.tv_footer_nomore)) && !posts.findViewById(R.id.pro_footer).isShown());
    }

    /** The nearby posts beyond one page: at the list's foot the next page's posts come in below the first page's, the list told of each. */
    @Test
    public void theNearbyPostsNextPageComesInBelowTheFirst() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        for (int i = 0; i < 12; i++) publish("Stall " + i, "116.3980", "39.9090");  // a page of ten and two more
        PaiNearActivity near = Robolectric.buildActivity(PaiNearActivity.class).setup().get();
        ((android.support.v4.view.ViewPager) near.findViewById(R.id.viewpager)).setCurrentItem(1, false);
        RecyclerView posts = fragment(near, PaiNearDynamicFragment.class).getView().findViewById(R.id.recyclerView);
        // Eleven items: the first ten posts plus one more item.
        await(() -> posts.getAdapter().getItemCount() == 11);
        int[] told = new int[1];  // the rows the list was told came in after the first ten
        posts.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int start, int count) {
                // Records the count only if the insertion starts at position 10, right after the
                // first ten rows. Any other start sets -1, so the final assert fails.
                told[0] = start == 10 ? count : -1;
            }
        });
        com.pelmevex.app89845.activity.My.MyCollectionTest.dragToFoot(near, posts);
        await(() -> posts.getAdapter().getItemCount() == 13);
        // The two remaining posts came in as one insertion at position 10.
        assertEquals(2, told[0]);
    }

    /** At the foot of my topics, a next page with none left turns the footer's spinner into its 没有更多. */
    @Test
    public void myTopicsFootSaysNoMoreAfterTheLastPage() throws Exception {
        // Twenty topics owned by user 1, with ids 100 to 119, fill the first page.
        for (int i = 0; i < 20; i++) {  // a full page of topics I created
            server.state.getJSONArray("side_topics").add(new JSONObject().fluentPut("id", String.valueOf(100 + i)).fluentPut("name", "话题" + i)
                    .fluentPut("icon", "").fluentPut("introduce", "").fluentPut("owner", new JSONObject().fluentPut("id", 1).fluentPut("icon", "")));
        }
        BackendServer.Endpoint mine = server.on("side/my-topics", null);
        // Pages after the first answer with empty created and followed lists, so the next page
        // brings nothing.
        server.on("side/my-topics", c -> {
            JSONObject none = new JSONObject().fluentPut("my_created_topics", new JSONArray()).fluentPut("my_followed_topics", new JSONArray());
            return c.params.getIntValue("page") > 1 ? none : mine.handle(c);
        });
        try {
            PaiMyTopicActivity topics = openLink("pelmevex://paimytopic", PaiMyTopicActivity.class);
            RecyclerView list = topics.findViewById(R.id.recyclerView);
            // More than 20 items means the first page is in, with at least one more item besides.
            await(() -> list.getAdapter().getItemCount() > 20);
            com.pelmevex.app89845.activity.My.MyCollectionTest.dragToFoot(topics, list);
            await(() -> com.pelmevex.app89845.activity.Chat.GroupTest.layOut(list) != null && list.findViewById(R.id.tv_footer_nomore).isShown());
            assertTrue(onScreen(list.findViewById(R.id.tv_footer_nomore)) && !list.findViewById(R.id.pro_footer).isShown());
        } finally {
            server.on("side/my-topics", mine);
        }
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)  // the radar's marks are measured as drawn
    public void nearbyPeopleAndPostsAreListedNearestFirst() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // One post is published at each of two places. The test expects the one at 116.3980,
        // 39.9090 to be listed first in the nearby posts.
        publish("Bakery out of town", "116.5000", "40.0000");
        publish("Bakery next door", "116.3980", "39.9090");
        server.user(2).put("gender", 2);  // lucy a woman, tom a man
        server.user(3).put("gender", 1);
        PaiNearActivity near = Robolectric.buildActivity(PaiNearActivity.class).setup().get();
        RecyclerView people = fragment(near, PaiNearPersonFragment.class).getView().findViewById(R.id.recyclerView);
        await(() -> texts(people).size() >= 2);
        // A row reads a name, spaces, then a whole number and m.
        assertTrue(texts(people).get(0).matches("lucy +\\d+m"));
        assertTrue(texts(people).get(1).matches("tom +\\d+m"));
        people.getChildAt(0).performClick();
        Intent page = shadowOf(near).getNextStartedActivity();
        assertEquals(com.pelmevex.app89845.activity.My.PersonHomeActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("2", page.getStringExtra("uid"));
        // The server recorded user 1's place when the screen asked; its first value is compared
        // within 1e-6.
        assertEquals(39.9087, server.state.getJSONObject("user_locations").getJSONArray("1").getDoubleValue(0), 1e-6);
        // the filter sheet: on its panel, sex, age, distance, then 确定, each choice on the screen; 女 leaves only the women
        near.findViewById(R.id.iv_filter).performClick();
        android.app.Dialog sheet = ShadowDialog.getLatestDialog();
        com.pelmevex.app89845.activity.Chat.GroupTest.layOut(sheet.getWindow().getDecorView());
        ViewGroup[] rows = {sheet.findViewById(R.id.rg_sex), sheet.findViewById(R.id.rg_age), sheet.findViewById(R.id.rg_distance)};
        View confirm = sheet.findViewById(R.id.btn_confirm);
        // Sex, age and distance rows and then the confirm button run top to bottom without
        // overlapping.
        assertTrue(rows[0].getBottom() <= rows[1].getTop() && rows[1].getBottom() <= rows[2].getTop() && rows[2].getBottom() <= confirm.getTop());
        assertTrue(onScreen(confirm) && com.pelmevex.app89845.activity.Chat.GroupTest.onPanel(confirm));
        for (ViewGroup row : rows) {
            View last = row.getChildAt(row.getChildCount() - 1);
            // Each row's last choice lies on the screen and on the panel, ends within the row's
            // width and takes one line.
            assertTrue(onScreen(last) && com.pelmevex.app89845.activity.Chat.GroupTest.onPanel(last) && last.getRight() <= row.getWidth() && ((TextView) last).getLineCount() == 1);
        }
        assertEquals("女", ((TextView) rows[0].getChildAt(2)).getText().toString());
        rows[0].getChildAt(2).performClick();
        confirm.performClick();
        // The filter leaves a single person, user 2's row.
        await(() -> texts(people).size() == 1 && texts(people).get(0).startsWith("lucy"));
        near.findViewById(R.id.iv_filter).performClick();  // reopened, the sheet's 不限 lists everyone again
        ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.rg_sex)).getChildAt(0).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        // Reopening the sheet and picking the first sex choice lists both people again, with user
        // 3 second.
        await(() -> texts(people).size() >= 2 && texts(people).get(1).startsWith("tom"));

        RecyclerView posts = fragment(near, PaiNearDynamicFragment.class).getView().findViewById(R.id.recyclerView);
        await(() -> texts(posts).contains("Bakery out of town"));
        List<String> shown = texts(posts);
        // The post published at the nearer place is listed before the other one.
        assertTrue(shown.indexOf("Bakery next door") < shown.indexOf("Bakery out of town"));
        ((android.support.v4.view.ViewPager) near.findViewById(R.id.viewpager)).setCurrentItem(1, false);  // on the posts tab a post's like says 赞
        ForumTabTest.layout(near.getWindow().getDecorView());
        assertTrue(com.pelmevex.app89845.activity.Chat.GroupTest.worded(posts.getChildAt(0).findViewById(R.id.img_zan), "赞"));

        // the radar finds the two others (user/near-list) and then offers to see them all
        com.pelmevex.app89845.util.AppConfig.getInstance().setRadarTipNeeded(false);
        com.pelmevex.app89845.activity.Chat.RadarActivity radar = Robolectric.buildActivity(com.pelmevex.app89845.activity.Chat.RadarActivity.class).setup().get();
        // Two labelled views in the radar view, and the bottom bar showing, mean the search has
        // finished.
        await(() -> texts(radar.findViewById(R.id.radarView)).size() == 2 && radar.findViewById(R.id.rl_bottom).isShown());
        ForumTabTest.layout(radar.getWindow().getDecorView());
        assertTrue(onScreen(radar.findViewById(R.id.tv_view_all)) && onScreen(radar.findViewById(R.id.tv_view_dynamic)));
        // Child 1 of the radar view holds one mark per user. Each must be narrower than a quarter
        // of the holder and placed apart from the other.
        ViewGroup marks = (ViewGroup) ((ViewGroup) radar.findViewById(R.id.radarView)).getChildAt(1);  // each user a small mark of its own; a tap on lucy's opens her page
        View lucy = marks.getChildAt(0), tom = marks.getChildAt(1);
        assertTrue(onScreen(lucy) && lucy.getWidth() < marks.getWidth() / 4 && (lucy.getLeft() != tom.getLeft() || lucy.getTop() != tom.getTop()));
        lucy.performClick();
        assertEquals("2", shadowOf(radar).getNextStartedActivity().getStringExtra("uid"));
        radar.findViewById(R.id.tv_view_all).performClick();
        assertEquals(PaiNearActivity.class.getName(), shadowOf(radar).getNextStartedActivity().getComponent().getClassName());
        assertTrue(AccountSecurityTest.backAtTopCloses(near, R.id.rl_finish));
        // the bar's ✕ clears my place (user/del-lbs-info), so others no longer find me, and the screen closes
        PaiNearActivity again = Robolectric.buildActivity(PaiNearActivity.class).setup().get();
        again.findViewById(R.id.iv_clear_address).performClick();
        ((com.pelmevex.app89845.wedgit.ConfirmDialog) ShadowDialog.getLatestDialog()).getConfirmButton().performClick();
        // Confirming the clear closes the screen, and the server has then dropped user 1's place.
        await(again::isFinishing);
        assertFalse(server.state.getJSONObject("user_locations").containsKey("1"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)  // the face toggle's picture draws
    public void aPostWrittenOnItsTopicPageIsSentAndShownThereAndInTheFeed() throws Exception {
        MyApplication.removemSeletedImg();  // no photo left chosen by an earlier test in this JVM
        // A blank 960 by 540 PNG is written to the app cache and picked as the post's picture.
        java.io.File shot = new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), "lake.png");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(shot)) {
            android.graphics.Bitmap.createBitmap(960, 540, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        MyApplication.getmSeletedImg().add(shot.getPath());  // a picture picked for the post
        Robolectric.buildActivity(MainTabActivity.class).setup();
        // Building MainTabActivity makes the app fetch its settings; the publish screen reads them
        // later, so the wait comes first.
        await(() -> SettingsManager.getInstance().getSettingsEntity() != null);
        // The upload entry serves the same PNG bytes at upload/lake.png, which the topic
        // description then embeds.
        server.state.getJSONObject("uploads").put("lake.png", new JSONObject().fluentPut("bytes", java.nio.file.Files.readAllBytes(shot.toPath())));
        String lake = server.baseUrl() + "upload/lake.png";
        server.state.getJSONArray("side_topics").getJSONObject(0).put("introduce", "<img src=\"" + lake + "\">");  // the topic's description holds a picture
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("pelmevex://paitag/?tid=1"));
        PaiTagActivity topic = Robolectric.buildActivity(PaiTagActivity.class, link).setup().get();
        await(() -> "周末去哪儿".equals(((TextView) topic.findViewById(R.id.tv_topic_title)).getText().toString()));
        android.webkit.WebView intro = topic.findViewById(R.id.webview);  // a long press on its picture previews it across the screen; a tap closes it
        // The description HTML loaded into the WebView must contain the picture's URL.
        assertTrue(shadowOf(intro).getLastLoadData().data.contains(lake));
        shadowOf(intro).setHitTestResult(org.robolectric.shadows.ShadowWebView.createHitTestResult(android.webkit.WebView.HitTestResult.IMAGE_TYPE, lake));
        // The hit-test result is set first, because the long-press listener reads it to learn what
        // was pressed.
        shadowOf(intro).getOnLongClickListener().onLongClick(intro);  // WebView hands a long press to its engine, which Robolectric lacks
        android.app.Dialog preview = ShadowDialog.getLatestDialog();
        View picture = com.pelmevex.app89845.activity.Chat.GroupTest.layOut(preview.getWindow().getDecorView()).findViewById(R.id.sdv_image);
        assertTrue("the preview's picture lies on the screen at its width", onScreen(picture) && picture.getWidth() == 1080
                && String.valueOf(((SimpleDraweeView) picture).getController()).contains(lake));
        android.graphics.RectF whole = new android.graphics.RectF();
        await(() -> ((SimpleDraweeView) picture).getHierarchy().hasImage());
        ((SimpleDraweeView) picture).getHierarchy().getActualImageBounds(whole);
        // A 960 by 540 picture fitted to a 1080 px width keeps its ratio: 1080 × 540 / 960 = 607.5
        // px high. The whole image must lie inside the view uncropped.
        assertTrue("the whole landscape picture lies in the preview at the screen's width, uncropped", whole.left >= 0 && whole.top >= 0 && whole.right <= picture.getWidth()
                && whole.bottom <= picture.getHeight() && Math.abs(whole.width() - 1080) < 1 && Math.abs(whole.height() - 1080 * 540 / 960f) < 1);
        picture.performClick();
        assertFalse(preview.isShowing());
        longPress(topic.findViewById(R.id.icon_pai_photo));  // a text post: its release opens no media chooser over the publish screen
        assertFalse(ShadowDialog.getLatestDialog() instanceof com.pelmevex.app89845.wedgit.ChooseMediaDialog2);
        PaiPublishActivity publish = Robolectric.buildActivity(PaiPublishActivity.class, shadowOf(topic).getNextStartedActivity()).setup().get();
        // tv_title getting text shows the screen has set itself up from the settings.
        await(() -> ((TextView) publish.findViewById(R.id.tv_title)).length() > 0);  // the screen sets itself up once its settings are in
        await(() -> texts(publish.findViewById(R.id.topic_view)).contains("#晒美食#"));  // the hot topics (tag/hot-list) to pick from
        ForumTabTest.layout(publish.getWindow().getDecorView());
        View face = publish.findViewById(R.id.imv_face), at = publish.findViewById(R.id.ll_at);
        int[] f = new int[2], a = new int[2];
        face.getLocationInWindow(f);
        at.getLocationInWindow(a);
        // The face toggle has a drawable, the @ control starts at or right of it and is under 540
        // px wide, and their vertical centres are within 16 px.
        assertTrue("the face toggle, with its picture, and @好友 beside it lie in one row", onScreen(face) && ((android.widget.ImageView) face).getDrawable() != null && onScreen(at)
                && a[0] >= f[0] + face.getWidth() && at.getWidth() < 540 && Math.abs(f[1] + face.getHeight() / 2 - a[1] - at.getHeight() / 2) < 16);
        ViewGroup grid = publish.findViewById(R.id.photo_grid_view);
        assertTrue("the picked picture shows as a thumbnail with its ✕, and the add cell", onScreen(grid.getChildAt(0).findViewById(R.id.sdv_photo))
                && onScreen(grid.getChildAt(0).findViewById(R.id.sdv_del)) && onScreen(grid.getChildAt(1).findViewById(R.id.img_add)));
        // The add cell shares the thumbnail's top and starts at or right of its right edge.
        assertTrue("the grid's cells lie side by side", grid.getChildAt(1).getTop() == grid.getChildAt(0).getTop() && grid.getChildAt(1).getLeft() >= grid.getChildAt(0).getRight());
        assertEquals("本地圈 热门话题", ((TextView) publish.findViewById(R.id.tv_title)).getText() + " " + ((TextView) publish.findViewById(R.id.tv_hotTopic)).getText());
        View more = publish.findViewById(R.id.tv_topic);  // 更多话题, a row a finger hits (40dp tall at least), not a bare text line
        // 120 px is the 40dp in the comment above, at 3 px per dp.
        assertTrue("更多话题".contentEquals(((TextView) more).getText()) && onScreen(more) && more.getHeight() >= 120);
        assertTrue("a photo post shows no video cover, face panel or place ✕; its place row says so", !publish.findViewById(R.id.sdv_video_cover).isShown() && !publish.findViewById(R.id.view_pager).isShown()
                && !publish.findViewById(R.id.iv_delete_location).isShown() && "显示位置".equals(((TextView) publish.findViewById(R.id.tv_address)).getText().toString()));
        publish.findViewById(R.id.tv_address).performClick();  // the place picker: its 不显示位置 row has a size and lies on the screen, and a tap on it answers
        PaiPublishChoosePoiActivity places = Robolectric.buildActivity(PaiPublishChoosePoiActivity.class, shadowOf(publish).getNextStartedActivity()).setup().get();
        RecyclerView poiRows = places.findViewById(R.id.choosepoi_recyclerView);
        ForumTabTest.layout(places.getWindow().getDecorView());
        View noPlace = poiRows.getChildAt(0).findViewById(R.id.poi_ll);
        assertTrue(onScreen(noPlace) && "不显示位置".equals(((TextView) noPlace.findViewById(R.id.poi_info)).getText().toString()) && onScreen(noPlace.findViewById(R.id.ic_choose)));
        noPlace.performClick();
        // Choosing 不显示位置 finishes the picker with a poi_name of 显示位置 as its result.
        assertTrue(places.isFinishing() && "显示位置".equals(shadowOf(places).getResultIntent().getStringExtra("poi_name")));
        ((EditText) publish.findViewById(R.id.pai_publish_et_input)).append(" Picnic at the lake");
        publish.findViewById(R.id.bt_pai_publish).performClick();
        // Publishing starts UpLoadService instead of sending. The test builds that IntentService
        // from the started Intent and runs handleIntent on this thread.
        Robolectric.buildIntentService(UpLoadService.class, shadowOf(publish).getNextStartedService()).create().handleIntent();
        await(() -> server.state.getJSONArray("sides").toString().contains("#周末去哪儿# Picnic at the lake"));
        // After publishing, the screen also starts the square feed, whose avatar must be hidden.
        Pai_NewForumSquareActivity square = Robolectric.buildActivity(Pai_NewForumSquareActivity.class, shadowOf(publish).getNextStartedActivity()).setup().get();
        assertFalse("the feed it goes to has no avatar whose tap opens a drawer it lacks", square.findViewById(R.id.sdv_icon_pai).isShown());

        // Reloads page 1 of topic 1 as a pull-to-refresh does, so the new post shows on the topic
        // page.
        topic.getNewDatas(1, "1", "");  // the topic page's pull to refresh
        await(() -> texts(topic.getWindow().getDecorView()).contains("#周末去哪儿# Picnic at the lake"));
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        main.findViewById(R.id.ll_pai).performClick();
        RecyclerView feed = fragment(main, PaiCustomFragment.class).getView().findViewById(R.id.recyclerView);
        await(() -> texts(feed).contains("#周末去哪儿# Picnic at the lake"));
    }

    /** The publish screen's place opens the place picker, which lists the places near me nearest first; the one tapped shows on the publish screen. */
    @Test
    public void aPlaceNearbyIsPickedForAPost() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        MyApplication.removemSeletedImg();
        PaiPublishActivity publish = Robolectric.buildActivity(PaiPublishActivity.class).setup().get();
        await(() -> publish.findViewById(R.id.tv_address).hasOnClickListeners());  // the screen binds its controls once the site's settings are in
        ForumTabTest.layout(publish.getWindow().getDecorView());
        assertTrue(onScreen(publish.findViewById(R.id.tv_address)) && !publish.findViewById(R.id.sdv_video_cover).isShown());  // no video, no cover
        publish.findViewById(R.id.tv_address).performClick();
        Intent pick = shadowOf(publish).getNextStartedActivity();
        PaiPublishChoosePoiActivity picker = Robolectric.buildActivity(PaiPublishChoosePoiActivity.class, pick).setup().get();
        RecyclerView places = picker.findViewById(R.id.choosepoi_recyclerView);
        // Records the count only when an insertion starts at position 1, right below 不显示位置; any
        // other start sets -1.
        int[] told = new int[1];  // the rows the list was last told came in below 不显示位置
        places.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int start, int count) {
                told[0] = start == 1 ? count : -1;
            }
        });
        await(() -> places.getAdapter().getItemCount() > 1);
        ForumTabTest.layout(picker.getWindow().getDecorView());
        // The rows are 不显示位置, then each place's name followed by its address, nearest first.
        assertEquals("[不显示位置, 天安门广场, 北京市东城区东长安街, 国家博物馆, 北京市东城区东长安街16号, 人民大会堂, 北京市西城区西长安街]", texts(places).toString());
        // The three places came in as one insertion at position 1.
        assertEquals(3, told[0]);
        View square = places.getChildAt(1).findViewById(R.id.poi_ll);
        assertTrue(onScreen(square) && onScreen(picker.findViewById(R.id.rl_finish)));
        square.performClick();
        assertTrue(picker.isFinishing());
        // The picker's result is handed back to the publish screen as onActivityResult would
        // deliver it.
        shadowOf(publish).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals("天安门广场", ((TextView) publish.findViewById(R.id.tv_address)).getText().toString());
        // the ✕ that drops the place lies at the end of the place's own row
        View drop = com.pelmevex.app89845.activity.Chat.GroupTest.layOut(publish.getWindow().getDecorView()).findViewById(R.id.iv_delete_location), address = publish.findViewById(R.id.tv_address);
        int[] d = new int[2], a = new int[2];
        drop.getLocationInWindow(d);
        address.getLocationInWindow(a);
        // The ✕ starts at or right of the address's right edge, with vertical centres within 16
        // px.
        assertTrue(onScreen(drop) && d[0] >= a[0] + address.getWidth() && Math.abs(d[1] + drop.getHeight() / 2 - a[1] - address.getHeight() / 2) < 16);
        drop.performClick();
        // Dropping the place puts the address text back to 显示位置.
        assertEquals("显示位置", ((TextView) publish.findViewById(R.id.tv_address)).getText().toString());
    }

    /** The @ control picks a followed user into the post; the post sent gives that user an @ notice. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)  // the picker's avatars load
    public void theAtControlPicksAFollowedUserIntoThePost() throws Exception {
        // User 1 follows only user 3, so the contact picker lists one person.
        server.state.getJSONObject("follows").put("1", new JSONArray().fluentAdd(3));
        server.user(3).put("avatar", "http://127.0.0.1/tom.png");
        Robolectric.buildActivity(MainTabActivity.class).setup();
        await(() -> SettingsManager.getInstance().getSettingsEntity() != null);
        PaiTagActivity topic = Robolectric.buildActivity(PaiTagActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("pelmevex://paitag/?tid=1"))).setup().get();
        await(() -> "周末去哪儿".equals(((TextView) topic.findViewById(R.id.tv_topic_title)).getText().toString()));
        // A long click on the photo icon opens the publish screen for a text post.
        topic.findViewById(R.id.icon_pai_photo).performLongClick();
        PaiPublishActivity publish = Robolectric.buildActivity(PaiPublishActivity.class, shadowOf(topic).getNextStartedActivity()).setup().get();
        await(() -> ((TextView) publish.findViewById(R.id.tv_title)).length() > 0);
        publish.findViewById(R.id.ll_at).performClick();  // the @ control opens the contact picker: tom, whom she follows, with his avatar
        SelectContactsActivity picker = Robolectric.buildActivity(SelectContactsActivity.class, shadowOf(publish).getNextStartedActivity()).setup().get();
        android.widget.ListView rows = picker.findViewById(R.id.listView);
        // Three rows: the search row, a letter heading and the one followed user.
        await(() -> rows.getCount() == 3);  // the search row, the letter, tom
        ForumTabTest.layout(picker.getWindow().getDecorView());
        View tom = rows.getChildAt(2);
        SimpleDraweeView face = tom.findViewById(R.id.sdv_face);
        assertTrue(onScreen(face) && onScreen(tom.findViewById(R.id.tv_name)) && String.valueOf(face.getController()).contains("tom.png"));
        assertEquals("tom", ((TextView) tom.findViewById(R.id.tv_name)).getText().toString());
        tom.performClick();
        assertTrue(picker.isFinishing());
        // Picking the user writes @ and the name into the post's input.
        assertTrue(((EditText) publish.findViewById(R.id.pai_publish_et_input)).getText().toString().contains("@tom"));
        publish.findViewById(R.id.bt_pai_publish).performClick();  // the post sent names tom, who gets its @ notice
        Robolectric.buildIntentService(UpLoadService.class, shadowOf(publish).getNextStartedService()).create().handleIntent();
        // The notice list for user 3 appearing shows the post sent has been processed.
        await(() -> server.state.getJSONObject("notices").getJSONArray("3") != null);
        // The first notice has type 2 and names the post's author, demo.
        assertEquals("2 demo", server.state.getJSONObject("notices").getJSONArray("3").getJSONObject(0).getString("type") + " "
                + server.state.getJSONObject("notices").getJSONArray("3").getJSONObject(0).getString("username"));
    }

    @Test
    public void theMostActiveUsersOfTheDayAndOfAllTime() throws Exception {
        signInAs(2);
        publish("Morning run");
        publish("Evening run");
        signInAs(3);
        server.user(3).put("avatar", "http://127.0.0.1/tom.png");
        // User 3 publishes three posts and user 2 two.
        for (String content : new String[]{"Old news", "Older news", "Fresh news"}) {
            publish(content);
        }
        // Posts starting "Old" ("Old news" and "Older news", not "Fresh news") are dated now minus
        // 2 × 86400 s, two days back. That leaves user 3 one post in the last day against user 2's
        // two.
        for (Object side : server.state.getJSONArray("sides")) {
            if (((JSONObject) side).getString("content").startsWith("Old")) {
                ((JSONObject) side).put("dateline", System.currentTimeMillis() / 1000 - 2 * 86400);
            }
        }
        signInAs(1);
        PaiSubscribeActivity active = Robolectric.buildActivity(PaiSubscribeActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("pelmevex://paisubscribe"))).setup().get();
        RecyclerView today = fragment(active, Pai24hActiveFragment.class).getView().findViewById(R.id.recyclerView);
        await(() -> texts(today).contains("tom"));
        // Counted over the last day, user 2 with two posts ranks above user 3 with one.
        assertTrue(texts(today).indexOf("lucy") < texts(today).indexOf("tom"));
        RecyclerView allTime = fragment(active, PaiTotalActiveFragment.class).getView().findViewById(R.id.recyclerView);
        await(() -> texts(allTime).contains("lucy"));
        // Counted over all time, user 3 with three posts ranks above user 2 with two.
        assertTrue(texts(allTime).indexOf("tom") < texts(allTime).indexOf("lucy"));
        View row = allTime.findViewHolderForAdapterPosition(0).itemView;
        // Walks the bound rows from position 0 until one shows the name tom.
        for (int i = 0; !texts(row).contains("tom"); i++) {
            row = allTime.findViewHolderForAdapterPosition(i).itemView;
        }
        SimpleDraweeView head = row.findViewById(R.id.simpleDraweeView_head_participate);
        assertTrue(String.valueOf(head.getController()).contains("http://127.0.0.1/tom.png"));
        // the list fills its pull-to-refresh area; a row opens its user's page and its follow button follows
        assertTrue(ForumTabTest.fillsRefresh(fragment(active, PaiTotalActiveFragment.class).getView(), R.id.recyclerView, R.id.swiperefreshlayout));
        View follow = row.findViewById(R.id.follow_participate);
        assertTrue(onScreen(row.findViewById(R.id.participate_List_item_container)) && onScreen(follow) && onScreen(head));
        row.findViewById(R.id.participate_List_item_container).performClick();
        assertEquals("3", shadowOf(active).getNextStartedActivity().getStringExtra("uid"));
        follow.performClick();
        // Follow adds user 3 to user 1's list in follows.
        await(() -> String.valueOf(server.state.getJSONObject("follows").getJSONArray("1")).contains("3"));
        assertTrue(AccountSecurityTest.backAtTopCloses(active, R.id.iv_finish));
    }

    /** The all-time active users beyond one page: at the list's foot the next page's users come in below the first page's, the list told of each. */
    @Test
    public void theActiveUsersNextPageComesInBelowTheFirst() throws Exception {
        // Users 11 to 22, with one post each, give more active users than a page of ten.
        for (int uid = 11; uid <= 22; uid++) {  // twelve more posters, more than a page of ten
            server.state.getJSONArray("users").add(new JSONObject().fluentPut("uid", uid).fluentPut("username", "user" + uid).fluentPut("avatar", "").fluentPut("sign", ""));
            server.state.getJSONArray("sides").add(new JSONObject().fluentPut("id", 900 + uid).fluentPut("user_id", uid).fluentPut("content", "dish " + uid));
        }
        PaiSubscribeActivity active = Robolectric.buildActivity(PaiSubscribeActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("pelmevex://paisubscribe"))).setup().get();
        ((android.support.v4.view.ViewPager) active.findViewById(R.id.viewpager)).setCurrentItem(1, false);
        RecyclerView list = fragment(active, PaiTotalActiveFragment.class).getView().findViewById(R.id.recyclerView);
        // Eleven items: the first ten users plus one more item.
        await(() -> list.getAdapter().getItemCount() == 11);
        int[] told = new int[1];  // the rows the list was told came in after the first ten
        list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int start, int count) {
                // Records the count only for an insertion starting at position 10; any other start
                // sets -1.
                told[0] = start == 10 ? count : -1;
            }
        });
        com.pelmevex.app89845.activity.My.MyCollectionTest.dragToFoot(active, list);
        await(() -> list.getAdapter().getItemCount() > 11);
        // Every item added beyond the first eleven was announced in one insertion at position 10.
        assertEquals(list.getAdapter().getItemCount() - 11, told[0]);
    }

    /** With every emoji on one page (more than one emoji tab), the last emoji tapped goes into the post as the others do. */
    @Test
    public void theLastEmojiOfAWholePageGoesIntoThePost() throws Exception {
        // A static shared by every test in this JVM; the finally block sets it back to 0.
        MainTabActivity.EMOJI_TAB_CONTENT = 2;
        try {
            PaiPublishActivity publish = Robolectric.buildActivity(PaiPublishActivity.class).setup().get();
            await(() -> publish.findViewById(R.id.ll_face).hasOnClickListeners());
            publish.findViewById(R.id.ll_face).performClick();
            await(() -> publish.findViewById(R.id.view_pager).isShown());
            android.widget.GridView grid = (android.widget.GridView) fragment(publish, com.pelmevex.app89845.fragment.pai.EmojiFragment.class).getView();
            int last = grid.getCount() - 1;
            // setSelection and then a layout bring the last cell into view. Its child index is its
            // position minus the first visible position.
            grid.setSelection(last);
            ForumTabTest.layout(publish.getWindow().getDecorView());
            View cell = grid.getChildAt(last - grid.getFirstVisiblePosition());
            assertTrue(onScreen(cell));
            grid.performItemClick(cell, last, last);
            // The last emoji goes into the input as a bracketed name, as the others do.
            assertEquals("[大兵]", ((EditText) publish.findViewById(R.id.pai_publish_et_input)).getText().toString());
        } finally {
            MainTabActivity.EMOJI_TAB_CONTENT = 0;
        }
    }

    /** Turned with its emoji panel open (the screen recreated), the publish screen shows its emojis again and a tap inserts one. */
    @Test
    public void theEmojiPanelComesBackAfterTheScreenTurns() throws Exception {
        org.robolectric.android.controller.ActivityController<PaiPublishActivity> page = Robolectric.buildActivity(PaiPublishActivity.class).setup();
        await(() -> page.get().findViewById(R.id.ll_face).hasOnClickListeners());
        page.get().findViewById(R.id.ll_face).performClick();
        // Waits for the emoji fragment before the recreate, so the panel exists when the screen
        // turns.
        fragment(page.get(), com.pelmevex.app89845.fragment.pai.EmojiFragment.class);
        page.recreate();
        PaiPublishActivity publish = page.get();
        // The recreated activity must bind its face control again before it is tapped.
        await(() -> publish.findViewById(R.id.ll_face).hasOnClickListeners());
        publish.findViewById(R.id.ll_face).performClick();
        await(() -> publish.findViewById(R.id.view_pager).isShown());
        android.widget.GridView grid = (android.widget.GridView) fragment(publish, com.pelmevex.app89845.fragment.pai.EmojiFragment.class).getView();
        ForumTabTest.layout(publish.getWindow().getDecorView());
        assertTrue(onScreen(grid.getChildAt(0)));
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        // A tap on the first cell inserts its name in brackets.
        assertEquals("[微笑]", ((EditText) publish.findViewById(R.id.pai_publish_et_input)).getText().toString());
    }

    /** Turned with a feed post's reply box open (the screen recreated), the box's emoji panel shows its emojis again. */
    @Test
    public void theReplyBoxEmojisComeBackAfterTheScreenTurns() throws Exception {
        publish("Snow on the hills");
        org.robolectric.android.controller.ActivityController<MainTabActivity> page = Robolectric.buildActivity(MainTabActivity.class).setup();
        page.get().findViewById(R.id.ll_pai).performClick();
        RecyclerView feed = fragment(page.get(), PaiCustomFragment.class).getView().findViewById(R.id.recyclerView);
        await(() -> texts(feed).contains("Snow on the hills"));
        View row = feed.getChildAt(0);
        for (int i = 0; row.findViewById(R.id.img_zan) == null; i++) {
            row = feed.getChildAt(i);
        }
        row.findViewById(R.id.tv_pinglun).performClick();
        android.support.v4.app.DialogFragment[] box = new android.support.v4.app.DialogFragment[1];
        // Looks the reply box up again on each call, so after the recreate it finds the new
        // fragment in the new tab fragment.
        java.util.concurrent.Callable<Boolean> shown = () -> (box[0] = (android.support.v4.app.DialogFragment) fragment(page.get(), PaiCustomFragment.class)
                .getChildFragmentManager().findFragmentByTag("dialogFragmnet")) != null && box[0].getDialog() != null;
        // The first pass opens the panel and recreates the activity; the second finds the
        // recreated box and opens its panel again.
        for (int turn = 0; turn < 2; turn++) {  // the emoji panel opened, then the phone turned
            await(shown);
            ((android.widget.CompoundButton) box[0].getDialog().findViewById(R.id.cb_emoji)).setChecked(true);
            ForumTabTest.layout(box[0].getDialog().getWindow().getDecorView());
            if (turn == 0) {
                page.recreate();
            }
        }
        // The first child fragment's view must have a first child that lies on the screen.
        assertTrue(onScreen(((ViewGroup) box[0].getChildFragmentManager().getFragments().get(0).getView()).getChildAt(0)));
    }

    /** On the nearby posts' screen the publish sheet's first choice, 拍摄视频, opens the video recorder. */
    @Test
    public void theNearbyScreensVideoChoiceStartsTheRecorder() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Pai_NearDynamicActivity near = Robolectric.buildActivity(Pai_NearDynamicActivity.class).setup().get();
        near.findViewById(R.id.rl_pai).performClick();
        // tv_first is the first choice of the publish sheet the tap opens; the recorder starts
        // after an idle.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_first).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(com.pelmevex.app89845.activity.video.RecordVideoActivity.class.getName(), shadowOf(near).getNextStartedActivity().getComponent().getClassName());
    }

    /** Leaving the active users' screen destroys its lists without a crash, and a reply that comes after is dropped. */
    @Test
    public void theActiveUsersScreenCloses() throws Exception {
        signInAs(1);
        org.robolectric.android.controller.ActivityController<PaiSubscribeActivity> active = Robolectric.buildActivity(PaiSubscribeActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("pelmevex://paisubscribe"))).setup();
        // The screen is paused, stopped and destroyed right after setup, so its list requests are
        // still out when it goes.
        active.pause().stop().destroy();
        server.awaitQuiet(300);
        // Replies that arrive are run on the main looper here; the test passes if none of them
        // throws.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }
}
