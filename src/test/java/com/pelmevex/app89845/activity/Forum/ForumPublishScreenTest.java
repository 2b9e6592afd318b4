package com.pelmevex.app89845.activity.Forum;

import static com.pelmevex.app89845.activity.login.FindPasswordTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.sqlite.SQLiteException;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.activeandroid.query.Select;
import com.pelmevex.app89845.R;
import com.pelmevex.app89845.activity.Chat.GroupTest;
import com.pelmevex.app89845.activity.My.SelectContactsActivity;
import com.pelmevex.app89845.activity.Setting.AccountSecurityTest;
import com.pelmevex.app89845.activity.photo.PhotoActivity;
import com.pelmevex.app89845.activity.video.EditVideoActivity;
import com.pelmevex.app89845.entity.UserDataEntity;
import com.pelmevex.app89845.entity.forum.Forum_PublishEntity;
import com.pelmevex.app89845.entity.my.MyDraftEntity;
import com.pelmevex.app89845.service.DraftService;
import com.pelmevex.app89845.util.SettingsManager;
import com.pelmevex.app89845.util.UserSession;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import server.BackendServer;

/**
 * The classic editor opened from a board's publish button refuses an empty title and an empty
 * body with its own messages, shows the body's tools (图片, @, 表情) once the body is tapped, then files
 * the thread as a publish record with its sending draft. The next step links the two through an update
 * whose column is hidden in the code, so the publish stops there.
 */
@RunWith(RobolectricTestRunner.class)
public class ForumPublishScreenTest {

    private ActivityController<ForumPlateActivity> plate;
    private ActivityController<ForumPublishActivity> publish;

    @After
    public void closeScreens() {
        if (publish != null) publish.pause().stop().destroy();
        if (plate != null) plate.pause().stop().destroy();
    }

