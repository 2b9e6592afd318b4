package com.pelmevex.app89845.activity.My;

import static com.pelmevex.app89845.activity.login.FindPasswordTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.pelmevex.app89845.MainTabActivity;
import com.pelmevex.app89845.R;
import com.pelmevex.app89845.activity.Setting.AccountSecurityTest;
import com.pelmevex.app89845.activity.ReportActivity;
import com.pelmevex.app89845.activity.Chat.GroupTest;
import com.pelmevex.app89845.entity.UserDataEntity;
import com.pelmevex.app89845.entity.my.ResultUserDynamicEntity;
import com.pelmevex.app89845.fragment.forum.ForumTabTest;
import com.pelmevex.app89845.fragment.my.MineTabTest;
import com.pelmevex.app89845.util.UserSession;
import com.pelmevex.app89845.wedgit.BlockConfirmDialog;
import com.pelmevex.app89845.wedgit.dialog.PaiGreetDialog;
import com.pelmevex.app89845.wedgit.share.ShareDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.BackendServer;

/** Follow a user from the user's page, opened by its link as an avatar or the mine tab opens it. */
@RunWith(RobolectricTestRunner.class)
public class PersonHomeTest {

    private BackendServer server;

    @Before
    public void signIn() throws Exception {
        server = BackendServer.shared();
        server.state.getJSONObject("sessions").put("4803", "1");
        UserDataEntity demo = new UserDataEntity();
        demo.setUid(1);
        demo.setUsername("demo");
        demo.setLogin_token(4803);
        UserSession.getInstance().setUser(demo);
    }

    private int newUser(String name) {
        JSONArray users = server.state.getJSONArray("users");
        int uid = users.size() + 1;
        users.add(new JSONObject().fluentPut("uid", uid).fluentPut("username", name).fluentPut("password", "").fluentPut("avatar", ""));
        return uid;
    }

