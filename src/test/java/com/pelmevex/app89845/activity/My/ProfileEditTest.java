/*
 * Robolectric tests that drive the profile, dating-profile, signature, avatar and voice screens
 * end to end against an in-process BackendServer, then check both the server's stored JSON and
 * what the screens show. Each test first puts a token into the server's "sessions" map (or signs
 * in through a helper) and sets the user in UserSession, and only then builds an activity, because
 * the screen's requests carry that token. Taps record intents, and
 * shadowOf(...).getNextStartedActivity() pops each one to build the next screen, so one flow
 * chains several activities. Upload intent services never run on their own and are handled by
 * hand, and asynchronous answers are waited on with await or by stepping the main looper. The
 * overlapping and tap helpers check layout and simulate a finger.
 */
package com.pelmevex.app89845.activity.My;

import static com.pelmevex.app89845.activity.login.FindPasswordTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.pelmevex.app89845.MyApplication;
import com.pelmevex.app89845.R;
import com.pelmevex.app89845.activity.Setting.AccountSecurityTest;
import com.pelmevex.app89845.activity.Chat.GroupTest;
import com.pelmevex.app89845.callback.AppConstants;
import com.pelmevex.app89845.entity.UserDataEntity;
import com.pelmevex.app89845.service.UpLoadService;
import com.pelmevex.app89845.util.SettingsManager;
import com.pelmevex.app89845.util.UserSession;
import com.pelmevex.app89845.wedgit.ConfirmDialog;
import com.pelmevex.app89845.wedgit.dialog.OperateDialog;
import com.pelmevex.app89845.wedgit.dialog.RemarkDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import server.BackendServer;

/** Change my signature and my avatar from my profile screen (the mine header opens it); my page shows them. */
@RunWith(RobolectricTestRunner.class)
public class ProfileEditTest {

    /**
     * Set by saveSignature and read afterwards by aSavedSignatureIsStoredOnTheUser to see the
     * profile screen update. It is static, so each call overwrites it. Several tests declare a
     * local variable of the same name that hides it.
     */
    private static PersonDetailActivity profile;

    /**
     * Signs in uid 1 with the given token, opens the profile, taps the signature row, builds
     * SignatureActivity from the intent that tap started, checks the empty field's hint, types
     * text and taps save. It returns without waiting, because saving is asynchronous; callers
     * await the screen finishing or the button becoming clickable again. Whether the save is
     * accepted depends on whether the token was put into the server's sessions beforehand: 4802 is
     * registered by its caller, 4899 is not.
     */
    private static SignatureActivity saveSignature(int token, String text) throws Exception {
        UserDataEntity demo = new UserDataEntity();
        demo.setUid(1);
        demo.setUsername("demo");
        demo.setLogin_token(token);
        demo.setGender(0);
        // The user is set before the activity is built so that its setup already finds a signed-in
        // user in UserSession.
        UserSession.getInstance().setUser(demo);
        profile = Robolectric.buildActivity(PersonDetailActivity.class).setup().get();
        await(() -> SettingsManager.getInstance().getSettingsEntity() != null);  // the screen shows the user once the settings are in
        profile.findViewById(R.id.signature_view).performClick();
        // Pops the intent the row's click recorded; passing it as the launch intent gives
        // SignatureActivity whatever extras the profile put in it.
        Intent intent = shadowOf(profile).getNextStartedActivity();
        SignatureActivity screen = Robolectric.buildActivity(SignatureActivity.class, intent).setup().get();
        // The decor view is laid out first, because onScreen needs real bounds and a
        // never-measured field would have zero size.
        EditText field = GroupTest.layOut(screen.getWindow().getDecorView()).findViewById(R.id.edit_signature);  // my unset signature's field says what goes in it
        assertTrue(GroupTest.onScreen(field) && field.getHint() != null && field.getHint().length() > 0);
        field.setText(text);
        // The save request runs asynchronously, so nothing about its outcome is known when this
        // returns.
        screen.findViewById(R.id.btn_save).performClick();
        return screen;
    }

    /** The views with an id on the screen, laid out by its window, that overlap another (neither holding the other). */
    public static List<String> overlapping(Activity screen) {
        // Without layout every width and height is zero and the size check below would skip every
        // view.
        GroupTest.layOut(screen.getWindow().getDecorView());
        // The first child of android.R.id.content is the inflated layout's root, so the decor and
        // window frame are left out of the walk.
        ViewGroup root = (ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        List<View> views = new ArrayList<>();
        List<Rect> rects = new ArrayList<>();
        List<String> out = new ArrayList<>();
        // Used as a FIFO queue, so the walk is breadth-first: an ancestor is always met before its
        // descendants. This is why the containment check below only needs to look one way, asking
        // whether the new view sits under an earlier one.
        for (List<View> todo = new ArrayList<>(List.of(root)); !todo.isEmpty(); ) {
            View v = todo.remove(0);
            // Children are queued before the skip check, so the children of a container without an
            // id are still visited.
            for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
                todo.add(((ViewGroup) v).getChildAt(i));
            }
            // Views that are hidden (themselves or through an ancestor), have no id, or have no
            // area are never compared and never reported.
            if (v.getId() == View.NO_ID || !v.isShown() || v.getWidth() == 0 || v.getHeight() == 0) {
                continue;
            }
            // The rectangle starts in the view's own coordinates; offsetDescendantRectToMyCoords
            // adds each ancestor's position minus its scroll on the way up, so every stored
            // rectangle is in root coordinates and can be compared.
            Rect r = new Rect(0, 0, v.getWidth(), v.getHeight());
            root.offsetDescendantRectToMyCoords(v, r);
            for (int j = 0; j < views.size(); j++) {
                // Rect.intersects uses strict comparisons, so rows that only touch do not count:
                // one at top 0 to bottom 120 and the next at 120 to 240 pass, while a next row
                // starting at 119 would be reported.
                if (Rect.intersects(r, rects.get(j)) && !isUnder(v, views.get(j))) {
                    // Pairs are written "earlier/later" in walk order; an id with no resource
                    // entry name would make getResourceEntryName throw.
                    out.add(screen.getResources().getResourceEntryName(views.get(j).getId()) + "/" + screen.getResources().getResourceEntryName(v.getId()));
                }
            }
            // Every counted view is stored, so each later view is compared against all earlier
            // ones, not only against its neighbours.
            views.add(v);
            rects.add(r);
        }
        return out;
    }

    /**
     * Walks up the parent chain until it reaches a parent that is not a View (the window's root).
     * It is true only when group is a strict ancestor of v.
     */
    private static boolean isUnder(View v, View group) {
        for (Object p = v.getParent(); p instanceof View; p = ((View) p).getParent()) {
            if (p == group) {
                return true;
            }
        }
        return false;
    }