    /** Signed in as demo (with this token), the editor a board's publish button opens. */
    private ForumPublishActivity openEditor(int token) throws Exception {
        com.pelmevex.app89845.activity.My.wallet.PayOrderTest.signIn(1, token);
        await(() -> SettingsManager.getInstance().getBaseSetting() != null);
        plate = Robolectric.buildActivity(ForumPlateActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("pelmevex://forumplate/?fid=12"))).setup();
        await(() -> plate.get().findViewById(R.id.imv_collect).hasOnClickListeners());
        plate.get().findViewById(R.id.fab).performClick();
        publish = Robolectric.buildActivity(ForumPublishActivity.class, shadowOf(plate.get()).getNextStartedActivity()).setup();
        return publish.get();
    }

    /** At phone size: the editor a board's publish button opens shows one bar at the top, the back at its start, the board's name, 发表 at its end; the name opens the board chooser, its zones in a column beside the boards. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theEditorShowsOneBarAtTheTop() throws Exception {
        openEditor(4907);
        assertTrue(AccountSecurityTest.oneBarAtTop(publish.get(), R.id.rl_finish, R.id.publish_forum_title, R.id.tv_forum_publish));
        RecyclerView rows = publish.get().findViewById(R.id.rv_add_content);  // two rows more from the tools' 图片: the rows scroll, 添加图文 stays on the screen
        await(() -> rows.findViewHolderForAdapterPosition(0) != null);
        ThreadPageTest.tap(rows.findViewHolderForAdapterPosition(0).itemView);
        publish.get().findViewById(R.id.img_photo).performClick();
        publish.get().findViewById(R.id.img_photo).performClick();
        assertTrue(GroupTest.onScreen(GroupTest.layOut(publish.get().getWindow().getDecorView()).findViewById(R.id.ll_add_imgtxt)));
        int[] box = new int[2], line = new int[2];  // the rows' scroller takes the room down to the tools, less than a 48dp row between, no empty scroller under it
        android.view.View scroller = publish.get().findViewById(R.id.sv_root);
        scroller.getLocationInWindow(box);
        publish.get().findViewById(R.id.v_divider).getLocationInWindow(line);
        assertTrue(line[1] - (box[1] + scroller.getHeight()) < 144);
        publish.get().findViewById(R.id.img_face).performClick();  // 表情 after a row is added: its panel and the tools on the screen
        android.view.ViewGroup faces = GroupTest.layOut(publish.get().getWindow().getDecorView()).findViewById(R.id.emoji_viewpager);
        assertTrue(GroupTest.onScreen(faces) && GroupTest.onScreen(publish.get().findViewById(R.id.img_face)));
        publish.get().findViewById(R.id.img_at).performClick();
        assertEquals("1", shadowOf(publish.get()).getNextStartedActivity().getStringExtra("tag"));  // @ writes into the new row
        publish.get().findViewById(R.id.publish_forum_title).performClick();  // the board chooser: the zone column beside the boards
        ForumPublishSelectActivity select = Robolectric.buildActivity(ForumPublishSelectActivity.class, shadowOf(publish.get()).getNextStartedActivity()).setup().get();
        RecyclerView zones = select.findViewById(R.id.parent_fourm_recyclerview), boards = select.findViewById(R.id.child_forum_recyclerview);
        await(() -> boards.getAdapter().getItemCount() > 0);
        GroupTest.layOut(select.getWindow().getDecorView());
        int[] zone = new int[2], board = new int[2];
        zones.getLocationInWindow(zone);
        boards.getLocationInWindow(board);
        assertTrue(GroupTest.onScreen(zones) && GroupTest.onScreen(boards) && zone[0] + zones.getWidth() <= board[0] && zone[1] == board[1]);
        select.finish();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theEditorRefusesEmptyPartsThenFilesTheThread() throws Exception {
        BackendServer.shared().state.getJSONObject("sessions").put("4907", "1");
        BackendServer.shared().state.getJSONObject("follows").put("1", new com.alibaba.fastjson.JSONArray().fluentAdd(2));  // demo follows lucy
        UserDataEntity demo = new UserDataEntity();
        demo.setUid(1);
        demo.setUsername("demo");
        demo.setLogin_token(4907);
        UserSession.getInstance().setUser(demo);

        await(() -> SettingsManager.getInstance().getBaseSetting() != null);
        plate = Robolectric.buildActivity(ForumPlateActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("pelmevex://forumplate/?fid=12"))).setup();
        await(() -> plate.get().findViewById(R.id.imv_collect).hasOnClickListeners());
        plate.get().findViewById(R.id.fab).performClick();
        Intent write = shadowOf(plate.get()).getNextStartedActivity();
        assertEquals(ForumPublishActivity.class.getName(), write.getComponent().getClassName());

        publish = Robolectric.buildActivity(ForumPublishActivity.class, write).setup();
        ForumPublishActivity editor = publish.get();
        TextView send = editor.findViewById(R.id.tv_forum_publish);
        // the board's fid is read under a hidden name, so the screen files under the site's default board (11, which
        // the app loaded as it started) and shows the board name handed in plain view
        await(() -> send.isEnabled());
        assertTrue(editor.findViewById(R.id.rv_themes).isShown());  // the board's thread types, which its page handed on
        assertEquals("美食探店", ((TextView) editor.findViewById(R.id.publish_forum_title)).getText().toString());
        assertTrue("the send word and the add-a-part row show", send.getText().length() > 0 && editor.findViewById(R.id.ll_add_imgtxt).getHeight() > 0);

        send.performClick();
        assertEquals(editor.getString(R.string.forum_title_msg), ShadowToast.getTextOfLatestToast());

        ((EditText) editor.findViewById(R.id.edit_forumPublishTitle)).setText("夜市新开的面馆");
        send.performClick();
        assertEquals("帖子内容不能为空！", ShadowToast.getTextOfLatestToast());

        RecyclerView rows = editor.findViewById(R.id.rv_add_content);
        await(() -> rows.findViewHolderForAdapterPosition(0) != null);
        GroupTest.layOut(editor.getWindow().getDecorView());  // the bar at the top, the title above the body, no emoji panel
        int[] bar = new int[2], title = new int[2], body = new int[2];
        send.getLocationInWindow(bar);
        editor.findViewById(R.id.edit_forumPublishTitle).getLocationInWindow(title);
        rows.getLocationInWindow(body);
        assertTrue(bar[1] < 250 && bar[1] < title[1] && title[1] < body[1] && !editor.findViewById(R.id.emoji_viewpager).isShown());
        assertTrue(GroupTest.onScreen(editor.findViewById(R.id.rl_finish)) && GroupTest.onScreen(send));
        ThreadPageTest.tap(rows.findViewHolderForAdapterPosition(0).itemView);  // the site's forum_mode 1 shows the body's tools once the body is tapped
        GroupTest.layOut(editor.getWindow().getDecorView());
        for (int id : new int[]{R.id.img_photo, R.id.img_at, R.id.img_face}) {
            assertTrue(editor.getResources().getResourceEntryName(id), GroupTest.onScreen(editor.findViewById(id)));
        }
        EditText text = (EditText) rows.findViewHolderForAdapterPosition(0).itemView;
        text.setText("牛肉面十五元一碗，开到凌晨两点");  // typed, the cursor at its end; @ picks lucy
        text.setSelection(text.length());
        editor.findViewById(R.id.img_at).performClick();
        Intent pick = shadowOf(editor).getNextStartedActivity();
        assertEquals(SelectContactsActivity.class.getName(), pick.getComponent().getClassName());
        SelectContactsActivity picker = Robolectric.buildActivity(SelectContactsActivity.class, pick).setup().get();
        await(() -> ((android.widget.ListView) picker.findViewById(R.id.listView)).getCount() == 3);  // the search row, the letter, lucy
        ((android.view.ViewGroup) GroupTest.layOut(picker.getWindow().getDecorView()).findViewById(R.id.listView)).getChildAt(2).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));  // the buttons take one click at a time
        String shown = ((EditText) rows.findViewHolderForAdapterPosition(0).itemView).getText().toString();
        GroupTest.layOut(editor.getWindow().getDecorView());  // the tools stay, and a second @ goes after the name
        assertTrue(shown, shown.equals("牛肉面十五元一碗，开到凌晨两点@lucy ") && GroupTest.onScreen(editor.findViewById(R.id.img_at)));
        editor.findViewById(R.id.img_at).performClick();
        assertEquals(shown.length(), shadowOf(editor).getNextStartedActivity().getIntExtra("cursor_index", 0));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertThrows(SQLiteException.class, send::performClick);

        List<MyDraftEntity> sending = DraftService.getPendingDrafts();
        assertEquals(1, sending.size());
        assertEquals("夜市新开的面馆", sending.get(0).getTitle());
        Forum_PublishEntity thread = new Select().from(Forum_PublishEntity.class).where("Id = ?", sending.get(0).getPid()).executeSingle();
        assertEquals(Integer.valueOf(11), thread.getFid());
        assertEquals(shown, thread.getForumContent());
        editor.findViewById(R.id.img_photo).performClick();  // the tools' 图片 adds an image-and-text row, whose slot picks its pictures
        assertEquals(2, rows.getAdapter().getItemCount());
    }

    /** A single-select field's picker, opened as the field's row opens it: the tapped option goes back as the field's value, its id, with the field's kind. */
    @Test
    public void aSingleSelectOptionGoesBackWithItsId() throws Exception {
        com.pelmevex.app89845.entity.forum.SortTypeEntity.DataBean field = new com.pelmevex.app89845.entity.forum.SortTypeEntity.DataBean();
        field.setKindid(7);
        field.setType("select");
        field.setName("户型");
        field.setSelect(new java.util.ArrayList<>());
        for (String name : new String[]{"一室", "两室"}) {
            com.pelmevex.app89845.entity.forum.MultiLevelEntity option = new com.pelmevex.app89845.entity.forum.MultiLevelEntity();
            option.setContent(name);
            option.setOptionid(field.getSelect().size() + 31);
            field.getSelect().add(option);
        }
        Editor editor = new Editor();
        com.pelmevex.app89845.MyApplication.getBus().register(editor);
        SingleSelectActivity picker = Robolectric.buildActivity(SingleSelectActivity.class, new Intent().putExtra(ForumPublishActivity.SINGLE_SELECT, field)).setup().get();
        RecyclerView options = GroupTest.layOut(picker.getWindow().getDecorView()).findViewById(R.id.rv_select_content);
        ThreadPageTest.tap(options.getChildAt(1));  // 两室
        com.pelmevex.app89845.MyApplication.getBus().unregister(editor);
        assertTrue(picker.isFinishing());
        com.pelmevex.app89845.event.forum.ForumFilter sent = editor.heard;
        assertEquals("single_select 7 两室 32", sent.getImageUrl() + " " + sent.getColumns() + " " + sent.getHeaderTitle() + " " + sent.getSubtitle());
    }

    /** A web page's publish on a board of one kind: the editor opens on it at once, and keeps the page's tag and callback to answer it. */
    @Test
    public void aBoardsOnlyKindOpensTheEditorForTheWebPage() throws Exception {
        com.pelmevex.app89845.activity.My.wallet.PayOrderTest.signIn(1, 4908);
        BackendServer.Endpoint settings = BackendServer.shared().on("forum/get-forum", null);
        BackendServer.shared().on("forum/get-forum", call -> ((com.alibaba.fastjson.JSONObject) settings.handle(call)).fluentPut("sort",
                com.alibaba.fastjson.JSON.parseObject("{\"types\": [{\"sortid\": 1, \"name\": \"二手\"}]}")));
        try {
            SelectTypeActivity select = Robolectric.buildActivity(SelectTypeActivity.class, new Intent().putExtra("fid", "12").putExtra("fname", "美食")
                    .putExtra("webview_publish_forum", true).putExtra("tag", "7").putExtra("functionName", "onPublished")).setup().get();
            await(() -> shadowOf(select).peekNextStartedActivity() != null);
            Intent editor = shadowOf(select).getNextStartedActivity();
            assertTrue(editor.getBooleanExtra("webview_publish_forum", false));
            assertEquals("7 onPublished", editor.getStringExtra("tag") + " " + editor.getStringExtra("functionName"));
        } finally {
            BackendServer.shared().on("forum/get-forum", settings);
        }
    }

    /** The editor's ear on the bus: the last field value it heard. */
    public static class Editor {
        com.pelmevex.app89845.event.forum.ForumFilter heard;
        public void onEvent(com.pelmevex.app89845.event.forum.ForumFilter filter) { heard = filter; }
    }

    /** The phone's media store: its video's row, by column, and the thumbnail it keeps of it. */
    public static class Gallery extends android.content.ContentProvider {
        static final java.util.Map<String, Object> video = new java.util.HashMap<>();
        static java.io.File thumbnail;
        @Override public boolean onCreate() { return true; }
        @Override public android.database.Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            android.database.MatrixCursor rows = new android.database.MatrixCursor(projection);
            if (args == null || java.util.Arrays.asList(args).contains(video.get("_data"))) {
                Object[] row = new Object[projection.length];
                for (int i = 0; i < row.length; i++) row[i] = video.get(projection[i]);
                rows.addRow(row);
            }
            return rows;
        }
        @Override public android.content.res.AssetFileDescriptor openTypedAssetFile(Uri uri, String mime, android.os.Bundle opts) throws java.io.FileNotFoundException {
            if (!uri.getLastPathSegment().equals(String.valueOf(video.get("_id")))) throw new java.io.FileNotFoundException(uri.toString());
            return new android.content.res.AssetFileDescriptor(android.os.ParcelFileDescriptor.open(thumbnail, android.os.ParcelFileDescriptor.MODE_READ_ONLY), 0, -1);
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, android.content.ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, android.content.ContentValues values, String selection, String[] args) { return 0; }
    }

    /** A 12-second DCIM video (name.mp4, 1280x720) in the phone's media store with its 16:9 thumbnail, and the phone on Wi-Fi. */
    static java.io.File dcimVideoOnWifi(String name) throws Exception {
        java.io.File clip = new java.io.File(android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_DCIM), "Camera/" + name + ".mp4");
        clip.getParentFile().mkdirs();
        java.nio.file.Files.write(clip.toPath(), new byte[4096]);
        Gallery.thumbnail = new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), name + ".png");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(Gallery.thumbnail)) {
            android.graphics.Bitmap.createBitmap(512, 288, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        Gallery.video.put("_id", 31L);
        Gallery.video.put("_data", clip.getPath());
        Gallery.video.put("duration", 12000);
        Robolectric.setupContentProvider(Gallery.class, "media");
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(clip.getPath()), android.media.MediaFormat.createVideoFormat("video/avc", 1280, 720), new byte[4096]);
        ConnectivityManager net = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        shadowOf(net).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        return clip;
    }

    /** On Wi-Fi, a body row's add tile picks a DCIM video; the cutter opens with it, and its 完成 puts the cut in the row as its video. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aPickedVideoIsCutIntoTheRow() throws Exception {
        java.io.File clip = dcimVideoOnWifi("harbour");
        ForumPublishActivity editor = openEditor(4908);
        RecyclerView rows = editor.findViewById(R.id.rv_add_content);
        await(() -> rows.findViewHolderForAdapterPosition(0) != null);
        ThreadPageTest.tap(rows.findViewHolderForAdapterPosition(0).itemView);
        editor.findViewById(R.id.img_photo).performClick();  // an image-and-text row, its add tile first
        GroupTest.layOut(editor.getWindow().getDecorView());
        RecyclerView pictures = (RecyclerView) ((android.view.ViewGroup) rows.findViewHolderForAdapterPosition(1).itemView).getChildAt(0);
        android.view.View add = pictures.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.item_image);
        assertTrue(GroupTest.onScreen(add));
        add.performClick();
        android.app.Dialog sheet = ShadowDialog.getLatestDialog();
        android.view.View album = GroupTest.layOut(sheet.getWindow().getDecorView()).findViewById(R.id.tv_second);
        assertTrue(GroupTest.onScreen(album));
        album.performClick();
        PhotoActivity picker = Robolectric.buildActivity(PhotoActivity.class, shadowOf(editor).getNextStartedActivity()).setup().get();
        RecyclerView grid = GroupTest.layOut(picker.getWindow().getDecorView()).findViewById(R.id.rv_photo);
        assertTrue(GroupTest.onScreen(grid.getChildAt(0)));
        grid.getChildAt(0).performClick();
        Intent cut = shadowOf(picker).getNextStartedActivity();
        assertTrue(picker.isFinishing() && clip.getPath().equals(((com.pelmevex.app89845.entity.photo.FileEntity) cut.getParcelableExtra("video")).getPath()));
        EditVideoActivity cutter = Robolectric.buildActivity(EditVideoActivity.class, cut).setup().get();
        android.view.View done = cutter.findViewById(R.id.btn_commit);
        await(done::hasOnClickListeners);
        assertTrue(GroupTest.onScreen(GroupTest.layOut(cutter.getWindow().getDecorView()).findViewById(R.id.videoView)) && GroupTest.onScreen(done));
        done.performClick();
        await(cutter::isFinishing);
        java.lang.reflect.Field kept = ForumPublishActivity.class.getDeclaredField("addImgTextList");  // what the editor sends: the row's video, its size
        kept.setAccessible(true);
        com.pelmevex.app89845.entity.forum.ForumQiNiuKeyEntity video = ((List<com.pelmevex.app89845.entity.forum.AddImgTextEntity>) kept.get(editor)).get(1).getImagePath().get(0);
        assertTrue(video.getUrl(), video.getUrl().endsWith("comp.mp4") && new java.io.File(Uri.parse(video.getUrl()).getPath()).length() > 0);
        assertEquals("1 1600x900", video.getType() + " " + video.getWidth() + "x" + video.getHeight());
        GroupTest.layOut(editor.getWindow().getDecorView());  // the row shows it as a video, on the screen
        android.view.View cell = ((RecyclerView) ((android.view.ViewGroup) rows.findViewHolderForAdapterPosition(1).itemView).getChildAt(0)).findViewHolderForAdapterPosition(1).itemView;
        android.widget.ImageView play = cell.findViewById(R.id.imv_play);
        assertTrue(GroupTest.onScreen(cell.findViewById(R.id.item_image)) && GroupTest.onScreen(play) && play.getDrawable() != null);
    }

    /** Turned with its emoji panel open (the screen recreated), the editor's panel shows its emojis again. */
    @Test
    public void theEmojiPanelComesBackAfterTheScreenTurns() throws Exception {
        openEditor(4907);
        for (int turn = 0; turn < 2; turn++) {  // the body tapped and 表情 opened, then the phone turned
            RecyclerView rows = publish.get().findViewById(R.id.rv_add_content);
            await(() -> rows.findViewHolderForAdapterPosition(0) != null);
            ThreadPageTest.tap(rows.findViewHolderForAdapterPosition(0).itemView);
            publish.get().findViewById(R.id.img_face).performClick();
            GroupTest.layOut(publish.get().getWindow().getDecorView());
            if (turn == 0) {
                publish.recreate();
            }
        }
        android.view.ViewGroup faces = publish.get().findViewById(R.id.emoji_viewpager);
        assertTrue(GroupTest.onScreen(((android.view.ViewGroup) faces.getChildAt(0)).getChildAt(0)));
    }
}
