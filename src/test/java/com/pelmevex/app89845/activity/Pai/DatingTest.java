/*
 * Tests the dating screens against the shared BackendServer, asserting both on laid-out views and
 * on the records the app's requests leave in the server state. Before each test, signIn logs user
 * 1 in with token 4711 and resets the greetings and this user's meet choices, so every test starts
 * from the same server state. Three helpers walk the views. find collects each view with a given
 * id, depth-first. names reads the shown tv_name texts out of find's result. page picks a pager
 * page's view from the friends fragment's child fragments by class. The tests click through cards,
 * dialogs and rows, then poll with await until the app's answers arrive.
 */
package com.pelmevex.app89845.activity.Pai;

import static com.pelmevex.app89845.activity.My.ProfileEditTest.overlapping;
import static com.pelmevex.app89845.activity.login.FindPasswordTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.pelmevex.app89845.R;
import com.pelmevex.app89845.activity.Chat.GroupTest;
import com.pelmevex.app89845.activity.MatchmakerActivity;
import com.pelmevex.app89845.activity.SpecialTopicTest;
import com.pelmevex.app89845.activity.My.MyMeetActivity;
import com.pelmevex.app89845.fragment.my.MineTabTest;
import com.pelmevex.app89845.util.SettingsManager;
import com.pelmevex.app89845.activity.My.PayMakeFriendsActivity;
import com.pelmevex.app89845.fragment.pai.PaiFriendGoddessFragment;
import com.pelmevex.app89845.fragment.pai.PaiFriendRecommendFragment;
import com.pelmevex.app89845.entity.UserDataEntity;
import com.pelmevex.app89845.util.UserSession;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import server.BackendServer;

/**
 * Dating: the friends page that the Pai tab opens lists the recommended users and the
 * women, and a greeting picked after "hi" reaches the stand-in and the user's chat; on the meet cards a like that was
 * given back opens the pair screen, and a pass is kept; a like taken back from my likes goes.
 */
@RunWith(RobolectricTestRunner.class)
public class DatingTest {

    /**
     * Shared server whose state both signIn and the tests read and change.
     */
    private BackendServer server;

    /**
     * Clearing greetings_sent lets the greeting test expect exactly one entry. Removing the
     * choices made by uid 1 keeps another test's likes and passes out of the meet cards and the
     * my-likes lists.
     */
    @Before
    public void signIn() throws Exception {
        server = BackendServer.shared();
        server.state.getJSONObject("sessions").put("4711", "1");
        server.state.getJSONArray("greetings_sent").clear();
        // Only choices whose "from" is 1 go; those made by other users stay in the list.
        server.state.getJSONArray("meet_choices").removeIf(o -> ((JSONObject) o).getIntValue("from") == 1);
        UserDataEntity user = new UserDataEntity();
        user.setUid(1);
        user.setUsername("demo");
        user.setLogin_token(4711);
        UserSession.getInstance().setUser(user);
    }

    /**
     * Pre-order traversal: a match is added before its descendants, and the root itself is checked
     * first. A view that isn't a ViewGroup stops the loop at once, because the instanceof test
     * fails. The same list is filled and returned, so callers can pass a fresh list inline.
     */
    private static List<View> find(View root, int id, List<View> out) {
        if (root.getId() == id) {
            out.add(root);
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            find(((ViewGroup) root).getChildAt(i), id, out);
        }
        return out;
    }

    /**
     * Only views whose isShown is true count, so names in hidden rows or under a hidden parent are
     * left out; the order is find's tree order.
     */
    private static List<String> names(View root) {
        List<String> names = new ArrayList<>();
        for (View v : find(root, R.id.tv_name, new ArrayList<>())) {
            if (v.isShown()) {
                names.add(((TextView) v).getText().toString());
            }
        }
        return names;
    }

    /** The view of the friends page's pager page of the given class. */
    private static View page(PaiFriendActivity activity, Class<?> type) {
        // The friends fragment sits in fl_container, and its pager pages are its child fragments,
        // so the search goes through getChildFragmentManager. The class must match exactly, so a
        // subclass is not found. With no match, the AssertionError names the class.
        Fragment friends = activity.getSupportFragmentManager().findFragmentById(R.id.fl_container);
        for (Fragment f : friends.getChildFragmentManager().getFragments()) {
            if (f.getClass() == type) {
                return f.getView();
            }
        }
        throw new AssertionError(type);
    }

