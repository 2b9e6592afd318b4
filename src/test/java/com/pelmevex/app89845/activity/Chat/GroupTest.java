package com.pelmevex.app89845.activity.Chat;

import static com.pelmevex.app89845.fragment.my.MineTabTest.openLink;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.pelmevex.app89845.R;
import com.pelmevex.app89845.activity.Setting.AccountSecurityTest;
import com.pelmevex.app89845.entity.UserDataEntity;
import com.pelmevex.app89845.service.UpLoadService;
import com.pelmevex.app89845.util.UserSession;
import com.pelmevex.app89845.wedgit.ConfirmDialog2;
import com.pelmevex.app89845.wedgit.ConfirmDialog3;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import server.BackendServer;

/**
 * A message in a group's chat window, the group's detail and members from there;
 * the owner invites follows (one who blacklisted the owner is refused) and removes a member, posts a notice,
 * reaches each control of a twenty-member group's detail by scrolling, shows the group's QR code (its join link),
 * saves its edited name with its stored cover and hides the group from search; a member quits; the owner dissolves it, and its link says so;
 * joining a group from its link, applying from an invitation among the group notices; my groups.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupTest {

    private BackendServer server;
    private int bob;

    @Before
    public void signIn() throws Exception {
        server = BackendServer.shared();
        server.state.getJSONObject("sessions").put("77", "1");
        UserDataEntity me = new UserDataEntity();
        me.setUid(1);
        me.setLogin_token(77);
        me.setUsername("demo");
        UserSession.getInstance().setUser(me);
        JSONArray users = server.state.getJSONArray("users");
        bob = users.size() + 1;
        users.add(new JSONObject().fluentPut("uid", bob).fluentPut("username", "bob").fluentPut("avatar", ""));
        users.add(new JSONObject().fluentPut("uid", bob + 1).fluentPut("username", "carol").fluentPut("avatar", ""));
        JSONArray groups = server.state.getJSONArray("groups");
        groups.clear();
        groups.add(group(10, "hikers", 50, 1, bob));
        groups.add(group(11, "full house", 2, bob, bob + 1));
        groups.add(group(12, "readers", 50, bob, bob + 1));
        server.state.getJSONArray("group_applies").clear();
    }

    private static JSONObject group(int gid, String name, int max, int owner, int member) {
        return new JSONObject().fluentPut("gid", gid).fluentPut("eid", "e" + gid).fluentPut("name", name).fluentPut("cover", "")
                .fluentPut("desc", name + " group").fluentPut("notice", "").fluentPut("owner", owner).fluentPut("max_num", max)
                .fluentPut("status", 1).fluentPut("members", new JSONArray().fluentAdd(owner).fluentAdd(member));
    }

    @Test
    public void theGroupChatOpensItsDetailAndMembers() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class)
                .putExtra("chatType", 2).putExtra("uid", "e10").putExtra("nickname", "hikers").putExtra("headimagename", "");  // as my groups open it
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        ((TextView) chat.findViewById(R.id.et_sendmessage)).setText("hello all");
        chat.findViewById(R.id.btn_send).performClick();
        EMMessage sent = EMClient.getInstance().chatManager().getConversation("e10", EMConversation.EMConversationType.GroupChat).getLastMessage();
        assertEquals(EMMessage.ChatType.GroupChat, sent.getChatType());
        assertEquals("hello all", ((EMTextMessageBody) sent.getBody()).getMessage());
        TextView box = chat.findViewById(R.id.et_sendmessage);
        box.setText("@");
        waitFor(() -> shadowOf(chat).peekNextStartedActivity() != null);
        Activity pick = open(PickAtUserActivity.class);
        ListView others = pick.findViewById(R.id.listView);
        waitFor(() -> others.getAdapter() != null && others.getCount() == 1);
        assertTrue(com.pelmevex.app89845.fragment.forum.ForumTabTest.fillsRefresh(pick.getWindow().getDecorView(), R.id.listView, R.id.swipeRefreshLayout));
        layOut(pick.getWindow().getDecorView());
        others.getChildAt(0).performClick();
        shadowOf(chat).receiveResult(pick.getIntent(), shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
        assertEquals("@bob ", box.getText().toString());
        chat.findViewById(R.id.tv_chat_setting).performClick();
        Activity detail = open(GroupDetailActivity.class);
        RecyclerView grid = detail.findViewById(R.id.recyclerView);
        TextView name = detail.findViewById(R.id.tv_group_name);
        waitFor(() -> name.getText().length() > 0);
        assertEquals("hikers", name.getText().toString());
        assertEquals("[demo, bob, +, -]", texts(grid, R.id.tv_fans_name));
        assertTrue(avatars(grid) && opensPage(detail, grid.getChildAt(1)));  // each cell's avatar and name show; a member's opens their page

        detail.findViewById(R.id.fl_member_more).performClick();
        Activity members = open(GroupMembersActivity.class);
        RecyclerView list = members.findViewById(R.id.listview);
        waitFor(() -> list.getAdapter().getItemCount() > 4);
        assertEquals("[demo, bob, +, -]", texts(list, R.id.tv_fans_name).replace("[, ", "[").replace(", ]", "]"));
        assertTrue(avatars(list) && opensPage(members, list.findViewHolderForAdapterPosition(2).itemView));
        int[] at = new int[2];
        layOut(members.getWindow().getDecorView());
        list.getLocationInWindow(at);
        assertTrue(at[1] < 200 && !members.findViewById(R.id.edit_contacts_name).isShown()); // the members fill the screen
        list.findViewHolderForAdapterPosition(0).itemView.performClick(); // the search row opens the search
        assertTrue(onScreen(layOut(members.getWindow().getDecorView()).findViewById(R.id.edit_contacts_name)) && onScreen(members.findViewById(R.id.cancel)));
        ((TextView) members.findViewById(R.id.edit_contacts_name)).setText("bo");  // a name searched (group/search-user) lists the member found
        RecyclerView found = members.findViewById(R.id.recyclerView);
        com.pelmevex.app89845.activity.login.FindPasswordTest.await(() -> found.isShown() && found.getAdapter().getItemCount() == 1);  // past the search's 500 ms pause
        assertEquals("[bob]", texts(found, R.id.tv_fans_name));
        assertTrue(onScreen(found.getChildAt(0).findViewById(R.id.tv_fans_name)));
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)  // the titles are measured as drawn
    public void theOwnerInvitesFollowsAndRemovesAMember() {
        JSONArray users = server.state.getJSONArray("users");
        int dave = users.size() + 1;
        users.add(new JSONObject().fluentPut("uid", dave).fluentPut("username", "dave").fluentPut("avatar", ""));
        server.state.getJSONObject("follows").put("1", new JSONArray().fluentAdd(bob).fluentAdd(bob + 1).fluentAdd(dave));
        server.state.getJSONArray("blacklist").add(new JSONArray().fluentAdd(dave).fluentAdd(1));
        Activity detail = Robolectric.buildActivity(GroupDetailActivity.class, new Intent().putExtra("eid", "e10")).setup().get();
        RecyclerView grid = detail.findViewById(R.id.recyclerView);
        TextView name = detail.findViewById(R.id.tv_group_name);
        waitFor(() -> name.getText().length() > 0);
        assertEquals("[demo, bob, +, -]", texts(grid, R.id.tv_fans_name));

        grid.getChildAt(2).performClick();
        Activity add = open(GroupMemberAddActivity.class);
        TextView addButton = layOut(add.getWindow().getDecorView()).findViewById(R.id.tv_add);  // its back and its button, named before a pick
        assertTrue(onScreen(add.findViewById(R.id.rl_finish)) && add.findViewById(R.id.rl_finish).hasOnClickListeners() && onScreen(addButton) && addButton.getHeight() >= 120);  // a finger's row
        assertEquals("确定(0/10)", addButton.getText().toString());
        ListView candidates = add.findViewById(R.id.listview);
        waitFor(() -> candidates.getAdapter() != null && candidates.getCount() == 2);
        assertTrue(avatars(candidates));  // each row's avatar and name show; a tap picks it
        candidates.getChildAt(0).performClick();
        candidates.getChildAt(1).performClick();
        assertTrue(avatars(candidates) && "✓".equals(((TextView) candidates.getChildAt(1).findViewById(R.id.tv_letter)).getText().toString()));
        add.findViewById(R.id.tv_add).performClick();
        // the refusal's dialog, not the progress shown while the invitation goes
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof ConfirmDialog2 && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("确定(1/10)", ((TextView) add.findViewById(R.id.tv_add)).getText().toString());
        add.findViewById(R.id.tv_add).performClick();
        waitFor(add::isFinishing);
        assertTrue(com.pelmevex.app89845.fragment.my.MineTabTest.titled(add, R.id.rl_finish, "添加群成员"));  // its title in its bar
        assertEquals("[demo, bob, carol, +, -]", texts(grid, R.id.tv_fans_name));

        grid.getChildAt(4).performClick();
        Activity remove = open(GroupMemberDeleteActivity.class);
        layOut(remove.getWindow().getDecorView());
        assertTrue(onScreen(remove.findViewById(R.id.rl_finish)) && onScreen(remove.findViewById(R.id.tv_add)) && remove.findViewById(R.id.tv_add).getHeight() >= 120);
        assertEquals("删除(0/10)", ((TextView) remove.findViewById(R.id.tv_add)).getText().toString());
        ListView others = remove.findViewById(R.id.listview);
        waitFor(() -> others.getAdapter() != null && others.getCount() == 2);
        assertTrue(avatars(others));
        others.getChildAt(0).performClick();
        remove.findViewById(R.id.tv_add).performClick();
        ((ConfirmDialog2) ShadowDialog.getLatestDialog()).getConfirmButton().performClick();
        waitFor(remove::isFinishing);
        assertTrue(com.pelmevex.app89845.fragment.my.MineTabTest.titled(remove, R.id.rl_finish, "删除群成员"));
        assertEquals("[demo, carol, +, -]", texts(grid, R.id.tv_fans_name));
        assertEquals("[1, " + (bob + 1) + "]", server.state.getJSONArray("groups").getJSONObject(0).getJSONArray("members").toString().replace(",", ", "));
    }

    @Test
    public void aGroupIsJoinedFromItsLinkAndMyGroupsListsMine() throws Exception {
        Activity join = openLink("pelmevex://joingroupconfirm?gid=12", JoinGroupConfirmActivity.class);
        TextView num = join.findViewById(R.id.tv_num);
        waitFor(() -> num.getText().length() > 0);
        layOut(join.getWindow().getDecorView());  // its back and title in the toolbar above the group, the join button named
        assertTrue(onScreen(join.findViewById(R.id.btn_back)) && onScreen(join.findViewById(R.id.btn_join)) && title(join.findViewById(R.id.toolbar)).isShown());
        assertEquals("加入群聊 加入", title(join.findViewById(R.id.toolbar)).getText() + " " + ((TextView) join.findViewById(R.id.btn_join)).getText());
        assertEquals("readers", ((TextView) join.findViewById(R.id.tv_group_name)).getText().toString());
        String before = new SimpleDateFormat("MM-dd HH:mm").format(new Date());
        join.findViewById(R.id.btn_join).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("申请已发送，请等待群主审核", ShadowToast.getTextOfLatestToast());
        JSONObject apply = server.state.getJSONArray("group_applies").getJSONObject(0);
        assertEquals(12, apply.getIntValue("gid"));
        assertEquals(1, apply.getIntValue("uid"));
        assertTrue(apply.getString("time").equals(before) || apply.getString("time").equals(new SimpleDateFormat("MM-dd HH:mm").format(new Date())));

        Activity full = Robolectric.buildActivity(JoinGroupConfirmActivity.class, new Intent().putExtra("gid", 11)).setup().get();
        TextView fullButton = full.findViewById(R.id.btn_join);
        waitFor(() -> !fullButton.isEnabled());
        assertEquals("此群已满，无法加入", fullButton.getText().toString());
        assertTrue(full.findViewById(R.id.btn_back).performClick() && full.isFinishing());

        server.state.getJSONArray("group_invites").add(new JSONObject().fluentPut("gid", 12).fluentPut("uid", 1));  // bob's invitation to a group I then left
        Activity notices = openLink("pelmevex://chatsysmessage", ChatSysMessageActivity.class);
        notices.findViewById(R.id.ll_chat_notice).performClick();
        Activity inform = open(GroupInformActivity.class);
        RecyclerView rows = inform.findViewById(R.id.rv_content);
        waitFor(() -> rows.getAdapter().getItemCount() == 1);
        assertEquals("[readers]", texts(rows, R.id.tv_name));
        rows.getChildAt(0).performClick();
        waitFor(() -> shadowOf(inform).peekNextStartedActivity() != null);
        Activity asking = open(ApplyAddGroupActivity.class);
        layOut(asking.getWindow().getDecorView());  // the back and title setupToolbar binds
        assertTrue(onScreen(asking.findViewById(R.id.rl_finish)) && asking.findViewById(R.id.tv_toolbar_title).isShown() && onScreen(asking.findViewById(R.id.btn_sure)));
        assertEquals("申请加群", ((TextView) asking.findViewById(R.id.tv_toolbar_title)).getText().toString());
        ((TextView) asking.findViewById(R.id.et_reason)).setText("room for one more?");
        asking.findViewById(R.id.btn_sure).performClick();
        waitFor(asking::isFinishing);
        assertEquals("room for one more?", server.state.getJSONArray("group_applies").getJSONObject(1).getString("reason"));

        Activity mine = openLink("pelmevex://mygroup", MyGroupActivity.class);
        RecyclerView groups = mine.findViewById(R.id.recyclerView);
        waitFor(() -> groups.getAdapter().getItemCount() > 1);
        int[] at = new int[2];
        layOut(mine.getWindow().getDecorView()).findViewById(R.id.recyclerView).getLocationInWindow(at);
        assertTrue(at[1] < 200); // the list fills the screen below its title
        assertEquals("[hikers]", texts(groups, R.id.tv_fans_name).replace(", ]", "]"));
        assertTrue(onScreen(groups.getChildAt(0).findViewById(R.id.img_fans_avatar)));  // the group's cover
        Activity share = openLink("pelmevex://sharegroup", ShareGroupActivity.class);  // the groups to share to
        RecyclerView choices = share.findViewById(R.id.recyclerView);
        com.pelmevex.app89845.activity.login.FindPasswordTest.await(() -> choices.getAdapter().getItemCount() > 0);
        assertEquals("[hikers]", texts(choices, R.id.tv_fans_name).replace(", ]", "]"));
        assertTrue(onScreen(layOut(join.getWindow().getDecorView()).findViewById(R.id.sdv_group)));  // the group's avatar
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)  // rows as tall as the phone draws them
    public void theOwnerPostsANoticeShowsTheQrCodeAndHidesTheGroupAndAMemberQuitsAndTheOwnerDissolvesIt() throws Exception {
        JSONObject hikers = server.state.getJSONArray("groups").getJSONObject(0);
        hikers.put("cover", "c10");  // an upload's key, a picture the stand-in serves
        byte[] coverPicture = java.nio.file.Files.readAllBytes(java.nio.file.Paths.get("stubs/server/static/default_avatar.png"));
        server.state.getJSONObject("uploads").put("c10", new JSONObject().fluentPut("hash", "c10").fluentPut("size", coverPicture.length).fluentPut("bytes", coverPicture));
        Activity detail = Robolectric.buildActivity(GroupDetailActivity.class, new Intent().putExtra("eid", "e10")).setup().get();
        waitFor(() -> ((TextView) detail.findViewById(R.id.tv_group_name)).getText().length() > 0);
        assertEquals("群公告 去发布", words(detail.getWindow().getDecorView(), R.id.ll_announcement_empty) + " " + ((TextView) detail.findViewById(R.id.tv_notice_empty)).getText());
        View publish = layOut(detail.getWindow().getDecorView()).findViewById(R.id.tv_notice_empty);  // the owner's 去发布, in the notice's row
        assertTrue(onScreen(publish) && publish.getParent() == detail.findViewById(R.id.ll_announcement_empty));
        detail.findViewById(R.id.ll_announcement_empty).performClick();
        Activity edit = open(GroupAnnouncementEditActivity.class);
        assertTrue(onScreen(layOut(edit.getWindow().getDecorView()).findViewById(R.id.rl_finish)) && onScreen(edit.findViewById(R.id.btn_commit))
                && edit.findViewById(R.id.btn_commit).getHeight() >= 120);  // the back setupToolbar binds; 发布, a row a finger hits (40dp tall at least)
        assertEquals("发布", ((TextView) edit.findViewById(R.id.btn_commit)).getText().toString());
        String plan = "meet at 8\nat the north gate\nbring water\nwear boots\nlunch at the hut\nback by 5\nrain: we walk\nstorm: we don't\nno dogs\nask the owner";
        ((TextView) edit.findViewById(R.id.et_notice)).setText(plan);
        edit.findViewById(R.id.btn_commit).performClick();
        ((ConfirmDialog2) ShadowDialog.getLatestDialog()).getPositiveButton().performClick();
        waitFor(edit::isFinishing);
        assertEquals(plan, hikers.getString("notice"));

        JSONArray users = server.state.getJSONArray("users");
        for (int i = 0; i < 18; i++) {  // twenty members under a ten-line notice: the grid grows and 更多成员 shows
            users.add(new JSONObject().fluentPut("uid", users.size() + 1).fluentPut("username", "m" + i).fluentPut("avatar", ""));
            hikers.getJSONArray("members").add(users.size());
        }
        Activity again = Robolectric.buildActivity(GroupDetailActivity.class, new Intent().putExtra("eid", "e10")).setup().get();
        waitFor(() -> ((TextView) again.findViewById(R.id.tv_group_name)).getText().length() > 0);
        for (int id : new int[]{R.id.recyclerView, R.id.fl_member_more, R.id.rl_group_notice, R.id.ll_group_qr, R.id.btn_edit, R.id.simpleDraweeView,
                R.id.btn_msg_blocked, R.id.btn_can_search, R.id.tv_clear_conversion, R.id.btn_exit_group, R.id.ll_report}) {
            assertTrue(again.getResources().getResourceEntryName(id), reach(again.findViewById(id)));  // scrolled to, each lies on the screen
        }
        assertTrue("清空聊天记录, a row a finger hits (40dp tall at least)", again.findViewById(R.id.tv_clear_conversion).getHeight() >= 120);
        assertEquals("更多成员, 群公告, 群二维码, 举报", words(again.getWindow().getDecorView(), R.id.fl_member_more, R.id.rl_group_notice, R.id.ll_group_qr, R.id.ll_report));
        RecyclerView grid = again.findViewById(R.id.recyclerView); // the grid shows each member, with no scroll of its own
        assertTrue(grid.getChildCount() == 22 && !grid.canScrollVertically(1) && !grid.canScrollVertically(-1));
        assertTrue(again.findViewById(R.id.ll_report).performClick());
        assertEquals(com.pelmevex.app89845.activity.ReportActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        assertEquals("屏蔽群消息, 允许被搜索", label(again.findViewById(R.id.btn_msg_blocked)) + ", " + label(again.findViewById(R.id.btn_can_search)));
        again.findViewById(R.id.btn_edit).performClick();
        Activity info = open(GroupEditInfoActivity.class);  // the stored cover saved again with a new name
        ((TextView) info.findViewById(R.id.et_group_name)).setText("hill walkers");
        for (int[] field : new int[][] {{R.id.et_group_name, R.id.tv_name_num}, {R.id.et_group_description, R.id.tv_description_num}}) {
            View box = layOut(info.getWindow().getDecorView()).findViewById(field[0]), count = info.findViewById(field[1]);  // each count at the end of its field's row
            assertTrue(onScreen(box) && count.isShown() && count.getLeft() >= box.getRight() && count.getTop() < box.getBottom() && count.getBottom() > box.getTop());
        }
        assertFalse(info.findViewById(R.id.ll_back).isShown());  // no second back at the foot
        assertEquals("提交", ((TextView) info.findViewById(R.id.btn_commit)).getText().toString());
        assertTrue(onScreen(info.findViewById(R.id.btn_commit)) && info.findViewById(R.id.btn_commit).performClick());
        Robolectric.buildIntentService(UpLoadService.class, shadowOf(info).getNextStartedService()).create().handleIntent();
        waitFor(info::isFinishing);
        assertEquals("hill walkers", hikers.getString("name"));
        TextView review = again.findViewById(R.id.btn_edit);  // the edit control, now 审核中, beside the cover in its row
        waitFor(() -> "审核中".equals(review.getText().toString()));
        int[] at = new int[2], cover = new int[2];
        assertTrue(reach(review));
        again.findViewById(R.id.simpleDraweeView).getLocationInWindow(cover);
        review.getLocationInWindow(at);
        assertTrue(at[0] >= cover[0] + 144 && at[1] < cover[1] + 144 && at[1] + review.getHeight() > cover[1]);
        again.findViewById(R.id.rl_group_notice).performClick();
        Activity notice = open(GroupAnnouncementActivity.class);
        assertTrue(onScreen(layOut(notice.getWindow().getDecorView()).findViewById(R.id.rl_finish)) && onScreen(notice.findViewById(R.id.btn_edit))
                && notice.findViewById(R.id.btn_edit).getHeight() >= 120);  // the owner's 编辑, a row a finger hits
        assertTrue(hikers.getString("notice_at").startsWith("demo 编辑于20"));
        assertEquals(plan + ", " + hikers.getString("notice_at"), ((TextView) notice.findViewById(R.id.tv_notice)).getText()
                + ", " + ((TextView) notice.findViewById(R.id.tv_record)).getText());

        again.findViewById(R.id.ll_group_qr).performClick();
        Activity qrPage = open(GroupQrCodeActivity.class);
        assertTrue(onScreen(layOut(qrPage.getWindow().getDecorView()).findViewById(R.id.sdv_qrcode)) && onScreen(qrPage.findViewById(R.id.tv_save)) && onScreen(qrPage.findViewById(R.id.tv_share))
                && Math.min(qrPage.findViewById(R.id.tv_save).getHeight(), qrPage.findViewById(R.id.tv_share).getHeight()) >= 120);  // 保存 and 分享, rows a finger hits
        assertTrue(qrPage.findViewById(R.id.rl_qr_code).findViewById(R.id.sdv_qrcode) != null && qrPage.findViewById(R.id.rl_button).findViewById(R.id.tv_save) != null);  // 保存 saves the card with the code, its buttons hidden
        View code = qrPage.findViewById(R.id.sdv_qrcode), card = qrPage.findViewById(R.id.rl_qr_code);
        waitFor(() -> ((com.facebook.drawee.view.SimpleDraweeView) code).getHierarchy().hasImage());
        com.pelmevex.app89845.activity.weather.WeatherTest.middle(code);  // the window draws the code, and Fresco's fade-in runs out
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        android.content.ComponentName gallery = new android.content.ComponentName("org.gallery", "org.gallery.View");  // a picture viewer, for the saved card's 查看
        android.content.IntentFilter views = new android.content.IntentFilter(Intent.ACTION_VIEW);
        views.addCategory(Intent.CATEGORY_DEFAULT);
        views.addDataType("image/*");
        shadowOf(qrPage.getPackageManager()).addActivityIfNotPresent(gallery);
        shadowOf(qrPage.getPackageManager()).addIntentFilterForActivity(gallery, views);
        assertTrue(qrPage.findViewById(R.id.tv_save).performClick());
        java.io.File[] saves = new java.io.File(com.pelmevex.app89845.callback.AppConstants.imagesDir).listFiles((d, n) -> n.startsWith("QR_CODE"));
        java.util.Arrays.sort(saves);
        BufferedImage saved = ImageIO.read(saves[saves.length - 1]);  // the saved card: white at its right corner and beside the code, the code's modules dark
        int[] codeAt = new int[2], cardAt = new int[2], avatarAt = new int[2];
        code.getLocationInWindow(codeAt);
        card.getLocationInWindow(cardAt);
        qrPage.findViewById(R.id.sdv_group).getLocationInWindow(avatarAt);  // the group's cover drawn at the avatar's place
        assertTrue(onScreen(qrPage.findViewById(R.id.sdv_group)) && (saved.getRGB(avatarAt[0] - cardAt[0] + 72, avatarAt[1] - cardAt[1] + 72) & 0xf0f0f0) != 0xf0f0f0);
        int mid = codeAt[1] - cardAt[1] + code.getHeight() / 2;
        for (int[] p : new int[][]{{saved.getWidth() - 1, 0}, {30, mid}, {saved.getWidth() - 30, mid}}) {
            assertTrue(Integer.toHexString(saved.getRGB(p[0], p[1])), (saved.getRGB(p[0], p[1]) & 0xf0f0f0) == 0xf0f0f0);
        }
        int dark = 0;
        for (int x = 0; x < saved.getWidth(); x++) {
            dark += (saved.getRGB(x, mid) & 0xffffff) < 0x404040 ? 1 : 0;
        }
        assertTrue(dark > 100);  // the code's modules, whole: the saved card reads as the group's join link
        int[] pixels = saved.getRGB(0, 0, saved.getWidth(), saved.getHeight(), null, 0, saved.getWidth());
        assertEquals("群二维码", ((TextView) qrPage.findViewById(R.id.tv_name)).getText().toString());  // the bar's title beside its back
        assertTrue(com.pelmevex.app89845.activity.Setting.AccountSecurityTest.oneBarAtTop(qrPage, R.id.imv_finish, R.id.tv_name));
        View back = qrPage.findViewById(R.id.imv_finish);  // its arrow drawn 24dp in the middle of its 48dp tap box, as on the other bars
        assertTrue(back.getWidth() == 144 && back.getWidth() - back.getPaddingLeft() - back.getPaddingRight() == 72 && back.getHeight() - back.getPaddingTop() - back.getPaddingBottom() == 72);
        assertEquals("pelmevex://joingroupconfirm?gid=10", new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(saved.getWidth(), saved.getHeight(), pixels)))).getText());
        java.util.ArrayList<View> look = new java.util.ArrayList<>();  // 查看 and 分享 hand the card through the app's file provider, readable by the app they open
        layOut(qrPage.getWindow().getDecorView()).findViewsWithText(look, "查看", View.FIND_VIEWS_WITH_TEXT);
        assertTrue(look.get(0).performClick());
        Intent viewed = shadowOf(qrPage).getNextStartedActivity();
        assertTrue(qrPage.findViewById(R.id.tv_share).performClick());
        Intent shared = shadowOf(qrPage).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        for (Intent handed : new Intent[]{viewed, shared}) {
            android.net.Uri picture = handed == viewed ? handed.getData() : handed.getParcelableExtra(Intent.EXTRA_STREAM);
            assertTrue(picture.toString(), "content".equals(picture.getScheme()) && (handed.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
            try (java.io.InputStream in = qrPage.getContentResolver().openInputStream(picture)) {
                assertEquals(saved.getWidth(), ImageIO.read(in).getWidth());
            }
        }

        again.findViewById(R.id.btn_can_search).performClick();
        waitFor(() -> hikers.containsKey("can_search"));
        assertEquals(0, hikers.get("can_search"));

        JSONObject readers = server.state.getJSONArray("groups").getJSONObject(2);
        readers.getJSONArray("members").add(1);
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class)
                .putExtra("chatType", 2).putExtra("uid", "e12").putExtra("nickname", "readers").putExtra("headimagename", "")).setup().get();
        chat.findViewById(R.id.tv_chat_setting).performClick();  // a member opens the group's detail from its chat
        Activity member = open(GroupDetailActivity.class);
        waitFor(() -> ((TextView) member.findViewById(R.id.tv_group_name)).getText().length() > 0);
        layOut(member.getWindow().getDecorView());  // a member has no search switch
        assertTrue(onScreen(member.findViewById(R.id.btn_exit_group)) && !member.findViewById(R.id.btn_can_search).isShown());
        assertEquals("群公告", words(member.getWindow().getDecorView(), R.id.ll_announcement_empty));  // nothing to publish: the row only names the notice
        assertFalse(member.findViewById(R.id.tv_notice_empty).isShown() || member.findViewById(R.id.ll_announcement_empty).isEnabled());
        member.findViewById(R.id.btn_exit_group).performClick();
        ((ConfirmDialog3) ShadowDialog.getLatestDialog()).getConfirmButton().performClick();
        waitFor(member::isFinishing);
        assertEquals("[" + bob + ", " + (bob + 1) + "]", readers.getJSONArray("members").toString().replace(",", ", "));
        shadowOf(chat).receiveResult(member.getIntent(), shadowOf(member).getResultCode(), shadowOf(member).getResultIntent());
        assertTrue("the left group's chat closes", chat.isFinishing());
        assertTrue(onScreen(layOut(qrPage.getWindow().getDecorView()).findViewById(R.id.sdv_group)) && com.pelmevex.app89845.activity.Setting.AccountSecurityTest.backAtTopCloses(qrPage, R.id.imv_finish));

        Button dissolve = again.findViewById(R.id.btn_exit_group);  // the owner dissolves the group: the screen closes, the group is gone
        assertTrue(reach(dissolve) && "解散群聊".equals(dissolve.getText().toString()) && dissolve.performClick());
        ((ConfirmDialog3) ShadowDialog.getLatestDialog()).getConfirmButton().performClick();
        waitFor(again::isFinishing);
        assertTrue(again.isFinishing() && !server.state.getJSONArray("groups").contains(hikers));
        Activity gone = openLink("pelmevex://joingroupconfirm?gid=10", JoinGroupConfirmActivity.class);  // its saved code's link says so
        java.util.ArrayList<View> said = new java.util.ArrayList<>();
        waitFor(() -> { gone.getWindow().getDecorView().findViewsWithText(said, "啊哦~群已被解散了", View.FIND_VIEWS_WITH_TEXT); return !said.isEmpty(); });
        layOut(gone.getWindow().getDecorView());
        assertTrue(!said.isEmpty() && onScreen(said.get(0)));
    }

    private static Activity open(Class<? extends Activity> type) {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /** Lets the window lay a shown screen (or a dialog's view) out again, as the phone (1080x1920) shows it. */
    public static View layOut(View root) {
        root.requestLayout();
        shadowOf(Looper.getMainLooper()).idle();
        return root;
    }

    /** Whether a view of a laid-out screen can be seen: shown, at least 16 pixels each way, within the screen. */
    public static boolean onScreen(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return view.isShown() && view.getWidth() >= 16 && view.getHeight() >= 16 && at[1] + view.getHeight() <= 1920;
    }

    /** Whether a dialog's view shows on a solid panel: it or a view holding it has an opaque background, not the dimmed screen. */
    public static boolean onPanel(View view) {
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v.getBackground() != null && v.getBackground().getOpacity() == android.graphics.PixelFormat.OPAQUE) {
                return true;
            }
        }
        return false;
    }

    /** Whether a button's word shows with it: a TextView of that text in the button's tap box, on screen and level with the button. */
    public static boolean worded(View button, String word) {
        android.view.ViewGroup box = (android.view.ViewGroup) button.getParent();
        for (int i = 0; i < box.getChildCount(); i++) {
            View v = box.getChildAt(i);
            int[] at = new int[2];
            v.getLocationInWindow(at);
            if (v instanceof TextView && word.equals(((TextView) v).getText().toString()) && onScreen(v) && onScreen(button)
                    && at[0] >= 0 && at[0] + v.getWidth() <= 1080 && v.getTop() < button.getBottom() && v.getBottom() > button.getTop()) {
                return true;
            }
        }
        return false;
    }

    /** Lays a member grid or list out through its window: whether each cell's avatar lies on the screen and its name shows. */
    private static boolean avatars(android.view.ViewGroup cells) {
        layOut(cells.getRootView());
        for (int i = 0; i < cells.getChildCount(); i++) {
            View avatar = cells.getChildAt(i).findViewById(R.id.img_fans_avatar);
            View name = cells.getChildAt(i).findViewById(R.id.tv_fans_name);
            if (avatar != null && !(onScreen(avatar) && name.isShown() && name.getHeight() >= 16)) {
                return false;
            }
        }
        return cells.getChildCount() > 0;
    }

    /** Whether a tap on a member's cell opens bob's page. */
    private boolean opensPage(Activity from, View cell) {
        Intent page = cell.performClick() ? shadowOf(from).getNextStartedActivity() : null;
        return page != null && com.pelmevex.app89845.activity.My.PersonHomeActivity.class.getName().equals(page.getComponent().getClassName())
                && String.valueOf(bob).equals(page.getStringExtra("uid"));
    }

    /** Scrolls the screen to a view, as a user's swipe brings it up, and tells whether it then lies on the screen. */
    private static boolean reach(View view) {
        view.requestRectangleOnScreen(new android.graphics.Rect(0, 0, view.getWidth(), view.getHeight()), true);
        layOut(view.getRootView());
        return onScreen(view);
    }

    /** The words of rows (each row's first word), as a screen or menu shows them. */
    static String words(View root, int... rows) {
        StringBuilder s = new StringBuilder();
        for (int row : rows) {
            s.append(s.length() == 0 ? "" : ", ").append(((TextView) ((android.view.ViewGroup) root.findViewById(row)).getChildAt(0)).getText());
        }
        return s.toString();
    }

    /** The title of a toolbar: its first word. */
    private static TextView title(android.view.ViewGroup toolbar) {
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof TextView) {
                return (TextView) toolbar.getChildAt(i);
            }
        }
        throw new AssertionError("no title");
    }

    /** The word of a switch's row. */
    private static String label(View toggle) {
        return ((TextView) ((android.view.ViewGroup) toggle.getParent()).getChildAt(0)).getText().toString();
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

    private static String texts(RecyclerView list, int id) {
        layOut(list.getRootView());
        StringBuilder s = new StringBuilder("[");
        for (int i = 0; i < list.getChildCount(); i++) {
            View text = list.getChildAt(i).findViewById(id);
            s.append(i == 0 ? "" : ", ").append(text == null ? "" : ((TextView) text).getText());
        }
        return s.append("]").toString();
    }
}
