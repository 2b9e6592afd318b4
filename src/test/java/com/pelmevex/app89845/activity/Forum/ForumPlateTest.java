package com.pelmevex.app89845.activity.Forum;

import static com.pelmevex.app89845.activity.login.FindPasswordTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.TextView;

import com.pelmevex.app89845.R;
import com.pelmevex.app89845.activity.Setting.AccountSecurityTest;
import com.pelmevex.app89845.activity.LoginActivity;
import com.pelmevex.app89845.activity.SpecialTopicTest;
import com.pelmevex.app89845.activity.Chat.GroupTest;
import com.pelmevex.app89845.fragment.forum.ForumTabTest;
import com.pelmevex.app89845.entity.UserDataEntity;
import com.pelmevex.app89845.entity.forum.ForumInitEntity;
import com.pelmevex.app89845.util.UserSession;

import java.lang.reflect.Field;

import org.junit.Test;
import ru.noties.scrollable.ScrollableLayout;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import server.BackendServer;

/** A board opened from its link shows its head (card, moderators, top threads) and lists its threads; its collect button follows it (a visitor is sent to login); its list and publish settings. */
@RunWith(RobolectricTestRunner.class)
public class ForumPlateTest {

    /** A pull on the board's refresh layout, as SwipeRefreshLayout reports it to its listener. */
    static void pull(SwipeRefreshLayout layout) throws Exception {
        // Reads SwipeRefreshLayout's private mListener by reflection and calls onRefresh on it,
        // which is what a finished pull gesture triggers. It throws NoSuchFieldException if the
        // field is absent, and a NullPointerException if no listener has been set yet.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }

    /**
     * Signs in as uid 1 by mapping the token 4902 to "1" in the server's sessions and giving the
     * local session the same token.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)  // the moderator's avatar draws
    public void aBoardListsItsThreadsAndCanBeFollowed() throws Exception {
        BackendServer server = BackendServer.shared();
        server.state.getJSONObject("sessions").put("4902", "1");
        UserDataEntity user = new UserDataEntity();
        user.setUid(1);
        user.setUsername("demo");
        user.setLogin_token(4902);
        UserSession.getInstance().setUser(user);
        java.util.concurrent.CountDownLatch pulled = new java.util.concurrent.CountDownLatch(1);  // a slow network: the board's first page comes after the user's pull
        // threadPages keeps the endpoint the server had for forum/get-threads, so the wrapper
        // registered next can delay each call and then hand it on.
        BackendServer.Endpoint threadPages = server.on("forum/get-threads", null);
        server.on("forum/get-threads", call -> {
            // Waits at most 9 seconds; after that the request proceeds even if the latch was never
            // released. Interruption is rethrown unchecked.
            try { pulled.await(9, java.util.concurrent.TimeUnit.SECONDS); } catch (InterruptedException e) { throw new IllegalStateException(e); }
            return threadPages.handle(call);
        });

        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("pelmevex://forumplate/?fid=11"));
        ForumPlateActivity plate = Robolectric.buildActivity(ForumPlateActivity.class, link).setup().get();
        // The board page is ready for the test once it holds its three tab fragments.
        await(() -> plate.getSupportFragmentManager().getFragments().size() == 3);
        // The pull is made before countDown, so both the initial load and the refresh are in
        // flight when the server answers.
        pull(plate.findViewById(R.id.srf_refresh));
        pulled.countDown();
        RecyclerView threads = plate.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.rv_content);
        StringBuilder titles = new StringBuilder();
        // Each poll lays the list out again and rebuilds titles from scratch, so text from an
        // earlier, partial poll never builds up. Rows without a tv_title view are skipped.
        await(() -> {
            ForumTabTest.layout(threads);
            titles.setLength(0);
            for (int i = 0; i < threads.getChildCount(); i++) {
                TextView title = threads.getChildAt(i).findViewById(R.id.tv_title);
                if (title != null) titles.append(title.getText()).append('|');
            }
            return titles.length() > 0;
        });
        // Exactly two titles, each once, so the overlapping pull and first load must not repeat or
        // lose rows.
        assertEquals("欢迎来到社区|周末去哪儿|", titles.toString());  // 最新回复: 沙发 came after 周末去哪儿 was posted
        // Tabs 1 and 2 are each awaited until their order matches; tab 1 puts 周末去哪儿 first and tab
        // 2 puts 欢迎来到社区 first.
        for (int tab = 1; tab < 3; tab++) {  // 最新发布 the newest posted first, 精华热帖 the most replied first
            RecyclerView list = plate.getSupportFragmentManager().getFragments().get(tab).getView().findViewById(R.id.rv_content);
            String expected = tab == 1 ? "周末去哪儿|欢迎来到社区|" : "欢迎来到社区|周末去哪儿|";
            await(() -> expected.equals(ForumTabTest.titles(list).stream().map(t -> t.getText() + "|").collect(java.util.stream.Collectors.joining())));
        }
        // Looked up from the activity rather than from a fragment; this is the board's head list,
        // not a tab's list.
        RecyclerView head = plate.findViewById(R.id.rv_content);
        // Waits until the head's texts include 城里的新鲜事, so its modules have loaded before they are
        // inspected.
        await(() -> SpecialTopicTest.texts(GroupTest.layOut(head)).contains("城里的新鲜事"));
        String shown = SpecialTopicTest.texts(head);
        assertTrue("the head shows the board's moderator and its top thread: " + shown, shown.contains("版主") && shown.contains("demo") && shown.contains("欢迎来到社区"));
        // Modules are keyed by the text of their tv_title; if two modules shared a title, the
        // later child would replace the earlier one.
        java.util.Map<String, android.view.View> modules = new java.util.HashMap<>();  // each module by its title
        for (int i = 0; i < head.getChildCount(); i++) {
            TextView title = head.getChildAt(i).findViewById(R.id.tv_title);
            if (title != null) modules.put(title.getText().toString(), head.getChildAt(i));
        }
        assertTrue("the card's icon, the moderator's avatar and the top thread's row lie on the screen",
                GroupTest.onScreen(modules.get("版块简介").findViewById(R.id.simpleDraweeView)) && GroupTest.onScreen(modules.get("版主").findViewById(R.id.simpleDraweeView))
                && GroupTest.onScreen(modules.get("置顶").findViewById(R.id.tv_title1)) && GroupTest.onScreen(modules.get("置顶").findViewById(R.id.sdv_image_title)));
        android.view.View avatar = modules.get("版主").findViewById(R.id.simpleDraweeView);
        // Image loading is asynchronous, so the test polls until WeatherTest.middle reads the
        // expected colour from the avatar.
        await(() -> com.pelmevex.app89845.activity.weather.WeatherTest.middle(avatar) == 0xff9e9e9e);  // the moderator's avatar (default_avatar.png) draws
        ScrollableLayout scroll = plate.findViewById(R.id.scrollable_layout);
        // The scroll range equals the head's height, so a full scroll hides exactly the head.
        assertTrue("the head lies on the screen and scrolls away", GroupTest.onScreen(head) && scroll.getMaxScrollY() == head.getHeight());
        assertTrue("the board's name shows in its bar", plate.findViewById(R.id.tv_forum_name).isShown() && plate.findViewById(R.id.tv_forum_name).getHeight() >= 16);
        assertTrue("follow and publish show, publish with its picture", GroupTest.onScreen(plate.findViewById(R.id.imv_collect)) && GroupTest.onScreen(plate.findViewById(R.id.fab))
                && ((android.widget.ImageView) plate.findViewById(R.id.fab)).getDrawable() != null);
        assertTrue(GroupTest.onScreen(plate.findViewById(R.id.icon_share)));
        // The share button opens the latest dialog, which must be a ShareDialog that is showing.
        plate.findViewById(R.id.icon_share).performClick();  // 分享: the share sheet, whose 复制链接 copies the board's link
        android.app.Dialog sheet = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(sheet instanceof com.pelmevex.app89845.wedgit.share.ShareDialog && sheet.isShowing());
        GroupTest.layOut(sheet.getWindow().getDecorView());
        assertTrue(ThreadPageTest.sideBySide(sheet.findViewById(R.id.recyclerView)) && GroupTest.onScreen(sheet.findViewById(R.id.sdv_copy)));
        // These three rows exist in the sheet's layout but must be hidden on a board.
        for (int id : new int[]{R.id.ll_bak_name, R.id.ll_add_red_packet, R.id.ll_red_packet_record}) {  // 设置备注名, 添加红包, 红包记录: nothing a board acts on
            assertFalse(sheet.findViewById(id).isShown());
        }
        sheet.findViewById(R.id.ll_copy_url).performClick();
        android.content.ClipboardManager clip = (android.content.ClipboardManager) plate.getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        // The copied link is the server's base URL plus forum/ and the fid 11 taken from the
        // opening link.
        assertEquals(server.baseUrl() + "forum/11", clip.getPrimaryClip().getItemAt(0).getText().toString());
        sheet.dismiss();
        // Scrolling to the maximum moves the head off the screen, after which the thread list must
        // fill the page.
        scroll.scrollTo(0, scroll.getMaxScrollY());
        assertTrue("the head scrolled away, the list fills the page under the tabs", GroupTest.onScreen(GroupTest.layOut(threads)) && threads.getHeight() > 1000);
        TextView date = threads.findViewById(R.id.tv_time);  // the first thread's row shows its date
        // The date must match four digits, a dash, two digits, a dash and two digits.
        assertTrue(date.getText().toString(), GroupTest.onScreen(date) && date.getText().toString().matches("\\d{4}-\\d\\d-\\d\\d"));

        // Following is checked on the server: forum_follows under uid "1" must come to contain 11.
        plate.findViewById(R.id.imv_collect).performClick();
        await(() -> server.state.getJSONObject("forum_follows").getJSONArray("1") != null && server.state.getJSONObject("forum_follows").getJSONArray("1").contains(11));
        // all boards and the board's details tell the followed board from another by its follow control's colour
        RecyclerView boards = com.pelmevex.app89845.fragment.my.MineTabTest.openLink("pelmevex://forum_all", Forum_AllActivity.class).findViewById(R.id.child_forum_recyclerview);
        await(() -> GroupTest.layOut(boards) != null && boards.getChildCount() > 2);
        // Both colours are read from the middle of each row's follow control.
        int followed = com.pelmevex.app89845.activity.weather.WeatherTest.middle(boards.getChildAt(0).findViewById(R.id.img_btn_follow));
        int other = com.pelmevex.app89845.activity.weather.WeatherTest.middle(boards.getChildAt(1).findViewById(R.id.img_btn_follow));
        // The detail page for fid 11 must show its follow control in the followed board's colour.
        ForumDetailActivity detail = Robolectric.buildActivity(ForumDetailActivity.class, new Intent().putExtra("fid", "11")).setup().get();
        RecyclerView rows = (RecyclerView) ((android.view.ViewGroup) detail.findViewById(android.R.id.content)).getChildAt(0);
        await(() -> GroupTest.layOut(rows) != null && rows.getChildCount() > 0 && ((TextView) rows.getChildAt(0).findViewById(R.id.forumdetail_title)).length() > 0);
        int inDetail = com.pelmevex.app89845.activity.weather.WeatherTest.middle(rows.getChildAt(0).findViewById(R.id.btn_collect_plat));
        // The two list colours must differ clearly, and the detail page must match the followed
        // one exactly.
        assertTrue(apart(followed, other) && inDetail == followed);
    }

    /** Whether two colours are told apart at a glance. */
    private static boolean apart(int a, int b) {
        // Sums the absolute red, green and blue differences and ignores alpha. For example, pure
        // red against white differs by 0 + 255 + 255 = 510, which counts as apart, while 0x9e grey
        // against 0xa0 grey differs by 2 + 2 + 2 = 6, which does not.
        return Math.abs(android.graphics.Color.red(a) - android.graphics.Color.red(b)) + Math.abs(android.graphics.Color.green(a) - android.graphics.Color.green(b))
                + Math.abs(android.graphics.Color.blue(a) - android.graphics.Color.blue(b)) > 150;
    }

    /** A board's list (its link) lists its threads in each tab: 最新发布 the newest posted first; its bar names the board and shows its follow button. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aBoardsListShowsItsThreadsInEachTab() throws Exception {
        // Sets board 11's top list to 1 and 2, so the topped module has two entries to fold.
        for (Object board : BackendServer.shared().state.getJSONArray("boards")) {  // both its threads topped, one shown before the fold
            if (((com.alibaba.fastjson.JSONObject) board).getIntValue("fid") == 11) ((com.alibaba.fastjson.JSONObject) board).put("top", new com.alibaba.fastjson.JSONArray().fluentAdd(1).fluentAdd(2));
        }
        BackendServer.shared().state.getJSONArray("threads").getJSONObject(1).put("hits", 7);  // 周末去哪儿 viewed seven times
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("pelmevex://forumlist/?fid=11"));
        ForumListActivity boardList = Robolectric.buildActivity(ForumListActivity.class, link).setup().get();
        await(() -> boardList.getSupportFragmentManager().getFragments().size() == 3);
        for (Fragment tab : boardList.getSupportFragmentManager().getFragments()) {
            RecyclerView rows = tab.getView().findViewById(R.id.recyclerView);
            // Four adapter items per tab: the topped module at position 0, two threads, and the
            // footer.
            await(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 4); // the topped row, two threads and the footer
            // Only the latest-publish tab checks which thread comes first, at position 1 after the
            // topped module.
            if (tab.getClass() == ForumListLatestPublishFragment.class) {
                RecyclerView.ViewHolder first = rows.findViewHolderForAdapterPosition(1);
                assertEquals("周末去哪儿", ((TextView) first.itemView.findViewById(R.id.tv_content)).getText().toString());
                assertEquals("7人浏览", ((TextView) first.itemView.findViewById(R.id.tv_look_num)).getText().toString());  // its views
            }
        }
        // Fragment 0 is the tab on screen, so it is used for the layout checks.
        RecyclerView shown = boardList.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.recyclerView);
        assertTrue("the list fills its tab", GroupTest.onScreen(GroupTest.layOut(shown)) && shown.getHeight() > 900);
        // The author avatar is polled until its Fresco hierarchy reports an image.
        android.view.View face = shown.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.sdv_head);  // a thread's author's avatar draws
        await(() -> GroupTest.onScreen(GroupTest.layOut(face)) && ((com.facebook.drawee.view.SimpleDraweeView) face).getHierarchy().hasImage());
        // The item at position 0 is itself a RecyclerView. Its two children are one topped thread
        // and the row carrying the fold's arrow.
        RecyclerView topped = (RecyclerView) shown.findViewHolderForAdapterPosition(0).itemView;
        await(() -> GroupTest.layOut(topped) != null && topped.getChildCount() == 2);
        assertTrue("the topped thread and the fold's arrow lie on the screen", GroupTest.onScreen(topped.getChildAt(0)) && GroupTest.onScreen(topped.getChildAt(1).findViewById(R.id.img_down)));
        int[] title = new int[2];  // each a row a finger taps, the title beside its 置顶 off the screen's edge, no empty line under it
        topped.getChildAt(0).findViewById(R.id.tv_top_title).getLocationInWindow(title);
        // 144 px is the suite's 48dp touch height. The title's left edge must be at least 36 px
        // from the window's edge, and GroupTest.worded checks the 置顶 label.
        assertTrue(topped.getChildAt(0).getHeight() >= 144 && topped.getChildAt(1).getHeight() >= 144 && title[0] >= 36
                && GroupTest.worded(topped.getChildAt(0).findViewById(R.id.tv_top_title), "置顶"));
        TextView name = boardList.findViewById(R.id.tv_forum_name);
        assertEquals("the board's name shows in its bar", "同城热议", name.getText().toString());
        assertTrue(name.isShown() && name.getHeight() >= 16 && GroupTest.onScreen(boardList.findViewById(R.id.imv_collect)));  // the name sized to its words (legacy graphics measure a character as 1 px)
        assertTrue("the publish button shows, whole on the screen, before any drag", GroupTest.onScreen(GroupTest.layOut(boardList.getWindow().getDecorView()).findViewById(R.id.iv_publish)));
        android.view.View fab = boardList.findViewById(R.id.iv_publish), pager = boardList.findViewById(R.id.viewpager);
        int[] fabAt = new int[2], pagerAt = new int[2];  // a round button over the list's lower end, not a full-width row under it
        fab.getLocationInWindow(fabAt);
        pager.getLocationInWindow(pagerAt);
        // The publish button must be square and end above the pager's bottom, so it floats over
        // the list.
        assertTrue(fab.getWidth() == fab.getHeight() && fabAt[1] + fab.getHeight() < pagerAt[1] + pager.getHeight() && ((android.widget.ImageView) fab).getDrawable() != null);  // with its picture

        int[] list = new int[2], part = new int[2];  // the board's head (its logo, name, 关注：N and 版块详情) above the list
        shown.getLocationInWindow(list);
        // Each head part's bottom must be at or above the list's top, so the head sits wholly
        // above the list.
        for (int id : new int[]{R.id.ll_head_forum, R.id.sdv_forum_icon, R.id.tv_forum_head_name, R.id.tv_follow_num}) {
            boardList.findViewById(id).getLocationInWindow(part);
            assertTrue(GroupTest.onScreen(boardList.findViewById(id)) && part[1] + boardList.findViewById(id).getHeight() <= list[1]);
        }
        android.view.View icon = boardList.findViewById(R.id.sdv_forum_icon);
        await(() -> com.pelmevex.app89845.activity.weather.WeatherTest.middle(icon) == 0xff00897b);  // the board's logo draws, past Fresco's fade-in
        boardList.findViewById(R.id.ll_head_forum).performClick();  // the board's head opens its details: its 48dp logo, its name beside it and its follow control on the screen
        // The intent the head's click started is reused to build the detail page.
        ForumDetailActivity detail = Robolectric.buildActivity(ForumDetailActivity.class, shadowOf(boardList).getNextStartedActivity()).setup().get();
        RecyclerView rows = (RecyclerView) ((android.view.ViewGroup) detail.findViewById(android.R.id.content)).getChildAt(0);
        await(() -> GroupTest.layOut(rows) != null && rows.getChildCount() > 0 && ((TextView) rows.getChildAt(0).findViewById(R.id.forumdetail_title)).length() > 0);
        android.view.View logo = rows.getChildAt(0).findViewById(R.id.forumdetail_top_icon);
        await(() -> com.pelmevex.app89845.activity.weather.WeatherTest.middle(logo) == 0xff00897b);
        int[] at = new int[2], beside = new int[2];
        logo.getLocationInWindow(at);
        rows.getChildAt(0).findViewById(R.id.forumdetail_title).getLocationInWindow(beside);
        // The logo must be square, and the title must start to the right of the logo's right edge.
        assertTrue(GroupTest.onScreen(logo) && logo.getWidth() == logo.getHeight() && beside[0] > at[0] + logo.getWidth()
                && GroupTest.onScreen(rows.getChildAt(0).findViewById(R.id.btn_collect_plat)));
        // Both board screens close from their own back control when they are at their top.
        assertTrue(AccountSecurityTest.backAtTopCloses(boardList, R.id.rl_finish));
        assertTrue(AccountSecurityTest.backAtTopCloses(com.pelmevex.app89845.fragment.my.MineTabTest.openLink("pelmevex://forum_all", Forum_AllActivity.class), R.id.btn_finish));  // all boards too
    }

    /** Publishing on a board with thread types asks its settings, then opens the editor with its types. */
    @Test
    public void publishingOnABoardOpensTheEditorWithItsTypes() throws Exception {
        BackendServer.shared().state.getJSONObject("sessions").put("4902", "1");
        UserDataEntity user = new UserDataEntity();
        user.setUid(1);
        user.setUsername("demo");
        user.setLogin_token(4902);
        UserSession.getInstance().setUser(user);
        // Board 12 has thread types, so SelectTypeActivity goes straight on to the editor without
        // a tap.
        SelectTypeActivity select = Robolectric.buildActivity(SelectTypeActivity.class, new Intent().putExtra("fid", "12").putExtra("fname", "美食")).setup().get();
        // peekNextStartedActivity waits without consuming the intent, so getNextStartedActivity
        // can still read it.
        await(() -> shadowOf(select).peekNextStartedActivity() != null);
        Intent editor = shadowOf(select).getNextStartedActivity();
        assertEquals(ForumPublishActivity.class.getName(), editor.getComponent().getClassName());
        // The editor receives board 12's two thread types in its PUBLISH_DATA extra.
        assertEquals(2, ((ForumInitEntity.DataEntity) editor.getSerializableExtra("PUBLISH_DATA")).getType().getTypes().size());
    }

    /** A board whose threads are filed by kind: the kind picker shows its back at the top of the screen and the kinds in rows a finger taps. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)  // the kinds' names measured as drawn
    public void aBoardsKindsShowInRowsUnderTheBackAtTheTop() throws Exception {
        com.pelmevex.app89845.activity.My.wallet.PayOrderTest.signIn(1, 4902);
        // Keeps the existing get-forum endpoint and wraps it, so that its answer gains a sort
        // object with two kinds.
        BackendServer.Endpoint settings = BackendServer.shared().on("forum/get-forum", null);
        BackendServer.shared().on("forum/get-forum", call -> ((com.alibaba.fastjson.JSONObject) settings.handle(call)).fluentPut("sort",
                com.alibaba.fastjson.JSON.parseObject("{\"types\": [{\"sortid\": 1, \"name\": \"二手\"}, {\"sortid\": 2, \"name\": \"招聘\"}]}")));
        SelectTypeActivity select = Robolectric.buildActivity(SelectTypeActivity.class, new Intent().putExtra("fid", "12").putExtra("fname", "美食")).setup().get();
        RecyclerView kinds = select.findViewById(R.id.rv_select_content);
        await(() -> GroupTest.layOut(select.getWindow().getDecorView()) != null && kinds.getChildCount() == 2);
        // Both kinds' rows are at least 144 px tall, and the second row is on the screen.
        assertTrue(kinds.getChildAt(0).getHeight() >= 144 && kinds.getChildAt(1).getHeight() >= 144 && GroupTest.onScreen(kinds.getChildAt(1)));
        assertTrue(AccountSecurityTest.oneBarAtTop(select, R.id.ll_finish));
    }

    /** A board's title lists its thread types; a picked type (探店) lists only its threads. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)  // the title's words measured as drawn
    public void aPickedTypeListsOnlyItsThreads() throws Exception {
        // Adds thread 4 to board 12 with typeid 2, beside the seed's one, so each type filters a
        // different thread.
        BackendServer.shared().state.getJSONArray("threads").add(com.alibaba.fastjson.JSON.parseObject(  // a 菜谱 thread beside the seed's 探店 one
                "{\"tid\": 4, \"fid\": 12, \"uid\": 1, \"author\": \"demo\", \"title\": \"家常红烧肉\", \"content\": \"慢炖\", \"typeid\": 2, \"dateline\": 1765681200}"));
        for (Object board : BackendServer.shared().state.getJSONArray("boards")) {  // a board with a long name
            // A long name tests that the title ends before the bar's icons.
            if (((com.alibaba.fastjson.JSONObject) board).getIntValue("fid") == 12) ((com.alibaba.fastjson.JSONObject) board).put("name", "美食探店·老城区的小吃与夜市大全");
        }
        ForumPlateActivity plate = Robolectric.buildActivity(ForumPlateActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("pelmevex://forumplate/?fid=12"))).setup().get();
        await(() -> plate.getSupportFragmentManager().getFragments().size() == 3);
        RecyclerView threads = plate.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.rv_content);
        StringBuilder shown = new StringBuilder();
        // Counts only titles that are on the screen, so rows scrolled off or hidden do not match.
        java.util.concurrent.Callable<String> titles = () -> {
            shown.setLength(0);
            for (TextView title : ForumTabTest.titles(threads)) shown.append(GroupTest.onScreen(title) ? title.getText() + "|" : "");
            return shown.toString();
        };
        // The name becomes enabled once the board's types are loaded; a click on it then opens the
        // type popup.
        await(() -> titles.call().equals("家常红烧肉|老街的面馆|") && plate.findViewById(R.id.tv_forum_name).isEnabled());
        TextView name = plate.findViewById(R.id.tv_forum_name);
        assertTrue(GroupTest.onScreen(GroupTest.layOut(name)) && GroupTest.onScreen(plate.findViewById(R.id.iv_forward)));
        // Whichever icon is shown first (filter if visible, otherwise collect) is the limit the
        // forward arrow must not pass.
        android.view.View icons = plate.findViewById(plate.findViewById(R.id.imv_filter).isShown() ? R.id.imv_filter : R.id.imv_collect);  // the long name ends before the icons, not under them
        assertTrue("美食探店·老城区的小吃与夜市大全".contentEquals(name.getText()) && plate.findViewById(R.id.iv_forward).getRight() <= icons.getLeft());
        name.performClick();
        // The type list is the content of the latest popup window.
        android.widget.ListView types = (android.widget.ListView) shadowOf(plate.getApplication()).getLatestPopupWindow().getContentView();
        GroupTest.layOut(types.getRootView());
        // Child 1 must read 探店; picking it should leave only that type's thread and set the name
        // to it.
        TextView picked = (TextView) types.getChildAt(1);
        assertTrue("探店".contentEquals(picked.getText()) && GroupTest.onScreen(picked));
        types.performItemClick(picked, 1, types.getItemIdAtPosition(1));
        await(() -> titles.call().equals("老街的面馆|"));
        assertEquals("探店", name.getText().toString());
    }

    /** A picked type (菜谱) that none of the board's threads has leaves every tab without threads, not with the ones shown before. */
    @Test
    public void aTypeWithoutThreadsListsNone() throws Exception {
        ForumPlateActivity plate = Robolectric.buildActivity(ForumPlateActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("pelmevex://forumplate/?fid=12"))).setup().get();
        await(() -> plate.getSupportFragmentManager().getFragments().size() == 3);
        java.util.List<RecyclerView> tabs = new java.util.ArrayList<>();
        for (Fragment tab : plate.getSupportFragmentManager().getFragments()) {
            RecyclerView rows = tab.getView().findViewById(R.id.rv_content);
            // Before a type is picked, each of the three tabs must list exactly 老街的面馆.
            await(() -> ForumTabTest.titles(rows).size() == 1 && "老街的面馆".contentEquals(ForumTabTest.titles(rows).get(0).getText()));
            tabs.add(rows);
        }
        TextView name = plate.findViewById(R.id.tv_forum_name);
        await(name::isEnabled);
        name.performClick();
        android.widget.ListView types = (android.widget.ListView) shadowOf(plate.getApplication()).getLatestPopupWindow().getContentView();
        GroupTest.layOut(types.getRootView());
        // Child 2 must read 菜谱; no thread listed on this board has it.
        assertTrue("菜谱".contentEquals(((TextView) types.getChildAt(2)).getText()));
        types.performItemClick(types.getChildAt(2), 2, types.getItemIdAtPosition(2));
        for (RecyclerView rows : tabs) {
            // Every tab must empty instead of keeping its earlier rows.
            await(() -> ForumTabTest.titles(rows).isEmpty());
        }
    }

