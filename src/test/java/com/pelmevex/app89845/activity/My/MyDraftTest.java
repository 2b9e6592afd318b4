/*
 * Signs user 1 in and opens board 12 by its link. The board's floating button starts the publish
 * screen, where the test picks the first thread type, types a title and a first content row, then
 * backs out and confirms the dialog so a draft is kept. Only after that is the drafts screen
 * built, so its list reads the saved draft. It checks the single row and taps it, then rebuilds
 * the publish screen from the intent that tap started. That rebuilt screen must show the same
 * title with the first type still picked.
 */
package com.pelmevex.app89845.activity.My;

import static com.pelmevex.app89845.activity.login.FindPasswordTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pelmevex.app89845.R;
import com.pelmevex.app89845.activity.Setting.AccountSecurityTest;
import com.pelmevex.app89845.activity.Chat.GroupTest;
import com.pelmevex.app89845.activity.Forum.ForumPublishActivity;
import com.pelmevex.app89845.entity.UserDataEntity;
import com.pelmevex.app89845.fragment.forum.ForumTabTest;
import com.pelmevex.app89845.util.UserSession;
import com.pelmevex.app89845.wedgit.ConfirmDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/** A thread left unsent on the publish screen of a board with thread types is kept as a draft, listed in my drafts, and reopens with them. */
@RunWith(RobolectricTestRunner.class)
public class MyDraftTest {

    @Test
    public void aThreadLeftUnsentIsListedInMyDrafts() throws Exception {
        BackendServer server = BackendServer.shared();
        // The token "4905" is mapped to uid "1" in the shared server's sessions, and the same
        // number is set as the login token below, so the app's calls carry a token the server
        // pairs with user 1.
        server.state.getJSONObject("sessions").put("4905", "1");
        UserDataEntity demo = new UserDataEntity();
        demo.setUid(1);
        demo.setUsername("demo");
        demo.setLogin_token(4905);
        UserSession.getInstance().setUser(demo);

        await(() -> com.pelmevex.app89845.util.SettingsManager.getInstance().getBaseSetting() != null);  // the board's publish button hands its thread types (探店, 菜谱) to the editor
        com.pelmevex.app89845.activity.Forum.ForumPlateActivity plate = Robolectric.buildActivity(com.pelmevex.app89845.activity.Forum.ForumPlateActivity.class,
                new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("pelmevex://forumplate/?fid=12"))).setup().get();
        // A click listener on the collect icon is the test's sign that the board has loaded, and
        // the floating button is tapped only after it appears.
        await(() -> plate.findViewById(R.id.imv_collect).hasOnClickListeners());
        plate.findViewById(R.id.fab).performClick();
        // The intent the board started is handed to a new publish screen, so the editor gets
        // exactly what the floating button put in it.
        ForumPublishActivity publish = Robolectric.buildActivity(ForumPublishActivity.class, shadowOf(plate).getNextStartedActivity()).setup().get();
        RecyclerView types = publish.findViewById(R.id.rv_themes);
        // The list is laid out first, because without children getChildAt(0) would return null.
        ForumTabTest.layout(types);
        assertTrue(GroupTest.onScreen(types.getChildAt(0)));
        types.getChildAt(0).performClick();  // 探店 picked
        ((EditText) publish.findViewById(R.id.edit_forumPublishTitle)).setText("周末的早市");
        RecyclerView rows = publish.findViewById(R.id.rv_add_content);
        // The first content row exists only once the adapter has bound it, so the test waits for
        // its holder before typing into it.
        await(() -> rows.findViewHolderForAdapterPosition(0) != null);
        ((EditText) rows.findViewHolderForAdapterPosition(0).itemView).setText("六点开门");
        // Main-thread work queued by the text changes runs here, before back is pressed and the
        // draft is taken.
        shadowOf(Looper.getMainLooper()).idle();
        publish.onBackPressed();
        ((ConfirmDialog) ShadowDialog.getLatestDialog()).getConfirmButton().performClick();

        MyDraftActivity drafts = Robolectric.buildActivity(MyDraftActivity.class).setup().get();
        RecyclerView list = drafts.findViewById(R.id.recyclerView);
        ForumTabTest.layout(list);
        // This expects exactly one item, so it depends on no other draft having been saved before.
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("周末的早市", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.draft_title)).getText().toString());
        assertTrue(ForumTabTest.fillsRefresh(drafts.getWindow().getDecorView(), R.id.recyclerView, R.id.swiperefreshlayout));
        View draft = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.root_view);  // the row to tap holds the title, and reopens the draft
        assertTrue(GroupTest.onScreen(draft) && ((View) draft.findViewById(R.id.draft_title).getParent()) == draft);
        assertFalse(draft.findViewById(R.id.draft_resend).isShown());  // no 重新发送 over the row's end: nothing wires it, and it took the row's taps there
        draft.performClick();
        Intent reopen = shadowOf(drafts).getNextStartedActivity();
        assertTrue(ForumPublishActivity.class.getName().equals(reopen.getComponent().getClassName()) && reopen.getBooleanExtra("edit_draft_forum", false));
        ForumPublishActivity again = Robolectric.buildActivity(ForumPublishActivity.class, reopen).setup().get();  // the draft reopens with its title and the board's types
        RecyclerView kept = again.findViewById(R.id.rv_themes);
        // Both thread types must be laid out as children before the first one's text and colour
        // are read.
        await(() -> GroupTest.layOut(kept) != null && kept.getChildCount() == 2);
        // Title and first type are joined with a space so that one comparison covers both, e.g.
        // "周末的早市" + " " + "探店".
        assertEquals("周末的早市 探店", ((EditText) again.findViewById(R.id.edit_forumPublishTitle)).getText() + " " + ((TextView) kept.getChildAt(0)).getText());
        // The first type's text colour must equal color_vice, which the test reads as its picked
        // state; the first argument is only the failure message.
        assertEquals("探店 still picked", again.getResources().getColor(R.color.color_vice), ((TextView) kept.getChildAt(0)).getCurrentTextColor());
        assertTrue(AccountSecurityTest.backAtTopCloses(drafts, R.id.rl_finish, R.id.tv_clean));
    }
}
