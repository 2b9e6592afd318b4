package com.pelmevex.app89845.activity.Chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.pelmevex.app89845.R;
import com.pelmevex.app89845.activity.Setting.AccountSecurityTest;
import com.pelmevex.app89845.entity.UserDataEntity;
import com.pelmevex.app89845.fragment.ChatFragment;
import com.pelmevex.app89845.fragment.my.MineTabTest;
import com.pelmevex.app89845.service.UpLoadService;
import com.pelmevex.app89845.util.AppConfig;
import com.pelmevex.app89845.util.SettingsManager;
import com.pelmevex.app89845.util.UserSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import server.BackendServer;

/**
 * The chat tab's menu creates a group: the site allows it, the server says how many I may
 * create, a group without a name is refused, and a complete one goes to the upload service, which
 * uploads the cover and then creates the group, which is then among my groups; refused in review, it opens its
 * pending page with the reason, and its description editor.
 */
@RunWith(RobolectricTestRunner.class)
public class CreateGroupTest {

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)  // the rows' values are measured as the phone draws them
    public void theChatMenuCreatesAGroup() throws Exception {
        BackendServer server = BackendServer.shared();
        server.state.getJSONObject("sessions").put("77", "1");
        server.state.getJSONObject("base_setting").put("create_group_switch", 1);
        server.state.getJSONArray("groups").clear();
        UserDataEntity me = new UserDataEntity();
        me.setUid(1);
        me.setLogin_token(77);
        UserSession.getInstance().setUser(me);
        com.pelmevex.app89845.activity.login.FindPasswordTest.await(() -> SettingsManager.getInstance().getBaseSetting() != null);  // the start's settings in: asked again while they load, the request is dropped
        SettingsManager.getInstance().requestSettings();
        com.pelmevex.app89845.activity.login.FindPasswordTest.await(() -> SettingsManager.getInstance().getCreateGroupSwitch() == 1);

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ChatFragment chat = new ChatFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, chat).commitNow();
        GroupTest.layOut(host.getWindow().getDecorView());  // the toolbar's avatar and "+" lie at the top, above the tabs
        int[] plus = new int[2], tabs = new int[2];
        chat.getView().findViewById(R.id.imv_chat_setting).getLocationOnScreen(plus);
        chat.getView().findViewById(R.id.psts_tab).getLocationOnScreen(tabs);
        assertTrue(GroupTest.onScreen(chat.getView().findViewById(R.id.sdv_icon)) && GroupTest.onScreen(chat.getView().findViewById(R.id.imv_chat_setting)) && plus[1] < tabs[1]);
        assertTrue(((com.facebook.drawee.view.SimpleDraweeView) chat.getView().findViewById(R.id.sdv_icon)).getHierarchy().hasPlaceholderImage());  // a user with no avatar sees the default one, not a blank
        chat.getView().findViewById(R.id.imv_chat_setting).performClick();
        java.lang.reflect.Field menu = ChatFragment.class.getDeclaredField("popupWindow");
        menu.setAccessible(true);
        assertEquals("创建群组, 扫一扫, 我的群组, 聊天设置", GroupTest.words(((PopupWindow) menu.get(chat)).getContentView(),
                R.id.ll_create_group, R.id.ll_scan, R.id.ll_chat_group, R.id.ll_chat_setting));
        GroupTest.layOut(((PopupWindow) menu.get(chat)).getContentView().getRootView());  // the menu drops from the "+" with its four rows on the screen, top to bottom on its solid panel
        int last = 0;
        for (int id : new int[]{R.id.ll_create_group, R.id.ll_scan, R.id.ll_chat_group, R.id.ll_chat_setting}) {
            View row = ((PopupWindow) menu.get(chat)).getContentView().findViewById(id);
            int[] at = new int[2];
            row.getLocationOnScreen(at);
            assertTrue(chat.getResources().getResourceEntryName(id), row.isShown() && row.getHeight() >= 16 && at[1] >= last && at[1] + row.getHeight() <= 1920 && GroupTest.onPanel(row));
            last = at[1] + row.getHeight();
        }
        ((PopupWindow) menu.get(chat)).getContentView().findViewById(R.id.ll_create_group).performClick();
        waitFor(() -> shadowOf(host).peekNextStartedActivity() != null);
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(NewGroupActivity.class.getName(), next.getComponent().getClassName());

        NewGroupActivity form = Robolectric.buildActivity(NewGroupActivity.class, next).setup().get();
        GroupTest.layOut(form.getWindow().getDecorView()); // the cover to tap and the labelled create button show
        assertTrue(GroupTest.onScreen(form.findViewById(R.id.simpleDraweeView)) && ((TextView) form.findViewById(R.id.btn_commit)).getText().length() > 0);
        assertEquals("您一共可以创建3个群组。当前已创建0个", ((TextView) form.findViewById(R.id.tv_group_create)).getText().toString());
        View area = form.findViewById(R.id.simpleDraweeView);  // before a cover is picked its area says what it is for, inside it
        java.util.ArrayList<View> word = new java.util.ArrayList<>();
        form.getWindow().getDecorView().findViewsWithText(word, "上传群头像", View.FIND_VIEWS_WITH_TEXT);
        int[] at = new int[2], in = new int[2];
        area.getLocationInWindow(at);
        assertTrue(word.size() == 1 && GroupTest.onScreen(word.get(0)) && ((View) area.getParent()).getBackground() != null);
        word.get(0).getLocationInWindow(in);
        assertTrue(in[0] >= at[0] && in[1] >= at[1] && in[0] + word.get(0).getWidth() <= at[0] + area.getWidth() && in[1] + word.get(0).getHeight() <= at[1] + area.getHeight());
        EditText name = form.findViewById(R.id.et_group_name), about = form.findViewById(R.id.et_group_description);
        assertTrue(GroupTest.onScreen(name) && GroupTest.onScreen(about) && !form.findViewById(R.id.ll_back).isShown());  // one back, in the bar
        assertEquals("请输入群名称 请输入群描述", name.getHint() + " " + about.getHint());
        ((EditText) form.findViewById(R.id.et_group_description)).setText("weekend walks");
        for (int[] field : new int[][] {{R.id.et_group_name, R.id.tv_name_num}, {R.id.et_group_description, R.id.tv_description_num}}) {
            View box = GroupTest.layOut(form.getWindow().getDecorView()).findViewById(field[0]), count = form.findViewById(field[1]);  // each count at the end of its field's row
            assertTrue(count.isShown() && count.getLeft() >= box.getRight() && count.getTop() < box.getBottom() && count.getBottom() > box.getTop());
        }
        form.findViewById(R.id.btn_commit).performClick();
        assertEquals("请输入群名称", ShadowToast.getTextOfLatestToast());

        ((EditText) form.findViewById(R.id.et_group_name)).setText("hikers");
        File cover = File.createTempFile("cover", ".jpg");
        Files.write(cover.toPath(), new byte[]{(byte) 0xff, (byte) 0xd8, 1, 2, 3});
        AppConfig.getInstance().putString("tempGroupAvatar", cover.getPath());
        form.findViewById(R.id.btn_commit).performClick();
        Intent upload = shadowOf(form).getNextStartedService();
        assertEquals(UpLoadService.class.getName(), upload.getComponent().getClassName());
        assertEquals(15, upload.getIntExtra("type", 0));
        assertEquals("hikers", upload.getStringExtra("name"));
        assertEquals("weekend walks", upload.getStringExtra("desc"));
        assertEquals(cover.getPath(), upload.getStringExtra("cover"));

        Robolectric.buildIntentService(UpLoadService.class, upload).create().handleIntent();
        waitFor(() -> server.state.getJSONArray("groups").size() == 1);
        JSONObject group = server.state.getJSONArray("groups").getJSONObject(0);
        assertEquals("hikers", group.getString("name"));
        assertEquals(1, group.getIntValue("owner"));
        assertEquals(5, server.state.getJSONObject("uploads").getJSONObject(group.getString("cover")).getIntValue("size"));

        // refused in review: my groups open its pending page, whose description opens its editor
        group.fluentPut("status", 2).put("reason", "cover unclear");
        Activity mine = Robolectric.buildActivity(MyGroupActivity.class).setup().get();
        RecyclerView groups = mine.findViewById(R.id.recyclerView);
        waitFor(() -> groups.getAdapter().getItemCount() > 1);
        GroupTest.layOut(mine.getWindow().getDecorView());
        groups.getChildAt(0).performClick();
        Activity pend = Robolectric.buildActivity(GroupsPendActivity.class, shadowOf(mine).getNextStartedActivity()).setup().get();
        TextView reason = pend.findViewById(R.id.tv_reason);
        waitFor(() -> reason.getText().length() > 0);
        assertTrue(GroupTest.onScreen(GroupTest.layOut(pend.getWindow().getDecorView()).findViewById(R.id.simpleDraweeView)));
        assertTrue(pend.findViewById(R.id.simpleDraweeView).getBackground() != null);  // the cover's place shows on its own grey ground
        assertEquals("cover unclear hikers", reason.getText() + " " + ((TextView) pend.findViewById(R.id.tv_name)).getText());
        for (int[] pair : new int[][]{{R.id.tv_name, R.id.ll_group_name, R.id.iv_name}, {R.id.tv_description, R.id.rl_group_description, R.id.iv_description}}) {  // each value at the end of its row, then its editor's arrow
            View value = pend.findViewById(pair[0]), row = pend.findViewById(pair[1]), arrow = pend.findViewById(pair[2]);
            assertTrue(GroupTest.onScreen(arrow) && arrow.getLeft() >= value.getRight() && arrow.getTop() >= 0 && arrow.getBottom() <= row.getHeight());
            int[] v = new int[2], r = new int[2];
            value.getLocationInWindow(v);
            row.getLocationInWindow(r);
            assertTrue(GroupTest.onScreen(value) && v[1] >= r[1] && v[1] + value.getHeight() <= r[1] + row.getHeight() && v[0] + value.getWidth() > r[0] + row.getWidth() / 2);
        }
        View delete = pend.findViewById(R.id.btn_delete), recommit = pend.findViewById(R.id.btn_recommit);  // one back, in the bar; 删除 and 重新提交, rows a finger hits
        assertTrue(!pend.findViewById(R.id.ll_back).isShown() && GroupTest.onScreen(delete) && GroupTest.onScreen(recommit) && Math.min(delete.getHeight(), recommit.getHeight()) >= 120);
        pend.findViewById(R.id.rl_group_description).performClick();
        Activity description = Robolectric.buildActivity(GroupDescriptionActivity.class, shadowOf(pend).getNextStartedActivity()).setup().get();
        assertEquals("13/300", ((TextView) description.findViewById(R.id.tv_description_num)).getText().toString());
        GroupTest.layOut(description.getWindow().getDecorView());  // the back and title setupToolbar binds
        assertTrue(GroupTest.onScreen(description.findViewById(R.id.rl_finish)) && description.findViewById(R.id.tv_toolbar_title).isShown());
        assertEquals("群介绍 确定", ((TextView) description.findViewById(R.id.tv_toolbar_title)).getText() + " " + ((TextView) description.findViewById(R.id.btn_sure)).getText());
        assertTrue(description.findViewById(R.id.rl_finish).performClick() && description.isFinishing());
        Activity address = MineTabTest.openLink("pelmevex://newgroupaddress?groupId=" + group.getIntValue("gid"), NewGroupAddressActivity.class);
        assertTrue(((TextView) address.findViewById(R.id.tv_address)).getHint().length() > 0); // the place to tap to pick the address
        View place = GroupTest.layOut(address.getWindow().getDecorView()).findViewById(R.id.tv_address);
        assertTrue(GroupTest.onScreen(place) && place.performClick());
        Intent pick = shadowOf(address).getNextStartedActivity();
        assertEquals(PickAddressActivity.class.getName(), pick == null ? null : pick.getComponent().getClassName());
        Activity picker = Robolectric.buildActivity(PickAddressActivity.class, pick).setup().get();  // the picker that tap opens: its search bar's arrow closes it
        View arrow = ((android.view.ViewGroup) GroupTest.layOut(picker.getWindow().getDecorView()).findViewById(R.id.search_forum_Bar)).getChildAt(0);
        assertTrue(com.pelmevex.app89845.activity.login.LoginSmsTest.above(picker.findViewById(R.id.search_forum_Bar), picker.findViewById(R.id.recyclerView)));  // the search bar over the places it finds
        assertTrue(GroupTest.onScreen(arrow) && arrow.performClick() && picker.isFinishing());
        Activity room = MineTabTest.openLink("pelmevex://newchatroom", NewChatRoomActivity.class);  // the old create screen: its 保存 in the bar
        GroupTest.layOut(room.getWindow().getDecorView());  // its two fields say what goes in them
        assertTrue(GroupTest.onScreen(room.findViewById(R.id.edit_chat_room_name)) && ((EditText) room.findViewById(R.id.edit_chat_room_name)).getHint().length() > 0);
        assertTrue(GroupTest.onScreen(room.findViewById(R.id.edit_chat_room_introduction)) && ((EditText) room.findViewById(R.id.edit_chat_room_introduction)).getHint().length() > 0);
        ((EditText) room.findViewById(R.id.edit_chat_room_name)).setText("hikers");
        assertTrue(GroupTest.onScreen(room.findViewById(R.id.tv_save)) && room.findViewById(R.id.tv_save).performClick());
        assertEquals("只有服务器才能创建群", ShadowToast.getTextOfLatestToast());
        assertTrue(AccountSecurityTest.backAtTopCloses(room, R.id.rl_finish));
    }

    private static void waitFor(BooleanSupplier done) {
        for (int i = 0; i < 900 && !done.getAsBoolean(); i++) {  // about 9 s for an answer, on a busy machine too
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
