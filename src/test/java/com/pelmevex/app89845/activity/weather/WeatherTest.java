package com.pelmevex.app89845.activity.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelmevex.app89845.MainTabActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import server.BackendServer;

/** The home feed's weather card opens the city's weather: now, and the next three days. */
@RunWith(RobolectricTestRunner.class)
public class WeatherTest {

    @Test
    public void theWeatherCardOpensTheCitysForecast() throws Exception {
        BackendServer.shared();
        Application app = RuntimeEnvironment.getApplication();
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        TextView card = null;
        for (int i = 0; i < 300 && card == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
            card = find(main.getWindow().getDecorView(), "杭州 多云 18℃");
        }
        ((View) card.getParent()).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(WeatherDetailActivity.class.getName(), next.getComponent().getClassName());
        WeatherDetailActivity detail = Robolectric.buildActivity(WeatherDetailActivity.class, next).setup().get();
        TextView tomorrow = null;
        for (int i = 0; i < 300 && tomorrow == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
            tomorrow = find(detail.getWindow().getDecorView(), "小雨");
        }
        assertTrue(find(detail.getWindow().getDecorView(), "18℃") != null && tomorrow != null);
    }

    private static TextView find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