    @Test
    public void aVisitorFollowingABoardIsSentToLogin() throws Exception {
        BackendServer server = BackendServer.shared();
        // Clearing the session makes the follow click below the action of a visitor.
        UserSession.getInstance().clearUser();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("pelmevex://forumplate/?fid=21"));
        ForumPlateActivity plate = Robolectric.buildActivity(ForumPlateActivity.class, link).setup().get();
        // The collect button has its listener only after the board has loaded.
        await(() -> plate.findViewById(R.id.imv_collect).hasOnClickListeners());
        // Fragment 1 is 最新发布; with no threads, its footer must show 没有更多了 and hide 加载更多.
        Fragment newest = plate.getSupportFragmentManager().getFragments().get(1);  // 最新发布: the board has no thread, so its list ends on 没有更多了, not on a 加载更多 that loads nothing
        await(() -> newest.getView().findViewById(R.id.tv_footer_nomore).isShown());
        assertFalse(newest.getView().findViewById(R.id.tv_footer_loadmore).isShown());
        plate.findViewById(R.id.imv_collect).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(plate).getNextStartedActivity().getComponent().getClassName());
        // The refused follow must leave nothing for board 21 in the server's forum_follows.
        assertFalse(server.state.getJSONObject("forum_follows").toString().contains("21"));
    }
}
