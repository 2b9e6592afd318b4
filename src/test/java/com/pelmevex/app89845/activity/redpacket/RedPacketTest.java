package com.pelmevex.app89845.activity.redpacket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.pelmevex.app89845.R;
import com.pelmevex.app89845.activity.Chat.ChatActivity;
import com.pelmevex.app89845.activity.Chat.ChatTest;
import com.pelmevex.app89845.activity.Chat.GroupTest;
import com.pelmevex.app89845.activity.Forum.SystemPostActivity;
import com.pelmevex.app89845.activity.Forum.ThreadPageTest;
import com.pelmevex.app89845.activity.My.RedPacketListActivity;
import com.pelmevex.app89845.activity.My.wallet.MyWalletDetailActivity;
import com.pelmevex.app89845.activity.My.wallet.PayActivity;
import com.pelmevex.app89845.activity.My.wallet.PayOrderTest;
import com.pelmevex.app89845.activity.Setting.AccountSecurityTest;
import com.pelmevex.app89845.activity.login.FindPasswordTest;
import com.pelmevex.app89845.fragment.packet.RedPacketActivitiesFragment;
import com.pelmevex.app89845.fragment.packet.RedPacketShareFragment;
import com.pelmevex.app89845.util.SettingsManager;
import com.pelmevex.app89845.util.UserSession;
import com.pelmevex.app89845.wedgit.dialog.ChatRedPacketDialog;
import com.pelmevex.app89845.wedgit.dialog.PayPwdDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.math.BigDecimal;

import server.BackendServer;

/**
 * A thread's red packet sent from its share sheet is paid from the balance (a wrong pay password
 * leaves it unpaid), the sheet then offers its record, opened by another user from the thread (whose page then shows it taken, a share still left), whose share lands in the wallet, and listed in its details (sender and openers) and, dated, in the sender's records.
 */
@RunWith(RobolectricTestRunner.class)
public class RedPacketTest {

    private void typePassword(PayActivity pay, String password) throws Exception {
        PayOrderTest.payButton(pay, "余额支付").performClick();
        FindPasswordTest.await(() -> ShadowDialog.getLatestDialog() instanceof PayPwdDialog && ShadowDialog.getLatestDialog().isShowing());
        assertNotNull(((ImageView) ShadowDialog.getLatestDialog().findViewById(R.id.imv_close)).getDrawable());
        ((PayPwdDialog) ShadowDialog.getLatestDialog()).getPayPwdEditText().setText(password);
    }

    /** Whether a laid-out row shows its time under the name at the start and its amount on the right, level with the name. */
    private static boolean nameTimeAndAmount(View row) {
        int[] name = new int[2], time = new int[2], amount = new int[2];
        row.findViewById(R.id.tv_user_name).getLocationInWindow(name);
        row.findViewById(R.id.tv_time).getLocationInWindow(time);
        row.findViewById(R.id.tv_user_money).getLocationInWindow(amount);
        return time[0] == name[0] && time[1] >= name[1] + row.findViewById(R.id.tv_user_name).getHeight() && amount[0] > 540 && amount[1] < time[1]
                && GroupTest.onScreen(row.findViewById(R.id.tv_user_money));
    }

    /** Whether the header's value lies on the screen after its word, in the word's line. */
    private static boolean afterWord(View header, int word, int value) {
        int[] w = new int[2], v = new int[2];
        header.findViewById(word).getLocationInWindow(w);
        header.findViewById(value).getLocationInWindow(v);
        int middle = v[1] + header.findViewById(value).getHeight() / 2;
        return GroupTest.onScreen(header.findViewById(value)) && v[0] >= w[0] + header.findViewById(word).getWidth() && middle > w[1] && middle < w[1] + header.findViewById(word).getHeight();
    }

