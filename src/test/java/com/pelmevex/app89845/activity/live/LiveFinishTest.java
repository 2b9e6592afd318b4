package com.pelmevex.app89845.activity.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.pelmevex.app89845.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 55, the live end screen: opened with the extras StartLiveFinishCallback hands it when a
 * live ends, it shows the duration, the counts and which live this was (its number in red); the
 * back button closes it.
 */
@RunWith(RobolectricTestRunner.class)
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
        CharSequence count = ((TextView) screen.findViewById(R.id.tv_count_livefinish)).getText();
        assertEquals("这是您的第12次直播", count.toString());
        ForegroundColorSpan red = ((Spanned) count).getSpans(0, count.length(), ForegroundColorSpan.class)[0];
        assertEquals("12", count.subSequence(((Spanned) count).getSpanStart(red), ((Spanned) count).getSpanEnd(red)).toString());

        screen.findViewById(R.id.btn_back_livefinish).performClick();
        assertTrue(screen.isFinishing());
    }
}
