package com.pelmevex.app89845.activity.video;

import static com.pelmevex.app89845.activity.login.FindPasswordTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baidu.location.BDLocation;
import com.pelmevex.app89845.R;
import com.pelmevex.app89845.activity.Chat.GroupTest;
import com.pelmevex.app89845.activity.Forum.RankListActivity;
import com.facebook.drawee.view.SimpleDraweeView;
import com.pelmevex.app89845.activity.GiftListActivity;
import com.pelmevex.app89845.activity.LoginActivity;
import com.pelmevex.app89845.activity.My.wallet.PayOrderTest;
import com.pelmevex.app89845.activity.Pai.RewardActivity;
import com.pelmevex.app89845.entity.UserDataEntity;
import com.pelmevex.app89845.fragment.forum.ForumTabTest;
import com.pelmevex.app89845.util.ScreenUtil;
import com.pelmevex.app89845.util.UserSession;
import com.pelmevex.app89845.wedgit.ConfirmDialog2;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import player.VideoPlayerController;
import server.BackendServer;

/**
 * The short-video page opened from its link shows the posted videos one a screen, newest first,
 * playing the one in view; a like and a follow of its author are stored by the server, and a visitor's like
 * asks for a login instead. The author's name and avatar open his page. A post's place shows on its row (none without one) and offers the map apps the route from the phone's place to it.
 */
@RunWith(RobolectricTestRunner.class)
public class ShortVideoTest {

    private ActivityController<ShortVideoActivity> page;

    /** Two Pai posts with a video, as the upload leaves them (the cover its first picture): the clips are files on this machine. */
    private static int postVideos(BackendServer server) throws Exception {
        JSONArray sides = server.state.getJSONArray("sides");
        int id = 0;
        String[][] posts = {{"2", "lucy", "湖边日落"}, {"3", "tom", "山顶云海"}};
        for (String[] post : posts) {
            File clip = new File(RuntimeEnvironment.getApplication().getCacheDir(), "clip" + post[0] + ".mp4");
            try (FileOutputStream out = new FileOutputStream(clip)) {
                out.write(new byte[1024]);
            }
            id = sides.isEmpty() ? 1 : sides.getJSONObject(sides.size() - 1).getIntValue("id") + 1;
            sides.add(new JSONObject(true).fluentPut("id", id).fluentPut("user_id", Integer.parseInt(post[0]))
                    .fluentPut("nickname", post[1]).fluentPut("avatar", "").fluentPut("content", post[2])
                    .fluentPut("attaches", new JSONArray().fluentAdd(new JSONObject().fluentPut("url", "{base}static/start_ad.png"))).fluentPut("video", new JSONObject().fluentPut("url", clip.getPath())
                            .fluentPut("w", 720).fluentPut("h", 1280)));
        }
        return id;
    }

    private RecyclerView open() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals(0, ScreenUtil.openDirect(app, "pelmevex://shortvideo/", false));
        Intent link = shadowOf(app).getNextStartedActivity();
        page = Robolectric.buildActivity(ShortVideoActivity.class, link).setup();
        RecyclerView list = page.get().findViewById(R.id.rv_video);
        await(() -> {
            ForumTabTest.layout(list);
            return list.getChildCount() > 0;
        });
        return list;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @After
    public void close() {
        if (page != null) page.pause().stop().destroy();
        System.clearProperty(BDLocation.PROPERTY);
    }