    /** The quick-complete button opens the profile edit screen, its rows one under another. */
    @Test
    public void theProfileEditScreenShowsItsRowsApart() throws Exception {
        // A bare user with only uid and token, enough for the profile screen's requests to be
        // accepted.
        UserDataEntity demo = new UserDataEntity();
        demo.setUid(1);
        demo.setLogin_token(4802);
        // Maps token 4802 to user "1" in the server's sessions so requests carrying it are treated
        // as that user.
        BackendServer.shared().state.getJSONObject("sessions").put("4802", "1");
        demo.save(); // a late avatar answer of a profile screen left by an earlier test reads the user's id
        UserSession.getInstance().setUser(demo);
        ActivityController<PersonDetailActivity> profile = Robolectric.buildActivity(PersonDetailActivity.class).setup();
        // The quick-complete button; the edit screen is then built from the intent it started.
        profile.get().findViewById(R.id.btn_next).performClick();
        Intent intent = shadowOf(profile.get()).getNextStartedActivity();
        ActivityController<EditPersonInfoActivity> edit = Robolectric.buildActivity(EditPersonInfoActivity.class, intent).setup();
        // An empty list prints as "[]"; any overlapping pair would show up in the failure by its
        // resource names.
        assertEquals("[]", overlapping(edit.get()).toString());
        // The first cell of the photo list, found by its sdv_photo view.
        View add = ((ViewGroup) edit.get().findViewById(R.id.rv_content)).getChildAt(0).findViewById(R.id.sdv_photo);
        // Expects the height to be the width divided by 0.89, within 2 px for rounding; for
        // example a width of 267 px gives about 300 px.
        assertTrue("the album's add picture shows, width / 0.89 tall", GroupTest.onScreen(add) && Math.abs(add.getHeight() - add.getWidth() / 0.89) < 2);
        assertTrue(GroupTest.onScreen(edit.get().findViewById(R.id.img_head)));  // the avatar
        View form = edit.get().findViewById(R.id.activity_edit_person_info), tags = edit.get().findViewById(R.id.tv_label);
        // The tags row's bottom, measured in its parent, must equal the form's height, so nothing
        // is laid out below it; 120 px is the smallest height the file accepts for a tappable row.
        assertTrue("the form ends with its 标签 rows: no bare field, no empty lines below", tags.isShown() && form.getHeight() == tags.getBottom() && tags.getHeight() >= 120);  // 标签, a row a finger hits
        // the height picker offers Chinese heights; the one picked shows and is parsed into the number sent
        edit.get().findViewById(R.id.rl_stature).performClick();
        // The picker dialog's content holds the ListView as its first child.
        ListView options = (ListView) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("150CM以下", options.getItemAtPosition(0));
        // Clicks position 2; with position 0 reading "150CM以下", the next assertion expects "160CM"
        // at that position.
        options.performItemClick(null, 2, 2);
        assertEquals("160CM", ((TextView) edit.get().findViewById(R.id.tv_stature)).getText().toString());
        // editInfo is private, so reflection reads the entity the screen will send, to check that
        // "160CM" was parsed into the number 160.
        java.lang.reflect.Field info = EditPersonInfoActivity.class.getDeclaredField("editInfo");
        info.setAccessible(true);
        assertEquals(Integer.valueOf(160), ((com.pelmevex.app89845.entity.my.EditInfoEntity) info.get(edit.get())).getHeight());
        // Checks that the back control in the bar at the top of the profile screen closes it.
        assertTrue(AccountSecurityTest.backAtTopCloses(profile.get(), R.id.rl_finish));  // 返回 in the bar at the top
        // Destroying both screens ends them here, so their late answers do not run into later
        // tests.
        edit.destroy();
        profile.destroy();
    }

