/*
 * Robolectric tests for the mine tab, which sits in MainTabActivity's left drawer and is shown by
 * MyFragment, run against the shared BackendServer. openMineTab clicks the home avatar and draws
 * frames until the DragLayout reports Open. It then waits for MyFragment's list to fill and
 * settle, and returns that list. One test puts a session and a UserSession user in place before
 * building the activity. It then reads the header and counts, follows the sign-in link, checks
 * every entrance icon's drawn colour and records the screen each entrance starts. The other test
 * opens each reachable screen from its intent and checks its bar with titled. titled pairs the
 * title text with AccountSecurityTest.oneBarAtTop. openLink sends direct links through
 * ScreenUtil.openDirect.
 */
package com.pelmevex.app89845.fragment.my;

import static com.pelmevex.app89845.activity.login.FindPasswordTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelmevex.app89845.MainTabActivity;
import com.pelmevex.app89845.R;
import com.pelmevex.app89845.activity.Chat.GroupTest;
import com.pelmevex.app89845.activity.My.myFriends.MyFriendActivity;
import com.pelmevex.app89845.activity.Chat.ChatFriendActivity;
import com.pelmevex.app89845.activity.Chat.ChatSysMessageActivity;
import com.pelmevex.app89845.activity.Chat.MessageAtActivity;
import com.pelmevex.app89845.activity.Chat.MessageCommentActivity;
import com.pelmevex.app89845.activity.Chat.MessageLikeActivity;
import com.pelmevex.app89845.activity.Chat.UnfollowMessageActivity;
import com.pelmevex.app89845.activity.My.BlackListActivity;
import com.pelmevex.app89845.activity.My.MyDraftActivity;
import com.pelmevex.app89845.activity.My.RedPacketListActivity;
import com.pelmevex.app89845.activity.My.SetPrivateInfoActivity;
import com.pelmevex.app89845.activity.My.gift.MyGiftActivity;
import com.pelmevex.app89845.activity.My.myforums.ForumMessageActivity;
import com.pelmevex.app89845.activity.My.mypai.MyPaiActivity;
import com.pelmevex.app89845.activity.My.privateMessage.MyPrivateMsgActivity;
import com.pelmevex.app89845.activity.My.wallet.MyWalletDetailActivity;
import com.pelmevex.app89845.activity.Pai.PaiSubscribeActivity;
import com.pelmevex.app89845.activity.Setting.AccountSecurityTest;
import com.pelmevex.app89845.activity.Setting.DisclaimerActivity;
import com.pelmevex.app89845.activity.Setting.SettingAppFontSizeActivity;
import com.pelmevex.app89845.activity.SettingActivity;
import com.pelmevex.app89845.activity.ViewHistoryActivity;
import com.pelmevex.app89845.entity.UserDataEntity;
import com.pelmevex.app89845.fragment.HomeFragment;
import com.pelmevex.app89845.util.ScreenUtil;
import com.pelmevex.app89845.util.UserSession;
import com.pelmevex.app89845.wedgit.DragLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import server.BackendServer;

/** The mine tab (the main screen's left drawer) shows my header, my follows and fans counts that open the lists, and entrances to my screens. */
@RunWith(RobolectricTestRunner.class)
public class MineTabTest {

    /** Opens the mine tab as a user does: the home tab's avatar slides out the left drawer that holds it. */
    public static RecyclerView openMineTab(MainTabActivity main) throws Exception {
        // fragment() only returns once a HomeFragment with a view is attached, so this avatar
        // check cannot run against a half-built home tab.
        assertTrue(((com.facebook.drawee.view.SimpleDraweeView) fragment(main, HomeFragment.class).getView().findViewById(R.id.sdv_icon)).getHierarchy().hasPlaceholderImage());  // the avatar shows, a user with none seeing the default one
        fragment(main, HomeFragment.class).getView().findViewById(R.id.sdv_icon).performClick();
        // The 1×1 bitmap is only a drawing target: its pixels are never read, only the draw calls
        // on the decor view matter.
        Canvas frame = new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        await(() -> {
            main.getWindow().getDecorView().draw(frame); // a frame, as the screen draws while the drawer slides
            return main.dragLayout.getStatus() == DragLayout.Status.Open;
        });
        // Row 0 is the header and row 1 holds the counts; both are read by callers, hence the wait
        // for at least two items.
        RecyclerView list = fragment(main, MyFragment.class).getView().findViewById(R.id.recyclerView);
        await(() -> list.getAdapter().getItemCount() >= 2);
        server.BackendServer.shared().awaitQuiet(300);  // the tab asks for its rows twice (made, then first shown): the later answer is in before its rows are read
        // Lays the window out so callers can look up view holders by position and check their
        // on-screen bounds.
        GroupTest.layOut(main.getWindow().getDecorView());
        return list;
    }