    @Test
    public void theNewestVideoPlaysAndALikeIsStored() throws Exception {
        BackendServer server = BackendServer.shared();
        server.state.getJSONObject("sessions").put("4954", "1");
        UserDataEntity user = new UserDataEntity();
        user.setUid(1);
        user.setUsername("demo");
        user.setLogin_token(4954);
        UserSession.getInstance().setUser(user);
        int newest = postVideos(server);

        RecyclerView list = open();
        assertTrue(list.getAdapter().getItemCount() >= 2);
        View row = list.getChildAt(0);
        assertEquals("@tom|山顶云海|点赞|" + View.VISIBLE + "|" + View.GONE, text(row, R.id.tv_username) + "|" + text(row, R.id.tv_content) + "|"
                + text(row, R.id.tv_like_num) + "|" + row.findViewById(R.id.btn_follow).getVisibility() + "|" + row.findViewById(R.id.tv_location).getVisibility());
        await(() -> VideoPlayerController.INSTANCE.getSource() != null);
        assertTrue(VideoPlayerController.INSTANCE.getSource().endsWith("clip3.mp4"));

        row.findViewById(R.id.imv_like).performClick();
        await(() -> server.state.getJSONObject("side_likes").getJSONArray(String.valueOf(newest)) != null
                && "1".equals(text(row, R.id.tv_like_num)) && row.findViewById(R.id.imv_like).isEnabled());
        assertTrue(server.state.getJSONObject("side_likes").getJSONArray(String.valueOf(newest)).contains(1));
        // 说点什么吧 opens the reply box; a reply sent there is stored and counted on the row
        row.findViewById(R.id.ll_say_something).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        androidx.fragment.app.DialogFragment box = (androidx.fragment.app.DialogFragment) page.get().getSupportFragmentManager().findFragmentByTag("f1").getChildFragmentManager().findFragmentByTag("VideoCommentView");
        ViewGroup bar = (ViewGroup) ((ViewGroup) box.getDialog().findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(GroupTest.onScreen(GroupTest.layOut(box.getDialog().getWindow().getDecorView()).findViewById(android.R.id.content)) && bar.getChildAt(0).getWidth() >= 540);  // the box across the screen, its field at least half of it, not a narrow column
        ((TextView) bar.getChildAt(0)).setText("Lovely clouds");
        bar.getChildAt(1).performClick();
        await(() -> "1".equals(text(row, R.id.tv_reply_num)) && !box.isAdded());
        assertEquals("Lovely clouds", server.state.getJSONObject("side_replies").getJSONArray(String.valueOf(newest)).getJSONObject(0).getString("content"));
        row.findViewById(R.id.imv_reply).performClick();  // 评论 opens the sheet that lists the replies
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        await(() -> com.pelmevex.app89845.activity.SpecialTopicTest.texts(sheet).contains("demo：Lovely clouds|"));

        row.findViewById(R.id.btn_follow).performClick();
        JSONArray follows = server.state.getJSONObject("follows").getJSONArray("1");
        await(() -> follows.contains(3) && "已关注".contentEquals(((TextView) row.findViewById(R.id.btn_follow)).getText()));
        follows.remove((Object) 3);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)  // texts measured as on a phone
    public void aPlaceOffersTheMapApps() throws Exception {
        BackendServer server = BackendServer.shared();
        postVideos(server);
        JSONArray sides = server.state.getJSONArray("sides");
        sides.getJSONObject(sides.size() - 1).fluentPut("address", "西湖断桥").fluentPut("latitude", "30.259").fluentPut("longitude", "120.151");

        View row = open().getChildAt(0);
        View place = row.findViewById(R.id.tv_location);
        View hint = row.findViewById(R.id.ll_say_something);
        int[] placeAt = new int[2];
        int[] hintAt = new int[2];
        place.getLocationInWindow(placeAt);
        hint.getLocationInWindow(hintAt);
        assertTrue(GroupTest.onScreen(place) && GroupTest.onScreen(hint) && placeAt[1] + place.getHeight() <= hintAt[1]);  // the place above the comment hint
        assertEquals("西湖断桥", ((TextView) place).getText().toString());
        for (int id : new int[]{R.id.tv_username, R.id.ca_avatar}) {  // the author's name and avatar open his page
            assertTrue(GroupTest.onScreen(row.findViewById(id)));
            row.findViewById(id).performClick();
            Intent author = shadowOf(page.get()).getNextStartedActivity();
            assertEquals("pelmevex://personhome/?uid=3", author == null ? null : author.getDataString());
        }
        place.performClick();
        shadowOf(Looper.getMainLooper()).idle();  // the phone's place comes from the location client
        ListView apps = ShadowDialog.getLatestDialog().findViewById(R.id.lv_content);
        GroupTest.layOut(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertEquals("百度地图|高德地图", text(apps.getChildAt(0), R.id.tv_content) + "|" + text(apps.getChildAt(1), R.id.tv_content));
        assertTrue(GroupTest.onScreen(apps.getChildAt(0)) && GroupTest.onScreen(apps.getChildAt(1)) && GroupTest.onPanel(apps));  // on a solid panel
        apps.performItemClick(apps.getChildAt(0), 0, 0);
        TextView tip = ((ConfirmDialog2) ShadowDialog.getLatestDialog()).getContentView();
        assertTrue(GroupTest.onScreen(GroupTest.layOut(tip)));
        assertEquals("请先安装百度地图", tip.getText().toString());

        PackageInfo baidu = new PackageInfo();  // with 百度地图 on the phone, its route runs from the phone's place to the post's
        baidu.packageName = "com.baidu.BaiduMap";
        shadowOf(page.get().getPackageManager()).installPackage(baidu);
        System.setProperty(BDLocation.PROPERTY, "30.2741,120.1551,杭州市,西湖区");
        place.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        apps = ShadowDialog.getLatestDialog().findViewById(R.id.lv_content);
        GroupTest.layOut(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        apps.performItemClick(apps.getChildAt(0), 0, 0);
        Intent route = shadowOf(page.get()).getNextStartedActivity();
        assertTrue(route.getDataString(), route.getDataString().startsWith("bdapp://map/direction?origin=latlng:30.2741,120.1551|name:我的位置&destination=latlng:30.259,120.151|name:西湖断桥&"));
    }

    /** Recreated (as a turn of the phone does), the page keeps its one video list: none is stacked over the one restored. */
    @Test
    public void aRecreatedPageKeepsOneVideoList() throws Exception {
        postVideos(BackendServer.shared());
        open();
        page.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ((ViewGroup) page.get().findViewById(R.id.fl_root)).getChildCount());
    }

    @Test
    public void aVisitorsLikeAsksForALogin() throws Exception {
        BackendServer server = BackendServer.shared();
        UserSession.getInstance().setUser(null);
        int newest = postVideos(server);

        View row = open().getChildAt(0);
        row.findViewById(R.id.imv_like).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(page.get()).getNextStartedActivity().getComponent().getClassName());
        assertEquals("点赞", text(row, R.id.tv_like_num));
        assertEquals(null, server.state.getJSONObject("side_likes").getJSONArray(String.valueOf(newest)));
    }

    /** 分享 opens the share sheet for the video in view; its 微信 sends the post's title, words and link, as a Pai post's share does. */
    @Test
    public void theShareSheetSharesTheVideoInView() throws Exception {
        BackendServer server = BackendServer.shared();
        int newest = postVideos(server);

        View share = open().getChildAt(0).findViewById(R.id.imv_share);
        assertTrue(GroupTest.onScreen(share));
        share.performClick();
        android.app.Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet instanceof com.pelmevex.app89845.wedgit.share.ShareDialog && sheet.isShowing());
        View wechat = ((ViewGroup) GroupTest.layOut(sheet.getWindow().getDecorView()).findViewById(R.id.recyclerView)).getChildAt(0);
        assertTrue("微信".equals(text(wechat, R.id.text_title)) && GroupTest.onScreen(wechat.findViewById(R.id.icon_share)));
        wechat.findViewById(R.id.icon_share).performClick();
        Intent sent = shadowOf(page.get()).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("来自tom的本地圈\n山顶云海\n" + server.baseUrl() + "side/" + newest, sent.getStringExtra(Intent.EXTRA_TEXT));
    }

