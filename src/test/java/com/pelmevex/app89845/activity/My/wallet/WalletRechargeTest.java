/*
 * Checks the wallet's recharge flow against the shared BackendServer. Each accepted amount adds
 * one order with status 0 and starts PayActivity with that order's number, while the wallet
 * balance stays as it was. A recharge helper opens the recharge screen from the wallet home, types
 * an amount, taps next and returns the intent it started, or null when nothing starts. The test
 * signs in by writing a session token into the server state and the same uid and token into
 * UserSession before the wallet opens.
 */
package com.pelmevex.app89845.activity.My.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.pelmevex.app89845.R;
import com.pelmevex.app89845.activity.Chat.GroupTest;
import com.pelmevex.app89845.activity.Setting.AccountSecurityTest;
import com.pelmevex.app89845.activity.login.FindPasswordTest;
import com.pelmevex.app89845.entity.UserDataEntity;
import com.pelmevex.app89845.util.UserSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.BackendServer;

/** The wallet shows the stand-in's balance; recharges make unpaid orders handed to PayActivity and move no money; zero is refused. */
@RunWith(RobolectricTestRunner.class)
public class WalletRechargeTest {

    /**
     * Always the last recharge screen that recharge() built, whether or not it went on; after the
     * "0" call it is the refused screen the test lays out and closes.
     */
    private MyWalletRechargeActivity refused;

    /**
     * The sleep before the tap keeps each call clear of the double-tap guard left by the previous
     * call's click.
     */
    private Intent recharge(MyWalletDetailActivity wallet, String amount) throws InterruptedException {
        wallet.findViewById(R.id.btn_recharge).performClick();
        MyWalletRechargeActivity recharge = refused = Robolectric.buildActivity(MyWalletRechargeActivity.class, shadowOf(wallet).getNextStartedActivity()).setup().get();
        ((EditText) recharge.findViewById(R.id.et_recharge)).setText(amount);
        Thread.sleep(600);  // past the double-tap guard (ScreenUtil.isFastDoubleClick: 500 ms of the clock)
        recharge.findViewById(R.id.btn_next).performClick();
        try {
            // The peek leaves the intent queued for the get on return; if the wait throws
            // anything, the call reports no started screen by returning null.
            FindPasswordTest.await(() -> shadowOf(recharge).peekNextStartedActivity() != null);
        } catch (Throwable e) {
            return null;
        }
        return shadowOf(recharge).getNextStartedActivity();
    }

    @Test
    public void rechargesStayUnpaidAndZeroIsRefused() throws Exception {
        BackendServer server = BackendServer.shared();
        // Token 4903 maps to uid "1" in the server's sessions, and the client user below carries
        // the same uid and token, so the server resolves its requests to user 1.
        server.state.getJSONObject("sessions").put("4903", "1");
        UserDataEntity user = new UserDataEntity();
        user.setUid(1);
        user.setLogin_token(4903);
        UserSession.getInstance().setUser(user);
        // The balance is read before anything opens; it is the baseline the screen must show and
        // that the two recharges must leave unchanged.
        String balance = server.state.getJSONObject("wallets").getJSONObject("1").getString("balance");
        MyWalletDetailActivity wallet = Robolectric.buildActivity(MyWalletDetailActivity.class).setup().get();
        TextView shown = (TextView) wallet.findViewById(R.id.tv_balance);
        FindPasswordTest.await(() -> balance.equals(shown.getText().toString()));

        JSONArray orders = server.state.getJSONArray("orders");
        int before = orders.size();
        Intent first = recharge(wallet, "20");
        Intent second = recharge(wallet, "5.5");
        assertEquals(PayActivity.class.getName(), second.getComponent().getClassName());
        // pay_info is used as a 1-based index into orders: pay_info 7 reads orders[6]. The typed
        // "5.5" comes back stored as "5.50".
        JSONObject order = orders.getJSONObject(second.getIntExtra("pay_info", 0) - 1);
        assertEquals("5.50", order.getString("amount"));
        assertEquals(0, order.getIntValue("status"));
        assertEquals(before + 2, orders.size());
        // Two recharges in a row get consecutive order numbers.
        assertEquals(first.getIntExtra("pay_info", 0) + 1, second.getIntExtra("pay_info", 0));
        assertEquals(balance, server.state.getJSONObject("wallets").getJSONObject("1").getString("balance"));

        // A zero amount starts nothing and adds no order, so the count stays at before + 2.
        assertNull(recharge(wallet, "0"));
        assertEquals(before + 2, orders.size());
        assertEquals("充值", ((TextView) refused.findViewById(R.id.tv_title)).getText().toString());  // the refused one's bar
        GroupTest.layOut(refused.getWindow().getDecorView());  // the amount's field says what goes in it
        assertTrue(GroupTest.onScreen(refused.findViewById(R.id.et_recharge)) && "请输入充值金额".equals(String.valueOf(((EditText) refused.findViewById(R.id.et_recharge)).getHint())));
        assertTrue(AccountSecurityTest.backAtTopCloses(refused, R.id.rl_finish));
    }
}