    /**
     * Polls the support fragment manager until a fragment of the given type has a view. found is a
     * one-element array because the lambda may not assign a local. When several match, the later
     * one in manager order overwrites the earlier, and a match once found is never cleared.
     */
    private static Fragment fragment(MainTabActivity main, Class<? extends Fragment> type) throws Exception {
        Fragment[] found = new Fragment[1];
        await(() -> {
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                found[0] = type.isInstance(f) && f.getView() != null ? f : found[0];
            }
            return found[0] != null;
        });
        return found[0];
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)  // a window shows, so the entrances' icons load
    public void myCountsOpenMyFansList() throws Exception {
        BackendServer server = BackendServer.shared();
        // Maps login token 4804 to user "1" in the server's sessions; the UserDataEntity below
        // carries the same uid and token, so the app's signed requests match this entry.
        server.state.getJSONObject("sessions").put("4804", "1");
        UserDataEntity demo = new UserDataEntity();
        demo.setUid(1);
        demo.setUsername("demo");
        demo.setLogin_token(4804);
        UserSession.getInstance().setUser(demo);

        // setup() drives the activity through create, start, resume and visible, so its fragments
        // and window exist before the drawer is opened.
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        RecyclerView list = openMineTab(main);
        // Position 0 is the header, whose name comes from the signed-in user "demo".
        assertEquals("demo", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_name)).getText().toString());
        assertTrue("my avatar lies on the screen", GroupTest.onScreen(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.smv_avatar)));
        View assets = list.findViewHolderForAdapterPosition(1).itemView;
        // Row 1 is the counts row; its second value must read "2" from the server's data for user
        // 1.
        assertEquals("2", ((TextView) assets.findViewById(R.id.tv_value2)).getText().toString());
        assets.findViewById(R.id.ll_item2).performClick();
        // The ll_item2 click must start MyFriendActivity with a data URI whose type query
        // parameter is "1".
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(MyFriendActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("1", opened.getData().getQueryParameter("type"));
        assets.findViewById(R.id.fl_signed).performClick();  // 每日签到 opens the site's sign-in page, which signs me in: the tab, opened again, says 已签到
        // The sign-in click starts a screen carrying the page address in its "url" extra. The test
        // performs the GET itself rather than loading a page, and checks only the 200 status.
        String signIn = shadowOf(main).getNextStartedActivity().getStringExtra("url");
        assertEquals(200, ((java.net.HttpURLConnection) new java.net.URL(signIn).openConnection()).getResponseCode());
        // A second activity is built and its tab opened, so the row read below comes from a fresh
        // request and not from the list loaded before signing in.
        RecyclerView again = openMineTab(Robolectric.buildActivity(MainTabActivity.class).setup().get());
        assertEquals("已签到", ((TextView) again.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_signed)).getText().toString());

        // Row 2 holds a view pager; its first child is the first page of entrances, which must
        // hold nine.
        ViewGroup page = (ViewGroup) ((ViewGroup) list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.viewpager)).getChildAt(0);
        Bitmap frame = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        // The expected centre colour of each entrance icon, in page order: colours[i] is checked
        // against child i.
        int[] colours = {0xffe53935, 0xfffb8c00, 0xfffdd835, 0xff43a047, 0xff00acc1, 0xff1e88e5, 0xff5e35b1, 0xffd81b60, 0xff6d4c41};
        await(() -> {  // frames as the phone draws them: each icon's served picture shows once its fade-in is over
            main.getWindow().getDecorView().draw(new Canvas(frame));
            // shown stays true only while the page has exactly nine children and each icon's
            // centre pixel equals its colour. The `shown &&` in the loop test stops at the first
            // mismatch, and the next poll redraws and tries again.
            boolean shown = page.getChildCount() == 9;
            for (int i = 0; shown && i < 9; i++) {
                View icon = page.getChildAt(i).findViewById(R.id.sdv_icon);
                int[] at = new int[2];
                // Window coordinates match the bitmap, because the bitmap is filled by drawing the
                // whole decor view from its origin.
                icon.getLocationInWindow(at);
                shown = frame.getPixel(at[0] + icon.getWidth() / 2, at[1] + icon.getHeight() / 2) == colours[i];
            }
            return shown;
        });
        RecyclerView settings = list.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.recyclerView);  // the list of entrances under them (type 208)
        // layOut returning non-null is just a way to force a layout inside the poll; the wait ends
        // when the entrance list has exactly two rows.
        await(() -> GroupTest.layOut(main.getWindow().getDecorView()) != null && settings.getChildCount() == 2);
        assertTrue("the first row's new badge and divider, the second's hot badge lie on the screen", GroupTest.onScreen(settings.getChildAt(0).findViewById(R.id.imv_new))
                && GroupTest.onScreen(settings.getChildAt(1).findViewById(R.id.imv_hot)) && settings.getChildAt(0).findViewById(R.id.line).isShown()
                && settings.getChildAt(0).findViewById(R.id.line).getHeight() == 1 && settings.getChildAt(0).findViewById(R.id.line).getWidth() > 0);
        // Collects simple class names: the regex drops everything up to the last dot, so
        // "a.b.MyPaiActivity" becomes "MyPaiActivity". Each is followed by a space, hence the
        // trailing space in the expected string.
        String screens = "";
        for (int i = 0; i < page.getChildCount(); i++) {
            int[] at = new int[2];
            page.getChildAt(i).getLocationInWindow(at);
            // An entrance passes only if it is on screen and its right edge does not pass
            // rl_main's left edge, meaning it lies in the drawer beside the main content.
            assertTrue("entrance " + i + " shows beside the main content", GroupTest.onScreen(page.getChildAt(i)) && at[0] + page.getChildAt(i).getWidth() <= main.findViewById(R.id.rl_main).getLeft());
            assertTrue("entrance " + i + "'s icon lies on the screen", GroupTest.onScreen(page.getChildAt(i).findViewById(R.id.sdv_icon)));
            page.getChildAt(i).performClick();
            screens += shadowOf(main).getNextStartedActivity().getComponent().getClassName().replaceAll(".*\\.", "") + " ";
        }
        assertEquals("MyCollectionActivity MyForumActivity MyPaiActivity MyPrivateMsgActivity ChatSysMessageActivity "
                + "MyDraftActivity MyWalletDetailActivity MyGiftActivity MyGroupActivity ", screens);
    }

    /** Whether a screen shows the word in its bar at the top, after its back (and before the bar's own control at its end). */
    public static boolean titled(Activity screen, int back, String word, int... end) {
        // With no end id, only the title is checked as the bar's row; with one or more, only
        // end[0] is added after the title and any further values are ignored.
        int[] row = end.length == 0 ? new int[] {R.id.tv_toolbar_title} : new int[] {R.id.tv_toolbar_title, end[0]};
        // The text must equal word exactly, and the bar layout check runs only if the text
        // matches.
        return word.equals(((TextView) screen.findViewById(R.id.tv_toolbar_title)).getText().toString()) && AccountSecurityTest.oneBarAtTop(screen, back, row);
    }

    /** The screens the mine tab's entrances, settings, system messages, the wallet and links open each name themselves in their bar (as the entrance or row that opens them). */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)  // the titles are measured as drawn
    public void theScreensItOpensShowTheirTitles() throws Exception {
        // Signs in user 1 with token 4804 through PayOrderTest's helper before the main screen is
        // built.
        com.pelmevex.app89845.activity.My.wallet.PayOrderTest.signIn(1, 4804);
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        RecyclerView list = openMineTab(main);
        ViewGroup page = (ViewGroup) ((ViewGroup) list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.viewpager)).getChildAt(0);
        // The empty loop drains everything the main screen started while loading, so each later
        // getNextStartedActivity returns only what a click below started.
        while (shadowOf(main).getNextStartedActivity() != null) {  // what the main screen opened
        }
        // Each row is a page index, the expected screen class and its title. Indices 2, 3, 5 and 7
        // match the order recorded in the first test: MyPai, MyPrivateMsg, MyDraft and MyGift.
        Object[][] entrances = {{2, MyPaiActivity.class, "我的拍拍"}, {3, MyPrivateMsgActivity.class, "私信"}, {5, MyDraftActivity.class, "草稿箱"}, {7, MyGiftActivity.class, "礼物"}};
        for (Object[] e : entrances) {
            page.getChildAt((Integer) e[0]).performClick();
            // Builds the started screen from the very intent the click produced, so the screen
            // gets the extras the entrance passes.
            Activity screen = Robolectric.buildActivity((Class<? extends Activity>) e[1], shadowOf(main).getNextStartedActivity()).setup().get();
            assertTrue(e[2].toString(), titled(screen, R.id.rl_finish, e[2].toString()));
        }
        page.getChildAt(4).performClick();  // 系统消息: its comment, like and @ rows
        ChatSysMessageActivity messages = Robolectric.buildActivity(ChatSysMessageActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // Rows on the system message screen: the row's view id, the screen it starts and that
        // screen's title.
        Object[][] rows = {{R.id.ll_chat_comment, MessageCommentActivity.class, "评论"}, {R.id.ll_chat_zan, MessageLikeActivity.class, "点赞"}, {R.id.ll_chat_at, MessageAtActivity.class, "@我的"}};
        for (Object[] r : rows) {
            messages.findViewById((Integer) r[0]).performClick();
            // The intent comes from the messages activity's shadow because that activity, not
            // main, started it.
            Activity screen = Robolectric.buildActivity((Class<? extends Activity>) r[1], shadowOf(messages).getNextStartedActivity()).setup().get();
            assertTrue(r[2].toString(), titled(screen, R.id.rl_finish, r[2].toString()));
        }
        messages.findViewById(R.id.ll_love_notice).performClick();
        // The friend request screen uses iv_finish as its back control and has tv_clear at the
        // bar's end.
        assertTrue(titled(Robolectric.buildActivity(ChatFriendActivity.class, shadowOf(messages).getNextStartedActivity()).setup().get(), R.id.iv_finish, "好友请求", R.id.tv_clear));
        page.getChildAt(6).performClick();  // 钱包: its red packet record shares the gifts' layout
        Activity wallet = Robolectric.buildActivity(MyWalletDetailActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        wallet.findViewById(R.id.cl_red_packet_record).performClick();
        assertTrue(titled(Robolectric.buildActivity(RedPacketListActivity.class, shadowOf(wallet).getNextStartedActivity()).setup().get(), R.id.rl_finish, "红包记录"));
        // iv_setting is found through main's view tree and starts SettingActivity.
        main.findViewById(R.id.iv_setting).performClick();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        settings.findViewById(R.id.setting_read_history).performClick();
        assertTrue(titled(Robolectric.buildActivity(ViewHistoryActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get(), R.id.rl_finish, "浏览历史"));
        settings.findViewById(R.id.setting_font).performClick();
        assertTrue(titled(Robolectric.buildActivity(SettingAppFontSizeActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get(), R.id.rl_finish, "字体大小"));
        // The black list is two steps deep: settings starts the privacy screen, and the privacy
        // screen starts the list.
        settings.findViewById(R.id.rl_setting_private).performClick();
        Activity privacy = Robolectric.buildActivity(SetPrivateInfoActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
        privacy.findViewById(R.id.tv_black_list).performClick();
        assertTrue(titled(Robolectric.buildActivity(BlackListActivity.class, shadowOf(privacy).getNextStartedActivity()).setup().get(), R.id.rl_finish, "黑名单"));
        // Links go through openLink. Both message screens carry rl_clear_msg at the bar's end,
        // while the disclaimer's back is btn_back.
        assertTrue(titled(openLink("pelmevex://unfollowmessage", UnfollowMessageActivity.class), R.id.rl_finish, "未关注人的消息", R.id.rl_clear_msg));
        assertTrue(titled(openLink("pelmevex://forummessage", ForumMessageActivity.class), R.id.rl_finish, "帖子消息", R.id.rl_clear_msg));
        assertTrue(titled(openLink("pelmevex://disclaimer", DisclaimerActivity.class), R.id.btn_back, "免责声明"));
        assertTrue(titled(openLink("pelmevex://paisubscribe", PaiSubscribeActivity.class), R.id.iv_finish, "达人"));
    }

    /** Opens a link of the server's data as ScreenUtil opens it, and lays out the screen it names. */
    public static <T extends Activity> T openLink(String direct, Class<T> screen) {
        Application app = RuntimeEnvironment.getApplication();
        // Drains the application's started-activity queue, since openDirect is handed the
        // application and the started intent is read from its shadow.
        while (shadowOf(app).getNextStartedActivity() != null) {
        }
        // The test requires openDirect to return 0 for each link it is given here.
        assertEquals(0, ScreenUtil.openDirect(app, direct, false));
        Intent opened = shadowOf(app).getNextStartedActivity();
        // The started component must name the expected class before that class is built from the
        // intent.
        assertEquals(screen.getName(), opened.getComponent().getClassName());
        return Robolectric.buildActivity(screen, opened).setup().get();
    }
}
