/*
 * Hosts AllCouponFragment in a bare FragmentActivity, seeds coupons into the server's state array,
 * and drives the list's filter menu, manage-mode delete and history link, waiting with
 * FindPasswordTest.await for each asynchronous load. coupon appends a seeded coupon and returns
 * the same object the server state holds, so a test can change it or read it after the server acts
 * on it. Two tests swap the coupon/list endpoint for a wrapper that throws while a flag is set.
 * They put the saved endpoint back in finally, so later tests get the normal handler.
 */
package com.pelmevex.app89845.fragment.coupon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.pelmevex.app89845.R;
import com.pelmevex.app89845.activity.Chat.GroupTest;
import com.pelmevex.app89845.activity.My.wallet.PayOrderTest;
import com.pelmevex.app89845.activity.coupon.CouponHistoryActivity;
import com.pelmevex.app89845.activity.login.FindPasswordTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicBoolean;

import server.BackendServer;

/**
 * The coupon list shows the user's usable coupons and filters them; one deleted in manage mode leaves the
 * list and the stand-in marks it deleted; history opens, and its tab's retry lists the used coupon after a failed load, and again after the phone turns. Nothing in the app hosts the list, so a plain activity does.
 */
@RunWith(RobolectricTestRunner.class)
public class CouponTest {

    private JSONObject coupon(JSONArray coupons, int kind, int status) {
        // Id and name come from the array's size before the add: with three coupons already in the
        // array, the new one gets id 4 and name 券4. Cash, expiry and owner uid 1 are fixed; kind
        // and status come from the caller.
        JSONObject coupon = new JSONObject().fluentPut("user_coupon_id", coupons.size() + 1).fluentPut("uid", 1).fluentPut("name", "券" + (coupons.size() + 1))
                .fluentPut("cash", "5.00").fluentPut("expire_text", "2027-01-31").fluentPut("kind", kind).fluentPut("status", status);
        coupons.add(coupon);
        return coupon;
    }

    @Test
    public void couponsAreListedFilteredAndDeleted() throws Exception {
        BackendServer server = PayOrderTest.signIn(1, 5001);
        JSONArray coupons = server.state.getJSONArray("coupons");
        JSONObject first = coupon(coupons, 1, 1);
        coupon(coupons, 1, 1);
        coupon(coupons, 2, 1);
        coupon(coupons, 1, 2);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AllCouponFragment list = new AllCouponFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, list).commitNow();
        RecyclerView body = list.getView().findViewById(R.id.coupon_list);
        RecyclerView menu = list.getView().findViewById(R.id.menu_list);
        // Each asserted count is one more than the coupons the list should show. Of the four
        // seeded, the three with status 1 plus one extra item make 4. The three menu entries are
        // the filters.
        FindPasswordTest.await(() -> body.getAdapter().getItemCount() == 4 && menu.getAdapter().getItemCount() == 3);

        // Clicks go to child views, so the menu must first have its three rows attached.
        FindPasswordTest.await(() -> menu.getChildCount() == 3);
        menu.getChildAt(2).performClick();
        // The third entry leaves 2 items: the single kind-2 coupon plus the extra item. The first
        // entry then restores 4, and all four rows must be attached before row 0 is clicked.
        FindPasswordTest.await(() -> body.getAdapter().getItemCount() == 2);
        menu.getChildAt(0).performClick();
        FindPasswordTest.await(() -> body.getAdapter().getItemCount() == 4 && body.getChildCount() == 4);

