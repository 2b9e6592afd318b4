package com.pelmevex.app89845.activity.My.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.pelmevex.app89845.R;
import com.pelmevex.app89845.activity.Setting.AccountSecurityTest;
import com.pelmevex.app89845.activity.Chat.GroupTest;
import com.pelmevex.app89845.activity.Forum.ThreadPageTest;
import com.pelmevex.app89845.activity.login.FindPasswordTest;
import com.pelmevex.app89845.fragment.forum.ForumTabTest;
import com.pelmevex.app89845.fragment.my.MineTabTest;
import com.pelmevex.app89845.util.SettingsManager;
import com.pelmevex.app89845.wedgit.dialog.PayPwdDialog;

import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import server.BackendServer;

/** A withdrawal from the wallet (a wrong pay password refused) lowers the balance the wallet shows; the bills screen lists the user's bills. */
@RunWith(RobolectricTestRunner.class)
public class WalletBillsTest {

    private void withdraw(MyWalletWithdrawalActivity withdrawal, String password) throws Exception {
        withdrawal.findViewById(R.id.btn_purchase).performClick();
        FindPasswordTest.await(() -> ShadowDialog.getLatestDialog() instanceof PayPwdDialog && ShadowDialog.getLatestDialog().isShowing());
        PayPwdDialog dialog = (PayPwdDialog) ShadowDialog.getLatestDialog();
        EditText pwd = dialog.getPayPwdEditText();  // a dialog's width on its own panel, the amount on it and room for the six digits
        assertTrue(GroupTest.layOut(dialog.getWindow().getDecorView()).getWidth() >= 1080 * 3 / 4 && GroupTest.onScreen(dialog.findViewById(R.id.tv_amount))
                && GroupTest.onScreen(pwd) && ((View) pwd.getParent()).getBackground() != null && pwd.getWidth() - pwd.getTotalPaddingLeft() - pwd.getTotalPaddingRight() >= pwd.getPaint().measureText("000000"));
        View close = dialog.findViewById(R.id.imv_close);  // ✕ at the panel's top right, above the amount; the field says what goes in it
        assertTrue(ThreadPageTest.readDown(close, dialog.findViewById(R.id.tv_amount), pwd) && close.getLeft() > ((View) close.getParent()).getWidth() / 2);
        pwd.append(password);  // digits typed after what the field holds, as the keyboard does
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)  // the pay marks' pictures
    public void aWithdrawalLowersTheBalanceAndBillsAreListed() throws Exception {
        BackendServer server = PayOrderTest.signIn(1, 4401);
        JSONObject wallet = server.state.getJSONObject("wallets").getJSONObject("1");
        wallet.put("balance", "88.50");
        JSONArray bills = server.state.getJSONArray("bills");
        MyWalletDetailActivity home = MineTabTest.openLink("pelmevex://mywalletdetail", MyWalletDetailActivity.class);
        home.findViewById(R.id.btn_withdrawal).performClick();
        android.content.Intent toWithdraw = shadowOf(home).getNextStartedActivity();
        MyWalletWithdrawalActivity withdrawal = Robolectric.buildActivity(MyWalletWithdrawalActivity.class, toWithdraw).setup().get();
        android.view.ViewGroup content = withdrawal.findViewById(android.R.id.content);
        FindPasswordTest.await(() -> !content.getChildAt(content.getChildCount() - 1).isShown()); // the loading view, once the wallet is in
        GroupTest.layOut(withdrawal.getWindow().getDecorView());
        TextView submit = withdrawal.findViewById(R.id.btn_purchase);  // 提现 below the form it submits
        assertTrue(GroupTest.onScreen(submit) && "提现".contentEquals(submit.getText()));
        for (int id : new int[]{R.id.et_money, R.id.et_alipay_account, R.id.et_name}) {  // each field on the screen says what goes in it
            assertTrue(GroupTest.onScreen(withdrawal.findViewById(id)) && ((EditText) withdrawal.findViewById(id)).getHint().length() > 0);
            assertTrue(ShippingAddressTest.box(withdrawal.findViewById(id)).bottom <= ShippingAddressTest.box(submit).top);
        }
        assertFalse(withdrawal.findViewById(R.id.ll_wx).isShown() || withdrawal.findViewById(R.id.tv_account_bind).isShown());  // WeChat is off: nothing of it to pick
        ((EditText) withdrawal.findViewById(R.id.et_alipay_account)).setText("demo@example.com");
        ((EditText) withdrawal.findViewById(R.id.et_name)).setText("张三");
        ((EditText) withdrawal.findViewById(R.id.et_money)).setText("8");

        withdraw(withdrawal, "000000");
        Thread.sleep(500);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse(withdrawal.isFinishing());
        withdraw(withdrawal, "12");  // two digits, then ✕: the next opening starts empty, as after the refused password
        View close = ShadowDialog.getLatestDialog().findViewById(R.id.imv_close);
        assertTrue(GroupTest.onScreen(close));
        close.performClick();
        withdraw(withdrawal, "123456");
        FindPasswordTest.await(withdrawal::isFinishing);
        assertEquals("80.50", wallet.getString("balance"));
        assertEquals("提现", bills.getJSONObject(bills.size() - 1).getString("type"));
        TextView shown = (TextView) home.findViewById(R.id.tv_balance);
        FindPasswordTest.await(() -> "80.50".equals(shown.getText().toString()));

        // the balance opens its bills, the withdrawal first, on the balance's tab (the seed site takes payments, as its wallet shows)
        assertTrue(GroupTest.onScreen(GroupTest.layOut(home.getWindow().getDecorView()).findViewById(R.id.tv_balance)));
        shown.performClick();
        MyAssetDetailActivity detail = Robolectric.buildActivity(MyAssetDetailActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        android.support.v4.app.Fragment balances = detail.getSupportFragmentManager().findFragmentByTag("balanceFragment");
        RecyclerView list = (RecyclerView) balances.getView().findViewById(R.id.recyclerView);
        long mine = bills.stream().filter(b -> ((JSONObject) b).getIntValue("uid") == 1 && ((JSONObject) b).getIntValue("kind") == 1).count();
        FindPasswordTest.await(() -> list.getAdapter().getItemCount() == mine + 1);
        GroupTest.layOut(detail.getWindow().getDecorView());
        assertTrue(balances.isVisible() && GroupTest.onScreen(detail.findViewById(R.id.btn_balance)) && GroupTest.onScreen(list.getChildAt(0)));
        assertTrue(((TextView) list.getChildAt(0)).getText().toString().startsWith("提现  -8.00"));
        list.getChildAt(0).performClick();  // a bill opens its details
        MyAssetBalanceDetailActivity bill = Robolectric.buildActivity(MyAssetBalanceDetailActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        FindPasswordTest.await(() -> ((TextView) bill.findViewById(R.id.tv_amount)).length() > 0);
        assertFalse(bill.findViewById(R.id.tv_transaction_number).isShown() || bill.findViewById(R.id.tv_pay_number).isShown());  // no trade numbers, no rows of them
        assertTrue(AccountSecurityTest.backAtTopCloses(bill, R.id.rl_finish) && AccountSecurityTest.backAtTopCloses(detail, R.id.rl_finish));
        wallet.put("is_wx", 1);  // 提现 again, with WeChat on too: the picker, WeChat chosen
        withdrawal = Robolectric.buildActivity(MyWalletWithdrawalActivity.class, toWithdraw).setup().get();
        TextView bind = withdrawal.findViewById(R.id.tv_account_bind);
        FindPasswordTest.await(() -> bind.length() > 0);
        GroupTest.layOut(withdrawal.getWindow().getDecorView());
        assertTrue(ShippingAddressTest.inRow(withdrawal.findViewById(R.id.iv_wx), withdrawal.findViewById(R.id.ll_wx))
                && ShippingAddressTest.inRow(withdrawal.findViewById(R.id.iv_alipay), withdrawal.findViewById(R.id.ll_alipay)));  // 微信, 支付宝 beside their marks
        assertTrue(GroupTest.onScreen(bind) && !withdrawal.findViewById(R.id.et_name).isShown());  // 前去绑定, no Alipay fields
        assertEquals("提现", ((TextView) withdrawal.findViewById(R.id.tv_title)).getText().toString());
        assertTrue(AccountSecurityTest.backAtTopCloses(withdrawal, R.id.rl_finish) && AccountSecurityTest.backAtTopCloses(home, R.id.rl_finish));
    }

    /** The balance's bills, once the page after the last comes back empty, ask for no more however often the list settles at its end. */
    @Test
    public void theBillsStopAskingOnceAPageComesBackEmpty() throws Exception {
        BackendServer server = PayOrderTest.signIn(1, 4404);
        server.state.getJSONArray("bills").add(new JSONObject(true).fluentPut("id", 9901).fluentPut("uid", 1).fluentPut("kind", 1).fluentPut("type", "充值")
                .fluentPut("type2", "余额").fluentPut("amount", "+1.00").fluentPut("account_balance", "1.00").fluentPut("date", "2026-12-01 10:00"));
        java.util.List<Integer> asked = new java.util.concurrent.CopyOnWriteArrayList<>();  // the balance's pages (type 2) asked for
        BackendServer.Endpoint list = server.on("wallet/bill-list", null);
        server.on("wallet/bill-list", c -> {
            if (c.params.getIntValue("type") == 2) asked.add(c.params.getIntValue("page"));
            return list.handle(c);
        });
        try {
            MyAssetDetailActivity detail = Robolectric.buildActivity(MyAssetDetailActivity.class).setup().get();
            RecyclerView bills = (RecyclerView) detail.getSupportFragmentManager().findFragmentByTag("balanceFragment").getView().findViewById(R.id.recyclerView);
            FindPasswordTest.await(() -> bills.getAdapter().getItemCount() > 1);
            for (int i = 0; i < 3; i++) {  // a finger drags the list and lets go, held still: it settles at its end
                GroupTest.layOut(detail.getWindow().getDecorView());
                long at = android.os.SystemClock.uptimeMillis();
                bills.dispatchTouchEvent(android.view.MotionEvent.obtain(at, at, android.view.MotionEvent.ACTION_DOWN, 540, 300, 0));
                bills.dispatchTouchEvent(android.view.MotionEvent.obtain(at, at + 500, android.view.MotionEvent.ACTION_MOVE, 540, 100, 0));
                bills.dispatchTouchEvent(android.view.MotionEvent.obtain(at, at + 1000, android.view.MotionEvent.ACTION_UP, 540, 100, 0));
                server.awaitQuiet(300);
                shadowOf(android.os.Looper.getMainLooper()).idle();
            }
            assertEquals("[1, 2]", asked.toString());
        } finally {
            server.on("wallet/bill-list", list);
        }
    }

    /** An amount typed while the wallet is still loading waits for it; the wallet in, the button counts what arrives. */
    @Test
    public void anAmountTypedWhileTheWalletLoadsWaitsForIt() throws Exception {
        BackendServer server = PayOrderTest.signIn(1, 4403);
        java.util.concurrent.CountDownLatch held = new java.util.concurrent.CountDownLatch(1);
        BackendServer.Endpoint info = server.on("wallet/cash-index", null);
        server.on("wallet/cash-index", c -> {  // the wallet answers only once the amount is typed
            try {
                held.await(10, java.util.concurrent.TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            return info.handle(c);
        });
        try {
            MyWalletDetailActivity home = MineTabTest.openLink("pelmevex://mywalletdetail", MyWalletDetailActivity.class);
            home.findViewById(R.id.btn_withdrawal).performClick();
            MyWalletWithdrawalActivity withdrawal = Robolectric.buildActivity(MyWalletWithdrawalActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
            EditText money = GroupTest.layOut(withdrawal.getWindow().getDecorView()).findViewById(R.id.et_money);
            assertTrue(GroupTest.onScreen(money));
            money.setText("8");
            held.countDown();
            FindPasswordTest.await(() -> "可提现余额88.50元".equals(String.valueOf(money.getHint())));  // the wallet in
            ((EditText) withdrawal.findViewById(R.id.et_alipay_account)).setText("demo@example.com");
            ((EditText) withdrawal.findViewById(R.id.et_name)).setText("张三");
            assertEquals("确认可到账8.00元", ((TextView) withdrawal.findViewById(R.id.btn_purchase)).getText().toString());
        } finally {
            server.on("wallet/cash-index", info);
        }
    }

    /** The wallet's 金币中心 opens my gold record and 金币商城 the site's mall page, the buy-gold button opens the purchase at the site's price, the gold record opens its page, the gift detail its list and the reward detail lists a reward I received. */
    @Test
    public void buyGoldAndTheRecordsOpenFromTheWallet() throws Exception {
        BackendServer server = PayOrderTest.signIn(1, 4402);
        server.state.getJSONArray("users").add(new JSONObject().fluentPut("uid", 2).fluentPut("username", "lucy").fluentPut("avatar", ""));
        server.state.getJSONArray("rewards").add(new JSONObject().fluentPut("uid", 2).fluentPut("to_uid", 1).fluentPut("target", "1:11").fluentPut("amount", 5));
        FindPasswordTest.await(() -> SettingsManager.getInstance().getBaseSetting() != null);  // the start's settings in,
        SettingsManager.getInstance().clearSettings();  // which a sign-in forgets (AccountManager.onLoginSuccess)
        MyWalletDetailActivity home = MineTabTest.openLink("pelmevex://mywalletdetail", MyWalletDetailActivity.class);
        TextView gold = home.findViewById(R.id.tv_gold);
        FindPasswordTest.await(() -> gold.length() > 0);
        GroupTest.layOut(home.getWindow().getDecorView());
        for (int id : new int[]{R.id.ll_gold_center, R.id.ll_gold_mall}) {
            assertTrue(GroupTest.onScreen(home.findViewById(id)));
            Thread.sleep(600);  // past the double-tap guard (ScreenUtil.isFastDoubleClick: 500 ms of the clock)
            home.findViewById(id).performClick();
        }
        String mall = shadowOf(home).getNextStartedActivity().getStringExtra("url");  // 金币商城: the site's mall page
        assertEquals(server.baseUrl() + "static/gold-mall.html", mall);
        assertEquals(200, ((HttpURLConnection) new URL(mall).openConnection()).getResponseCode());
        assertEquals(server.baseUrl() + "gold-record?uid=1", shadowOf(home).getNextStartedActivity().getStringExtra("url"));  // 金币中心: my gold record
        Thread.sleep(600);
        assertNull(home.findViewById(R.id.btn_tixian));  // no unbound 提现 button at the bottom
        assertTrue(GroupTest.onScreen(home.findViewById(R.id.iv_balance)) && GroupTest.onScreen(home.findViewById(R.id.iv_gold)));  // the balance's and gold's icons
        for (int id : new int[]{R.id.btn_purchase, R.id.tv_consumption_detail, R.id.tv_reward_detail, R.id.tv_gift_detail}) {
            assertTrue(GroupTest.onScreen(home.findViewById(id)));
            home.findViewById(id).performClick();
        }
        MyGiftDetailActivity gifts = Robolectric.buildActivity(MyGiftDetailActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();  // the last opened first
        assertTrue(ForumTabTest.fillsRefresh(gifts.getWindow().getDecorView(), R.id.recyclerView, R.id.swiperefreshlayout));
        View empty = gifts.findViewById(R.id.imv_empty);  // no gift came: the empty list's picture, below the title bar
        FindPasswordTest.await(empty::isShown);
        int[] at = new int[2], bar = new int[2];
        GroupTest.layOut(gifts.getWindow().getDecorView()).findViewById(R.id.toolbar).getLocationInWindow(bar);
        empty.getLocationInWindow(at);
        assertTrue(GroupTest.onScreen(empty) && at[1] >= bar[1] + gifts.findViewById(R.id.toolbar).getHeight());
        assertTrue(AccountSecurityTest.backAtTopCloses(gifts, R.id.rl_finish));
        MyRewardDetailActivity rewards = Robolectric.buildActivity(MyRewardDetailActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        assertTrue(shadowOf(home).getNextStartedActivity().getStringExtra("url").contains("gold-record?uid=1"));
        android.content.Intent buy = shadowOf(home).getNextStartedActivity();
        assertEquals(0.1, buy.getDoubleExtra("buy_gold_cash", 0), 0);
        MyWalletPurchaseActivity purchase = Robolectric.buildActivity(MyWalletPurchaseActivity.class, buy).setup().get();
        GroupTest.layOut(purchase.getWindow().getDecorView());  // the number's field says what goes in it
        assertTrue(GroupTest.onScreen(purchase.findViewById(R.id.et_num)) && "请输入购买数量".equals(String.valueOf(((EditText) purchase.findViewById(R.id.et_num)).getHint())));
        assertTrue(ShippingAddressTest.box(purchase.findViewById(R.id.tv_gold)).bottom <= ShippingAddressTest.box(purchase.findViewById(R.id.btn_next)).top);  // 下一步 below the number and its price
        assertTrue(((TextView) purchase.findViewById(R.id.tv_title)).getText().toString().startsWith("购买") && AccountSecurityTest.backAtTopCloses(purchase, R.id.rl_finish));
        rewards.findViewById(R.id.btn_gold).performClick();
        RecyclerView list = (RecyclerView) rewards.getSupportFragmentManager().findFragmentByTag("goldFragment").getView().findViewById(R.id.recyclerView);
        FindPasswordTest.await(() -> list.getAdapter().getItemCount() == 2);  // lucy's reward and the footer
        GroupTest.layOut(rewards.getWindow().getDecorView());
        assertTrue(GroupTest.onScreen(list.getChildAt(0).findViewById(R.id.sdv_header)));  // with her avatar
        assertTrue(AccountSecurityTest.backAtTopCloses(rewards, R.id.rl_finish));
    }
}
