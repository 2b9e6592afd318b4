/*
 * A gold reward given from a post's reward ranking is checked end to end against the shared
 * backend's state. Rewards, users and wallets are seeded there, a ranking screen is opened for one
 * post, and the screen it starts is driven to its Reward button. The wallets are then checked, and
 * the ranking is reopened to see the new order. Each screen loads its data asynchronously, so
 * every check first waits for its text or state to show up.
 */
package com.pelmevex.app89845.activity.Forum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.pelmevex.app89845.R;
import com.pelmevex.app89845.activity.Chat.GroupTest;
import com.pelmevex.app89845.activity.My.wallet.PayOrderTest;
import com.pelmevex.app89845.activity.Pai.RewardActivity;
import com.pelmevex.app89845.activity.login.FindPasswordTest;
import com.pelmevex.app89845.entity.reward.RewardDataEntity;
import com.pelmevex.app89845.util.UserSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.BackendServer;

/** A gold reward given from a post's ranking moves gold to the author and puts the giver at the top of the ranking. */
@RunWith(RobolectricTestRunner.class)
public class RewardRankTest {

    /**
     * Every call builds and sets up a new ranking screen, so calling it again shows whatever the
     * server state holds at that moment. The tid 31 and type 2 extras match the entity's target
     * and the "2:31" target string on the seeded rewards.
     */
    private RankListActivity ranking(RewardDataEntity data) {
        Intent open = new Intent().putExtra("tid", 31).putExtra("type", 2).putExtra("data", data);
        return Robolectric.buildActivity(RankListActivity.class, open).setup().get();
    }

    /** A post no one rewarded yet: its ranking leaves the loading page for the empty view above the reward button. */
    @Test
    public void aRankingWithNoGiverShowsItsEmptyView() throws Exception {
        PayOrderTest.signIn(1, 4701);
        RewardDataEntity data = new RewardDataEntity();
        data.setToUid(9);
        data.setTargetType(2);
        data.setTargetTid(31);
        RankListActivity rank = ranking(data);
        // The empty view appears only once loading has ended, so the test waits for it before
        // laying out and checking the loading page is gone.
        FindPasswordTest.await(() -> rank.findViewById(R.id.ll_no_reward).isShown());
        GroupTest.layOut(rank.getWindow().getDecorView());
        assertTrue(!rank.findViewById(R.id.ll_loadingview_prograss).isShown() && GroupTest.onScreen(rank.findViewById(R.id.ll_no_reward))
                && GroupTest.onScreen(rank.findViewById(R.id.tv_reward)));
    }

