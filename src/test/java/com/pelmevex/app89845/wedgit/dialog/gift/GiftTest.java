package com.pelmevex.app89845.wedgit.dialog.gift;

import static com.pelmevex.app89845.activity.login.LoginSmsTest.above;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import org.robolectric.shadows.ShadowDialog;
import com.pelmevex.app89845.wedgit.dialog.CustomItemTitleDialog;
import com.alibaba.fastjson.JSONObject;
import com.pelmevex.app89845.R;
import com.pelmevex.app89845.activity.Setting.AccountSecurityTest;
import com.pelmevex.app89845.activity.My.gift.CashDetailActivity;
import com.pelmevex.app89845.fragment.forum.ForumTabTest;
import com.pelmevex.app89845.activity.My.PersonHomeActivity;
import com.pelmevex.app89845.activity.My.gift.GiftIncomeActivity;
import com.pelmevex.app89845.activity.My.gift.MyGiftActivity;
import com.pelmevex.app89845.activity.Chat.GroupTest;
import com.pelmevex.app89845.activity.Forum.ThreadPageTest;
import com.pelmevex.app89845.activity.My.wallet.PayOrderTest;
import com.pelmevex.app89845.activity.login.FindPasswordTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import server.BackendServer;

/**
 * A gift sent from a user's page costs the sender's gold and shows in the sender's and the receiver's records;
 * the receiver's header tells their worth and opens the gift income, whose cash-out is open.
 */
@RunWith(RobolectricTestRunner.class)
public class GiftTest {

    private View shown;
    private MyGiftActivity gifts;