    /** Whether ✕ lies in the top right corner of its dialog's panel. */
    private static boolean inCorner(View close, View panel) {
        int[] c = new int[2], p = new int[2];
        close.getLocationInWindow(c);
        panel.getLocationInWindow(p);
        return c[0] + close.getWidth() == p[0] + panel.getWidth() && c[1] == p[1];
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)  // rows and bars as the phone draws them
    public void aPacketPaidFromTheBalanceIsOpenedByAnotherUser() throws Exception {
        BackendServer server = PayOrderTest.signIn(1, 4801);
        JSONObject wallets = server.state.getJSONObject("wallets");
        wallets.getJSONObject("1").put("balance", "50.00");
        FindPasswordTest.await(() -> SettingsManager.getInstance().getBaseSetting() != null);
        server.state.getJSONObject("base_setting").put("open_pay", 1);  // a site that takes payments: the sheet of demo's thread offers him 分享红包
        SettingsManager.getInstance().requestSettings();
        FindPasswordTest.await(() -> SettingsManager.getInstance().getBaseSetting().getOpen_pay() == 1);
        ThreadPageTest pages = new ThreadPageTest();
        SystemPostActivity thread = pages.open("1");
        ThreadPageTest.sheetItem(thread, "分享红包").performClick();
        SendRedPacketActivity send = Robolectric.buildActivity(SendRedPacketActivity.class, shadowOf(thread).getNextStartedActivity()).setup().get();
        ((EditText) send.findViewById(R.id.et_packet_number)).setText("2");
        ((EditText) send.findViewById(R.id.et_packet_amount)).setText("10.00");
        send.findViewById(R.id.btn_send_packet).performClick();
        // the thread's own intent is still listed, and the newest is the one handed out: wait for the payment's
        FindPasswordTest.await(() -> shadowOf(send).peekNextStartedActivity().getComponent().getClassName().equals(PayActivity.class.getName()));
        PayActivity pay = Robolectric.buildActivity(PayActivity.class, shadowOf(send).getNextStartedActivity()).setup().get();
        assertTrue(AccountSecurityTest.oneBarAtTop(send, R.id.rl_finish, R.id.tv_toolbar_title));  // 发红包 beside the back at the top
        int pid = pay.getIntent().getIntExtra("pay_info", 0);
        JSONObject order = server.state.getJSONArray("orders").getJSONObject(pid - 1);

        typePassword(pay, "000000");
        Thread.sleep(500);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse(pay.isFinishing());
        assertEquals(0, order.getIntValue("status"));
        typePassword(pay, "123456");
        FindPasswordTest.await(pay::isFinishing);
        assertEquals(1, order.getIntValue("status"));
        assertEquals("40.00", wallets.getJSONObject("1").getString("balance"));

        JSONArray users = server.state.getJSONArray("users");
        int erin = users.size() + 1;
        users.add(new JSONObject().fluentPut("uid", erin).fluentPut("username", "erin").fluentPut("avatar", ""));
        FindPasswordTest.await(() -> thread.findViewById(R.id.rl_red_packet).getVisibility() == View.VISIBLE);  // back on his thread, loaded again with its packet,
        ThreadPageTest.sheetItem(thread, "红包记录").performClick();  // whose sheet offers 红包记录, the packet's details
        assertEquals(pid, shadowOf(thread).getNextStartedActivity().getIntExtra("pid", 0));
        PayOrderTest.signIn(erin, 4802);
        SystemPostActivity current = pages.open("1");  // her page of the thread shows its packet, which her tap opens
        View red = GroupTest.layOut(current.getWindow().getDecorView()).findViewById(R.id.rl_red_packet);
        assertTrue(GroupTest.onScreen(red));
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        ThreadPageTest.tap(red);
        FindPasswordTest.await(() -> current.getSupportFragmentManager().findFragmentByTag("ChatRedPacketDialog") != null);
        ChatRedPacketDialog dialog = (ChatRedPacketDialog) current.getSupportFragmentManager().findFragmentByTag("ChatRedPacketDialog");
        assertNotNull(((ImageView) dialog.getDialog().findViewById(R.id.iv_close)).getDrawable());
        View shown = GroupTest.layOut(dialog.getDialog().getWindow().getDecorView());  // the sender's avatar, the open control and close show
        for (int id : new int[]{R.id.rl_root, R.id.smv_avatar, R.id.goldRotationView, R.id.iv_close}) {
            assertTrue(GroupTest.onScreen(shown.findViewById(id)));
        }
        assertNotNull("the card on its own panel, not on the page under the undimmed window", ((View) shown.findViewById(R.id.smv_avatar).getParent()).getBackground());
        TextView money = (TextView) dialog.getDialog().findViewById(R.id.tv_money);
        assertFalse("the amount hides with its box until opened", money.isShown());
        dialog.getDialog().findViewById(R.id.goldRotationView).performClick();
        FindPasswordTest.await(() -> money.getText().length() > 0);
        assertEquals("5.00元", money.getText().toString());
        assertTrue(GroupTest.onScreen(GroupTest.layOut(dialog.getDialog().getWindow().getDecorView()).findViewById(R.id.tv_money)));
        assertFalse("opened: the word 开 goes with its control", dialog.getDialog().findViewById(R.id.tv_open).isShown());
        assertEquals(new BigDecimal("5.00"), new BigDecimal(wallets.getJSONObject(String.valueOf(erin)).getString("balance")));
        ImageView icon = (ImageView) current.findViewById(R.id.imv_red_packet);  // her page, not reopened, shows the packet taken by her, a share still left
        FindPasswordTest.await(() -> icon.getDrawable().getConstantState() == current.getResources().getDrawable(R.mipmap.icon_pai_red_packet_empty).getConstantState());

        Thread.sleep(600); // past the detail link's double-tap guard
        dialog.getDialog().findViewById(R.id.tv_detail).performClick();
        RedPacketDetailsActivity details = Robolectric.buildActivity(RedPacketDetailsActivity.class, shadowOf(current).getNextStartedActivity()).setup().get();
        RecyclerView list = (RecyclerView) details.findViewById(R.id.recyclerView);
        FindPasswordTest.await(() -> list.getAdapter().getItemCount() == 3);
        assertTrue(list.getAdapter().getItemViewType(1) != list.getAdapter().getItemViewType(2));
        GroupTest.layOut(details.getWindow().getDecorView());
        assertEquals("demo, erin", ((TextView) list.getChildAt(0).findViewById(R.id.tv_user_name)).getText() + ", "
                + ((TextView) list.getChildAt(1).findViewById(R.id.tv_user_name)).getText());
        assertTrue("the sender's and the opener's avatars show", GroupTest.onScreen(list.getChildAt(0).findViewById(R.id.sdv_avatar))
                && GroupTest.onScreen(list.getChildAt(1).findViewById(R.id.sdv_avatar)));
        assertTrue(nameTimeAndAmount(list.getChildAt(1)) && AccountSecurityTest.oneBarAtTop(details, R.id.rl_finish, R.id.tv_toolbar_title));  // 红包详情
        View head = list.getChildAt(0), yuan = head.findViewById(R.id.tv_yuan);  // her share, 5.00 元, the 拼手气 mark and 我的钱包, which opens the wallet
        assertEquals("5.00元", ((TextView) head.findViewById(R.id.tv_money)).getText() + "" + ((TextView) yuan).getText());
        assertEquals("已领取1/2个，共5.00/10.00元", ((TextView) head.findViewById(R.id.tv_summary)).getText().toString());  // a share still left
        assertTrue(GroupTest.onScreen(yuan) && afterWord(head, R.id.tv_money, R.id.tv_yuan) && GroupTest.onScreen(head.findViewById(R.id.iv_pin))
                && GroupTest.onScreen(head.findViewById(R.id.tv_my_wallet)) && head.findViewById(R.id.tv_my_wallet).getHeight() >= 120 && head.findViewById(R.id.tv_my_wallet).performClick());  // 我的钱包, a row
        assertEquals(MyWalletDetailActivity.class.getName(), shadowOf(details).getNextStartedActivity().getComponent().getClassName());

        // the wallet's red packet records list the share erin received
        MyWalletDetailActivity wallet = Robolectric.buildActivity(MyWalletDetailActivity.class).setup().get();
        wallet.findViewById(R.id.cl_red_packet_record).performClick();
        RedPacketListActivity records = Robolectric.buildActivity(RedPacketListActivity.class, shadowOf(wallet).getNextStartedActivity()).setup().get();
        RecyclerView[] received = new RecyclerView[1];
        FindPasswordTest.await(() -> {
            for (android.support.v4.app.Fragment f : records.getSupportFragmentManager().getFragments()) {
                received[0] = f instanceof RedPacketShareFragment ? (RecyclerView) f.getView().findViewById(R.id.recyclerView) : received[0];
            }
            return received[0] != null && received[0].getAdapter().getItemCount() == 3;
        });
        GroupTest.layOut(records.getWindow().getDecorView());
        assertTrue(GroupTest.onScreen(received[0].getChildAt(0).findViewById(R.id.ll_send_me))); // the switch to the packets sent
        assertTrue("共收到 5.00, 收到 1", afterWord(received[0].getChildAt(0), R.id.tv_send_top, R.id.tv_money) && afterWord(received[0].getChildAt(0), R.id.tv_red_packet_num_str, R.id.tv_red_packet_num));
        assertTrue(GroupTest.onScreen(received[0].getChildAt(1).findViewById(R.id.cl_root)) && nameTimeAndAmount(received[0].getChildAt(1)));  // the row, which opens the packet
        assertEquals("demo 5.00", ((TextView) received[0].getChildAt(1).findViewById(R.id.tv_user_name)).getText() + " "
                + ((TextView) received[0].getChildAt(1).findViewById(R.id.tv_user_money)).getText());
        received[0].getChildAt(0).findViewById(R.id.ll_send_me).performClick();  // the switch offers 我发出的 on its own panel, in a row a finger can tap
        View sent = GroupTest.layOut(ShadowDialog.getLatestDialog().getWindow().getDecorView()).findViewById(R.id.tv_second);
        assertTrue(GroupTest.onScreen(sent) && sent.getHeight() >= 144 && ((View) sent.getParent()).getBackground() != null && "我发出的".contentEquals(((TextView) sent).getText()));
        PayOrderTest.signIn(1, 4803);  // demo's 我发出的: the packet paid, with when it was sent
        sent.performClick();
        FindPasswordTest.await(() -> "共发出".contentEquals(((TextView) GroupTest.layOut(received[0]).findViewById(R.id.tv_send_top)).getText()) && received[0].getChildCount() == 3);
        assertTrue(((TextView) received[0].getChildAt(1).findViewById(R.id.tv_time)).getText().toString().matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}") && nameTimeAndAmount(received[0].getChildAt(1)));
        ThreadPageTest.tap(dialog.getDialog().findViewById(R.id.iv_close));  // her packet card closed, then the thread pages
        pages.closePages();
    }

