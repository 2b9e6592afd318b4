package com.pelmevex.app89845.activity.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.pelmevex.app89845.R;
import com.pelmevex.app89845.activity.Chat.GroupTest;
import com.pelmevex.app89845.activity.LoginActivity;
import com.pelmevex.app89845.activity.Setting.AccountSecurityTest;
import com.pelmevex.app89845.util.UserSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The live end screens: the streamer's, opened with the extras StartLiveFinishCallback hands it when a
 * live ends, it shows the duration, the counts and which live this was (its number in red); the
 * back arrow at the top closes it. A viewer's end screen shows the streamer, how many watched and the
 * follow button, which asks a signed-out viewer to log in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class LiveFinishTest {

    @Test
    public void theSummaryShowsTheLiveAndBackCloses() {
        Intent intent = new Intent().putExtra("avatar", "").putExtra("duration", "01:02:03").putExtra("hot", "320")
                .putExtra("look", "45").putExtra("gift", "6").putExtra("num", "12");
        LiveFinishActivity screen = Robolectric.buildActivity(LiveFinishActivity.class, intent).setup().get();
        String shown = "";
        for (int id : new int[]{R.id.tv_duration_livefinish, R.id.tv_hot_livefinish, R.id.tv_look_livefinish, R.id.tv_gift_livefinish}) {
            shown += ((TextView) screen.findViewById(id)).getText() + " ";
        }
        assertEquals("01:02:03 320 45 6 ", shown);
        GroupTest.layOut(screen.getWindow().getDecorView());
        for (int id : new int[]{R.id.tv_hot_livefinish, R.id.tv_look_livefinish, R.id.tv_gift_livefinish}) {  // each count with its word before it on its line
            View count = screen.findViewById(id), word = ((android.view.ViewGroup) count.getParent()).getChildAt(0);
            assertTrue(word != count && word instanceof TextView && ((TextView) word).length() > 0 && word.isShown()
                    && word.getRight() <= count.getLeft() && word.getTop() == count.getTop());
        }
        CharSequence count = ((TextView) screen.findViewById(R.id.tv_count_livefinish)).getText();
        assertEquals("这是您的第12次直播", count.toString());
        ForegroundColorSpan red = ((Spanned) count).getSpans(0, count.length(), ForegroundColorSpan.class)[0];
        assertEquals("12", count.subSequence(((Spanned) count).getSpanStart(red), ((Spanned) count).getSpanEnd(red)).toString());

        assertTrue(AccountSecurityTest.backAtTopCloses(screen, R.id.iv_back_livefinish));  // the back arrow at the top, not under the counts
    }

    @Test
    public void aStreamerWithNoAvatarSeesTheSummaryAndBackCloses() {
        Intent intent = new Intent().putExtra("duration", "00:10:00").putExtra("hot", "3").putExtra("look", "2")
                .putExtra("gift", "0").putExtra("num", "1");  // the live's user has no avatar: none is handed on
        LiveFinishActivity screen = Robolectric.buildActivity(LiveFinishActivity.class, intent).setup().get();
        assertEquals("00:10:00", ((TextView) screen.findViewById(R.id.tv_duration_livefinish)).getText().toString());
        assertTrue(AccountSecurityTest.backAtTopCloses(screen, R.id.iv_back_livefinish));
    }

    @Test
    public void aViewerSeesTheStreamerAndFollowAsksForALogin() {
        UserSession.getInstance().clearUser();
        Intent intent = new Intent().putExtra("username", "小雨").putExtra("avatar", "").putExtra("looknum", "45")
                .putExtra("isfollow", 0).putExtra("uid", 2);
        LiveLookFinishActivity screen = Robolectric.buildActivity(LiveLookFinishActivity.class, intent).setup().get();
        assertEquals("小雨 45人看过 小雨的回放列表", ((TextView) screen.findViewById(R.id.tv_name_livelookfinish)).getText() + " "
                + ((TextView) screen.findViewById(R.id.tv_num_livelookfinish)).getText() + " "
                + ((TextView) screen.findViewById(R.id.btn_go_reservetlist)).getText());
        View follow = screen.findViewById(R.id.btn_follow_livelookfinish);
        assertEquals(View.VISIBLE, follow.getVisibility());

        follow.performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        int[] avatar = new int[2], name = new int[2];  // the streamer's avatar above the name, the back arrow at the top
        GroupTest.layOut(screen.getWindow().getDecorView()).findViewById(R.id.iv_avatar_livelookfinish).getLocationInWindow(avatar);
        screen.findViewById(R.id.tv_name_livelookfinish).getLocationInWindow(name);
        assertTrue(avatar[1] < name[1] && AccountSecurityTest.backAtTopCloses(screen, R.id.iv_back_livelookfinish));
    }
}