    @Test
    public void friendPagesListUsersAndAGreetingIsSent() throws Exception {
        // The extra marks the page as opened from the Pai tab. visible() attaches the window so
        // the isShown and on-screen checks can hold.
        Intent intent = new Intent().putExtra("IsFromPaiFragment", true);
        PaiFriendActivity activity = Robolectric.buildActivity(PaiFriendActivity.class, intent).setup().visible().get();
        View recommended = page(activity, PaiFriendRecommendFragment.class);
        // The wait ends once two names show; the next line then pins their order.
        await(() -> names(recommended).size() == 2);
        assertEquals("[小雨, 阿杰]", names(recommended).toString());
        await(() -> activity.findViewById(R.id.ad_image) != null);  // the ad of meet/recommend-ad, its picture right under the bar
        GroupTest.layOut(recommended);
        assertTrue("a recommended user's picture shows", GroupTest.onScreen(find(recommended, R.id.smw_image, new ArrayList<>()).get(0)));
        // The leading bar means an empty first text would also show up as a doubled bar, the mark
        // the next check looks for.
        String card = "|" + SpecialTopicTest.texts((View) find(recommended, R.id.smw_image, new ArrayList<>()).get(0).getParent());
        assertTrue(card, !card.contains("||"));  // the user's words, no empty line among them
        View ad = activity.findViewById(R.id.ad_image);
        int[] at = new int[2];
        ad.getLocationInWindow(at);
        // The ad's top must sit exactly at the bar's bottom, and its image controller must name
        // the start ad picture's path.
        assertTrue(GroupTest.onScreen(ad) && at[1] == activity.findViewById(R.id.tool_bar).getBottom()
                && String.valueOf(((com.facebook.drawee.view.SimpleDraweeView) ad).getController()).contains("/static/start_ad.png"));
        assertTrue("the ad's mark lies on its picture", GroupTest.onScreen(activity.findViewById(R.id.imv_ad)));

        // Index 1 is the second recommended card's hi button; the test expects the greeting to go
        // to uid 3.
        find(recommended, R.id.smv_hi, new ArrayList<>()).get(1).performClick();
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        RecyclerView greets = ShadowDialog.getLatestDialog().findViewById(R.id.rv_greet);
        // The sheet must list two greetings before the second one is measured and picked.
        await(() -> greets.getChildCount() == 2);
        GroupTest.layOut(greets.getRootView());
        assertTrue("a greeting's picture shows", GroupTest.onScreen(greets.getChildAt(1).findViewById(R.id.sdw_greet_bg)));
        View greetCard = greets.getChildAt(1).findViewById(R.id.sdw_greet_bg), words = greets.getChildAt(1).findViewById(R.id.tv_interspersed_heart);
        int[] c = new int[2], w = new int[2];
        greetCard.getLocationInWindow(c);
        words.getLocationInWindow(w);
        // The text's padded box must sit at least 16 px inside the card on its left, top and
        // bottom, and the sheet's root must be exactly 1080 wide.
        assertTrue("the sheet spans the screen, a greeting's words on its card, clear of its edges", greets.getRootView().getWidth() == 1080 && w[0] + words.getPaddingLeft() >= c[0] + 16
                && w[1] + words.getPaddingTop() >= c[1] + 16 && w[1] + words.getHeight() - words.getPaddingBottom() <= c[1] + greetCard.getHeight() - 16);
        greets.getChildAt(1).performClick();
        // One tap must leave exactly one record, holding the receiver's uid and the greeting's
        // text. The same text must then reach the toast's success message and the chat
        // conversation keyed "3", tagged with its receiver's name.
        await(() -> server.state.getJSONArray("greetings_sent").size() == 1);
        JSONObject sent = server.state.getJSONArray("greetings_sent").getJSONObject(0);
        assertEquals(3, sent.getIntValue("to"));
        assertEquals("看了你的资料，很有眼缘", sent.getString("text"));
        await(() -> "打招呼成功".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        com.hyphenate.chat.EMConversation chat = com.hyphenate.chat.EMClient.getInstance().chatManager().getConversation("3", com.hyphenate.chat.EMConversation.EMConversationType.Chat);
        assertEquals("txt:\"看了你的资料，很有眼缘\" to 阿杰", chat == null ? null : chat.getLastMessage().getBody() + " to " + chat.getLastMessage().getStringAttribute("to", ""));  // and to his chat

        ((ViewPager) activity.findViewById(R.id.viewpager)).setCurrentItem(1);
        // After setCurrentItem(1) the second pager page is read; its fragment is found by class,
        // not by position.
        View women = page(activity, PaiFriendGoddessFragment.class);
        await(() -> names(women).size() == 2);
        assertEquals("[小雨, 晓晓]", names(women).toString());
        assertTrue(com.pelmevex.app89845.activity.Setting.AccountSecurityTest.backAtTopCloses(activity, R.id.rl_finish));  // the page's bar and back at the top
        assertEquals("交友", ((TextView) activity.findViewById(R.id.tv_toolbar_title)).getText().toString());
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)  // the bar's texts are measured as drawn
    public void aLikeGivenBackPairsAndAPassIsKept() throws Exception {
        // The cards live in mDragCardsView, and the wait holds until the expected first user's
        // card is shown.
        PaiFriendMeetActivity meet = Robolectric.buildActivity(PaiFriendMeetActivity.class).setup().get();
        await(() -> names(meet.mDragCardsView).contains("小雨"));
        GroupTest.layOut(meet.getWindow().getDecorView());
        assertTrue(com.pelmevex.app89845.activity.photo.PhotoPickerTest.backFirst(meet) && GroupTest.onScreen(meet.btn_like) && GroupTest.onScreen(meet.btn_dislike)
                && GroupTest.onScreen(find(meet.mDragCardsView, R.id.smv_image, new ArrayList<>()).get(0)) && GroupTest.worded(meet.btn_like, "喜欢"));  // the card's picture; the like says 喜欢
        // The like on the top card must start PaiFriendPairActivity for uid 2 at once; the test
        // reads that as a like the other user had already given back.
        meet.btn_like.performClick();
        await(() -> shadowOf(meet).peekNextStartedActivity() != null);
        Intent pair = shadowOf(meet).getNextStartedActivity();
        assertEquals(PaiFriendPairActivity.class.getName(), pair.getComponent().getClassName());
        assertEquals(2, pair.getIntExtra("uid", 0));
        PaiFriendPairActivity paired = Robolectric.buildActivity(PaiFriendPairActivity.class, pair).setup().get();  // the pair page shows both avatars
        assertTrue(GroupTest.onScreen(GroupTest.layOut(paired.getWindow().getDecorView()).findViewById(R.id.smv_left)) && GroupTest.onScreen(paired.findViewById(R.id.smv_right)));
        View face = paired.findViewById(R.id.smv_right), chat = paired.findViewById(R.id.btn_pair);
        TextView who = paired.findViewById(R.id.tv_name);
        // The right avatar's bottom must be at or above the name's top, and the name's bottom at
        // or above the chat button's top.
        int[] f = new int[2], n = new int[2], c = new int[2];  // the pair, avatars then name, above 去聊天 and 拒绝
        face.getLocationInWindow(f);
        who.getLocationInWindow(n);
        chat.getLocationInWindow(c);
        assertTrue("小雨".equals(who.getText().toString()) && GroupTest.onScreen(paired.findViewById(R.id.btn_reject))
                && f[1] + face.getHeight() <= n[1] && n[1] + who.getHeight() <= c[1]);

        // The liked card has left the stack, so only one name remains. The pass must store from 1,
        // to 3 with type 2, and the test matches it by the record's serialized text, so key order
        // matters.
        assertEquals("[阿杰]", names(meet.mDragCardsView).toString());
        meet.btn_dislike.performClick();
        await(() -> server.state.getJSONArray("meet_choices").toJSONString().contains("{\"from\":1,\"to\":3,\"type\":2}"));
        assertEquals("[晓晓]", names(meet.mDragCardsView).toString());
    }

    /** My likes: who liked me, whom I liked and the pairs, each on its tab (meet/my-meet). */
    @Test
    public void myLikesListWhoLikedMeWhomILikedAndThePairs() throws Exception {
        // Two likes from uid 1 (type 1, to uids 2 and 3) are seeded, so the tab of type 1 lists
        // two users.
        server.state.getJSONArray("meet_choices").add(JSONObject.parseObject("{\"from\":1,\"to\":2,\"type\":1}"));
        server.state.getJSONArray("meet_choices").add(JSONObject.parseObject("{\"from\":1,\"to\":3,\"type\":1}"));
        MyMeetActivity mine = Robolectric.buildActivity(MyMeetActivity.class).setup().get();
        List<String> tabs = new ArrayList<>();
        // Each poll rebuilds the list from scratch: one entry per fragment, its type argument
        // followed by its shown names, e.g. "2[...]". The wait ends only when there are three
        // entries and none is empty; sorting then orders them by their leading type digit.
        await(() -> {
            tabs.clear();
            for (Fragment f : mine.getSupportFragmentManager().getFragments()) {
                tabs.add(f.getArguments().getInt("type") + "" + names(GroupTest.layOut(f.getView())));
            }
            return tabs.size() == 3 && !tabs.toString().contains("[]");  // each tab has had its answer
        });
        java.util.Collections.sort(tabs);
        assertEquals("[0[大伟, 小雨], 1[阿杰, 小雨], 2[小雨]]", tabs.toString());
        // The first fragment the manager holds is the one whose row is measured and tapped.
        View shown = mine.getSupportFragmentManager().getFragments().get(0).getView();
        GroupTest.layOut(shown);
        View row = find(shown, R.id.cl_root, new ArrayList<>()).get(0);
        assertTrue("a row's tap box holds its avatar and name", GroupTest.onScreen(row) && GroupTest.onScreen(row.findViewById(R.id.smv_avatar)) && row.findViewById(R.id.tv_name) != null);
        String words = "|" + SpecialTopicTest.texts((View) row.getParent());
        assertTrue(words, !words.contains("||"));  // no empty line under it
        row.performClick();
        // Tapping a row opens that user's PersonHomeActivity.
        assertEquals(com.pelmevex.app89845.activity.My.PersonHomeActivity.class.getName(), shadowOf(mine).getNextStartedActivity().getComponent().getClassName());
        View liked = mine.getSupportFragmentManager().getFragments().stream().filter(f -> f.getArguments().getInt("type") == 1).findFirst().get().getView();
        View likedRow = GroupTest.layOut(liked).findViewById(R.id.cl_root), face = likedRow.findViewById(R.id.smv_avatar), who = likedRow.findViewById(R.id.tv_name), unlike = likedRow.findViewById(R.id.tv_unlike);
        // The name must start right of the avatar, and 不喜欢 right of the name and inside the row.
        // The name's top must fall within the avatar's height, and 不喜欢's vertical middle must lie
        // above the avatar's bottom.
        int[] r = new int[2], a = new int[2], n = new int[2], u = new int[2];  // a liked user's row: avatar, name, then 不喜欢 at its end, on one line
        likedRow.getLocationInWindow(r);
        face.getLocationInWindow(a);
        who.getLocationInWindow(n);
        unlike.getLocationInWindow(u);
        assertTrue(GroupTest.onScreen(face) && GroupTest.onScreen(unlike) && n[0] >= a[0] + face.getWidth() && u[0] >= n[0] + who.getWidth()
                && u[0] + unlike.getWidth() <= r[0] + likedRow.getWidth() && n[1] >= a[1] && n[1] < a[1] + face.getHeight() && u[1] + unlike.getHeight() / 2 < a[1] + face.getHeight());
        // The first 不喜欢 row is the second seeded like (to uid 3). After the dialog's confirm, that
        // user leaves the list and no choice from 1 to 3 is left on the server.
        find(liked, R.id.tv_unlike, new ArrayList<>()).get(0).performClick();  // 不喜欢 on 阿杰, confirmed: the like goes, from the list and the stand-in
        ((com.pelmevex.app89845.wedgit.ConfirmDialog2) ShadowDialog.getLatestDialog()).getConfirmButton().performClick();
        await(() -> "[小雨]".equals(names(GroupTest.layOut(liked)).toString()));
        assertTrue(server.state.getJSONArray("meet_choices").stream().noneMatch(o -> ((JSONObject) o).getIntValue("from") == 1 && ((JSONObject) o).getIntValue("to") == 3));
    }

    /** At its start the main screen learns my level (user/gold-level, as it saves its state) and whether a user joined dating. */
    @Test
    public void theMainScreenLearnsMyLevelAndWhetherIJoinedDating() throws Exception {
        // Saving the instance state right after setup is part of the start the test needs before
        // the level arrives.
        Robolectric.buildActivity(com.pelmevex.app89845.MainTabActivity.class).setup().saveInstanceState(new android.os.Bundle());
        await(() -> "1".equals(UserSession.getInstance().getULevel()));
        com.pelmevex.app89845.entity.my.JoinMeetEntity[] joined = new com.pelmevex.app89845.entity.my.JoinMeetEntity[1];
        // loadUserDetail asks about uid 2. The one-element array lets the anonymous callback hand
        // its result back through a final capture, and await polls it until it is set.
        new com.pelmevex.app89845.api.UserRequest<com.pelmevex.app89845.entity.my.JoinMeetEntity>().loadUserDetail(2,
                new com.pelmevex.app89845.callback.BaseResultCallback<com.pelmevex.app89845.entity.my.JoinMeetEntity>() {
                    @Override
                    public void onSuccess(com.pelmevex.app89845.entity.my.JoinMeetEntity result) {
                        joined[0] = result;
                    }
                });
        await(() -> joined[0] != null);
        assertEquals(1, joined[0].getData());
    }

    /** The matchmaker page names the site's WeChat account from the base setting. */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)  // the QR code's picture decodes
    public void theMatchmakerPageNamesItsWeChatAccount() throws Exception {
        // Starting MainTabActivity loads the settings; the matchmaker page is opened only after
        // the settings entity is in, as its account name and QR code come from there.
        Robolectric.buildActivity(com.pelmevex.app89845.MainTabActivity.class).setup();
        await(() -> SettingsManager.getInstance().getSettingsEntity() != null);
        MatchmakerActivity page = MineTabTest.openLink("pelmevex://matchmaker", MatchmakerActivity.class);
        assertEquals("微信号：pelmevex_match", ((TextView) page.findViewById(R.id.tv_wx_account_matchmaker)).getText().toString());
        android.widget.ImageView code = page.findViewById(R.id.iv_code_matchmaker);  // the QR code (its address from the base setting) shows under the back at the top
        await(() -> code.getDrawable() != null && code.getDrawable().getIntrinsicWidth() > 0);
        assertTrue(GroupTest.onScreen(GroupTest.layOut(code)) && com.pelmevex.app89845.activity.Setting.AccountSecurityTest.backAtTopCloses(page, R.id.rl_finish_matchmaker));
    }