    /** A chat packet that demo sends erin from the chat's 红包 and pays for shows in the chat as a red packet; his own row opens its details, erin's opens it through 开 on a card over the dimmed chat; his details then sum up what she took. */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void aChatPacketIsOpenedFromItsRowInTheChat() throws Exception {
        BackendServer server = PayOrderTest.signIn(1, 4804);
        UserSession.getInstance().getUser().setUsername("demo");
        server.state.getJSONObject("wallets").getJSONObject("1").put("balance", "50.00");
        JSONArray users = server.state.getJSONArray("users");
        int erin = users.size() + 1;
        users.add(new JSONObject().fluentPut("uid", erin).fluentPut("username", "erin").fluentPut("avatar", ""));
        EMClient.getInstance().login("1", "", ChatTest.SIGNED_IN);
        Intent chat = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class).putExtra("uid", String.valueOf(erin)).putExtra("nickname", "erin");
        ChatActivity start = Robolectric.buildActivity(ChatActivity.class, chat).setup().get();  // the chat's 红包 opens the packet's form for erin
        View red = GroupTest.layOut(start.getWindow().getDecorView()).findViewById(R.id.btn_red_packet);
        assertTrue(GroupTest.onScreen(red) && red.performClick());
        SendRedPacketActivity send = Robolectric.buildActivity(SendRedPacketActivity.class, shadowOf(start).getNextStartedActivity()).setup().get();
        ((EditText) send.findViewById(R.id.et_packet_number)).setText("2");
        ((EditText) send.findViewById(R.id.et_packet_amount)).setText("10");
        ((EditText) send.findViewById(R.id.et_packet_msg)).setText("恭喜发财");
        send.findViewById(R.id.btn_send_packet).performClick();
        FindPasswordTest.await(() -> shadowOf(send).peekNextStartedActivity() != null);
        PayActivity pay = Robolectric.buildActivity(PayActivity.class, shadowOf(send).getNextStartedActivity()).setup().get();
        int pid = pay.getIntent().getIntExtra("pay_info", 0);
        typePassword(pay, "123456");
        FindPasswordTest.await(pay::isFinishing);
        ChatActivity mine = Robolectric.buildActivity(ChatActivity.class, chat).setup().get();
        View row = ((RecyclerView) GroupTest.layOut(mine.getWindow().getDecorView()).findViewById(R.id.recyclerView)).getChildAt(0);
        assertEquals("[红包] 恭喜发财\n查看红包", ((TextView) row.findViewById(R.id.tv_chatcontent)).getText().toString());
        assertTrue(GroupTest.onScreen(row.findViewById(R.id.tv_chatcontent)) && row.performClick());  // his own: its details
        FindPasswordTest.await(() -> shadowOf(mine).peekNextStartedActivity() != null);
        Intent own = shadowOf(mine).getNextStartedActivity();
        assertEquals(pid, own.getIntExtra("pid", 0));