    /** The first line of the records list of the given tab (0 received, 1 sent) of the gift screen. */
    private String firstRecord(int tab) throws Exception {
        gifts = Robolectric.buildActivity(MyGiftActivity.class).setup().get();
        Fragment page = null;
        for (Fragment f : gifts.getSupportFragmentManager().getFragments()) {
            if (f.getClass() == (tab == 0 ? com.pelmevex.app89845.fragment.my.MyReceivedGiftFragment.class : com.pelmevex.app89845.fragment.my.MySentGiftFragment.class)) {
                page = f;
            }
        }
        if (page == null) {
            ((android.support.v4.view.ViewPager) gifts.findViewById(R.id.vp_content)).setCurrentItem(tab);
            return firstRecord(tab);
        }
        shown = page.getView();
        RecyclerView list = (RecyclerView) page.getView().findViewById(R.id.rv_content);
        FindPasswordTest.await(() -> list.getAdapter().getItemCount() > 1 && list.getChildCount() > 1);
        return ((android.widget.TextView) list.getChildAt(0)).getText().toString();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)  // the gifts' pictures load
    public void aGiftCostsGoldAndShowsInBothUsersRecords() throws Exception {
        BackendServer server = PayOrderTest.signIn(1, 4601);
        GiftSelection.getInstance().reset(); // a dialog of an earlier test in this process may have left its pick
        JSONArray users = server.state.getJSONArray("users");
        int mia = users.size() + 1;
        users.add(new JSONObject().fluentPut("uid", mia).fluentPut("username", "mia").fluentPut("password", "").fluentPut("avatar", ""));
        JSONObject wallet = server.state.getJSONObject("wallets").getJSONObject("1");
        wallet.put("gold", 120);
        server.state.getJSONArray("sides").add(new JSONObject().fluentPut("id", 9901).fluentPut("user_id", mia).fluentPut("content", "mia's bakery").fluentPut("dateline", 1765000000));
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("pelmevex://personhome/?uid=" + mia));
        PersonHomeActivity page = Robolectric.buildActivity(PersonHomeActivity.class, link).setup().get();
        page.findViewById(R.id.ll_like).performClick();
        FindPasswordTest.await(() -> page.getSupportFragmentManager().findFragmentByTag("GiftDialog") != null);
        GiftDialog dialog = (GiftDialog) page.getSupportFragmentManager().findFragmentByTag("GiftDialog");
        FindPasswordTest.await(() -> GiftSelection.getInstance().getSelected() != null && dialog.getView().findViewById(R.id.btn_give).isEnabled());
        assertTrue(GroupTest.onScreen(GroupTest.layOut(dialog.getView()).findViewById(R.id.btn_give)));
        assertTrue(GroupTest.worded(dialog.getView().findViewById(R.id.imv_reduce), "−") && GroupTest.worded(dialog.getView().findViewById(R.id.imv_add), "+"));  // the count's − and +
        TextView rest = dialog.getView().findViewById(R.id.tv_rest);  // my gold, 120, after its word
        FindPasswordTest.await(() -> rest.length() > 0);
        View label = ((ViewGroup) rest.getParent()).getChildAt(((ViewGroup) rest.getParent()).indexOfChild(rest) - 1);
        assertTrue("120".equals(rest.getText().toString()) && label instanceof TextView && ((TextView) label).length() > 0 && label.isShown());
        View gift = dialog.getView().findViewById(R.id.sdv_gift), window = dialog.getDialog().getWindow().getDecorView();
        Bitmap frame = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        FindPasswordTest.await(() -> {  // frames as the phone draws them: the first gift's served picture shows once its fade-in is over
            window.draw(new Canvas(frame));
            int[] at = new int[2];
            gift.getLocationInWindow(at);
            return GroupTest.onScreen(gift) && frame.getPixel(at[0] + gift.getWidth() / 2, at[1] + gift.getHeight() / 2) == 0xffe91e63;
        });
        View cell = ((ViewGroup) ((ViewGroup) dialog.getView().findViewById(R.id.viewpager)).getChildAt(0)).getChildAt(0);  // the gift cells and 赠送 on a solid panel, not over the page's words
        assertTrue(ThreadPageTest.readDown(cell.findViewById(R.id.tv_gift_name), cell.findViewById(R.id.tv_gift_price), dialog.getView().findViewById(R.id.btn_give)));
        dialog.getView().findViewById(R.id.btn_give).performClick();
        FindPasswordTest.await(() -> wallet.getIntValue("gold") == 110);
        Fragment[] toast = new Fragment[1];  // the sent gift's toast shows my avatar and the gift, its words on a solid panel
        FindPasswordTest.await(() -> (toast[0] = page.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof GiftDisplayDialog && f.getView() != null).findFirst().orElse(null)) != null);
        View toastView = GroupTest.layOut(toast[0].getView());
        assertTrue(GroupTest.onScreen(toastView.findViewById(R.id.sdv_avatar)) && GroupTest.onScreen(toastView.findViewById(R.id.sdv_gift_cover))
                && GroupTest.onPanel(toastView.findViewById(R.id.tv_gift_name)) && GroupTest.onPanel(toastView.findViewById(R.id.tv_gift_num)));
        android.widget.ListView posts = page.findViewById(R.id.lv_dynamics);  // the gift reloads the page: mia's post still shows once, with its date
        java.util.List<?> rows = ((com.pelmevex.app89845.fragment.adapter.DynamicAdapter) ((android.widget.HeaderViewListAdapter) posts.getAdapter()).getWrappedAdapter()).getData();
        FindPasswordTest.await(() -> !rows.isEmpty());
        BackendServer.shared().awaitQuiet(300);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(rows.size() == 1 && "06".equals(((com.pelmevex.app89845.entity.my.ResultUserDynamicEntity.UserDynamicEntity) rows.get(0)).getDate_day()));

        assertTrue(firstRecord(1).contains("mia"));
        assertTrue(ForumTabTest.fillsRefresh(shown, R.id.rv_content, R.id.srf_refresh));  // the sent list fills its pull-to-refresh
        for (int i = 0; i < 10; i++) {  // ten older gifts of demo's: the header counts all eleven, past the list's first page
            server.state.getJSONArray("gifts").add(0, new JSONObject().fluentPut("gid", 1).fluentPut("name", "鲜花").fluentPut("num", 1)
                    .fluentPut("from_uid", 1).fluentPut("to_uid", mia).fluentPut("gold", 10).fluentPut("time", "2026-12-01 10:00"));
        }
        PayOrderTest.signIn(mia, 4602);
        assertTrue(firstRecord(0).contains("demo"));
        // the received gifts' header (worth 11.00 yuan) opens the gift income, whose cash-out is open
        assertTrue(GroupTest.onScreen(GroupTest.layOut(shown.getRootView()).findViewById(R.id.rl_layout)));
        int[] list = new int[2], refresh = new int[2];  // the list fills the pull-to-refresh area
        shown.findViewById(R.id.rv_content).getLocationInWindow(list);
        shown.findViewById(R.id.srf_refresh).getLocationInWindow(refresh);
        assertEquals(refresh[1], list[1]);
        View head = shown.findViewById(R.id.rl_layout), money = shown.findViewById(R.id.tv_money), unit = shown.findViewById(R.id.tv_money_text);  // the header above the list holds the amount beside its unit
        int[] top = new int[2], amount = new int[2], word = new int[2];
        head.getLocationInWindow(top); money.getLocationInWindow(amount); unit.getLocationInWindow(word);
        assertTrue(top[1] + head.getHeight() <= refresh[1] && amount[1] >= top[1] && amount[1] < top[1] + head.getHeight() && Math.abs(word[1] - amount[1]) < money.getHeight() / 2 && word[0] >= amount[0] + money.getWidth());
        assertEquals("11.00 共收到11件礼物", ((TextView) shown.findViewById(R.id.tv_money)).getText() + " " + ((TextView) shown.findViewById(R.id.tv_all_num)).getText());
        assertFalse(shown.findViewById(R.id.tv_alone_num).isShown());  // convertible: no lone gift count beside it
        server.state.getJSONObject("gift_convert").put("gold", 0);  // the gold cash-out off: its section hides
        shown.findViewById(R.id.rl_layout).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        GiftIncomeActivity income = Robolectric.buildActivity(GiftIncomeActivity.class, next).setup().get();
        TextView cash = (TextView) income.findViewById(R.id.tv_money);
        FindPasswordTest.await(() -> cash.getText().length() > 0);
        assertEquals("11.00", cash.getText().toString());
        assertTrue(income.findViewById(R.id.tv_cash_money).isEnabled());
        GroupTest.layOut(income.getWindow().getDecorView()); // the labelled cash-out and the cash detail show
        assertTrue(((TextView) income.findViewById(R.id.tv_cash_money)).getText().length() > 0 && income.findViewById(R.id.tv_cash_money).getHeight() >= 120  // 提现 a row to tap, not a text line
                && GroupTest.onScreen(income.findViewById(R.id.tv_money_cash_detail)));
        assertFalse(income.findViewById(R.id.tv_cash_gold).isShown() || income.findViewById(R.id.tv_gold_cash_detail).isShown());
        View tips = income.findViewById(R.id.iv_money_tips), yuan = income.findViewById(R.id.tv_money_unit);  // the tip mark after 1.00 元, the title in the bar
        assertTrue(GroupTest.onScreen(tips) && tips.getParent() == yuan.getParent() && tips.getLeft() >= yuan.getRight() && "元".equals(((TextView) yuan).getText().toString()));
        View title = ((ViewGroup) income.findViewById(R.id.rl_finish).getParent()).getChildAt(1);
        assertTrue(title instanceof TextView && "礼物收入".equals(((TextView) title).getText().toString()) && title.isShown());
        server.state.getJSONObject("gift_convert").put("gold", 1);
        income.findViewById(R.id.tv_money_cash_detail).performClick();  // the cash detail's list fills its pull-to-refresh
        CashDetailActivity detail = Robolectric.buildActivity(CashDetailActivity.class, shadowOf(income).getNextStartedActivity()).setup().get();
        assertTrue(ForumTabTest.fillsRefresh(detail.getWindow().getDecorView(), R.id.rv_content, R.id.srf_refresh));
        assertTrue(com.pelmevex.app89845.fragment.my.MineTabTest.titled(detail, R.id.rl_finish, "提现明细"));
        assertEquals(11, server.state.getJSONArray("gifts").size());
        income.findViewById(R.id.tv_cash_money).performClick();  // cashed out: the received gifts' header, told by the income, shows none left
        FindPasswordTest.await(() -> "0.00 共收到11件礼物".equals(((TextView) shown.findViewById(R.id.tv_money)).getText() + " " + ((TextView) shown.findViewById(R.id.tv_all_num)).getText()));
        assertTrue(AccountSecurityTest.backAtTopCloses(income, R.id.rl_finish) && AccountSecurityTest.oneBarAtTop(gifts, R.id.rl_finish));
    }

    private static GiftDialog openDialog(PersonHomeActivity page) throws Exception {
        page.findViewById(R.id.ll_like).performClick();
        FindPasswordTest.await(() -> page.getSupportFragmentManager().findFragmentByTag("GiftDialog") != null);
        return (GiftDialog) page.getSupportFragmentManager().findFragmentByTag("GiftDialog");
    }

    /** With no gift to pick, Give stays off; opened again, with too little gold, Give offers the ways to get gold. */
    @Test
    public void withTooLittleGoldGiveOffersGold() throws Exception {
        BackendServer server = PayOrderTest.signIn(1, 4603);
        GiftSelection.getInstance().reset();
        JSONArray users = server.state.getJSONArray("users");
        int mia = users.size() + 1;
        users.add(new JSONObject().fluentPut("uid", mia).fluentPut("username", "mia").fluentPut("password", "").fluentPut("avatar", ""));
        server.state.getJSONObject("wallets").getJSONObject("1").put("gold", 5);
        JSONArray offered = (JSONArray) server.state.getJSONArray("gift_list").clone();
        server.state.getJSONArray("gift_list").clear();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("pelmevex://personhome/?uid=" + mia));  // the app starts on the user page
        PersonHomeActivity page = Robolectric.buildActivity(PersonHomeActivity.class, link).setup().get();
        GiftDialog empty = openDialog(page);
        BackendServer.shared().awaitQuiet(300);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse(empty.getView().findViewById(R.id.btn_give).isEnabled());  // nothing picked, nothing to give
        assertTrue("the empty notice covers the sheet", GroupTest.onScreen(((ViewGroup) GroupTest.layOut(empty.getView())).getChildAt(1)));
        empty.dismiss();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        server.state.getJSONArray("gift_list").addAll(offered);
        GiftDialog dialog = openDialog(page);
        View give = dialog.getView().findViewById(R.id.btn_give);
        FindPasswordTest.await(() -> GiftSelection.getInstance().getSelected() != null && give.isEnabled());
        assertTrue(GroupTest.onScreen(GroupTest.layOut(dialog.getView()).findViewById(R.id.rl_add)));
        ViewGroup cells = (ViewGroup) ((ViewGroup) dialog.getView().findViewById(R.id.viewpager)).getChildAt(0);  // the gift cells show their pictures
        assertTrue(GroupTest.onScreen(cells.getChildAt(0).findViewById(R.id.sdv_gift)) && GroupTest.onScreen(cells.getChildAt(1).findViewById(R.id.sdv_gift)));
        give.performClick();
        FindPasswordTest.await(() -> ShadowDialog.getLatestDialog() instanceof CustomItemTitleDialog && ShadowDialog.getLatestDialog().isShowing());
        android.app.Dialog ask = ShadowDialog.getLatestDialog();  // its message on a solid panel over half the screen wide, above 赚金币 and 算了, rows 40dp tall at least
        View message = GroupTest.layOut(ask.getWindow().getDecorView()).findViewById(R.id.tv_content), earn = ask.findViewById(R.id.tv_item_one);
        assertTrue(GroupTest.onScreen(message) && message.getWidth() > 540 && GroupTest.onPanel(message) && GroupTest.onScreen(earn) && above(message, earn)
                && above(earn, ask.findViewById(R.id.tv_item_two)) && Math.min(earn.getHeight(), ask.findViewById(R.id.tv_item_two).getHeight()) >= 120);
    }
    /** + tapped while a gift is on its way: the gift's toast tells the one gift sent and paid for. */
    @Test
    public void aCountRaisedWhileSendingLeavesTheSentCount() throws Exception {
        BackendServer server = PayOrderTest.signIn(1, 4604);
        GiftSelection.getInstance().reset();
        JSONArray users = server.state.getJSONArray("users");
        int mia = users.size() + 1;
        users.add(new JSONObject().fluentPut("uid", mia).fluentPut("username", "mia").fluentPut("password", "").fluentPut("avatar", ""));
        JSONObject wallet = server.state.getJSONObject("wallets").getJSONObject("1");
        wallet.put("gold", 120);
        PersonHomeActivity page = Robolectric.buildActivity(PersonHomeActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("pelmevex://personhome/?uid=" + mia))).setup().get();
        GiftDialog dialog = openDialog(page);
        View give = dialog.getView().findViewById(R.id.btn_give), add = dialog.getView().findViewById(R.id.rl_add);
        FindPasswordTest.await(() -> GiftSelection.getInstance().getSelected() != null && give.isEnabled());
        BackendServer.Endpoint send = server.on("gift/send", null);
        server.on("gift/send", c -> {  // the answer comes once the + tap has taken
            for (int i = 0; i < 300 && GiftSelection.getInstance().getCount() < 2; i++) {
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    break;
                }
            }
            return send.handle(c);
        });
        try {
            give.performClick();
            for (int action : new int[]{android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP}) {
                add.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, action, 1, 1, 0));
            }
            Fragment[] toast = new Fragment[1];
            FindPasswordTest.await(() -> (toast[0] = page.getSupportFragmentManager().getFragments().stream()
                    .filter(f -> f instanceof GiftDisplayDialog && f.getView() != null).findFirst().orElse(null)) != null);
            assertEquals(110, wallet.getIntValue("gold"));
            assertEquals("×1", ((TextView) toast[0].getView().findViewById(R.id.tv_gift_num)).getText().toString());
        } finally {
            server.on("gift/send", send);
        }
    }
}
