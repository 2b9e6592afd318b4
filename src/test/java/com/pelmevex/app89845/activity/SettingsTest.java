/*
 * Drives the settings screens under Robolectric against the shared BackendServer, whose state JSON
 * the tests edit directly before any screen is built. A signed-in user is made by putting a login
 * token into the server's sessions map and a matching UserDataEntity into UserSession. Each test
 * builds SettingActivity, clicks a row, then builds the next screen from the Intent the shadow
 * recorded, so screens are chained by hand rather than by a running activity stack. Tests that
 * need the base config first build MainTabActivity, wait for SettingsManager to hold it, and drain
 * the intents the main screen queued before clicking anything.
 */
package com.pelmevex.app89845.activity;

import static com.pelmevex.app89845.activity.login.FindPasswordTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.activeandroid.query.Select;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.pelmevex.app89845.MainTabActivity;
import com.pelmevex.app89845.MyApplication;
import com.pelmevex.app89845.R;
import com.pelmevex.app89845.activity.Setting.AccountSecurityTest;
import com.pelmevex.app89845.activity.Chat.GroupTest;
import com.pelmevex.app89845.activity.My.BlackListActivity;
import com.pelmevex.app89845.activity.My.SetPrivateInfoActivity;
import com.pelmevex.app89845.activity.Setting.SettingAppFontSizeActivity;
import com.pelmevex.app89845.activity.Setting.SettingNotificationActivity;
import com.pelmevex.app89845.activity.Setting.SettingRewardActivity;
import com.pelmevex.app89845.activity.Setting.SettingVideoActivity;
import com.pelmevex.app89845.entity.UserDataEntity;
import com.pelmevex.app89845.entity.ViewHistoryItemEntity;
import com.pelmevex.app89845.util.SettingsManager;
import com.pelmevex.app89845.util.UserSession;
import com.pelmevex.app89845.wedgit.ConfirmDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.BackendServer;

