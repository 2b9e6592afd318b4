/*
 * Drives the wallet recharge flow in Robolectric against the shared in-process BackendServer,
 * whose data lives in the JSON object server.state. signIn puts a token-to-uid session into that
 * state and the matching user into UserSession, so screens built afterwards send requests the
 * server accepts. Each test types an amount on MyWalletRechargeActivity, taps next and builds
 * PayActivity from the intent that tap started; payButton then waits for the order row and finds
 * the labelled button. The first test checks the order and wallet in server state after paying,
 * then closes the screen; the second swaps the default uncaught-exception handler to catch any
 * crash once the screen is destroyed.
 */
package com.pelmevex.app89845.activity.My.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.pelmevex.app89845.R;
import com.pelmevex.app89845.activity.Chat.GroupTest;
import com.pelmevex.app89845.activity.Forum.ThreadPageTest;
import com.pelmevex.app89845.activity.login.FindPasswordTest;
import com.pelmevex.app89845.entity.UserDataEntity;
import com.pelmevex.app89845.util.UserSession;
import com.pelmevex.app89845.wedgit.ConfirmDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.BackendServer;

/** A recharge order paid through Alipay's stand-in, which answers unpaid, stays unpaid; the pay screen reports it, stays open and moves no money. */
@RunWith(RobolectricTestRunner.class)
public class PayOrderTest {

    /**
     * The session map keys the token string to the uid string, so signIn(1, 4504) stores "4504" ->
     * "1"; the user set below must carry the same pair.
     */
    public static BackendServer signIn(int uid, int token) throws Exception {
        BackendServer server = BackendServer.shared();
        server.state.getJSONObject("sessions").put(String.valueOf(token), String.valueOf(uid));
        UserDataEntity user = new UserDataEntity();
        user.setUid(uid);
        user.setLogin_token(token);
        UserSession.getInstance().setUser(user);
        return server;
    }

    /** The pay button with this label in PayActivity's order row, once the order has loaded. */
    public static Button payButton(PayActivity pay, String label) throws Exception {
        RecyclerView list = (RecyclerView) pay.findViewById(R.id.recyclerView);
        // Waits until the list holds exactly one row, the loaded order, before reading child 0.
        FindPasswordTest.await(() -> list.getChildCount() == 1);
        ViewGroup row = (ViewGroup) list.getChildAt(0);
        for (int i = 0; i < row.getChildCount(); i++) {
            View v = row.getChildAt(i);
            // Only direct children of the row are searched, and the text must match the label
            // exactly.
            if (v instanceof Button && label.equals(((Button) v).getText().toString())) {
                return (Button) v;
            }
        }
        throw new AssertionError("no button " + label);
    }

    @Test
    public void anAlipayPaymentLeavesTheOrderUnpaid() throws Exception {
        BackendServer server = signIn(1, 4504);
        // Read as a string before paying so the later check compares the exact stored text.
        String balance = server.state.getJSONObject("wallets").getJSONObject("1").getString("balance");
        MyWalletRechargeActivity recharge = Robolectric.buildActivity(MyWalletRechargeActivity.class).setup().get();
        ((EditText) recharge.findViewById(R.id.et_recharge)).setText("30");
        recharge.findViewById(R.id.btn_next).performClick();
        FindPasswordTest.await(() -> shadowOf(recharge).peekNextStartedActivity() != null);
        // getNextStartedActivity consumes the intent peeked above; building from it passes its
        // extras to PayActivity.
        PayActivity pay = Robolectric.buildActivity(PayActivity.class, shadowOf(recharge).getNextStartedActivity()).setup().get();
        // The pay_info extra is used as a 1-based order id, so order 1 is index 0 of the orders
        // array; a missing extra gives 0 and index -1, which fails.
        JSONObject order = server.state.getJSONArray("orders").getJSONObject(pay.getIntent().getIntExtra("pay_info", 0) - 1);
        // The "30" typed on the recharge screen is stored by the server with two decimals.
        assertEquals("30.00", order.getString("amount"));

        payButton(pay, "支付宝支付").performClick();
        // Waits until the order gains a "reported" key; a value of 0 means the payment came back
        // as not paid.
        FindPasswordTest.await(() -> order.containsKey("reported"));
        assertEquals(0, order.getIntValue("reported"));
        assertFalse(pay.isFinishing());
        assertEquals(0, order.getIntValue("status"));
        assertEquals(balance, server.state.getJSONObject("wallets").getJSONObject("1").getString("balance"));

        View back = GroupTest.layOut(pay.getWindow().getDecorView()).findViewById(R.id.rl_finish);  // the back at the top asks, then closes
        int[] at = new int[2];
        back.getLocationInWindow(at);
        assertEquals("支付", ((TextView) pay.findViewById(R.id.tv_title)).getText().toString());
        // at[1] <= 80 keeps the back control within the top 80 pixels of the window, and
        // performClick returns true only if a click listener ran.
        assertTrue(GroupTest.onScreen(back) && at[1] <= 80 && back.performClick());
        android.app.Dialog ask = ShadowDialog.getLatestDialog();  // the question above its buttons on its own panel, a dialog's width
        GroupTest.layOut(ask.getWindow().getDecorView());
        assertTrue(ThreadPageTest.readDown(ask.findViewById(R.id.tv_content), ask.findViewById(R.id.btn_confirm), ask.findViewById(R.id.btn_cancel)));
        ((ConfirmDialog) ShadowDialog.getLatestDialog()).getConfirmView().performClick();
        assertTrue(pay.isFinishing());
    }

    /** The pay screen closed while Alipay's cashier runs: the payment's answer after it ends quietly, not in a crash. */
    @Test
    public void anAlipayAnswerAfterThePayScreenClosedEndsQuietly() throws Exception {
        BackendServer server = signIn(1, 4504);
        MyWalletRechargeActivity recharge = Robolectric.buildActivity(MyWalletRechargeActivity.class).setup().get();
        ((EditText) recharge.findViewById(R.id.et_recharge)).setText("30");
        recharge.findViewById(R.id.btn_next).performClick();
        FindPasswordTest.await(() -> shadowOf(recharge).peekNextStartedActivity() != null);
        org.robolectric.android.controller.ActivityController<PayActivity> pay = Robolectric.buildActivity(PayActivity.class, shadowOf(recharge).getNextStartedActivity()).setup();
        // A one-element array lets the handler lambda record the exception it receives.
        Throwable[] crash = new Throwable[1];
        // The previous handler is restored in finally, so later tests run with it again.
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> crash[0] = e);
        try {
            payButton(pay.get(), "支付宝支付").performClick();
            pay.pause().stop().destroy();  // the screen goes (turned) at once, before the order's answer
            // Idling the main looper, waiting for the server to go quiet, idling again and
            // sleeping give the late answer time to run; any exception thrown meanwhile lands in
            // crash[0].
            shadowOf(android.os.Looper.getMainLooper()).idle();
            server.awaitQuiet(300);
            shadowOf(android.os.Looper.getMainLooper()).idle();  // the answer starts the cashier, which answers after the screen has gone
            Thread.sleep(500);
            // Null means no thread died with an uncaught exception.
            assertEquals(null, crash[0]);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }
}
