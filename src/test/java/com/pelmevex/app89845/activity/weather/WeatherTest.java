package com.pelmevex.app89845.activity.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.pelmevex.app89845.MainTabActivity;
import com.pelmevex.app89845.R;
import com.pelmevex.app89845.activity.Chat.GroupTest;
import com.pelmevex.app89845.activity.Setting.AccountSecurityTest;
import com.pelmevex.app89845.activity.login.FindPasswordTest;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

import server.BackendServer;

/** The home feed's weather card opens the city's weather: now, the next three days, its days page and the city search. */
@RunWith(RobolectricTestRunner.class)
public class WeatherTest {

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)  // a window shows, so the toolbar's weather icon loads its picture
    public void theWeatherCardOpensTheCitysForecast() throws Exception {
        JSONObject weather = BackendServer.shared().state.getJSONObject("weather");
        weather.getJSONObject("杭州").put("ad", com.alibaba.fastjson.JSONArray.parseArray(
                "[{\"id\": 1, \"img\": \"http://127.0.0.1/ad.png\", \"is_ad\": 1, \"to_type\": 0, \"to_id\": \"\", \"url\": \"\"}]"));  // the city's banner
        weather.put("苏州", JSON.parseObject(weather.getJSONObject("杭州").toJSONString()).fluentPut("area", "苏州").fluentPut("weather", "晴").fluentPut("temperature", "20℃"));
        Application app = RuntimeEnvironment.getApplication();
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        TextView card = homeCard(main);
        View icon = ((View) main.findViewById(R.id.imv_search).getParent()).findViewById(R.id.imv_weather);  // the toolbar's weather icon
        assertTrue("with no city picked it shows the bundled picture", GroupTest.onScreen(icon) && middle(icon) == 0xff74e045);
        ((View) card.getParent()).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(WeatherDetailActivity.class.getName(), next.getComponent().getClassName());
        WeatherDetailActivity detail = Robolectric.buildActivity(WeatherDetailActivity.class, next).setup().get();
        assertTrue(shows(detail, "小雨") && shows(detail, "18℃"));
        GroupTest.layOut(detail.getWindow().getDecorView());  // the temperature beside the city; wind, ray and air side by side; a day on one line
        assertTrue(inARow(detail, R.id.tv_header_temperature, R.id.tv_header_city) && inARow(detail, R.id.tv_wind, R.id.tv_ray, R.id.tv_index)
                && inARow(detail, R.id.tv_first_day, R.id.imv_weather_first, R.id.tv_first_day_temperature));
        View banner = ((ViewGroup) detail.findViewById(R.id.cycleViewpager)).getChildAt(0);
        ((ViewGroup) GroupTest.layOut(detail.getWindow().getDecorView()).findViewById(R.id.activity_weather_detail)).getChildAt(0).scrollTo(0, 99999);  // the banner comes last
        assertTrue("the city's banner shows its picture", GroupTest.onScreen(detail.findViewById(R.id.cycleViewpager)) && banner.findViewById(R.id.ad_image).isShown()
                && banner.findViewById(R.id.ad_image).getHeight() == detail.findViewById(R.id.cycleViewpager).getHeight());  // the whole picture, not cut by the pager

        View fifteen = detail.findViewById(R.id.tv_see_15_day);  // 查看15天天气, a row a finger hits (40dp tall at least), not a bare text line
        assertTrue(fifteen.isShown() && fifteen.getHeight() >= 120);
        fifteen.performClick();
        Activity days = Robolectric.buildActivity(Weather15DayActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        assertTrue(shows(days, "明天 小雨 10~15℃"));
        assertTrue(AccountSecurityTest.backAtTopCloses(days, R.id.rl_finish));
        assertTrue(GroupTest.onScreen(GroupTest.layOut(detail.getWindow().getDecorView()).findViewById(R.id.sdv_weather_head)));  // the city's weather picture
        com.pelmevex.app89845.entity.weather.CityInfoEntity saved = new com.pelmevex.app89845.entity.weather.CityInfoEntity();  // a city picked before
        saved.setCity_id("sh");
        saved.setCity_name("上海");
        saved.save();
        icon.performClick();  // the toolbar's icon while the home page knows no city: the city search, which a picked city closes
        Activity first = Robolectric.buildActivity(SearchCityActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        ((View) find(GroupTest.layOut(first.getWindow().getDecorView()), "上海").getParent()).performClick();
        assertTrue(first.isFinishing() && "上海".equals(shadowOf(app).getNextStartedActivity().getStringExtra("city_name")));
        detail.findViewById(R.id.iv_add_city).performClick();
        Activity search = Robolectric.buildActivity(SearchCityActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        search.findViewById(R.id.et_input_city).requestFocus(); // a tap on the input opens the results over the saved cities
        ((EditText) search.findViewById(R.id.et_input_city)).setText("杭");
        assertTrue(shows(search, "杭州"));
        int[] at = new int[2];
        GroupTest.layOut(search.getWindow().getDecorView()).findViewById(R.id.rv_city).getLocationInWindow(at);
        assertTrue(at[1] < 200 && GroupTest.onScreen(search.findViewById(R.id.rv_city))); // right below the input, not mid-screen
        View input = search.findViewById(R.id.et_input_city), cancel = search.findViewById(R.id.tv_cancel);  // 取消 at the end of the input, which says what it takes
        assertTrue(GroupTest.onScreen(cancel) && cancel.getParent() == input.getParent() && cancel.getLeft() >= input.getRight() && "输入城市名".contentEquals(((EditText) input).getHint()));
        ((EditText) search.findViewById(R.id.et_input_city)).setText("火星");
        assertTrue("no match says so", shows(search, "没有找到相关城市"));
        ((EditText) search.findViewById(R.id.et_input_city)).setText("苏");  // a city picked: the home card and the toolbar's icon show its weather
        assertTrue(shows(search, "苏州"));
        View suzhou = (View) find(GroupTest.layOut(search.getWindow().getDecorView()), "苏州").getParent();  // a found city, a row a finger hits (40dp tall at least)
        assertTrue(GroupTest.onScreen(suzhou) && suzhou.getHeight() >= 120 && suzhou.performClick());
        assertEquals("苏州", shadowOf(app).getNextStartedActivity().getStringExtra("city_name"));
        FindPasswordTest.await(() -> find(GroupTest.layOut(main.getWindow().getDecorView()), "苏州 晴 20℃") != null && middle(icon) == 0xfff9a825);  // past the picture's fade-in
        icon.performClick();
        assertEquals("苏州", shadowOf(app).getNextStartedActivity().getStringExtra("city_name"));  // the city's weather opens
        detail.findViewById(R.id.iv_add_city).performClick();  // the located city's tap opens its weather; of the picked cities one deleted, the next one's tap opens its weather
        System.setProperty("app89845.location", "30.2408,120.1008,杭州");
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        Activity cities = Robolectric.buildActivity(SearchCityActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        boolean located = shows(cities, "杭州");
        System.clearProperty("app89845.location");
        assertTrue(located);
        ((View) find(GroupTest.layOut(cities.getWindow().getDecorView()), "杭州").getParent()).performClick();
        assertEquals("杭州", shadowOf(app).getNextStartedActivity().getStringExtra("city_name"));
        View delete = ((ViewGroup) find(GroupTest.layOut(cities.getWindow().getDecorView()), "上海").getParent()).getChildAt(1);
        assertTrue(GroupTest.onScreen(delete) && delete.getHeight() >= 120 && GroupTest.onScreen(find(cities.getWindow().getDecorView(), "苏州")));  // 删除 as tall as its row
        delete.performClick();
        ((View) find(GroupTest.layOut(cities.getWindow().getDecorView()), "苏州").getParent()).performClick();
        assertEquals("苏州", shadowOf(cities).getNextStartedActivity().getStringExtra("city_name"));
        assertTrue(AccountSecurityTest.backAtTopCloses(detail, R.id.iv_back));
    }

    /** Whether the views of a laid-out screen lie on one line, each shown and after the one before. */
    private static boolean inARow(Activity screen, int... ids) {
        View before = null;
        int[] was = new int[2];
        for (int id : ids) {
            View v = screen.findViewById(id);
            int[] at = new int[2];
            v.getLocationInWindow(at);
            if (!v.isShown() || v.getWidth() == 0 || v.getHeight() == 0 || before != null
                    && (at[0] < was[0] + before.getWidth() || at[1] >= was[1] + before.getHeight() || at[1] + v.getHeight() <= was[1])) {
                return false;
            }
            before = v;
            was = at;
        }
        return true;
    }

    /** The colour the phone's frame shows at the middle of a view, drawn through its window. */
    public static int middle(View view) {
        Bitmap frame = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        view.getRootView().draw(new Canvas(frame));
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return frame.getPixel(at[0] + view.getWidth() / 2, at[1] + view.getHeight() / 2);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)  // a window shows, so the head picture loads
    public void theDetailOpensOnItsWeathersPicture() throws Exception {
        BackendServer.shared();  // the city has no banner
        Application app = RuntimeEnvironment.getApplication();
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        TextView card = homeCard(main);
        ((View) card.getParent()).performClick();
        WeatherDetailActivity detail = Robolectric.buildActivity(WeatherDetailActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        assertTrue(shows(detail, "小雨"));
        View head = GroupTest.layOut(detail.getWindow().getDecorView()).findViewById(R.id.sdv_weather_head);
        int[] at = new int[2];
        head.getLocationInWindow(at);
        assertTrue("the weather's picture opens the page, no empty banner above it", at[1] == 0 && GroupTest.onScreen(head));
        for (int i = 0; i < 300 && middle(head) != 0xffe88b5c; i++) {  // frames until the picture faded in
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        assertEquals("a sunny day's colour", 0xffe88b5c, middle(head));
    }

    /** The home feed's weather card of the site's city, once its column has loaded. */
    private static TextView homeCard(Activity main) throws InterruptedException {
        TextView card = null;
        for (int i = 0; i < 300 && card == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
            card = find(main.getWindow().getDecorView(), "杭州 多云 18℃");
        }
        return card;
    }

    private static boolean shows(Activity activity, String text) throws InterruptedException {
        for (int i = 0; i < 300 && find(activity.getWindow().getDecorView(), text) == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return find(activity.getWindow().getDecorView(), text) != null;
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
