package com.pelmevex.app89845.service;

import static com.pelmevex.app89845.activity.login.FindPasswordTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.activeandroid.query.Select;
import com.alibaba.fastjson.JSONObject;
import com.pelmevex.app89845.MyApplication;
import com.pelmevex.app89845.callback.AppConstants;
import com.pelmevex.app89845.entity.UserDataEntity;
import com.pelmevex.app89845.entity.forum.Forum_PublishEntity;
import com.pelmevex.app89845.entity.pai.Pai_PublishEntity;
import com.pelmevex.app89845.model.upload.MediaInfo;
import com.pelmevex.app89845.util.SettingsManager;
import com.pelmevex.app89845.util.UserSession;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.BackendServer;

/**
 * Background upload: a Pai post saved as the publish screen (PaiPublishActivity) saves it is sent by
 * UpLoadService (type 3, as the publish screen starts it) and the stand-in now holds it; a post
 * the stand-in refuses (blank text) stays in the table marked failed; a post's picture is uploaded
 * and posted with its size, and an avatar upload (type 4) reports success.
 */
@RunWith(RobolectricTestRunner.class)
public class UpLoadServiceTest {

    private static Pai_PublishEntity send(String content, String... pictures) {
        Pai_PublishEntity post = new Pai_PublishEntity();
        post.setUid("1");
        post.setContent(content);
        post.save();
        for (String picture : pictures) {
            Pai_PublishEntity.ImagePathEntity path = new Pai_PublishEntity.ImagePathEntity();
            path.setPaiPublish(post);
            path.setPath(picture);
            path.save();
        }
        Intent intent = new Intent().putExtra("type", 3).putExtra("upload_entity_id", post.getId())
                .putExtra("publish_item_sending_index", 0).putExtra("upload_video_path", "");
        Robolectric.buildIntentService(UpLoadService.class, intent).create().handleIntent();
        return post;
    }

    private BackendServer server;

    @Before
    public void signIn() throws Exception {
        server = BackendServer.shared();
        server.state.getJSONObject("sessions").put("4901", "1");
        UserDataEntity user = new UserDataEntity();
        user.setUid(1);
        user.setUsername("demo");
        user.setLogin_token(4901);
        user.save(); // as a sign-in stores it; a profile screen left open by another test updates its avatar row
        UserSession.getInstance().setUser(user);
        // The publish screen loads the site's settings before it starts the service.
        SettingsManager.getInstance().loadSettings((SettingsManager.SettingsListener) null);
        await(() -> SettingsManager.getInstance().getSettingsEntity() != null);
    }

    @Test
    public void aPaiPostIsSentAndARefusedOneIsMarkedFailed() throws Exception {
        int before = server.state.getJSONArray("sides").size();

        send("今天的晚霞很好看");
        await(() -> server.state.getJSONArray("sides").size() == before + 1);
        JSONObject side = server.state.getJSONArray("sides").getJSONObject(before);
        assertEquals("今天的晚霞很好看", side.getString("content"));
        assertEquals(1, side.getIntValue("user_id"));

        Pai_PublishEntity refused = send(" ");
        await(() -> new Select().from(Pai_PublishEntity.class).where(" id = ? ", refused.getId())
                .<Pai_PublishEntity>executeSingle().getState() == 4);
        assertEquals(before + 1, server.state.getJSONArray("sides").size());

        File picture = new File(AppConstants.faceImagePath);
        picture.getParentFile().mkdirs();
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", picture);
        send("山顶的云", picture.getPath());
        await(() -> server.state.getJSONArray("sides").size() == before + 2);
        JSONObject attach = server.state.getJSONArray("sides").getJSONObject(before + 1).getJSONArray("attaches").getJSONObject(0);
        assertEquals(40, attach.getIntValue("w"));
        assertEquals(30, attach.getIntValue("h"));
        String url = attach.getString("url");  // lists show the picture by its address, not by the key the app sent
        assertTrue(url.startsWith("{base}upload/") && server.state.getJSONObject("uploads").containsKey(url.substring(13)));

        Avatar avatar = new Avatar();
        MyApplication.getBus().register(avatar);
        Robolectric.buildIntentService(UpLoadService.class, new Intent().putExtra("type", 4).putExtra("from_type", "type_detail")).create().handleIntent();
        await(() -> avatar.result != null);
        assertTrue(avatar.result.isSuccess());
        assertTrue(server.state.getJSONObject("uploads").containsKey(avatar.result.getUrl()));
    }

    /** A forum post (type 9) the stand-in refuses, here for its blank title, shows the refusal's reason. */
    @Test
    public void aRefusedForumPostShowsTheReason() throws Exception {
        Forum_PublishEntity post = new Forum_PublishEntity();
        post.setFid(11);
        post.setForumTitle(" ");
        post.save();
        MyApplication.getForumPTList().clear();
        Robolectric.buildIntentService(UpLoadService.class, new Intent().putExtra("type", 9).putExtra("postid", post.getId())).create().handleIntent();
        await(() -> "标题不能为空".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Group data: the owner's edits (type 16) are stored, and a group sent back is sent again with a new cover (type 15). */
    @Test
    public void aGroupIsEditedAndSentAgainForReview() throws Exception {
        JSONObject group = new JSONObject().fluentPut("gid", 1901).fluentPut("name", "hikers").fluentPut("owner", 1).fluentPut("status", 2);
        server.state.getJSONArray("groups").add(group);
        editGroup(16, "walkers", "http://127.0.0.1/walk.png");
        await(() -> "walkers".equals(group.getString("name")));
        assertEquals("http://127.0.0.1/walk.png", group.getString("cover"));

        File cover = File.createTempFile("cover", ".png");
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", cover);
        editGroup(15, "runners", cover.getPath());
        await(() -> "runners".equals(group.getString("name")));
        assertEquals(3, group.getIntValue("status"));
        assertTrue(server.state.getJSONObject("uploads").containsKey(group.getString("cover")));
    }

    private static void editGroup(int type, String name, String cover) {
        Robolectric.buildIntentService(UpLoadService.class, new Intent().putExtra("type", type).putExtra("gid", 1901)
                .putExtra("name", name).putExtra("cover", cover).putExtra("desc", "weekend walks")).create().handleIntent();
    }

    /** Hears the avatar upload's result as the profile screens do. */
    public static class Avatar {
        MediaInfo result;

        public void onEvent(MediaInfo info) {
            result = info;
        }
    }
}