    /** A video's reward opens with its author and the site's steps, and a picked step moves the gold; the givers' "more" opens the ranking. */
    @Test
    public void aRewardGoesToTheAuthorAndTheMoreOpensTheRanking() throws Exception {
        BackendServer server = PayOrderTest.signIn(1, 4955);
        server.state.getJSONObject("base_setting").put("open_pay", 0);  // a site that takes no payments: rewards are given in gold only
        UserSession.getInstance().getUser().setU_level_num("1");
        server.state.getJSONArray("users").add(new JSONObject().fluentPut("uid", 3).fluentPut("username", "tom").fluentPut("password", "").fluentPut("avatar", ""));
        int newest = postVideos(server);
        server.state.getJSONArray("rewards").add(new JSONObject().fluentPut("uid", 1).fluentPut("to_uid", 3).fluentPut("target", "2:" + newest).fluentPut("amount", 5));

        View row = open().getChildAt(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(GroupTest.onScreen(row.findViewById(R.id.imv_gift)));
        row.findViewById(R.id.imv_gift).performClick();
        RewardActivity reward = Robolectric.buildActivity(RewardActivity.class, shadowOf(page.get()).getNextStartedActivity()).setup().get();
        await(() -> "tom".equals(text(reward.getWindow().getDecorView(), R.id.tv_user_name)));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(GroupTest.onScreen(reward.findViewById(R.id.ll_gold_num_2)) && GroupTest.onScreen(reward.findViewById(R.id.btn_reward)));
        assertEquals("10", text(reward.getWindow().getDecorView(), R.id.tv_gold_num_2));
        reward.findViewById(R.id.ll_gold_num_2).performClick();
        reward.findViewById(R.id.btn_reward).performClick();
        await(reward::isFinishing);
        assertEquals(110, server.state.getJSONObject("wallets").getJSONObject("1").getIntValue("gold"));

        RecyclerView givers = row.findViewById(R.id.rv_reward_list_player);
        View more = null;
        for (int i = 0; i < givers.getChildCount(); i++) {
            more = givers.getChildAt(i) instanceof TextView ? givers.getChildAt(i) : more;
        }
        assertTrue(more.isShown() && more.getHeight() >= 16);  // its width is its text's, measured only by native graphics, whose sandbox AppStart's ApiUrls ties to another server
        more.performClick();
        RankListActivity rank = Robolectric.buildActivity(RankListActivity.class, shadowOf(page.get()).getNextStartedActivity()).setup().get();
        await(() -> "15".equals(text(rank.getWindow().getDecorView(), R.id.tv_no1_follow)));
    }

    /** With the site's gifts in place of rewards, the givers' "more" opens the post's gifts, its givers by the gold they gave, and my own place (未上榜 on one line for one who gave nothing). */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)  // texts measured as on a phone
    public void inGiftModeTheMoreOpensTheGivers() throws Exception {
        BackendServer server = PayOrderTest.signIn(1, 4956);
        server.state.put("video_reward_mode", 2);
        int newest = postVideos(server);
        server.user(2).put("avatar", "{base}static/start_ad.png");
        server.user(1).put("vipid", 1);
        for (int[] gift : new int[][]{{1, 1, 10}, {2, 2, 500}}) {  // giver, gift, gold
            server.state.getJSONArray("gifts").add(new JSONObject().fluentPut("gid", gift[1]).fluentPut("num", 1).fluentPut("from_uid", gift[0])
                    .fluentPut("to_uid", 3).fluentPut("type", 2).fluentPut("target_id", newest).fluentPut("gold", gift[2]));
        }

        View row = open().getChildAt(0);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView givers = row.findViewById(R.id.rv_reward_list_player);
        View more = null;
        for (int i = 0; i < givers.getChildCount(); i++) {
            more = givers.getChildAt(i) instanceof TextView ? givers.getChildAt(i) : more;
        }
        assertTrue(more.isShown() && more.getHeight() >= 16);
        more.performClick();
        GiftListActivity gifts = Robolectric.buildActivity(GiftListActivity.class, shadowOf(page.get()).getNextStartedActivity()).setup().get();
        android.support.v7.widget.RecyclerView rank = gifts.findViewById(R.id.rv_content);
        await(() -> rank.getAdapter().getItemCount() == 3);
        GroupTest.layOut(gifts.getWindow().getDecorView());
        View lucy = rank.getChildAt(0), me = rank.getChildAt(1);  // each giver's place, avatar and gold
        assertEquals("1 500|2 10", text(lucy, R.id.tv_rank) + " " + text(lucy, R.id.tv_gold) + "|" + text(me, R.id.tv_rank) + " " + text(me, R.id.tv_gold));
        SimpleDraweeView avatar = lucy.findViewById(R.id.sdv_avatar);
        assertTrue(GroupTest.onScreen(avatar) && String.valueOf(avatar.getController()).contains("/static/start_ad.png") && !lucy.findViewById(R.id.iv_vip).isShown());
        assertTrue(GroupTest.onScreen(rank.getChildAt(1)) && GroupTest.onScreen(gifts.findViewById(R.id.ll_go_support)));
        assertEquals(2, ((android.support.v7.widget.RecyclerView) gifts.findViewById(R.id.rv_gift)).getAdapter().getItemCount());
        View own = (View) gifts.findViewById(R.id.ll_go_support).getParent(), place = own.findViewById(R.id.tv_num), face = own.findViewById(R.id.img_head);
        assertEquals("2 10", (place == null ? "no place in my row" : text(own, R.id.tv_num)) + " " + text(own, R.id.tv_content));
        for (View part : new View[]{place, face, own.findViewById(R.id.imv_vip)}) {  // my place, avatar and VIP mark in my row
            assertTrue(GroupTest.onScreen(part) && part.getBottom() <= own.getHeight());
        }
        assertTrue(place.getLeft() < face.getLeft() && ((android.widget.ImageView) own.findViewById(R.id.imv_vip)).getDrawable() != null);
        await(() -> com.pelmevex.app89845.activity.weather.WeatherTest.middle(face) == 0xff9e9e9e);  // my avatar, the served default picture, past Fresco's fade-in

        PayOrderTest.signIn(3, 4957);  // the author, who gave nothing: the own row's place 未上榜 on one line
        more.performClick();
        GiftListActivity unlisted = Robolectric.buildActivity(GiftListActivity.class, shadowOf(page.get()).getNextStartedActivity()).setup().get();
        TextView none = ((View) unlisted.findViewById(R.id.ll_go_support).getParent()).findViewById(R.id.tv_num);
        await(() -> "未上榜".equals(none.getText().toString()));
        GroupTest.layOut(unlisted.getWindow().getDecorView());
        assertTrue(GroupTest.onScreen(none) && none.getLineCount() == 1);
    }
}