        list.getView().findViewById(R.id.manage_view).performClick();
        // In manage mode this click selects the first coupon, which enables the delete button.
        body.getChildAt(0).performClick();
        TextView delete = list.getView().findViewById(R.id.delete_button);
        assertTrue(delete.isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        delete.performClick();
        FindPasswordTest.await(() -> body.getAdapter().getItemCount() == 3);
        // first is the very object in the server's state, so the server's delete shows here as
        // status 3, while the list drops to 3 items.
        assertEquals(3, first.getIntValue("status"));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        list.getView().findViewById(R.id.history_view).performClick();
        // The click only starts an activity. The Intent recorded by the host is checked here and
        // built into the real history screen below.
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(CouponHistoryActivity.class.getName(), opened.getComponent().getClassName());

        // history's 已使用 tab, its load failed: its 加载失败，点击重试 lists the used coupon once the stand-in answers again
        AtomicBoolean down = new AtomicBoolean(true);
        // Installing null hands back the endpoint it replaces. Kept as listed, it serves as the
        // wrapper's delegate and as the handler put back in finally.
        BackendServer.Endpoint listed = server.on("coupon/list", null);
        server.on("coupon/list", c -> {
            // While down is true, every coupon/list request throws, so the history tab's first
            // load fails and its retry footer shows.
            if (down.get()) throw new IllegalStateException("down");
            return listed.handle(c);
        });
        try {
            ActivityController<CouponHistoryActivity> history = Robolectric.buildActivity(CouponHistoryActivity.class, opened).setup();
            View used = history.get().getSupportFragmentManager().getFragments().get(0).getView();
            FindPasswordTest.await(() -> used.findViewById(R.id.tv_footer_again).isShown());
            down.set(false);
            used.findViewById(R.id.tv_footer_again).performClick();
            // After the retry, the tab holds the one status-2 coupon plus the extra item, 2 in
            // all.
            FindPasswordTest.await(() -> ((RecyclerView) used).getAdapter().getItemCount() == 2);
            history.recreate();  // the phone turned: the 已使用 tab, made again by the system, lists the used coupon again
            // recreate replaces the activity, so the fragment and its RecyclerView are looked up
            // again from the new instance rather than reused.
            RecyclerView again = (RecyclerView) history.get().getSupportFragmentManager().getFragments().get(0).getView();
            FindPasswordTest.await(() -> again.getAdapter().getItemCount() == 2 && again.getChildCount() == 2);
            GroupTest.layOut(history.get().getWindow().getDecorView());
            assertTrue(GroupTest.onScreen(again.getChildAt(0)));
        } finally {
            server.on("coupon/list", listed);
        }
    }

    /** A filter of a kind the user has none of empties the list, the coupons shown before gone; 全部 lists them again. */
    @Test
    public void aFilterWithNoCouponsEmptiesTheList() throws Exception {
        BackendServer server = PayOrderTest.signIn(2, 5002);
        // put changes the object already added to the array, so the coupon belongs to user 2, the
        // one signed in here. With this one kind-1 coupon the list has 2 items, and the third
        // filter leaves only the extra item.
        coupon(server.state.getJSONArray("coupons"), 1, 1).put("uid", 2);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AllCouponFragment list = new AllCouponFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, list).commitNow();
        RecyclerView body = list.getView().findViewById(R.id.coupon_list);
        RecyclerView menu = list.getView().findViewById(R.id.menu_list);
        FindPasswordTest.await(() -> body.getAdapter().getItemCount() == 2 && menu.getChildCount() == 3);
        menu.getChildAt(2).performClick();
        FindPasswordTest.await(() -> body.getAdapter().getItemCount() == 1);
        menu.getChildAt(0).performClick();
        FindPasswordTest.await(() -> body.getAdapter().getItemCount() == 2);
    }

    /** The list's first load failed: a tap on its failed panel lists the coupons once the stand-in answers, the panel gone. */
    @Test
    public void aFailedListLoadsAgainOnATap() throws Exception {
        BackendServer server = PayOrderTest.signIn(1, 5001);
        coupon(server.state.getJSONArray("coupons"), 1, 1);
        AtomicBoolean down = new AtomicBoolean(true);
        BackendServer.Endpoint listed = server.on("coupon/list", null);
        server.on("coupon/list", c -> {
            if (down.get()) throw new IllegalStateException("down");
            return listed.handle(c);
        });
        try {
            FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            AllCouponFragment list = new AllCouponFragment();
            host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, list).commitNow();
            View failed = list.getView().findViewById(R.id.ll_loadingview_failed);
            // The failed panel shows only after the throwing endpoint has answered the first load.
            FindPasswordTest.await(failed::isShown);
            down.set(false);
            failed.performClick();
            RecyclerView body = list.getView().findViewById(R.id.coupon_list);
            // More than 1 item means the coupon arrived beyond the extra item, and by then the
            // failed panel must be hidden.
            FindPasswordTest.await(() -> body.getAdapter().getItemCount() > 1);
            assertFalse(failed.isShown());
        } finally {
            server.on("coupon/list", listed);
        }
    }
}
