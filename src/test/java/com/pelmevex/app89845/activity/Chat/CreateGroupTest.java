package com.pelmevex.app89845.activity.Chat;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pelmevex.app89845.R;
import com.pelmevex.app89845.entity.UserDataEntity;
import com.pelmevex.app89845.fragment.ChatFragment;
import com.pelmevex.app89845.service.UpLoadService;
import com.pelmevex.app89845.util.AppConfig;
import com.pelmevex.app89845.util.SettingsManager;
import com.pelmevex.app89845.util.UserSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import server.BackendServer;

/**
 * Job 35: the chat tab's menu creates a group: the site allows it, the server says how many I may
 * create, a group without a name is refused, and a complete one goes to the upload service, which
 * uploads the cover and then creates the group.
 */
@RunWith(RobolectricTestRunner.class)
public class CreateGroupTest {

    @Test
    public void theChatMenuCreatesAGroup() throws Exception {
        BackendServer server = BackendServer.shared();
        server.state.getJSONObject("sessions").put("77", "1");
        server.state.getJSONObject("base_setting").put("create_group_switch", 1);
        server.state.getJSONArray("groups").clear();
        UserDataEntity me = new UserDataEntity();
        me.setUid(1);
        me.setLogin_token(77);
        UserSession.getInstance().setUser(me);
        SettingsManager.getInstance().requestSettings();
        waitFor(() -> SettingsManager.getInstance().getCreateGroupSwitch() == 1);

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ChatFragment chat = new ChatFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, chat).commitNow();
        chat.getView().findViewById(R.id.imv_chat_setting).performClick();
        java.lang.reflect.Field menu = ChatFragment.class.getDeclaredField("popupWindow");
        menu.setAccessible(true);
        ((PopupWindow) menu.get(chat)).getContentView().findViewById(R.id.ll_create_group).performClick();
        waitFor(() -> shadowOf(host).peekNextStartedActivity() != null);
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(NewGroupActivity.class.getName(), next.getComponent().getClassName());

        NewGroupActivity form = Robolectric.buildActivity(NewGroupActivity.class, next).setup().get();
        assertEquals("您一共可以创建3个群组。当前已创建0个", ((TextView) form.findViewById(R.id.tv_group_create)).getText().toString());
        ((EditText) form.findViewById(R.id.et_group_description)).setText("weekend walks");
        form.findViewById(R.id.btn_commit).performClick();
        assertEquals("请输入群名称", ShadowToast.getTextOfLatestToast());

        ((EditText) form.findViewById(R.id.et_group_name)).setText("hikers");
        AppConfig.getInstance().putString("tempGroupAvatar", "/sdcard/cover.jpg");
        form.findViewById(R.id.btn_commit).performClick();
        Intent upload = shadowOf(form).getNextStartedService();
        assertEquals(UpLoadService.class.getName(), upload.getComponent().getClassName());
        assertEquals(15, upload.getIntExtra("type", 0));
        assertEquals("hikers", upload.getStringExtra("name"));
        assertEquals("weekend walks", upload.getStringExtra("desc"));
        assertEquals("/sdcard/cover.jpg", upload.getStringExtra("cover"));
    }

    private static void waitFor(BooleanSupplier done) {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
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