    private PersonHomeActivity open(int uid) throws Exception {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("pelmevex://personhome/?uid=" + uid));
        PersonHomeActivity page = Robolectric.buildActivity(PersonHomeActivity.class, link).setup().get();
        await(() -> page.findViewById(R.id.ll_follow_operation).isShown());
        return page;
    }

    private PersonHomeActivity tapFollow(int uid) throws Exception {
        PersonHomeActivity page = open(uid);
        page.findViewById(R.id.ll_follow_operation).performClick();
        return page;
    }

    private static int top(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return at[1];
    }

    private static ShareDialog menu(PersonHomeActivity page) {
        page.findViewById(R.id.rl_person_share).performClick();
        return (ShareDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)  // the frame is drawn
    public void aFollowShowsInBothUsersLists() throws Exception {
        int mia = newUser("mia");
        int zoe = newUser("zoe");
        PersonHomeActivity page = tapFollow(mia);
        ListView posts = page.findViewById(R.id.lv_dynamics);  // mia has no posts: the empty notice covers the list's 没有更多了, whose words draw nowhere
        await(() -> posts.getChildCount() == 2 && ((TextView) ((ViewGroup) posts.getChildAt(1)).getChildAt(0)).getText().toString().equals("没有更多了"));
        View end = ((ViewGroup) ((ViewGroup) GroupTest.layOut(posts)).getChildAt(1)).getChildAt(0);
        android.graphics.Bitmap frame = android.graphics.Bitmap.createBitmap(1080, 1920, android.graphics.Bitmap.Config.ARGB_8888);
        page.getWindow().getDecorView().draw(new android.graphics.Canvas(frame));
        int[] at = new int[2];
        end.getLocationInWindow(at);
        for (int x = at[0]; x < at[0] + ((TextView) end).getPaint().measureText("没有更多了"); x++) {
            assertEquals(frame.getPixel(at[0] - 1, at[1] + end.getHeight() / 2), frame.getPixel(x, at[1] + end.getHeight() / 2));
        }
        await(() -> page.findViewById(R.id.ll_unfollow_operation).getHeight() > 0);  // the unfollow control shows
        tapFollow(zoe);
        JSONArray follows = server.state.getJSONObject("follows").getJSONArray("1");
        await(() -> follows.contains(zoe));
        assertEquals(true, follows.contains(mia));
        PersonHomeActivity again = Robolectric.buildActivity(PersonHomeActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("pelmevex://personhome/?uid=" + zoe))).setup().get();
        await(() -> again.findViewById(R.id.ll_unfollow_operation).isShown());  // zoe's page, opened again now I follow her, offers 设置备注: its screen, titled, saves the name her page shows
        ShareDialog menu = menu(again);
        assertTrue(GroupTest.onScreen(GroupTest.layOut(menu.getWindow().getDecorView()).findViewById(R.id.sdv_bak_name)));
        menu.getBakNameLayout().performClick();
        SetBakNameActivity remark = Robolectric.buildActivity(SetBakNameActivity.class, shadowOf(again).getNextStartedActivity()).setup().get();
        ((EditText) remark.findViewById(R.id.et_name)).setText("Zed");
        remark.findViewById(R.id.btn_save).performClick();
        await(() -> "备注名：Zed".equals(((TextView) again.findViewById(R.id.tv_bak_name)).getText().toString()));
        assertTrue(MineTabTest.titled(remark, R.id.rl_finish, "设置备注"));
        page.findViewById(R.id.ll_unfollow_operation).performClick();  // 已关注 offers 取消关注, which unfollows
        View unfollow = GroupTest.layOut(shadowOf(page.getApplication()).getLatestPopupWindow().getContentView());
        assertTrue(GroupTest.onScreen(unfollow) && ((ViewGroup) unfollow).getChildCount() > 0 && unfollow.getBackground() != null);
        unfollow.performClick();
        await(() -> !follows.contains(mia));
    }

    /** The page shows the gifts the user received, one row a kind, and the user's own level. */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)  // 榜单's title is measured as drawn
    public void thePageShowsTheGiftsReceivedAndTheLevel() throws Exception {
        int ivy = newUser("ivy");
        server.state.getJSONArray("users").getJSONObject(ivy - 1).put("level", "5");
        for (int num : new int[]{2, 3}) {
            server.state.getJSONArray("gifts").add(new JSONObject().fluentPut("gid", 1).fluentPut("num", num).fluentPut("from_uid", 1).fluentPut("to_uid", ivy));
        }
        server.state.getJSONArray("sides").add(new JSONObject().fluentPut("id", 900).fluentPut("user_id", ivy).fluentPut("content", "New bakery on Mill St").fluentPut("dateline", 1765670400)
                .fluentPut("attaches", new JSONArray().fluentAdd(new JSONObject().fluentPut("url", "{base}static/start_ad.png").fluentPut("w", 100).fluentPut("h", 100))));
        PersonHomeActivity page = open(ivy);
        ListView posts = page.findViewById(R.id.lv_dynamics);  // the posts tab lists my Pai post
        await(() -> posts.getAdapter().getItem(1) != null && "New bakery on Mill St".equals(((ResultUserDynamicEntity.UserDynamicEntity) posts.getAdapter().getItem(1)).getContent()));
        ViewGroup pager = page.findViewById(R.id.mViewPager);  // and the album tab its picture
        await(() -> pager.getChildAt(1) instanceof GridView && ((GridView) pager.getChildAt(1)).getCount() == 1);
        ViewGroup data = (ViewGroup) ((ViewGroup) pager.getChildAt(2)).getChildAt(0);  // the data tab names the level
        assertEquals("等级    Lv5", ((TextView) data.getChildAt(3)).getText().toString());
        RecyclerView gifts = page.findViewById(R.id.rv_gift_list);
        await(() -> gifts.getAdapter().getItemCount() == 1);
        ViewGroup level = page.findViewById(R.id.userLevelLayout);
        boolean shown = false;
        for (int i = 0; i < level.getChildCount(); i++) {
            shown |= level.getChildAt(i) instanceof TextView && "Lv5".equals(((TextView) level.getChildAt(i)).getText().toString());
        }
        assertTrue(shown);
        View decor = GroupTest.layOut(page.getWindow().getDecorView());  // the header at the top: the level, the gifts, the pager's top and say-hi show on the screen
        View tabs = page.findViewById(R.id.tab_strip);
        View title = page.findViewById(R.id.rl_title);
        View sayHi = page.findViewById(R.id.ll_sayhi);
        assertTrue(GroupTest.onScreen(level) && GroupTest.onScreen(gifts) && GroupTest.onScreen(sayHi) && top(page.findViewById(R.id.fl_layout)) == top(title)
                && GroupTest.onScreen(gifts.getChildAt(0).findViewById(R.id.sdv_gift)));  // the gift's 40dp picture
        assertTrue(tabs.isShown() && top(pager) < top(sayHi));
        long at = SystemClock.uptimeMillis();  // a drag up on the page scrolls the header away: the tabs sit below the title bar, which shows the name, the pager fills the rest with its first post
        decor.dispatchTouchEvent(MotionEvent.obtain(at, at, MotionEvent.ACTION_DOWN, 540, 1500, 0));
        for (int y = 1460; y >= 100; y -= 40) {
            decor.dispatchTouchEvent(MotionEvent.obtain(at, at + 1500 - y, MotionEvent.ACTION_MOVE, 540, y, 0));
        }
        decor.dispatchTouchEvent(MotionEvent.obtain(at, at + 1500, MotionEvent.ACTION_UP, 540, 100, 0));
        GroupTest.layOut(decor);
        assertTrue(page.findViewById(R.id.tv_title_username).isShown() && top(tabs) == top(title) + title.getHeight());
        assertTrue(top(pager) == top(tabs) + tabs.getHeight() && top(pager) + pager.getHeight() == top(sayHi) && GroupTest.onScreen(posts.getChildAt(1)));
        View picture = ((GridView) pager.getChildAt(1)).getChildAt(0);  // the album tab's picture is attached to the window (a drawee loads its picture only so) at the pager's top
        assertTrue(picture.isAttachedToWindow() && top(picture) == top(pager) && picture.getHeight() == 360);
        GridView album = (GridView) pager.getChildAt(1);  // a tap on it opens the viewer, captioned with its post's text
        album.performItemClick(picture, 0, 0);
        android.app.Activity viewer = Robolectric.buildActivity(com.pelmevex.app89845.activity.photo.PhotoSeeAndSaveActivity.class, com.pelmevex.app89845.activity.photo.MakeFriendPhotoTest.handedOn(shadowOf(page).getNextStartedActivity())).setup().get();
        GroupTest.layOut(viewer.getWindow().getDecorView());
        TextView caption = viewer.findViewById(R.id.tv_content);
        assertTrue(GroupTest.onScreen(caption));
        assertEquals("New bakery on Mill St", caption.getText().toString());
        assertEquals("0", ((TextView) page.findViewById(R.id.tv_like_num)).getText().toString());  // the likes count is a number
        assertTrue(GroupTest.onScreen(page.findViewById(R.id.tv_list)));  // 榜单 opens the givers' list, which fills its pull-to-refresh
        page.findViewById(R.id.tv_list).performClick();
        PopularityListActivity givers = Robolectric.buildActivity(PopularityListActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
        assertTrue(ForumTabTest.fillsRefresh(givers.getWindow().getDecorView(), R.id.rv_content, R.id.srf_refresh));
        RecyclerView ranked = givers.findViewById(R.id.rv_content);  // and ranks ivy's givers (user/hot-list): demo first
        await(() -> ranked.getAdapter().getItemCount() == 2 && ranked.getChildCount() == 2);
        assertTrue(GroupTest.onScreen(ranked.getChildAt(0)) && "1".equals(((TextView) ranked.getChildAt(0).findViewById(R.id.tv_rank)).getText().toString()));
        server.state.getJSONArray("gifts").removeIf(g -> ((JSONObject) g).getIntValue("to_uid") == ivy);  // GiftTest counts the gifts sent
        page.findViewById(R.id.tv_list).performClick();  // with no givers left, 榜单 says so in its middle, under its bar's back and title
        PopularityListActivity none = Robolectric.buildActivity(PopularityListActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
        View list = none.findViewById(R.id.fl_content);
        TextView empty = list.findViewById(R.id.text_loadingview_empty);
        await(() -> empty.isShown());
        int[] word = new int[2], area = new int[2];
        GroupTest.layOut(none.getWindow().getDecorView());
        empty.getLocationInWindow(word);
        list.getLocationInWindow(area);
        assertTrue(GroupTest.onScreen(empty) && Math.abs(word[0] + empty.getLayout().getLineLeft(0) + empty.getLayout().getLineWidth(0) / 2 - area[0] - list.getWidth() / 2) <= 2
                && Math.abs(word[1] + empty.getHeight() / 2 - area[1] - list.getHeight() / 2) <= empty.getHeight());
        assertTrue(MineTabTest.titled(none, R.id.rl_finish, "榜单"));
    }

    /** The shown TextView of this text under view, if any. */
    private static TextView shown(View view, String text) {
        TextView found = view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText()) ? (TextView) view : null;
        for (int i = 0; found == null && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            found = shown(((ViewGroup) view).getChildAt(i), text);
        }
        return found;
    }

    /** A user who lets only themself see their posts (隐私's 仅自己): their page tells me so in place of the posts. */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)  // the notice is measured as drawn
    public void aUserWhoHidesTheirPostsShowsTheNotice() throws Exception {
        int kay = newUser("kay");
        server.state.getJSONArray("users").getJSONObject(kay - 1).put("user_list_who", 4);  // as the privacy screen stores 仅自己
        server.state.getJSONArray("sides").add(new JSONObject().fluentPut("id", 901).fluentPut("user_id", kay).fluentPut("content", "Only mine").fluentPut("dateline", 1765670400));
        java.util.concurrent.CountDownLatch laidOut = new java.util.concurrent.CountDownLatch(1);  // as on a phone, the page is laid out before the user answers
        BackendServer.Endpoint center = server.on("user/center", null);
        server.on("user/center", call -> {
            try { laidOut.await(9, java.util.concurrent.TimeUnit.SECONDS); } catch (InterruptedException e) { throw new IllegalStateException(e); }
            return center.handle(call);
        });
        try {
            PersonHomeActivity page = Robolectric.buildActivity(PersonHomeActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("pelmevex://personhome/?uid=" + kay))).setup().get();
            View decor = GroupTest.layOut(page.getWindow().getDecorView());
            laidOut.countDown();
            String notice = page.getString(R.string.check_no_permission);
            await(() -> shown(decor, notice) != null);
            assertTrue(GroupTest.onScreen(shown(GroupTest.layOut(decor), notice)));
            assertEquals(null, shown(decor, "Only mine"));
        } finally {
            server.on("user/center", center);
        }
        server.state.getJSONArray("users").getJSONObject(kay - 1).fluentPut("user_list_who", 0).put("user_list_how_long", 3);  // 十天: the page lists only her posts of the last ten days, and says so
        server.state.getJSONArray("sides").add(new JSONObject().fluentPut("id", 902).fluentPut("user_id", kay).fluentPut("content", "New this week").fluentPut("dateline", System.currentTimeMillis() / 1000));
        PersonHomeActivity page = open(kay);
        ListView posts = page.findViewById(R.id.lv_dynamics);
        String tip = page.getString(R.string.check_time_daynamic, "十天");
        await(() -> shown(GroupTest.layOut(page.getWindow().getDecorView()), tip) != null && posts.getAdapter().getCount() > 2);
        assertTrue(GroupTest.onScreen(shown(page.getWindow().getDecorView(), tip)));
        String listed = "";
        for (int i = 0; i < posts.getAdapter().getCount(); i++) {
            Object row = posts.getAdapter().getItem(i);
            listed += row instanceof ResultUserDynamicEntity.UserDynamicEntity ? ((ResultUserDynamicEntity.UserDynamicEntity) row).getContent() + "|" : "";
        }
        assertEquals("New this week|", listed);  // "Only mine", a year old, is not among them
    }

    /** The mine tab's header opens my page, and its profile row my profile details; both show. */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)  // a window shows, so my avatar loads
    public void theMineTabOpensMyPageAndMyProfile() throws Exception {
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        RecyclerView mine = MineTabTest.openMineTab(main);
        View header = mine.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cl_root);
        View profile = mine.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.fl_info);
        assertTrue(header.getHeight() > 0 && profile.getHeight() > 0);
        header.performClick();
        Intent link = shadowOf(main).getNextStartedActivity();
        assertEquals("pelmevex://personhome/?uid=1", link.getDataString());
        PersonHomeActivity myPage = Robolectric.buildActivity(PersonHomeActivity.class, link).setup().get();
        await(() -> myPage.findViewById(R.id.ll_userinfo_edit).isShown());  // my page offers its edit, no chat with myself
        assertFalse(myPage.findViewById(R.id.tv_chat_operation).isShown());
        View face = GroupTest.layOut(myPage.getWindow().getDecorView()).findViewById(R.id.img_head);
        android.graphics.Bitmap frame = android.graphics.Bitmap.createBitmap(1080, 1920, android.graphics.Bitmap.Config.ARGB_8888);
        int[] at = new int[2];
        face.getLocationInWindow(at);
        await(() -> {  // the phone's frames until my avatar, the served default picture, has faded in
            myPage.getWindow().getDecorView().draw(new android.graphics.Canvas(frame));
            return frame.getPixel(at[0] + face.getWidth() / 2, at[1] + face.getHeight() / 2) == 0xff9e9e9e;
        });
        myPage.findViewById(R.id.sdv_header).performClick();  // my cover opens the backgrounds, one of them its preview
        PersonBgActivity backgrounds = Robolectric.buildActivity(PersonBgActivity.class, shadowOf(myPage).getNextStartedActivity()).setup().get();
        ((RecyclerView) GroupTest.layOut(backgrounds.getWindow().getDecorView()).findViewById(R.id.recyclerView)).getChildAt(0).performClick();
        PersonBgChangeActivity preview = Robolectric.buildActivity(PersonBgChangeActivity.class, shadowOf(backgrounds).getNextStartedActivity()).setup().get();
        ViewGroup pages = GroupTest.layOut(preview.getWindow().getDecorView()).findViewById(R.id.viewpager);
        View shown = null;
        for (int i = 0; i < pages.getChildCount(); i++) {
            shown = pages.getChildAt(i).getLeft() == pages.getScrollX() ? pages.getChildAt(i) : shown;
        }
        assertTrue(GroupTest.onScreen(shown.findViewById(R.id.img_bg)));
        assertTrue(AccountSecurityTest.backAtTopCloses(preview, R.id.rl_finish, R.id.rl_change));  // back and 更换背景 in the bar at the top
        assertTrue(AccountSecurityTest.backAtTopCloses(backgrounds, R.id.rl_finish));
        profile.performClick();
        assertEquals(PersonDetailActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aUserWhoBlockedMeRefusesTheFollow() throws Exception {
        int ann = newUser("ann");
        server.state.getJSONArray("blacklist").add(new JSONArray().fluentAdd(ann).fluentAdd(1));
        tapFollow(ann);
        assertEquals("对方拒绝了你的关注", ShadowToast.getTextOfLatestToast());
        assertFalse(server.state.getJSONObject("follows").getJSONArray("1").contains(ann));
    }

    @Test
    public void aBlockFromTheMenuIsStored() throws Exception {
        int bob = newUser("bob");
        PersonHomeActivity page = open(bob);
        page.findViewById(R.id.ll_sayhi).performClick();  // say hi offers its greetings on the dialog's own panel
        await(() -> ShadowDialog.getLatestDialog() instanceof PaiGreetDialog && ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.rv_greet)).getChildCount() > 0);
        View greets = GroupTest.layOut(ShadowDialog.getLatestDialog().getWindow().getDecorView()).findViewById(R.id.rv_greet);
        assertTrue(GroupTest.onScreen(greets) && ((View) greets.getParent()).getBackground() != null);
        ShadowDialog.getLatestDialog().dismiss();
        ShareDialog menu = menu(page);
        shadowOf(Looper.getMainLooper()).idle();
        // the page's rows and the menu's rows show; another's page offers no edit
        assertFalse(page.findViewById(R.id.ll_userinfo_edit).isShown());
        TextView noGifts = page.findViewById(R.id.tv_gift_null);  // bob has no gifts, and his gifts row says so
        await(noGifts::isShown);
        assertEquals("TA还没有收到礼物", noGifts.getText().toString());
        for (int id : new int[]{R.id.ll_follow_operation, R.id.ll_fans, R.id.tv_chat_operation, R.id.rl_person_share}) {
            assertTrue(page.findViewById(id).getHeight() > 0);
        }
        assertTrue(menu.getPullIntoBlacklistLayout().getHeight() > 0 && menu.getReportLayout().getHeight() > 0);
        assertTrue(((ViewGroup) menu.findViewById(android.R.id.content)).getChildAt(0).getBackground() != null);  // the menu's words on its own panel
        assertTrue(GroupTest.onScreen(GroupTest.layOut(menu.getWindow().getDecorView()).findViewById(R.id.sdv_copy)));  // 复制链接 copies the page's link
        menu.findViewById(R.id.ll_copy_url).performClick();
        android.content.ClipboardManager clip = (android.content.ClipboardManager) page.getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        assertEquals(server.baseUrl() + "user/" + bob, clip.getPrimaryClip().getItemAt(0).getText().toString());
        menu.getPullIntoBlacklistLayout().performClick();
        assertEquals("确定将bob拉入黑名单吗？", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_content)).getText().toString());  // it asks what it confirms
        ((BlockConfirmDialog) ShadowDialog.getLatestDialog()).getConfirmView().performClick();
        JSONArray blacklist = server.state.getJSONArray("blacklist");
        await(() -> blacklist.contains(new JSONArray().fluentAdd(1).fluentAdd(bob)));
        UserSession.getInstance().clearUser();  // a visitor not signed in picks a greeting: no one sends it, so none is kept
        open(bob).findViewById(R.id.ll_sayhi).performClick();
        await(() -> ShadowDialog.getLatestDialog() instanceof PaiGreetDialog && ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.rv_greet)).getChildCount() > 0);
        ((ViewGroup) GroupTest.layOut(ShadowDialog.getLatestDialog().getWindow().getDecorView()).findViewById(R.id.rv_greet)).getChildAt(0).performClick();
        server.awaitQuiet(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(server.state.getJSONArray("greetings_sent").isEmpty() && !"打招呼成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The page of a user I blocked offers no 打招呼, on any tab a tap picks. */
    @Test
    public void aBlockedUsersPageOffersNoGreetingOnAnotherTab() throws Exception {
        int cal = newUser("cal");
        server.state.getJSONArray("blacklist").add(new JSONArray().fluentAdd(1).fluentAdd(cal));
        PersonHomeActivity page = open(cal);
        await(() -> page.findViewById(R.id.ll_blacklist).isShown());
        View album = ((ViewGroup) ((ViewGroup) GroupTest.layOut(page.getWindow().getDecorView()).findViewById(R.id.tab_strip)).getChildAt(0)).getChildAt(1);
        assertTrue(GroupTest.onScreen(album));  // 相册
        album.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(page.findViewById(R.id.ll_sayhi).isShown());
    }

    /** Report the user from the page's menu; an empty reason is refused before anything is sent. */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)  // the titles are measured as drawn
    public void aReportFromTheMenuIsStored() throws Exception {
        int eve = newUser("eve");
        PersonHomeActivity page = open(eve);
        menu(page).getReportLayout().performClick();
        ReportActivity report = Robolectric.buildActivity(ReportActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
        JSONArray reports = server.state.getJSONArray("reports");
        int before = reports.size();
        report.findViewById(R.id.rl_commit).performClick();
        assertEquals("请输入举报原因，举报原因不能为空！", ShadowToast.getTextOfLatestToast());
        GroupTest.layOut(report.getWindow().getDecorView());  // the reason's field says what goes in it
        assertTrue(GroupTest.onScreen(report.findViewById(R.id.edit_report_reason)) && "请输入举报原因".equals(String.valueOf(((EditText) report.findViewById(R.id.edit_report_reason)).getHint())));
        ((EditText) report.findViewById(R.id.edit_report_reason)).setText("spam links");
        shadowOf(Looper.getMainLooper()).idle();
        report.findViewById(R.id.rl_commit).performClick();
        await(report::isFinishing);
        assertEquals(before + 1, reports.size());
        assertEquals(eve, reports.getJSONObject(before).getIntValue("user_id"));
        assertEquals("spam links", reports.getJSONObject(before).getString("reason"));
        assertTrue(com.pelmevex.app89845.fragment.my.MineTabTest.titled(report, R.id.rl_finish, "举报", R.id.rl_commit));  // back, 举报 and 提交 in the bar at the top
    }
}