    /** The membership page that the greeting limits lead to shows its cards one under another: under its bar (back, 交友会员)
     *  the VIP会员 and 次卡会员 headings, each over its three named cards, side by side on the screen. */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)  // the names are measured as drawn
    public void theMembershipPageShowsItsCardsApart() {
        // No two of the page's views may overlap, so overlapping must return an empty list.
        PayMakeFriendsActivity pay = Robolectric.buildActivity(PayMakeFriendsActivity.class).setup().get();
        assertEquals("[]", overlapping(pay).toString());
        String shown = "";
        int[][] cards = {{R.id.ll_yearvip_pay_dating, R.id.tv_yearvip_pay_dating}, {R.id.rl_month_card, R.id.tv_month_card_name}, {R.id.rl_quarter_card, R.id.tv_quarter_card_name},
                {R.id.rl_year_card, R.id.tv_year_card_name}, {R.id.ll_timevip_pay_dating, R.id.tv_timevip_pay_dating}, {R.id.rl_time_card, R.id.tv_time_card_name},
                {R.id.rl_time5_card, R.id.tv_time5_card_name}, {R.id.rl_time10_card, R.id.tv_time10_card_name}};
        // A name is added, followed by a space, only if its direct parent is the card, both are on
        // screen and the card lies within x 0 to 1080. A failing pair adds nothing, so the joined
        // string then differs from the expected one.
        for (int[] c : cards) {  // a heading or card, its name in it
            View card = pay.findViewById(c[0]);
            TextView name = pay.findViewById(c[1]);
            int[] at = new int[2];
            card.getLocationInWindow(at);
            shown += name.getParent() == card && GroupTest.onScreen(name) && GroupTest.onScreen(card) && at[0] >= 0 && at[0] + card.getWidth() <= 1080 ? name.getText() + " " : "";
        }
        assertEquals("VIP会员 月卡 季卡 年卡 次卡会员 次卡 5次卡 10次卡 ", shown);
        assertTrue("交友会员".equals(((TextView) pay.findViewById(R.id.title_pay_dating)).getText().toString())
                && com.pelmevex.app89845.activity.Setting.AccountSecurityTest.oneBarAtTop(pay, R.id.rl_back_pay_dating, R.id.title_pay_dating));
    }
}