/** From settings to the view history; clearing it empties the list and the saved rows. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * Saves one view-history row for uid 1 straight into the ActiveAndroid table, bypassing any
     * screen. Only the id and title vary between calls; the type and reply count are the same
     * every time.
     */
    private static void read(String tid, String title) {
        ViewHistoryItemEntity item = new ViewHistoryItemEntity();
        item.setUid(1);
        item.setSide_id(tid);
        item.setContent(title);
        item.setNum_replay("3");
        item.setType(1);
        item.save();
    }

    /**
     * The user put into UserSession has uid 1, the same uid read() stores, so both saved rows
     * belong to the signed-in user. The last Select on uid=1 shows that the clear removed the rows
     * from storage and not only from the adapter.
     */
    @Test
    public void historyListsWhatIReadAndClears() throws Exception {
        BackendServer.shared();
        UserDataEntity demo = new UserDataEntity();
        demo.setUid(1);
        demo.setUsername("demo");
        UserSession.getInstance().setUser(demo);
        read("11", "Dumplings on Mill St");
        read("12", "Night market opens");

        // setup() takes the activity through create, start and resume, so its views are laid out;
        // the height check on the row relies on that.
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        ViewGroup row = settings.findViewById(R.id.setting_read_history);
        assertTrue(row.getHeight() > 0);
        // The row's first child must be its label, so adding a view in front of the text in that
        // row breaks this check.
        assertEquals("浏览历史", ((TextView) row.getChildAt(0)).getText().toString());
        row.performClick();
        // getNextStartedActivity pops the intent the click recorded, and building
        // ViewHistoryActivity from it passes on whatever extras the settings screen put in.
        Intent next = shadowOf(settings).getNextStartedActivity();
        ViewHistoryActivity history = Robolectric.buildActivity(ViewHistoryActivity.class, next).setup().get();
        RecyclerView list = history.findViewById(R.id.recyclerView);
        // Two rows, one for each read() call above.
        assertEquals(2, list.getAdapter().getItemCount());

        assertTrue(history.findViewById(R.id.rl_finish).getHeight() > 0);
        assertTrue(history.findViewById(R.id.rl_clear_msg).getHeight() > 0);
        // Clearing goes through a ConfirmDialog, so nothing changes until the confirm button of
        // the latest dialog is pressed.
        history.findViewById(R.id.rl_clear_msg).performClick();
        ((ConfirmDialog) ShadowDialog.getLatestDialog()).getConfirmButton().performClick();
        // Both counts are read straight after the confirm click with no wait, so the adapter and
        // the stored rows must be emptied inside that click on the main thread.
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(0, new Select().from(ViewHistoryItemEntity.class).where("uid=?", 1).execute().size());
        assertTrue(AccountSecurityTest.backAtTopCloses(history, R.id.rl_finish, R.id.rl_clear_msg));  // back and 清空 in the bar at the top
    }

    /** Feedback is written on the board the base setting names for it, as the main screen keeps the setting. */
    @Test
    public void feedbackOpensThePublishScreenOnTheFeedbackBoard() throws Exception {
        // Ties token 4811 to user "1" in the server's session table; the user below carries the
        // same token, so the server resolves its requests to uid 1.
        BackendServer.shared().state.getJSONObject("sessions").put("4811", "1");
        UserDataEntity demo = new UserDataEntity();
        demo.setUid(1);
        demo.setLogin_token(4811);
        UserSession.getInstance().setUser(demo);
        // The main screen is built only to load the base config, and the wait holds until
        // SettingsManager returns a non-null config.
        Robolectric.buildActivity(com.pelmevex.app89845.MainTabActivity.class).setup();
        await(() -> SettingsManager.getInstance().getConfig() != null);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // The empty loop pops every queued intent, so the next intent read is the one the feedback
        // click starts.
        while (shadowOf(settings).getNextStartedActivity() != null) {  // what the main screen opened
        }
        settings.findViewById(R.id.setting_feed_back).performClick();
        // The feedback board id "11" is read from the base config that the main screen loaded.
        assertEquals("11", shadowOf(settings).getNextStartedActivity().getStringExtra("fid"));
    }

    @Test
    public void signedOutAccountSecurityAsksForALogin() throws Exception {
        // With the user cleared, the account-security row has to start LoginActivity.
        BackendServer.shared();
        UserSession.getInstance().clearUser();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.rl_setting_account).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Depth-first search that returns the first ListView met in pre-order, or null if there is
     * none. The loop tests instanceof on every pass, so a plain View never enters it and falls
     * through to null.
     */
    private static ListView listIn(View v) {
        if (v instanceof ListView) {
            return (ListView) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            ListView found = listIn(((ViewGroup) v).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Settings, privacy, the blacklist: the users I blocked, and taking one off. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void theBlacklistListsWhomIBlockedAndTakesOneOff() throws Exception {
        // Each blacklist entry is a two-element [blocker, blocked] pair: user 1 blocks users 2 and
        // 3, which the list screen later shows as two rows.
        BackendServer server = BackendServer.shared();
        server.state.getJSONObject("sessions").put("4806", "1");
        JSONArray blacklist = server.state.getJSONArray("blacklist");
        blacklist.add(new JSONArray().fluentAdd(1).fluentAdd(2));
        blacklist.add(new JSONArray().fluentAdd(1).fluentAdd(3));
        UserDataEntity demo = new UserDataEntity();
        demo.setUid(1);
        demo.setUsername("demo");
        demo.setLogin_token(4806);
        UserSession.getInstance().setUser(demo);
        // Sets user_list_who to 2 on the first server user and keeps that JSONObject, so the wait
        // after tapping tv_follow can see the server-side value turn to 3.
        JSONObject me = server.state.getJSONArray("users").getJSONObject(0).fluentPut("user_list_who", 2);

        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        com.pelmevex.app89845.fragment.my.MineTabTest.openMineTab(main);
        main.findViewById(R.id.iv_setting).performClick();  // the mine tab's settings
        // The settings screen is built from the intent the mine tab's settings button started, not
        // created on its own.
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        settings.findViewById(R.id.rl_setting_private).performClick();
        Activity privacy = Robolectric.buildActivity(SetPrivateInfoActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
        // Index 2 of getCompoundDrawables is the right-hand drawable, which is the tick. Waiting
        // for it means the privacy values from the server have been applied to the rows.
        await(() -> ((TextView) privacy.findViewById(R.id.tv_follow_fans)).getCompoundDrawables()[2] != null);
        assertFalse(privacy.findViewById(R.id.rl_friend_open).isShown());  // the dating privacy rows show only to one who joined dating
        privacy.findViewById(R.id.tv_follow).performClick();
        await(() -> me.getIntValue("user_list_who") == 3);
        // Each pair holds a heading wrapper id and one option id. The option must be a direct
        // child of the wrapper, and the wrapper's first child must be a non-empty TextView that
        // has been laid out.
        for (int[] group : new int[][] {{R.id.ll_home_page, R.id.tv_follow}, {R.id.ll_time_range, R.id.tv_ten_day}, {R.id.ll_private, R.id.tv_chat_none}}) {
            ViewGroup wrapper = privacy.findViewById(group[0]);  // each setting's options under its heading (可见用户范围, 可见时间范围, 私信权限)
            assertTrue(privacy.findViewById(group[1]).getParent() == wrapper && ((TextView) wrapper.getChildAt(0)).length() > 0 && wrapper.getChildAt(0).getHeight() > 0);
        }
        TextView follow = (TextView) GroupTest.layOut(privacy.getWindow().getDecorView()).findViewById(R.id.tv_follow);
        await(() -> follow.getCompoundDrawables()[2] != null);
        // The tick's bounds have to be shorter than the row itself, so an oversized drawable fails
        // the check.
        assertTrue(GroupTest.onScreen(follow) && follow.getCompoundDrawables()[2].getBounds().height() < follow.getHeight());  // its tick inside its row
        assertFalse(privacy.findViewById(R.id.tb_protect).isShown());  // no unnamed switch
        privacy.findViewById(R.id.tv_black_list).performClick();
        BlackListActivity screen = Robolectric.buildActivity(BlackListActivity.class, shadowOf(privacy).getNextStartedActivity()).setup().get();
        // The list is found by walking the window, with no id lookup.
        ListView list = listIn(screen.getWindow().getDecorView());
        await(() -> list.getCount() == 2);
        // getView(0, null, list) inflates a fresh row from the adapter instead of reading an
        // attached child. Child 0 holds the name and child 1 is the control that unblocks.
        ViewGroup first = (ViewGroup) list.getAdapter().getView(0, null, list);
        assertEquals("lucy", ((TextView) first.getChildAt(0)).getText().toString());
        first.getChildAt(1).performClick();
        await(() -> list.getCount() == 1);
        // contains matches by elements, so a new [1, 2] array finds the entry only while the
        // server still holds it.
        assertFalse(blacklist.contains(new JSONArray().fluentAdd(1).fluentAdd(2)));
        assertTrue(AccountSecurityTest.backAtTopCloses(privacy, R.id.btn_back) && AccountSecurityTest.backAtTopCloses(settings, R.id.rl_finish));
    }

    /** Each switch of a settings screen has its label just before it. */
    public static void labelled(Activity screen, int... switches) {
        // For each switch id, the label is the sibling just before the switch in the same parent.
        // If the switch is the first child, the index is -1, getChildAt returns null and the
        // instanceof check fails.
        for (int id : switches) {
            ViewGroup row = (ViewGroup) screen.findViewById(id).getParent();
            View label = row.getChildAt(row.indexOfChild(screen.findViewById(id)) - 1);
            assertTrue(label instanceof TextView && ((TextView) label).length() > 0 && label.getHeight() > 0);
            View toggle = GroupTest.layOut(screen.getWindow().getDecorView()).findViewById(id);  // the switch at the end of its label's row, not a full-width line under it
            // The switch must start in the right half of its row and overlap the label vertically.
            // For example, in a 1080 px row its left edge must be past 540, and its top must be
            // above the label's bottom while its bottom is below the label's top.
            assertTrue(GroupTest.onScreen(toggle) && toggle.getLeft() > row.getWidth() / 2 && toggle.getTop() < label.getBottom() && toggle.getBottom() > label.getTop());
        }
    }

    /** The notification and video settings name their switches; the font size screen shows its sample text. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)  // the title is measured as drawn
    public void theNotificationAndVideoSwitchesHaveLabels() throws Exception {
        BackendServer.shared();
        // One settings instance serves all three rows; each click's intent is popped before the
        // next click, so every screen is built from its own intent.
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.setting_notification).performClick();
        Activity notification = Robolectric.buildActivity(SettingNotificationActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
        labelled(notification, R.id.setting_umeng_push_sock_togglebutton, R.id.setting_umeng_sound_togglebutton);
        assertTrue(AccountSecurityTest.oneBarAtTop(notification, R.id.rl_finish, R.id.tv_title));  // 消息通知 beside the back at the top
        settings.findViewById(R.id.rl_setting_video).performClick();
        Activity video = Robolectric.buildActivity(SettingVideoActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
        labelled(video, R.id.setting_video_togglebutton);
        assertTrue(AccountSecurityTest.oneBarAtTop(video, R.id.rl_finish, R.id.tv_title));
        settings.findViewById(R.id.setting_font).performClick();
        Activity font = Robolectric.buildActivity(SettingAppFontSizeActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
        // The font screen has no switch to label, so only its title and sample text are checked
        // for content.
        assertTrue(((TextView) font.findViewById(R.id.tv_title)).length() > 0 && ((TextView) font.findViewById(R.id.tv_content1)).length() > 0);
        assertTrue(GroupTest.onScreen(GroupTest.layOut(font.getWindow().getDecorView()).findViewById(R.id.iv_userhead)) && AccountSecurityTest.backAtTopCloses(font, R.id.rl_finish));  // the sample avatar, the back at the top
    }

    /** Checking for updates with the stand-in's own version says the app is the latest, offering no update. */
    @Test
    public void checkingForUpdatesSaysTheAppIsTheLatest() throws Exception {
        BackendServer.shared();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.setting_update).performClick();
        // The wait holds until the latest toast's text equals 已是最新版本, so an earlier or different
        // toast does not pass.
        await(() -> "已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The about screen shows the app's name and version, without the developers' channel and host controls. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)  // the title is measured as drawn
    public void aboutShowsNoDeveloperControls() throws Exception {
        BackendServer.shared();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.setting_app_info).performClick();
        Activity about = Robolectric.buildActivity(AboutUsActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
        assertTrue(about.findViewById(R.id.name_and_version).isShown());
        // The channel view and both host controls must all be hidden; any one shown fails the
        // assertion.
        assertFalse(about.findViewById(R.id.chanel).isShown() || about.findViewById(R.id.et_host).isShown() || about.findViewById(R.id.btn_set_host).isShown());
        View disclaimer = about.findViewById(R.id.disclaimer), more = about.findViewById(R.id.disclaimer_content);  // the logo one taps; 免责声明 and 查看免责声明, rows a finger hits
        // Both disclaimer rows must be at least 120 px tall, and the logo is looked up after a
        // fresh layout of the whole window.
        assertTrue(GroupTest.onScreen(GroupTest.layOut(about.getWindow().getDecorView()).findViewById(R.id.ll_logo)) && GroupTest.onScreen(disclaimer) && GroupTest.onScreen(more)
                && Math.min(disclaimer.getHeight(), more.getHeight()) >= 120);
        assertTrue("the name and version under the logo", com.pelmevex.app89845.activity.login.LoginSmsTest.above(about.findViewById(R.id.ll_logo), about.findViewById(R.id.name_and_version))
                && GroupTest.onScreen(about.findViewById(R.id.name_and_version)));
        assertTrue(AccountSecurityTest.oneBarAtTop(about, R.id.btn_back, R.id.tv_about_title));  // 关于我们 beside the back at the top
    }

    /** The reward text I save is kept, and the mine tab gives it back. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)  // the title is measured as drawn
    public void theRewardTextIsSavedAndGivenBack() throws Exception {
        // Signs in user 1 with token 4806, the same way as the blacklist test.
        BackendServer server = BackendServer.shared();
        server.state.getJSONObject("sessions").put("4806", "1");
        UserDataEntity demo = new UserDataEntity();
        demo.setUid(1);
        demo.setLogin_token(4806);
        UserSession.getInstance().setUser(demo);
        Robolectric.buildActivity(MainTabActivity.class).setup();  // the main screen keeps the base setting, which offers rewards
        await(() -> SettingsManager.getInstance().getConfig() != null);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        View row = settings.findViewById(R.id.rl_setting_reward);
        ((View) row.getParent().getParent()).scrollBy(0, 1920);  // scrolled down, the reward text row shows
        GroupTest.layOut(settings.getWindow().getDecorView());
        assertTrue(GroupTest.onScreen(row));
        // Drains the main screen's intents so the reward click's intent is the next one read.
        while (shadowOf(settings).getNextStartedActivity() != null) {  // what the main screen opened
        }
        row.performClick();
        // This first opening only checks the top bar. The second click below starts a fresh screen
        // to type into.
        assertTrue(AccountSecurityTest.oneBarAtTop(Robolectric.buildActivity(SettingRewardActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get(), R.id.rl_finish, R.id.tv_toolbar_title));  // 打赏设置 beside the back at the top
        row.performClick();
        Activity reward = Robolectric.buildActivity(SettingRewardActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
        assertEquals("喜欢就打赏一下吧", String.valueOf(((EditText) reward.findViewById(R.id.reward_content)).getHint()));  // what an empty text saves
        ((EditText) reward.findViewById(R.id.reward_content)).setText("Thanks a lot");
        View field = GroupTest.layOut(reward.getWindow().getDecorView()).findViewById(R.id.reward_content), save = reward.findViewById(R.id.btn_save);
        // getLocationInWindow fills [x, y]. Requiring s[1] >= f[1] + field height puts the save
        // button's top at or below the field's bottom.
        int[] f = new int[2], s = new int[2];
        field.getLocationInWindow(f);
        save.getLocationInWindow(s);
        assertTrue(GroupTest.onScreen(field) && GroupTest.onScreen(save) && s[1] >= f[1] + field.getHeight());  // 保存 below the text it saves
        reward.findViewById(R.id.btn_save).performClick();
        // Saving has to finish the reward screen, and the wait holds until isFinishing is true.
        await(reward::isFinishing);

        // Blanks the cached text first, so the text found afterwards must have been fetched again
        // when ll_discovery is tapped on a new main screen.
        MyApplication.getInstance().setRewardTxt("");
        Robolectric.buildActivity(MainTabActivity.class).setup().get().findViewById(R.id.ll_discovery).performClick();
        await(() -> "Thanks a lot".equals(MyApplication.getInstance().getRewardTxt()));
    }
}