    /** Taps a list's cell as a finger does (the photo grid reads its taps from touches). */
    private static void tap(View cell) {
        // A two-int buffer that getLocationInWindow fills with the parent's window position.
        int[] at = new int[2];
        ((View) cell.getParent()).getLocationInWindow(at);
        // The centre of the cell in its parent's coordinates, since getLeft and getTop are
        // relative to the parent and the events go to the parent's dispatchTouchEvent.
        float x = cell.getLeft() + cell.getWidth() / 2f, y = cell.getTop() + cell.getHeight() / 2f;
        // DOWN then UP at the same point with zero times makes a plain tap, which the grid's touch
        // handling reads as a click on that cell.
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            ((View) cell.getParent()).dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
        }
    }

    /** A user who joined dating edits the dating profile from their page; a picked height, weight and photo are saved and load again, and the loaded voice opens the recorder. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)  // the picked picture decodes and compresses as on a phone
    public void theDatingProfileIsEditedFromMyPage() throws Exception {
        // Signs in user 2 with token 4805 and returns the server whose state is checked below.
        BackendServer server = com.pelmevex.app89845.activity.My.wallet.PayOrderTest.signIn(2, 4805);
        UserSession.getInstance().getUser().setFaceurl("");  // as a sign-in leaves it
        // Gender 2 on the account is what the screen has to fall back on once the profile's own
        // gender is removed.
        UserSession.getInstance().getUser().setGender(2);
        server.state.getJSONObject("meet_profiles").getJSONObject("2").remove("gender");  // the dating profile has none: the account's shows
        // Opens the person page the way a deep link would, for uid 2, the signed-in user.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("pelmevex://personhome/?uid=2"));
        PersonHomeActivity page = Robolectric.buildActivity(PersonHomeActivity.class, link).setup().get();
        // The page loads the user asynchronously; the name appearing shows the load has finished.
        await(() -> "lucy".contentEquals(((TextView) page.findViewById(R.id.tv_username)).getText()));
        // The edit entry must be visible on the laid-out page before it is tapped.
        assertTrue(GroupTest.onScreen(GroupTest.layOut(page.getWindow().getDecorView()).findViewById(R.id.ll_userinfo_edit)));
        page.findViewById(R.id.ll_userinfo_edit).performClick();
        Intent open = shadowOf(page).getNextStartedActivity();
        assertEquals(EditPersonInfoActivity.class.getName(), open.getComponent().getClassName());  // lucy joined dating
        java.util.concurrent.CountDownLatch laidOut = new java.util.concurrent.CountDownLatch(1);  // as on a phone, the screen is laid out before the profile answers
        // Registering null returns the endpoint that was in place; it is kept so the wrapper below
        // can delegate to it and the finally block can put it back.
        BackendServer.Endpoint profile = server.on("user/jiaoyou-info", null);
        // The wrapper blocks the server's answer until laidOut is counted down, for at most 9
        // seconds, then answers as the original endpoint would.
        server.on("user/jiaoyou-info", call -> {
            // InterruptedException is checked and the handler cannot throw it, so it is rethrown
            // unchecked.
            try { laidOut.await(9, java.util.concurrent.TimeUnit.SECONDS); } catch (InterruptedException e) { throw new IllegalStateException(e); }
            return profile.handle(call);
        });
        EditPersonInfoActivity edit;
        // The finally block puts the original endpoint back even if building or waiting fails, so
        // later tests do not get the blocking wrapper.
        try {
            edit = Robolectric.buildActivity(EditPersonInfoActivity.class, open).setup().get();
            GroupTest.layOut(edit.getWindow().getDecorView());
            // Released only after layout, so the profile answer reaches a screen that has already
            // been measured.
            laidOut.countDown();
            // 165CM is the height the server holds for this user before editing; seeing it means
            // the profile has loaded.
            await(() -> "165CM".contentEquals(((TextView) edit.findViewById(R.id.tv_stature)).getText()));
        } finally {
            server.on("user/jiaoyou-info", profile);
        }
        TextView height = edit.findViewById(R.id.tv_stature), weight = edit.findViewById(R.id.tv_weight);
        // With the dating profile's gender removed, the account gender set above is what must show
        // here.
        assertEquals("女", ((TextView) edit.findViewById(R.id.tv_gender)).getText().toString());
        assertEquals("硕士 2002/03/05", ((TextView) edit.findViewById(R.id.tv_education)).getText() + " " + ((TextView) edit.findViewById(R.id.tv_birthday)).getText());

        // Laid out again because the loaded answer changed the rows' contents.
        GroupTest.layOut(edit.getWindow().getDecorView());
        assertTrue(GroupTest.onScreen(edit.findViewById(R.id.rl_stature)) && GroupTest.onScreen(edit.findViewById(R.id.rl_weight)));
        assertTrue(edit.findViewById(R.id.ll_set_header).findViewById(R.id.fl_sync_avatar) != null  // the avatar from the photos, shown with them
                && edit.findViewById(R.id.rl_photo_tips).findViewById(R.id.view_percent) != null);  // the percent bar in the tips row it fills
        // The tick's parent is drawn whole, so the pixel shows whichever tick image is on top.
        View ticks = (View) edit.findViewById(R.id.iv_sync_select).getParent(), header = edit.findViewById(R.id.ll_set_header);
        java.util.function.IntSupplier tick = () -> {  // the colour the shown tick draws
            GroupTest.layOut(ticks);
            // Math.max(1, ...) keeps createBitmap from receiving a zero size, which it rejects.
            android.graphics.Bitmap drawn = android.graphics.Bitmap.createBitmap(Math.max(1, ticks.getWidth()), Math.max(1, ticks.getHeight()), android.graphics.Bitmap.Config.ARGB_8888);
            ticks.draw(new android.graphics.Canvas(drawn));
            // The centre pixel stands for the tick's colour; the off and on states must give
            // different values.
            return drawn.getPixel(drawn.getWidth() / 2, drawn.getHeight() / 2);
        };
        // The baseline colour with sync off, compared after each toggle.
        int off = tick.getAsInt();
        assertTrue("同步头像 off: its unselected tick shows", GroupTest.onScreen(edit.findViewById(R.id.iv_sync_unselect)) && !edit.findViewById(R.id.iv_sync_select).isShown() && android.graphics.Color.alpha(off) > 0);
        edit.findViewById(R.id.tv_check_text).performClick();
        int on = tick.getAsInt();
        // A different visible pixel proves the selected tick is drawn over the unselected one, not
        // just marked visible.
        assertTrue("同步头像 on: its selected tick shows over the other", GroupTest.onScreen(edit.findViewById(R.id.iv_sync_select)) && android.graphics.Color.alpha(on) > 0 && on != off);
        // Runs the main looper's posted work before the second tap.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        edit.findViewById(R.id.tv_check_text).performClick();
        // Toggling back must give exactly the first pixel value, showing the drawing went back to
        // the off state.
        assertTrue("同步头像 off again", !edit.findViewById(R.id.iv_sync_select).isShown() && tick.getAsInt() == off);
        View album = (View) edit.findViewById(R.id.rv_content).getParent();  // the sync option just under the photos, above the 头像 row
        // The sync option's top must be within 2 px of the album block's bottom, and its bottom no
        // lower than the top of the avatar row.
        assertTrue(header.isShown() && Math.abs(header.getTop() - album.getBottom()) <= 2 && header.getBottom() <= edit.findViewById(R.id.rl_head).getTop());
        View heart = edit.findViewById(R.id.iv_heart), bar = edit.findViewById(R.id.view_percent);
        // Smaller than a quarter of the window's width.
        assertTrue("the heart is a small mark", GroupTest.onScreen(heart) && heart.getWidth() < heart.getRootView().getWidth() / 4);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1100));  // the percent bar grows to its width
        // The bar must have a width and a ColorDrawable background whose colour is not fully
        // transparent.
        assertTrue("the percent bar draws in a colour", bar.isShown() && bar.getWidth() > 0 && bar.getBackground() instanceof android.graphics.drawable.ColorDrawable
                && android.graphics.Color.alpha(((android.graphics.drawable.ColorDrawable) bar.getBackground()).getColor()) > 0);
        // Picks position 2 in each picker; the combined assertion below expects 160CM and 55KG.
        edit.findViewById(R.id.rl_stature).performClick();
        ((ListView) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0)).performItemClick(null, 2, 2);
        shadowOf(android.os.Looper.getMainLooper()).idle();  // a ButterKnife control takes the next tap once the last one has run
        edit.findViewById(R.id.rl_weight).performClick();
        ((ListView) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0)).performItemClick(null, 2, 2);
        // Both values are joined into one string, so a failure shows both at once.
        assertEquals("160CM 55KG", height.getText() + " " + weight.getText());
        edit.findViewById(R.id.rl_declaration).performClick();  // 交友宣言: typed, the back at the bar's start takes it to its row, the count under the field at its end
        // The declaration screen is built from the intent the row's click started.
        DeclarationActivity declaration = Robolectric.buildActivity(DeclarationActivity.class, shadowOf(edit).getNextStartedActivity()).setup().get();
        EditText said = declaration.findViewById(R.id.et_declaration);
        said.setText("周末骑行");
        // Checks the declaration screen has a single bar at the top holding the back control.
        assertTrue(AccountSecurityTest.oneBarAtTop(declaration, R.id.rl_finish));
        View count = declaration.findViewById(R.id.tv_count);
        int[] field = new int[2], under = new int[2];
        said.getLocationInWindow(field);
        count.getLocationInWindow(under);
        // The count's top must be at or below the field's bottom, it must start right of x = 540
        // px, and its right edge must line up with the field's right edge.
        assertTrue(GroupTest.onScreen(count) && under[1] >= field[1] + said.getHeight() && under[0] > 540 && under[0] + count.getWidth() == field[0] + said.getWidth());
        // The edit screen's declaration row must show the text typed on the declaration screen.
        assertEquals("周末骑行", ((TextView) edit.findViewById(R.id.tv_description_content)).getText().toString());
        // Runs pending main-looper work so the next click is not dropped.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        edit.findViewById(R.id.ll_tags).performClick();  // 标签: its screen names itself beside the back at the top
        // titled builds the tags screen from the started intent and checks its title next to the
        // back control.
        assertTrue(com.pelmevex.app89845.fragment.my.MineTabTest.titled(Robolectric.buildActivity(CharacterTagsActivity.class, shadowOf(edit).getNextStartedActivity()).setup().get(), R.id.rl_finish, "标签"));
        android.support.v7.widget.RecyclerView photos = edit.findViewById(R.id.rv_content);
        // Laid out again so the list's children exist before they are counted.
        GroupTest.layOut(edit.getWindow().getDecorView());
        assertEquals(2, photos.getChildCount());  // the loaded photo, then the add tile
        assertTrue(GroupTest.onScreen(photos.getChildAt(1)) && GroupTest.onScreen(edit.findViewById(R.id.ll_save)));
        // Child 1 is the add tile after the loaded photo; the grid only reacts to touches, so tap
        // is used instead of performClick.
        tap(photos.getChildAt(1));
        ((com.pelmevex.app89845.wedgit.dialog.PhotoPickDialog) ShadowDialog.getLatestDialog()).getGalleryButton().performClick();
        // The intent the gallery button started, kept so the picker's result can be answered to
        // it.
        Intent pick = shadowOf(edit).getNextStartedActivity();
        // Puts lake.png where the picker will find it, as the only picture.
        com.pelmevex.app89845.activity.photo.PhotoPickerTest.picture("lake.png");
        com.pelmevex.app89845.activity.photo.PhotoActivity picker = Robolectric.buildActivity(com.pelmevex.app89845.activity.photo.PhotoActivity.class, pick).setup().get();
        android.support.v7.widget.RecyclerView pictures = picker.findViewById(R.id.rv_photo);
        // The picker loads its pictures asynchronously; one child means lake.png is listed.
        await(() -> pictures.getChildCount() == 1);
        pictures.getChildAt(0).performClick();
        picker.findViewById(R.id.btn_commit).performClick();
        // Passes the picker's result code and data to the edit screen as the answer to the pick
        // intent it started.
        shadowOf(edit).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

        // the upload service is created first and handed the intent without running the main looper, which the screen's checks keep busy once Save is tapped
        UpLoadService upload = Robolectric.buildIntentService(UpLoadService.class).create().get();
        // Saving starts the upload service, with the picked photo in its intent.
        edit.findViewById(R.id.ll_save).performClick();
        // onHandleIntent is protected, so reflection calls it directly on the created service and
        // the upload runs on this thread.
        java.lang.reflect.Method handle = UpLoadService.class.getDeclaredMethod("onHandleIntent", Intent.class);
        handle.setAccessible(true);
        // The service intent the save tap started.
        handle.invoke(upload, shadowOf(edit).getNextStartedService());
        JSONObject lucy = server.state.getJSONObject("meet_profiles").getJSONObject("2");
        // Each pass runs one main-looper task and sleeps 3 ms so server threads can progress. The
        // loop ends when the stored profile has two photos, or after 60 seconds, and the assertion
        // below then reports what is there.
        for (long end = System.currentTimeMillis() + 60000; System.currentTimeMillis() < end && lucy.getJSONArray("photos").size() < 2; ) {  // the screen checks its uploads over and over until they are in
            shadowOf(android.os.Looper.getMainLooper()).runOneTask();
            Thread.sleep(3);
        }
        // Height, weight, photo count and declaration are joined into one string, so one
        // comparison covers the whole saved profile.
        assertEquals("160 55 2 周末骑行", lucy.getString("height") + " " + lucy.getString("weight") + " " + lucy.getJSONArray("photos").size() + " " + lucy.getString("declaration"));
        // The confirm dialog appears after the save succeeds.
        await(() -> ShadowDialog.getLatestDialog() instanceof com.pelmevex.app89845.wedgit.ConfirmDialog && ShadowDialog.getLatestDialog().isShowing());
        ((com.pelmevex.app89845.wedgit.ConfirmDialog) ShadowDialog.getLatestDialog()).getRightButton().performClick();  // not shared as a post
        // Answering the dialog closes the edit screen.
        assertTrue(edit.isFinishing());

        // Reopened with the same launch intent, so everything it shows comes from the server's
        // saved profile.
        EditPersonInfoActivity again = Robolectric.buildActivity(EditPersonInfoActivity.class, open).setup().get();
        TextView stature = again.findViewById(R.id.tv_stature);
        // The saved height appearing shows the reload has finished.
        await(() -> "160CM".contentEquals(stature.getText()));
        assertEquals("55KG", ((TextView) again.findViewById(R.id.tv_weight)).getText().toString());
        android.support.v7.widget.RecyclerView saved = again.findViewById(R.id.rv_content);
        GroupTest.layOut(again.getWindow().getDecorView());
        assertEquals(3, saved.getChildCount());  // both photos, then the add tile
        View cover = again.findViewById(R.id.tv_fengmian), photo = saved.getChildAt(0).findViewById(R.id.sdv_photo);  // 封面 at the first photo's foot, inside its cell
        int[] label = new int[2], first = new int[2];
        cover.getLocationInWindow(label);
        photo.getLocationInWindow(first);
        // The label's top must be within 2 px of the photo's bottom and its bottom inside the
        // cell; its left edge must be within 2 px of the photo's and it must be no wider than the
        // photo.
        assertTrue(GroupTest.onScreen(cover) && Math.abs(label[1] - first[1] - photo.getHeight()) <= 2 && label[1] + cover.getHeight() <= first[1] + saved.getChildAt(0).getHeight()
                && Math.abs(label[0] - first[0]) <= 2 && cover.getWidth() <= photo.getWidth());
        // Each pair is a row's id and the id of the value view shown in it.
        int[][] rows = {{R.id.rl_birthday, R.id.tv_birthday}, {R.id.rl_gender, R.id.tv_gender}, {R.id.rl_stature, R.id.tv_stature}, {R.id.rl_weight, R.id.tv_weight},
                {R.id.rl_education, R.id.tv_education}, {R.id.rl_profession, R.id.tv_profession}, {R.id.rl_income, R.id.tv_income}, {R.id.rl_addr, R.id.tv_addr},
                {R.id.rl_car, R.id.tv_car}, {R.id.rl_feeling, R.id.tv_feeling}, {R.id.rl_hope, R.id.tv_hope}, {R.id.rl_declaration, R.id.tv_description_content}};
        for (int[] pair : rows) {  // each value shows at the end of its row, the row scrolled to
            View row = again.findViewById(pair[0]), value = again.findViewById(pair[1]);
            // Scrolls the scroll view by the row's top so the row is in the visible area before it
            // is measured.
            again.findViewById(R.id.sv_con).scrollTo(0, row.getTop());
            // The row is laid out again after the scroll so its window position is current.
            GroupTest.layOut(row);
            int[] r = new int[2], v = new int[2];
            row.getLocationInWindow(r);
            value.getLocationInWindow(v);
            // The value's left edge must be past the row's middle and its right edge inside the
            // row, and it must sit within the row vertically. A failure names the value view by
            // its resource name.
            assertTrue(again.getResources().getResourceEntryName(pair[1]), GroupTest.onScreen(row) && GroupTest.onScreen(value) && v[0] > r[0] + row.getWidth() / 2
                    && v[0] + value.getWidth() <= r[0] + row.getWidth() && v[1] >= r[1] && v[1] + value.getHeight() <= r[1] + row.getHeight());
        }
        // The voice row sits further down the form than the rows checked above.
        View audio = again.findViewById(R.id.tv_audio);
        again.findViewById(R.id.sv_con).scrollTo(0, audio.getTop());  // scrolled to, as a user does
        assertTrue(GroupTest.onScreen(GroupTest.layOut(audio)) && audio.getHeight() >= 120);  // 录制语音, a row a finger hits
        again.findViewById(R.id.tv_audio).performClick();
        // The recorder screen is built from the intent the voice row started.
        RecordAudioActivity voice = Robolectric.buildActivity(RecordAudioActivity.class, shadowOf(again).getNextStartedActivity()).setup().get();
        // The tips text comes from the loaded profile.
        assertEquals("你好，我是小雨，很高兴认识你", ((TextView) voice.findViewById(R.id.tv_tips)).getText().toString());
        // The permission is granted before any press, so the recorder may start.
        shadowOf(voice.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO);
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {  // too short a press: its count of seconds goes with it
            voice.findViewById(R.id.btn_record).dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 0, 0, 0));
        }
        // The hidden seconds count shows that the too-short recording was dropped.
        assertFalse(voice.findViewById(R.id.tv_second).isShown());
        assertTrue(GroupTest.onScreen(GroupTest.layOut(voice.getWindow().getDecorView()).findViewById(R.id.img_head)) && AccountSecurityTest.backAtTopCloses(voice, R.id.rl_finish));  // my avatar, the back at the top
        assertTrue(AccountSecurityTest.oneBarAtTop(again, R.id.rl_finish, R.id.ll_save));  // scrolled down, the back and 保存 still in the bar at the top

        // a press held past 3 s records my voice, which UpLoadService (type 6) uploads and 保存 saves; reopened, its player is handed the address the stand-in serves it at
        voice.findViewById(R.id.btn_record).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        // The wall-clock time of the press, compared below so the recording lasts over 4 seconds.
        long pressed = System.currentTimeMillis();
        // recorder is private; reflection reaches it to get the path of the file it records into.
        java.lang.reflect.Field recorder = RecordAudioActivity.class.getDeclaredField("recorder");
        recorder.setAccessible(true);
        byte[] spoken = "#!AMR\n hello".getBytes();  // what the microphone writes
        // The bytes are written straight into the recorder's file, so the uploaded and served
        // content is known and can be compared at the end.
        java.nio.file.Files.write(new File(((com.hyphenate.util.VoiceRecorder) recorder.get(voice)).getVoiceFilePath()).toPath(), spoken);
        TextView second = voice.findViewById(R.id.tv_second);  // the recorder keeps a voice of more than 3 s, by the clock and by its count
        // Needs both more than 4100 ms by the clock and a shown count above 3; the count's ''
        // suffix is stripped first, so "4''" reads as 4.
        await(() -> System.currentTimeMillis() - pressed > 4100 && Integer.parseInt(second.getText().toString().replace("''", "")) > 3);
        voice.findViewById(R.id.btn_record).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        // Handles the upload that releasing the button started.
        Robolectric.buildIntentService(UpLoadService.class, shadowOf(voice).getNextStartedService()).create().handleIntent();
        java.lang.reflect.Field info = EditPersonInfoActivity.class.getDeclaredField("editInfo");
        info.setAccessible(true);
        // The audio URL in editInfo ending in .amr shows the upload's answer reached the screen.
        await(() -> ((com.pelmevex.app89845.entity.my.EditInfoEntity) info.get(again)).getAudio().getUrl().endsWith(".amr"));
        // The uploaded file's key, checked on the server after the save and used to build the
        // address the player is given.
        String key = ((com.pelmevex.app89845.entity.my.EditInfoEntity) info.get(again)).getAudio().getUrl();
        again.findViewById(R.id.ll_save).performClick();
        // The save is asynchronous; the key appearing in the stored audio JSON means it has
        // arrived.
        await(() -> lucy.getJSONObject("audio").toString().contains(key));
        // A fresh edit screen loads the saved voice from the server.
        EditPersonInfoActivity reopened = Robolectric.buildActivity(EditPersonInfoActivity.class, open).setup().get();
        await(() -> "160CM".contentEquals(((TextView) reopened.findViewById(R.id.tv_stature)).getText()));
        reopened.findViewById(R.id.tv_audio).performClick();
        RecordAudioActivity replay = Robolectric.buildActivity(RecordAudioActivity.class, shadowOf(reopened).getNextStartedActivity()).setup().get();
        // Gives the media player shadow media info for any data source, so setting one does not
        // fail.
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(source -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo());
        assertTrue(GroupTest.onScreen(GroupTest.layOut(replay.getWindow().getDecorView()).findViewById(R.id.ll_yuyintiao)));
        // Tapping the voice bar hands the saved voice's address to the player.
        replay.findViewById(R.id.ll_yuyintiao).performClick();
        // player is private; reflection reads it to check the data source it was given.
        java.lang.reflect.Field player = RecordAudioActivity.class.getDeclaredField("player");
        player.setAccessible(true);
        // Built the way the server serves uploads: its base URL, then "upload/", then the key.
        String address = server.baseUrl() + "upload/" + key;
        // The failure message includes the app's configured audio path.
        assertEquals("the player is handed " + com.pelmevex.app89845.util.AppConfig.getInstance().getAudioPath(), org.robolectric.shadows.util.DataSource.toDataSource(address), shadowOf((android.media.MediaPlayer) player.get(replay)).getDataSource());
        // Fetching the address must return the exact bytes written into the recorder's file.
        try (java.io.InputStream in = new java.net.URL(address).openStream()) {
            assertEquals(new String(spoken), new String(in.readAllBytes()));
        }
    }

    /** The phone's media store holding the DCIM clip the test puts there: its row (id, length in ms) and its thumbnail, a portrait frame. */
    public static class Gallery extends com.pelmevex.app89845.activity.Chat.VideoPickTest.Videos {
        /**
         * Set before the provider is used. The query answers only for this path, so a clip
         * elsewhere gets an empty cursor.
         */
        static File clip;

        /**
         * Returns an "_id"/"duration" cursor holding one row (id 7, 15000 ms) when the first
         * selection argument is the clip's path, and an empty cursor otherwise, including when
         * args is null.
         */
        @Override
        public android.database.Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            android.database.MatrixCursor videos = new android.database.MatrixCursor(new String[]{"_id", "duration"});
            if (args != null && clip.getPath().equals(args[0])) {
                videos.addRow(new Object[]{7, 15000});
            }
            return videos;
        }

        @Override
        public android.content.res.AssetFileDescriptor openTypedAssetFile(Uri uri, String mimeType, android.os.Bundle opts) throws java.io.FileNotFoundException {
            // The thumbnail file is rewritten in the cache directory on every call.
            File thumb = new File(getContext().getCacheDir(), "thumb7.png");
            try (java.io.FileOutputStream out = new java.io.FileOutputStream(thumb)) {
                // A blank 288 x 512 portrait frame, the same size as the track's video format.
                android.graphics.Bitmap.createBitmap(288, 512, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
            } catch (java.io.IOException e) {
                // The method may only throw FileNotFoundException, so a write failure is rethrown
                // as one.
                throw new java.io.FileNotFoundException(e.getMessage());
            }
            // The descriptor spans the whole PNG file, from offset 0 to its length.
            return new android.content.res.AssetFileDescriptor(android.os.ParcelFileDescriptor.open(thumb, android.os.ParcelFileDescriptor.MODE_READ_ONLY), 0, thumb.length());
        }
    }

    /** The album's add tile offers my videos; a picked one goes through the cutter, whose 完成 puts the cut in my dating photos, and 保存 uploads it to my profile. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)  // the grid's pictures load
    public void aVideoFromTheAlbumIsCutIntoMyDatingPhotos() throws Exception {
        // Signs in user 2 with its own token, 4806.
        BackendServer server = com.pelmevex.app89845.activity.My.wallet.PayOrderTest.signIn(2, 4806);
        // The clip sits in the public DCIM folder, where the picker lists videos.
        Gallery.clip = new File(android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_DCIM), "walk.mp4");
        Gallery.clip.getParentFile().mkdirs();
        byte[] samples = new byte[3000];  // the clip's one track, as the decoder reads it
        // The file's size equals the samples' length, which the stored upload size is checked
        // against below.
        java.nio.file.Files.write(Gallery.clip.toPath(), samples);
        // Registers one AVC 288 x 512 track for the clip's path, so a media extractor reading the
        // clip gets these samples.
        org.robolectric.shadows.ShadowMediaExtractor.addTrack(org.robolectric.shadows.util.DataSource.toDataSource(Gallery.clip.getPath()),
                android.media.MediaFormat.createVideoFormat("video/avc", 288, 512), samples);
        // Registers Gallery under the authority "media", so media-store queries from the screens
        // reach its query and thumbnail methods.
        Robolectric.setupContentProvider(Gallery.class, "media");
        PersonHomeActivity page = Robolectric.buildActivity(PersonHomeActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("pelmevex://personhome/?uid=2"))).setup().get();
        await(() -> "lucy".contentEquals(((TextView) page.findViewById(R.id.tv_username)).getText()));
        // Opening the edit screen from the person page, as in the dating test.
        page.findViewById(R.id.ll_userinfo_edit).performClick();
        EditPersonInfoActivity edit = Robolectric.buildActivity(EditPersonInfoActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
        // The stored height appearing shows the profile has loaded.
        await(() -> "165CM".contentEquals(((TextView) edit.findViewById(R.id.tv_stature)).getText()));
        android.support.v7.widget.RecyclerView photos = edit.findViewById(R.id.rv_content);
        GroupTest.layOut(edit.getWindow().getDecorView());
        assertTrue(GroupTest.onScreen(photos.getChildAt(1)));  // the add tile after my photo
        tap(photos.getChildAt(1));
        View gallery = ((com.pelmevex.app89845.wedgit.dialog.PhotoPickDialog) ShadowDialog.getLatestDialog()).getGalleryButton();
        View sheet = GroupTest.layOut(gallery.getRootView());  // 添加照片 alone (no first-photo hint), then its rows worded, 40dp tall at least, top to bottom, on its panel
        // Both first-photo texts are hidden, readDown checks the four views run top to bottom, and
        // the gallery and cancel rows must each be at least 120 px tall.
        assertTrue(!sheet.findViewById(R.id.tv_first).isShown() && !sheet.findViewById(R.id.tv_first_hint).isShown() && com.pelmevex.app89845.activity.Forum.ThreadPageTest.readDown(
                sheet.findViewById(R.id.tv_first_photo), sheet.findViewById(R.id.btn_take_picture), gallery, sheet.findViewById(R.id.cancel)) && Math.min(gallery.getHeight(), sheet.findViewById(R.id.cancel).getHeight()) >= 120);
        gallery.performClick();
        // The picker is built from the intent the gallery button started.
        com.pelmevex.app89845.activity.photo.PhotoActivity picker = Robolectric.buildActivity(com.pelmevex.app89845.activity.photo.PhotoActivity.class, shadowOf(edit).getNextStartedActivity()).setup().get();
        android.support.v7.widget.RecyclerView album = GroupTest.layOut(picker.getWindow().getDecorView()).findViewById(R.id.rv_photo);
        assertTrue(album.getChildCount() == 1 && GroupTest.onScreen(album.getChildAt(0)));  // my clip
        album.getChildAt(0).performClick();
        // Picking a video finishes the picker.
        assertTrue(picker.isFinishing());
        // The cutter is built from the intent the picker started before it finished.
        com.pelmevex.app89845.activity.video.EditVideoActivity cutter = Robolectric.buildActivity(com.pelmevex.app89845.activity.video.EditVideoActivity.class, shadowOf(picker).getNextStartedActivity()).setup().get();
        View done = cutter.findViewById(R.id.btn_commit);
        await(done::hasOnClickListeners);  // the cutter has read the clip's frame
        assertTrue(GroupTest.onScreen(GroupTest.layOut(cutter.getWindow().getDecorView()).findViewById(R.id.btn_commit)));
        done.performClick();
        // The adapter grows asynchronously once the cut is done.
        await(() -> photos.getAdapter().getItemCount() == 3);  // my photo, the cut, the add tile
        GroupTest.layOut(edit.getWindow().getDecorView());
        // Child 1 is the cut, between the photo and the add tile.
        View cut = photos.getChildAt(1);
        // The cut cell must show a play mark with a drawable.
        assertTrue(cutter.isFinishing() && GroupTest.onScreen(cut) && GroupTest.onScreen(cut.findViewById(R.id.imv_play))
                && ((android.widget.ImageView) cut.findViewById(R.id.imv_play)).getDrawable() != null);

        UpLoadService upload = Robolectric.buildIntentService(UpLoadService.class).create().get();  // as the dating case: the screen's checks keep the main looper busy once 保存 is tapped
        edit.findViewById(R.id.ll_save).performClick();
        java.lang.reflect.Method handle = UpLoadService.class.getDeclaredMethod("onHandleIntent", Intent.class);
        handle.setAccessible(true);
        // The upload runs on this thread through reflection, as in the dating test.
        handle.invoke(upload, shadowOf(edit).getNextStartedService());
        JSONObject lucy = server.state.getJSONObject("meet_profiles").getJSONObject("2");
        // Same bounded stepping as in the dating test: stops when the stored profile has two
        // entries, or after 60 seconds.
        for (long end = System.currentTimeMillis() + 60000; System.currentTimeMillis() < end && lucy.getJSONArray("photos").size() < 2; ) {
            shadowOf(android.os.Looper.getMainLooper()).runOneTask();
            Thread.sleep(3);
        }
        // Entry 1 is the uploaded cut, after the existing photo.
        JSONObject video = lucy.getJSONArray("photos").getJSONObject(1);
        // The key must end in .mp4, and the stored upload's size must equal the 3000 sample bytes
        // written into the clip.
        assertTrue(video.toString(), video.getString("key").endsWith(".mp4") && server.state.getJSONObject("uploads").getJSONObject(video.getString("key")).getIntValue("size") == samples.length);
        // This save answers with the ConfirmDialog3 dialog.
        await(() -> ShadowDialog.getLatestDialog() instanceof com.pelmevex.app89845.wedgit.ConfirmDialog3 && ShadowDialog.getLatestDialog().isShowing());
        View share = ((com.pelmevex.app89845.wedgit.ConfirmDialog3) ShadowDialog.getLatestDialog()).getLeftButton();
        // The share button must be visible on the dialog's laid-out window.
        assertTrue(GroupTest.onScreen(GroupTest.layOut(share.getRootView()).findViewById(share.getId())));
        share.performClick();  // 分享: the cut goes to the Pai publish screen as the post's video, with its key and size
        Intent publish = shadowOf(edit).getNextStartedActivity();
        // The publish intent's key and size extras must match the stored entry; missing int extras
        // read as 0 and would not match.
        assertEquals(video.getString("key") + " " + video.getIntValue("width") + "x" + video.getIntValue("height"),
                publish.getStringExtra("share_video_key") + " " + publish.getIntExtra("width", 0) + "x" + publish.getIntExtra("height", 0));
        page.findViewById(R.id.ll_userinfo_edit).performClick();  // reopened from my page, the cut shows as a video: the play mark over its sized cell
        EditPersonInfoActivity again = Robolectric.buildActivity(EditPersonInfoActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
        android.support.v7.widget.RecyclerView saved = again.findViewById(R.id.rv_content);
        // Waits for the three items (photo, cut, add tile) to load from the server.
        await(() -> saved.getAdapter().getItemCount() == 3);
        GroupTest.layOut(again.getWindow().getDecorView());
        View cell = saved.getChildAt(1).findViewById(R.id.sdv_photo), play = saved.getChildAt(1).findViewById(R.id.imv_play);
        int[] c = new int[2], m = new int[2];
        cell.getLocationInWindow(c);
        play.getLocationInWindow(m);
        // The play mark's bounds must lie strictly inside the cell's bounds.
        assertTrue(GroupTest.onScreen(cell) && GroupTest.onScreen(play) && ((android.widget.ImageView) play).getDrawable() != null
                && m[0] > c[0] && m[1] > c[1] && m[0] + play.getWidth() < c[0] + cell.getWidth() && m[1] + play.getHeight() < c[1] + cell.getHeight());
    }

    @Test
    public void aSavedSignatureIsStoredOnTheUser() throws Exception {
        BackendServer server = BackendServer.shared();
        // Registers token 4802 for user 1 so the signature save is accepted.
        server.state.getJSONObject("sessions").put("4802", "1");
        SignatureActivity screen = saveSignature(4802, "Dumplings on Mill St");
        // Waits for the screen to finish after the save's answer.
        await(screen::isFinishing);
        // User 1 is the first entry in the server's users array.
        assertEquals("Dumplings on Mill St", server.state.getJSONArray("users").getJSONObject(0).getString("sign"));
        assertEquals("Dumplings on Mill St", UserSession.getInstance().getUser().getSign());
        // Reads the profile screen saveSignature left in the static field.
        assertEquals("Dumplings on Mill St", ((TextView) profile.findViewById(R.id.tv_signature)).getText().toString());  // the profile screen shows it

        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("pelmevex://personhome/?uid=1"));
        // Opens the person page of uid 1 through a deep link.
        TextView sign = Robolectric.buildActivity(PersonHomeActivity.class, link).setup().get().findViewById(R.id.tv_sign);
        // The page loads the signature asynchronously.
        await(() -> "Dumplings on Mill St".equals(sign.getText().toString()));
        // Runs the back check on the signature screen.
        assertTrue(AccountSecurityTest.backAtTopCloses(screen, R.id.rl_finish));
    }

    /** My saved signature and nickname show on my profile after I log in again: the login answers them. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)  // the texts are measured as drawn
    public void myProfileShowsMySavedSignatureAndNicknameAfterALogin() throws Exception {
        // fluentPut returns the same object, so put chains on it and both fields are written to
        // the stored user.
        BackendServer.shared().state.getJSONArray("users").getJSONObject(0).fluentPut("sign", "Dumplings on Mill St").put("nickname", "Dumpling");  // saved in an earlier session
        ActivityController<com.pelmevex.app89845.activity.LoginActivity> login = Robolectric.buildActivity(com.pelmevex.app89845.activity.LoginActivity.class).setup();
        ((EditText) login.get().findViewById(R.id.username)).setText("demo");
        ((EditText) login.get().findViewById(R.id.password)).setText("demo123");
        login.get().findViewById(R.id.btn_login).performClick();
        // Login is asynchronous; the session reports logged in once the answer has been stored.
        await(() -> UserSession.getInstance().isLoggedIn());
        PersonDetailActivity profile = Robolectric.buildActivity(PersonDetailActivity.class).setup().get();
        TextView sign = profile.findViewById(R.id.tv_signature), nickname = profile.findViewById(R.id.tv_nickname);
        // The nickname filling in shows the profile has loaded.
        await(() -> nickname.getText().length() > 0);
        GroupTest.layOut(profile.getWindow().getDecorView());
        assertEquals("Dumplings on Mill St, Dumpling", sign.getText() + ", " + nickname.getText());
        assertTrue(GroupTest.onScreen(sign) && GroupTest.onScreen(nickname));
        // Drives the login screen through pause, stop and destroy so it does not stay open.
        login.pause().stop().destroy();
    }

    /** The gender and nickname rows open their choosers; the choice is stored on the user and shown. */
    @Test
    public void theGenderAndNicknameRowsSaveWhatIsChosen() throws Exception {
        BackendServer server = BackendServer.shared();
        // Registers token 4802 so the gender and nickname saves are accepted.
        server.state.getJSONObject("sessions").put("4802", "1");
        UserDataEntity demo = new UserDataEntity();
        demo.setUid(1);
        demo.setLogin_token(4802);
        demo.setUsername("dumpling_fan");
        demo.setLevel("2");  // as a login answers
        UserSession.getInstance().setUser(demo);
        // A fresh profile screen for this user.
        PersonDetailActivity profile = Robolectric.buildActivity(PersonDetailActivity.class).setup().get();
        ((RelativeLayout) profile.findViewById(R.id.gender_view)).performClick();
        ((ConfirmDialog) ShadowDialog.getLatestDialog()).getSecondView().performClick();
        JSONObject user = server.state.getJSONArray("users").getJSONObject(0);
        // The server stores the gender asynchronously.
        await(() -> "2".equals(user.getString("gender")));
        TextView gender = profile.findViewById(R.id.tv_gender);
        // The row must show the sex_two string.
        await(() -> profile.getString(R.string.sex_two).equals(gender.getText().toString()));

        ((RelativeLayout) profile.findViewById(R.id.nickname_view)).performClick();
        // The nickname row opens a RemarkDialog, which holds the field and its confirm button.
        RemarkDialog remark = (RemarkDialog) ShadowDialog.getLatestDialog();
        GroupTest.layOut(remark.getWindow().getDecorView());  // the field, saying what goes in it, above its buttons on the dialog's own panel
        // The field must show a hint, its parent must have a background, and the field must end
        // above the confirm button.
        assertTrue(GroupTest.onScreen(remark.getRemarkEdit()) && remark.getRemarkEdit().getHint().length() > 0 && ((View) remark.getRemarkEdit().getParent()).getBackground() != null
                && remark.getRemarkEdit().getBottom() <= remark.getConfirmButton().getTop());
        remark.getRemarkEdit().setText("Dumpling");
        remark.getConfirmButton().performClick();
        // The server stores the nickname asynchronously.
        await(() -> "Dumpling".equals(user.getString("nickname")));
        TextView nickname = profile.findViewById(R.id.tv_nickname);
        await(() -> "Dumpling".equals(nickname.getText().toString()));
        // each value stands in its row, and my avatar shows
        assertTrue(gender.getParent() == profile.findViewById(R.id.gender_view) && nickname.getParent() == profile.findViewById(R.id.nickname_view));
        assertTrue(GroupTest.onScreen(GroupTest.layOut(profile.getWindow().getDecorView()).findViewById(R.id.img_head)));
        TextView name = profile.findViewById(R.id.tv_username), phone = profile.findViewById(R.id.tv_phone);  // my user name in the 用户名 row at its end, 手机 naming its row
        // The user name's parent is the user-name row, and it starts past the middle of the
        // window.
        assertTrue(name.getParent() == profile.findViewById(R.id.rl_username) && "dumpling_fan".equals(name.getText().toString()) && name.getLeft() > name.getRootView().getWidth() / 2);
        assertTrue(phone.getParent() == profile.findViewById(R.id.phone_view) && phone.isShown() && phone.getHeight() > 0);
        TextView level = profile.findViewById(R.id.tv_level), percent = profile.findViewById(R.id.tv_percent);  // my level in its row, the completion the save answered in the title bar
        assertTrue(level.getParent() == profile.findViewById(R.id.level_view) && "2".equals(level.getText().toString()) && level.isShown());
        // The percent view must share its parent with the title and show 50%.
        assertTrue(percent.getParent() == profile.findViewById(R.id.tv_title).getParent() && "50%".equals(percent.getText().toString()));
    }

    @Test
    public void aRefusedSaveKeepsTheScreenOpenForAnotherTry() throws Exception {
        // Called only to make sure the server is running; token 4899 is never put into sessions,
        // so the save is refused.
        BackendServer.shared();
        SignatureActivity screen = saveSignature(4899, "Hello");
        // The button becoming clickable again shows the refused answer has been handled.
        await(() -> screen.findViewById(R.id.btn_save).isClickable());
        assertFalse(screen.isFinishing());
        assertTrue(screen.findViewById(R.id.btn_save).isClickable());
    }

    @Test
    public void aPictureFromTheGalleryBecomesMyAvatar() throws Exception {
        BackendServer server = BackendServer.shared();
        // Registers token 4803 for user 1.
        server.state.getJSONObject("sessions").put("4803", "1");
        UserDataEntity demo = new UserDataEntity();
        demo.setUid(1);
        demo.setLogin_token(4803);
        // save persists the user, in addition to putting it in the session.
        demo.save();
        UserSession.getInstance().setUser(demo);
        ActivityController<PersonDetailActivity> screen = Robolectric.buildActivity(PersonDetailActivity.class).setup();
        PersonDetailActivity profile = screen.get();
        // The picture is written to faceImagePath beforehand, the file the upload sends after the
        // crop step.
        File picture = new File(AppConstants.faceImagePath);
        picture.getParentFile().mkdirs();
        // A 50 x 50 JPEG; its width is checked again when the served avatar is read back.
        ImageIO.write(new BufferedImage(50, 50, BufferedImage.TYPE_INT_RGB), "jpg", picture);
        profile.findViewById(R.id.avatar_view).performClick();
        View sheet = GroupTest.layOut(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        // The bottom of the previous row; each next row's top must not be above it.
        int last = 0;
        for (int id : new int[]{R.id.btn_take_picture, R.id.btn_open_photo_gallery, R.id.cancel}) {  // 拍照, 从相册选择, 取消 top to bottom on the sheet's solid panel, not bare on the dimmed screen
            View row = sheet.findViewById(id);
            // Each row must be visible, on the sheet's panel, and below the row before it.
            assertTrue(GroupTest.onScreen(row) && GroupTest.onPanel(row) && row.getTop() >= last);
            last = row.getBottom();
        }
        ((OperateDialog) ShadowDialog.getLatestDialog()).getGalleryButton().performClick();
        // The gallery hands back one picture; the crop screen opens.
        MyApplication.getmSeletedImg().add(picture.getPath());
        // The first result answers the gallery pick and starts the crop screen.
        shadowOf(profile).receiveResult(shadowOf(profile).getNextStartedActivity(), Activity.RESULT_OK, null);
        // The crop screen writes the cropped picture to faceImagePath; the upload service sends it.
        shadowOf(profile).receiveResult(shadowOf(profile).getNextStartedActivity(), Activity.RESULT_OK, null);
        // Handles the upload that the crop result started.
        Robolectric.buildIntentService(UpLoadService.class, shadowOf(profile).getNextStartedService()).create().handleIntent();
        JSONObject me = server.state.getJSONArray("users").getJSONObject(0);
        // The stored avatar uses a "{base}" placeholder; with the server's base URL put in, it
        // must equal the session's face URL.
        await(() -> UserSession.getInstance().getFaceUrl().equals(me.getString("avatar").replace("{base}", server.baseUrl())));
        // Stripping "{base}upload/" leaves the key under which the server stored the upload.
        String key = me.getString("avatar").replace("{base}upload/", "");
        assertTrue(server.state.getJSONObject("uploads").containsKey(key));
        try (java.io.InputStream in = new java.net.URL(UserSession.getInstance().getFaceUrl()).openStream()) {  // my avatar's address, as the home header loads it, serves the picture
            // A width of 50 shows the served file is the picture that was written.
            assertEquals(50, ImageIO.read(in).getWidth());
        }
        screen.destroy();
    }

    @Test
    public void aPortraitPhotoPickedAsMyAvatarIsLeftAsItWas() throws Exception {
        // Registers token 4804 for user 1.
        BackendServer.shared().state.getJSONObject("sessions").put("4804", "1");
        UserDataEntity demo = new UserDataEntity();
        demo.setUid(1);
        demo.setLogin_token(4804);
        demo.setGender(0);
        demo.save();
        UserSession.getInstance().setUser(demo);
        ActivityController<PersonDetailActivity> screen = Robolectric.buildActivity(PersonDetailActivity.class).setup();
        PersonDetailActivity profile = screen.get();
        File photo = new File(android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_DCIM), "portrait.jpg");
        photo.getParentFile().mkdirs();
        // 60 x 40 pixels, wider than tall, with a rotate-90 tag added below.
        ImageIO.write(new BufferedImage(60, 40, BufferedImage.TYPE_INT_RGB), "jpg", photo);
        android.media.ExifInterface exif = new android.media.ExifInterface(photo.getPath());  // taken with the phone held upright
        exif.setAttribute(android.media.ExifInterface.TAG_ORIENTATION, String.valueOf(android.media.ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();
        // The photo's bytes after tagging, compared after the pick to show the original file is
        // not rewritten.
        byte[] before = java.nio.file.Files.readAllBytes(photo.toPath());
        assertTrue(GroupTest.onScreen(GroupTest.layOut(profile.getWindow().getDecorView()).findViewById(R.id.avatar_view)));
        profile.findViewById(R.id.avatar_view).performClick();
        OperateDialog from = (OperateDialog) ShadowDialog.getLatestDialog();
        GroupTest.layOut(from.getWindow().getDecorView());
        // performClick returns true only when a click listener ran.
        assertTrue(GroupTest.onScreen(from.getGalleryButton()) && from.getGalleryButton().performClick());
        MyApplication.getmSeletedImg().add(photo.getPath());  // the gallery hands back the photo
        // Answers the gallery pick, which starts the crop screen with a "path" extra.
        shadowOf(profile).receiveResult(shadowOf(profile).getNextStartedActivity(), Activity.RESULT_OK, null);
        // The path handed to the cropper, compared with the original photo's path.
        String upright = shadowOf(profile).getNextStartedActivity().getStringExtra("path");
        assertTrue(java.util.Arrays.equals(before, java.nio.file.Files.readAllBytes(photo.toPath())));  // the gallery's photo keeps its bytes
        assertTrue(!upright.equals(photo.getPath()) && new File(upright).length() > 0);  // the cropper gets an upright copy
        screen.destroy();
    }
}