        EMMessage sent = EMClient.getInstance().chatManager().getConversation(String.valueOf(erin), EMConversation.EMConversationType.Chat).getLastMessage();
        PayOrderTest.signIn(erin, 4805);
        EMClient.getInstance().login(String.valueOf(erin), "", ChatTest.SIGNED_IN);  // the message reaches erin as sent
        EMMessage in = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
        in.setFrom("1");
        in.addBody(sent.getBody());
        in.setAttribute("from", sent.getStringAttribute("from", null));
        in.setAttribute("red_packet", new org.json.JSONObject(sent.getJSONObjectAttribute("red_packet").toString()));
        EMClient.getInstance().chatManager().receiveMessages(java.util.Collections.singletonList(in));
        ChatActivity hers = Robolectric.buildActivity(ChatActivity.class, new Intent(chat).putExtra("uid", "1").putExtra("nickname", "demo")).setup().get();
        RecyclerView rows = (RecyclerView) GroupTest.layOut(hers.getWindow().getDecorView()).findViewById(R.id.recyclerView);
        assertTrue(GroupTest.onScreen(rows.getChildAt(0).findViewById(R.id.tv_chatcontent)) && rows.getChildAt(0).performClick());
        FindPasswordTest.await(() -> hers.getSupportFragmentManager().findFragmentByTag("ChatRedPacketDialog") != null);
        ChatRedPacketDialog dialog = (ChatRedPacketDialog) hers.getSupportFragmentManager().findFragmentByTag("ChatRedPacketDialog");
        android.app.Dialog card = dialog.getDialog();
        View panel = (View) card.findViewById(R.id.smv_avatar).getParent(), close = card.findViewById(R.id.iv_close), name = card.findViewById(R.id.tv_name);
        assertEquals("demo", ((TextView) name).getText().toString());
        GroupTest.layOut(card.getWindow().getDecorView());  // the chat dimmed round a card of its own width, its words off its edges, ✕ in its corner
        assertEquals(android.graphics.PixelFormat.TRANSLUCENT, card.findViewById(R.id.rl_root).getBackground().getOpacity());
        assertTrue(panel.getWidth() < 1000 && name.getLeft() > 0 && inCorner(close, panel) && GroupTest.onScreen(close));
        assertTrue(ThreadPageTest.readDown(card.findViewById(R.id.smv_avatar), name, card.findViewById(R.id.tv_wishes_big), card.findViewById(R.id.goldRotationView)));
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        dialog.getDialog().findViewById(R.id.goldRotationView).performClick();  // 开
        FindPasswordTest.await(() -> server.state.getJSONArray("packets").getJSONObject(server.state.getJSONArray("packets").size() - 1).getJSONArray("users").size() == 1);
        assertEquals(erin, server.state.getJSONArray("packets").getJSONObject(server.state.getJSONArray("packets").size() - 1).getJSONArray("users").getJSONObject(0).getIntValue("user_id"));
        FindPasswordTest.await(() -> "[红包] 恭喜发财\n已领取".contentEquals(((TextView) GroupTest.layOut(rows).findViewById(R.id.tv_chatcontent)).getText()));
        GroupTest.layOut(card.getWindow().getDecorView());  // opened: her share, where it went, the wish and 查看领取详情, with no empty box where 开 was
        assertTrue(inCorner(close, panel) && card.findViewById(R.id.rl_open_red_packet).getHeight() == 0 && ThreadPageTest.readDown(name,
                card.findViewById(R.id.tv_money), card.findViewById(R.id.tv_into_wallet), card.findViewById(R.id.tv_wishes), card.findViewById(R.id.tv_detail)));