    @Test
    public void aGoldRewardTopsTheRanking() throws Exception {
        BackendServer server = PayOrderTest.signIn(1, 4701);
        UserSession.getInstance().getUser().setU_level_num("1");
        JSONArray users = server.state.getJSONArray("users");
        // Ann's uid is one past the current user count.
        int ann = users.size() + 1;
        users.add(new JSONObject().fluentPut("uid", ann).fluentPut("username", "ann").fluentPut("password", "").fluentPut("avatar", ""));
        // Ann's 5 gold to author 9 on the same target is the only reward, so she fills the first
        // podium slot.
        server.state.getJSONArray("rewards").add(new JSONObject().fluentPut("uid", ann).fluentPut("to_uid", 9).fluentPut("target", "2:31").fluentPut("amount", 5));
        // Starting user 1 at 100 gold lets the 10-gold reward be checked as 100 − 10 = 90 on the
        // giver and 10 on author 9.
        server.state.getJSONObject("wallets").getJSONObject("1").put("gold", 100);
        RewardDataEntity data = new RewardDataEntity();
        data.setToUid(9);
        data.setTargetType(2);
        data.setTargetTid(31);
        data.setTargetLink("");
        // The preset boxes follow these steps in order, so box 2 (zero-based) shows "10", as
        // checked below.
        data.setGoldStep(new float[]{1, 5, 10, 20, 50});
        data.setOpenGold(true);
        RankListActivity rank = ranking(data);
        TextView first = (TextView) rank.findViewById(R.id.tv_no1_title);
        // The ranking arrives asynchronously; until ann's name is in slot one the podium views may
        // be blank.
        FindPasswordTest.await(() -> "ann".equals(first.getText().toString()));

        GroupTest.layOut(rank.getWindow().getDecorView());  // the podium's first avatar and the reward button show
        assertTrue(GroupTest.onScreen(rank.findViewById(R.id.sdv_no1)) && GroupTest.onScreen(rank.findViewById(R.id.tv_reward)));
        rank.findViewById(R.id.tv_reward).performClick();
        // The reward screen is built from the intent the ranking's button started, so it gets the
        // entity passed in the extras.
        RewardActivity reward = Robolectric.buildActivity(RewardActivity.class, shadowOf(rank).getNextStartedActivity()).setup().get();
        GroupTest.layOut(reward.getWindow().getDecorView());  // the back in the title bar, the author's avatar, the preset boxes, both inputs and Reward show; no "null"
        for (int id : new int[]{R.id.ll_root, R.id.btn_finish, R.id.imv_finish, R.id.sdv_user_head, R.id.ll_gold_num_2, R.id.et_gold_num, R.id.et_reward_des, R.id.btn_reward}) {
            assertTrue(GroupTest.onScreen(reward.findViewById(id)));
        }
        int[] back = new int[2], title = new int[2];
        reward.findViewById(R.id.btn_finish).getLocationInWindow(back);
        reward.findViewById(R.id.tv_title).getLocationInWindow(title);
        // Window y-coordinates: the back button's top is at or above the title's top.
        assertTrue(back[1] <= title[1] && reward.findViewById(R.id.tv_title).isShown());
        assertEquals("", ((TextView) reward.findViewById(R.id.tv_reward_publish)).getText().toString());
        assertEquals("10", ((TextView) reward.findViewById(R.id.tv_gold_num_2)).getText().toString());
        assertEquals("", ((EditText) reward.findViewById(R.id.et_reward_des)).getHint().toString());
        // Picking box 2 selects 10 gold; the screen finishing signals that the reward request has
        // returned.
        reward.findViewById(R.id.ll_gold_num_2).performClick();
        reward.findViewById(R.id.btn_reward).performClick();
        FindPasswordTest.await(reward::isFinishing);
        assertEquals(90, server.state.getJSONObject("wallets").getJSONObject("1").getIntValue("gold"));
        assertEquals(10, server.state.getJSONObject("wallets").getJSONObject("9").getIntValue("gold"));

        // Givers 1–3 give 1, 2 and 3 gold, so the order becomes demo 10, ann 5, giver3 3 on the
        // podium, then giver2 and giver1 in the list, then the footer.
        for (int i = 1; i <= 3; i++) {  // three more givers: the ranks below the podium show, with the footer
            users.add(new JSONObject().fluentPut("uid", ann + i).fluentPut("username", "giver" + i).fluentPut("password", "").fluentPut("avatar", ""));
            server.state.getJSONArray("rewards").add(new JSONObject().fluentPut("uid", ann + i).fluentPut("to_uid", 9).fluentPut("target", "2:31").fluentPut("amount", i));
        }
        // The first screen keeps its old list, so a fresh one is opened to load the new order.
        RankListActivity again = ranking(data);
        TextView top = (TextView) again.findViewById(R.id.tv_no1_title);
        FindPasswordTest.await(() -> "demo".equals(top.getText().toString()));
        assertEquals("ann", ((TextView) again.findViewById(R.id.tv_no2_title)).getText().toString());
        // Demo's total is the 10 gold just given, shown beside the top name.
        assertEquals("10", ((TextView) again.findViewById(R.id.tv_no1_follow)).getText().toString());
        RecyclerView ranks = again.findViewById(R.id.rv_rank_content);
        GroupTest.layOut(again.getWindow().getDecorView());
        // Child 0 is the fourth place, giver2 with 2 gold, since the podium takes the top three.
        assertEquals("giver2", ((TextView) ranks.getChildAt(0).findViewById(R.id.tv_nickname)).getText().toString());
        assertTrue(GroupTest.onScreen(ranks.getChildAt(1)) && !ranks.getChildAt(2).findViewById(R.id.tv_footer_again).isShown()); // the answer came: no 加载失败
        TextView end = ranks.getChildAt(2).findViewById(R.id.tv_footer_nomore);
        assertTrue("the list's end says so", GroupTest.onScreen(end) && "没有更多了".contentEquals(end.getText()));
        android.view.View head = ranks.getChildAt(0).findViewById(R.id.dv_head), name = ranks.getChildAt(0).findViewById(R.id.tv_nickname);  // its 40dp avatar, the name beside it
        int[] at = new int[2], after = new int[2];
        head.getLocationInWindow(at);
        name.getLocationInWindow(after);
        // The avatar is square and the name starts past its right edge, so the two sit side by
        // side without overlapping.
        assertTrue(GroupTest.onScreen(ranks.getChildAt(0).findViewById(R.id.rl_item_container)) && GroupTest.onScreen(head) && head.getWidth() == head.getHeight() && after[0] > at[0] + head.getWidth());
    }
}