        PayOrderTest.signIn(1, 4804);  // demo's details: what was taken of what he sent
        RedPacketDetailsActivity details = Robolectric.buildActivity(RedPacketDetailsActivity.class, own).setup().get();
        FindPasswordTest.await(() -> ((RecyclerView) details.findViewById(R.id.recyclerView)).getAdapter().getItemCount() == 3);
        TextView summary = GroupTest.layOut(details.getWindow().getDecorView()).findViewById(R.id.tv_summary);
        assertEquals("已领取1/2个，共5.00/10.00元", summary.getText().toString());
        assertTrue(GroupTest.onScreen(summary));
    }

    /** A chat packet whose card she closes while it opens is still hers: the app stays up and her row says 已领取. */
    @Test
    public void aChatPacketClosedWhileItOpensIsStillTaken() throws Exception {
        BackendServer server = PayOrderTest.signIn(1, 4807);
        JSONArray users = server.state.getJSONArray("users"), orders = server.state.getJSONArray("orders");
        int erin = users.size() + 1;
        users.add(new JSONObject().fluentPut("uid", erin).fluentPut("username", "erin").fluentPut("avatar", ""));
        orders.add(new JSONObject().fluentPut("status", 1));  // demo's paid packet of two
        server.state.getJSONArray("packets").add(new JSONObject().fluentPut("order_id", orders.size()).fluentPut("user_id", 1).fluentPut("num", 2)
                .fluentPut("sum", "10.00").fluentPut("msg", "恭喜发财").fluentPut("users", new JSONArray()));
        PayOrderTest.signIn(erin, 4808);
        EMClient.getInstance().login(String.valueOf(erin), "", ChatTest.SIGNED_IN);
        EMMessage in = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
        in.setFrom("1");
        in.addBody(new com.hyphenate.chat.EMTextMessageBody("[红包]"));
        in.setAttribute("red_packet", new org.json.JSONObject().put("red_packet_id", orders.size()).put("red_packet_msg", "恭喜发财").put("red_packet_status", 0));
        EMClient.getInstance().chatManager().receiveMessages(java.util.Collections.singletonList(in));
        Intent chat = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class).putExtra("uid", "1").putExtra("nickname", "demo");
        ChatActivity hers = Robolectric.buildActivity(ChatActivity.class, chat).setup().get();
        RecyclerView rows = (RecyclerView) GroupTest.layOut(hers.getWindow().getDecorView()).findViewById(R.id.recyclerView);
        assertTrue(rows.getChildAt(0).performClick());
        FindPasswordTest.await(() -> hers.getSupportFragmentManager().findFragmentByTag("ChatRedPacketDialog") != null);
        android.app.Dialog card = ((ChatRedPacketDialog) hers.getSupportFragmentManager().findFragmentByTag("ChatRedPacketDialog")).getDialog();
        java.util.concurrent.CountDownLatch closed = new java.util.concurrent.CountDownLatch(1);  // a slow network: the answer comes after she closes the card
        BackendServer.Endpoint open = server.on("package/open", null);
        server.on("package/open", c -> {
            try { closed.await(9, java.util.concurrent.TimeUnit.SECONDS); } catch (InterruptedException e) { throw new IllegalStateException(e); }
            return open.handle(c);
        });
        try {
            ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
            card.findViewById(R.id.goldRotationView).performClick();  // 开, then ✕
            card.findViewById(R.id.iv_close).performClick();
            shadowOf(android.os.Looper.getMainLooper()).idle();
            closed.countDown();
            FindPasswordTest.await(() -> "[红包] 恭喜发财\n已领取".contentEquals(((TextView) GroupTest.layOut(rows).findViewById(R.id.tv_chatcontent)).getText()));
        } finally {
            server.on("package/open", open);
        }
    }

    /** A packet's details that fail to load leave no spinner over the list: the footer offers the retry, which asks again. */
    @Test
    public void detailsThatFailToLoadOfferTheirRetry() throws Exception {
        BackendServer server = BackendServer.shared();
        java.util.concurrent.atomic.AtomicInteger asked = new java.util.concurrent.atomic.AtomicInteger();
        BackendServer.Endpoint detail = server.on("package/detail", c -> {
            asked.incrementAndGet();
            throw new IllegalStateException("down");  // answered as HTTP 500
        });
        try {
            Intent open = new Intent(RuntimeEnvironment.getApplication(), RedPacketDetailsActivity.class).putExtra("pid", 1);
            RedPacketDetailsActivity details = Robolectric.buildActivity(RedPacketDetailsActivity.class, open).setup().get();
            FindPasswordTest.await(() -> !com.pelmevex.app89845.activity.login.ThirdLoginTest.loadingShown(details));
            View retry = GroupTest.layOut(details.getWindow().getDecorView()).findViewById(R.id.tv_footer_again);
            assertTrue(GroupTest.onScreen(retry) && retry.performClick());
            FindPasswordTest.await(() -> asked.get() == 2);
        } finally {
            server.on("package/detail", detail);
        }
    }

    /** A later page of the shared packets' records that answers without its data ends the list, the rows shown staying. */
    @Test
    public void aLaterPageWithoutDataEndsTheSharedPacketsList() throws Exception {
        BackendServer server = PayOrderTest.signIn(1, 4806);
        java.util.List<Integer> asked = new java.util.concurrent.CopyOnWriteArrayList<>();
        BackendServer.Endpoint record = server.on("package/record", null);
        server.on("package/record", c -> {  // a first page of 20 packets, then an answer with no data
            asked.add(c.params.getIntValue("page"));
            JSONArray list = new JSONArray();
            for (int i = 0; i < 20; i++) {
                list.add(new JSONObject(true).fluentPut("title", "demo").fluentPut("time", "2026-12-01 10:00").fluentPut("amt", "1.00").fluentPut("direct", ""));
            }
            return c.params.getIntValue("page") > 1 ? null : new JSONObject().fluentPut("num", "20").fluentPut("sum", "20.00").fluentPut("list", list);
        });
        try {
            Intent open = new Intent(RuntimeEnvironment.getApplication(), RedPacketListActivity.class).putExtra("type", 1);
            RedPacketListActivity records = Robolectric.buildActivity(RedPacketListActivity.class, open).setup().get();
            RecyclerView[] shared = new RecyclerView[1];
            FindPasswordTest.await(() -> {
                for (android.support.v4.app.Fragment f : records.getSupportFragmentManager().getFragments()) {
                    shared[0] = f instanceof RedPacketShareFragment ? (RecyclerView) f.getView().findViewById(R.id.recyclerView) : shared[0];
                }
                return shared[0] != null && shared[0].getAdapter().getItemCount() == 22;
            });
            GroupTest.layOut(records.getWindow().getDecorView());
            shared[0].smoothScrollToPosition(21);  // scrolled down to the list's end, where the next page is asked for
            FindPasswordTest.await(() -> asked.contains(2));
            server.awaitQuiet(300);
            shadowOf(android.os.Looper.getMainLooper()).idle();
            assertEquals(22, shared[0].getAdapter().getItemCount());
        } finally {
            server.on("package/record", record);
        }
    }

    /** A red packet won in a site's activity is listed in the records, not yet received, with its receive control, which receives it; one that needs a code is received with it. */
    @Test
    public void aPacketWonInAnActivityOffersItsReceive() throws Exception {
        BackendServer server = PayOrderTest.signIn(1, 4802);
        server.state.getJSONObject("envelopes").put("1", new com.alibaba.fastjson.JSONArray().fluentAdd(new JSONObject().fluentPut("envelope_id", 7)
                .fluentPut("user_envelope_id", 70).fluentPut("name", "开业红包").fluentPut("source", "同城热议").fluentPut("status", 1))
                .fluentAdd(new JSONObject().fluentPut("envelope_id", 8).fluentPut("user_envelope_id", 80).fluentPut("name", "到店礼").fluentPut("status", 4).fluentPut("real_code", 1)));
        Intent open = new Intent(RuntimeEnvironment.getApplication(), RedPacketListActivity.class).putExtra("type", 0);  // as a packet's story page opens the records
        RedPacketListActivity records = Robolectric.buildActivity(RedPacketListActivity.class, open).setup().get();
        RecyclerView[] won = new RecyclerView[1];
        FindPasswordTest.await(() -> {
            for (android.support.v4.app.Fragment f : records.getSupportFragmentManager().getFragments()) {
                won[0] = f instanceof RedPacketActivitiesFragment ? (RecyclerView) f.getView().findViewById(R.id.recyclerView) : won[0];
            }
            return won[0] != null && won[0].getAdapter().getItemCount() == 3;
        });
        GroupTest.layOut(records.getWindow().getDecorView());
        assertEquals("开业红包", ((TextView) won[0].getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        assertTrue(GroupTest.onScreen(won[0].getChildAt(0).findViewById(R.id.ll_receive)));
        won[0].getChildAt(0).findViewById(R.id.ll_receive).performClick();  // 领取, then 开: it is received, the row says so
        FindPasswordTest.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        android.app.Dialog packet = ShadowDialog.getLatestDialog();
        View close = GroupTest.layOut(packet.getWindow().getDecorView()).findViewById(R.id.imv_close), panel = ((android.view.ViewGroup) packet.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(inCorner(close, panel) && ThreadPageTest.readDown(close, packet.findViewById(R.id.tv_name), packet.findViewById(R.id.btn_open)));  // ✕ in the panel's top right corner, over the name and 开
        packet.findViewById(R.id.btn_open).performClick();
        FindPasswordTest.await(() -> server.state.getJSONObject("envelopes").getJSONArray("1").getJSONObject(0).getIntValue("status") == 5);
        FindPasswordTest.await(() -> won[0].getChildAt(0).findViewById(R.id.imv_state).isShown() && !won[0].getChildAt(0).findViewById(R.id.ll_receive).isShown());
        won[0].getChildAt(1).findViewById(R.id.tv_confirm_receive).performClick();  // 确认领取 of a packet that needs its code: the code's input, then 取消 and 确定, down a solid panel
        FindPasswordTest.await(() -> ShadowDialog.getLatestDialog() != packet && ShadowDialog.getLatestDialog().isShowing());
        android.app.Dialog code = ShadowDialog.getLatestDialog();
        GroupTest.layOut(code.getWindow().getDecorView());
        assertTrue(ThreadPageTest.readDown(code.findViewById(R.id.et_code), code.findViewById(R.id.btn_cancel), code.findViewById(R.id.btn_confirm)));
        ((EditText) code.findViewById(R.id.et_code)).setText("8080");
        code.findViewById(R.id.btn_confirm).performClick();
        FindPasswordTest.await(() -> server.state.getJSONObject("envelopes").getJSONArray("1").getJSONObject(1).getIntValue("status") == 5);
    }
}
