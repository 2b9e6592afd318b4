package com.pelmevex.app89845;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.pelmevex.app89845.activity.LoginActivity;
import com.pelmevex.app89845.activity.StartActivity;
import com.pelmevex.app89845.activity.Forum.SystemPostActivity;
import com.pelmevex.app89845.fragment.ChatFragment;
import com.pelmevex.app89845.fragment.HomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * The ways in from the first screen on a phone of 360 by 740 dp, each taken by a finger's tap: the guide, the five tabs,
 * a thread of the home list and its share sheet, sign-in from the chat tab and the Mine drawer from the home tab's avatar. On each screen every
 * control and text shown has a size and lies on the screen (a list's rows where the list shows them), and every control shows
 * a word or picture and takes the touch at its middle.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xxhdpi")
public class StartWalkTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void eachControlOnTheWayInHasASizeLiesOnTheScreenAndTakesATouch() throws Exception {
        server.BackendServer.shared();
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(source -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo());
        Activity start = Robolectric.buildActivity(StartActivity.class, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup().get();
        View guide = start.findViewById(R.id.surfaceview);
        org.robolectric.shadows.ShadowSurfaceView.FakeSurfaceHolder surface = ((org.robolectric.shadows.ShadowSurfaceView) org.robolectric.shadow.api.Shadow.extract(guide)).getFakeSurfaceHolder();
        for (android.view.SurfaceHolder.Callback callback : new java.util.ArrayList<>(surface.getCallbacks())) {
            callback.surfaceCreated(surface);
        }
        settle(2, null);  // the guide's video plays to its end
        MainTabActivity main = (MainTabActivity) open(touch(guide), MainTabActivity.class);
        for (int tab : new int[]{R.id.ll_forum, R.id.ll_pai, R.id.ll_chat, R.id.ll_discovery, R.id.ll_home}) {
            touch(main.findViewById(tab));
            check(main.findViewById(R.id.rl_main));  // the tab and the bottom bar
        }
        RecyclerView rows = null;
        for (RecyclerView list : views(shown(main, HomeFragment.class), RecyclerView.class)) {
            rows = rows == null && list.isShown() && list.getChildCount() > 1 ? list : rows;
        }
        open(touch(rows.getChildAt(1)), com.pelmevex.app89845.activity.Forum.PostActivity.class);  // the thread under the weather card, through the screen that picks its web view
        Activity thread = open(shadowOf(app).getNextStartedActivity(), SystemPostActivity.class);
        check(thread.getWindow().getDecorView());
        touch(thread.findViewById(R.id.icon_share));
        check(ShadowDialog.getLatestDialog().getWindow().getDecorView());  // its share sheet

        touch(main.findViewById(R.id.ll_chat));
        check(open(touch(shown(main, ChatFragment.class).findViewById(R.id.btn_gologin)), LoginActivity.class).getWindow().getDecorView());
        touch(main.findViewById(R.id.ll_home));
        touch(shown(main, HomeFragment.class).findViewById(R.id.sdv_icon));
        check(main.findViewById(R.id.ll_left_tab));
    }

    /** Lets the app's clock run while the backend's answers arrive on their threads, the window drawing its frames as a phone does (a drawer slides as it draws). */
    private static void settle(int seconds, View window) throws InterruptedException {
        android.graphics.Canvas frame = new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(1, 1, android.graphics.Bitmap.Config.ARGB_8888));
        for (int i = 0; i < seconds * 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
            if (window != null) {
                window.draw(frame);
            }
        }
    }

    /** Taps a view at its middle through its window, as a finger does, once it is shown, sized and on the screen; answers the screen it opens, if any. */
    private Intent touch(View view) throws InterruptedException {
        assertNotNull(view);
        String fault = fault(view.getRootView(), view, false, true);
        assertEquals(name(view) + " can be tapped", "", fault == null ? "" : fault);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            view.getRootView().dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f, 0));
        }
        settle(2, view.getRootView());
        return shadowOf(app).getNextStartedActivity();
    }

    private static Activity open(Intent intent, Class<? extends Activity> expected) throws Exception {
        assertNotNull("the tap opens a screen", intent);
        if (expected != null) {
            assertEquals(expected.getName(), intent.getComponent().getClassName());
        }
        Activity screen = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        settle(3, screen.getWindow().getDecorView());
        return screen;
    }

    /** The view of the main screen's shown fragment of a type. */
    private static View shown(MainTabActivity main, Class<? extends Fragment> type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.getView() != null && f.getView().isShown() && f.getView().getWidth() > 0) {
                int[] at = new int[2];
                f.getView().getLocationOnScreen(at);
                if (at[0] >= 0 && at[0] < f.getView().getRootView().getWidth()) {
                    return f.getView();
                }
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " shown");
    }

    private static <T extends View> java.util.List<T> views(View root, Class<T> type) {
        java.util.List<T> found = new java.util.ArrayList<>();
        if (type.isInstance(root)) found.add(type.cast(root));
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            found.addAll(views(((ViewGroup) root).getChildAt(i), type));
        }
        return found;
    }

    /** Asserts that each control and text shown in a part of the screen has a size and lies on the screen, and each control shows a word or picture and takes the touch at its middle. */
    private static void check(View part) {
        assertEquals("controls of " + part.getContext().getClass().getSimpleName(), "", faults(part));
    }

    /** What keeps the controls and texts shown in a part of a laid-out screen from a finger or an eye, a line each. */
    private static String faults(View part) {
        part.getRootView().requestLayout();
        shadowOf(Looper.getMainLooper()).idle();
        StringBuilder faults = new StringBuilder();
        for (View view : views(part, View.class)) {
            boolean worded = view instanceof android.widget.TextView && ((android.widget.TextView) view).length() > 0 && view.getId() >>> 24 == 0x7f;  // the app's own texts
            String fault = view.isShown() && (view.isClickable() || worded) ? fault(part.getRootView(), view, true, view.isClickable()) : null;
            faults.append(fault == null ? "" : fault + "\n");
        }
        return faults.toString();
    }

    /** Whether a view draws nothing a finger could aim at: no picture, no word, no ground and nothing shown inside. */
    private static boolean blank(View view) {
        if (view.getBackground() != null || view instanceof android.view.SurfaceView || view instanceof android.view.TextureView || view instanceof android.webkit.WebView) {
            return false;
        }
        if (view instanceof android.widget.ImageView) {
            return ((android.widget.ImageView) view).getDrawable() == null;
        }
        if (view instanceof android.widget.TextView) {
            android.widget.TextView text = (android.widget.TextView) view;
            return text.length() == 0 && (text.getHint() == null || text.getHint().length() == 0) && java.util.Arrays.stream(text.getCompoundDrawables()).allMatch(java.util.Objects::isNull);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View child = ((ViewGroup) view).getChildAt(i);
            if (child.getVisibility() == View.VISIBLE && child.getWidth() > 0 && child.getHeight() > 0 && !blank(child)) {
                return false;
            }
        }
        return view instanceof ViewGroup || view.getClass() == View.class;  // a view of its own kind draws itself
    }

    /**
     * What keeps a shown view from the user: no size, off the screen, or for a control no word or picture or another view on
     * top at its middle (an overlay the code shows aside); null where nothing does, or where a list, pager or scroll holds it out of sight.
     */
    private static String fault(View root, View view, boolean listed, boolean tapped) {
        Rect area = new Rect(0, 0, root.getWidth(), root.getHeight()), holding = new Rect();
        boolean held = false;
        for (View up = view; listed && up.getParent() instanceof View; up = (View) up.getParent()) {
            View holder = (View) up.getParent();
            if (holder instanceof android.widget.AdapterView || holder instanceof RecyclerView || holder instanceof android.support.v4.view.ViewPager
                    || holder instanceof android.widget.ScrollView || holder instanceof android.widget.HorizontalScrollView || holder instanceof android.support.v4.widget.NestedScrollView) {
                held = true;
                if (!holder.getGlobalVisibleRect(holding) || !area.intersect(holding)) {
                    return null;
                }
            }
        }
        int[] at = new int[2];
        view.getLocationInWindow(at);
        int x = at[0] + view.getWidth() / 2, y = at[1] + view.getHeight() / 2;
        if (view.getWidth() == 0 || view.getHeight() == 0) {
            return name(view) + " is 0 px";
        }
        if (held ? !area.contains(x, y) : !area.contains(new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight()))) {
            return held ? null : name(view) + " is off the screen at " + at[0] + "," + at[1] + " " + view.getWidth() + "x" + view.getHeight();
        }
        if (!tapped) {
            return null;
        }
        if (blank(view)) {
            return name(view) + " shows no word or picture";
        }
        View top = hit(root, x, y);
        for (View up = top; up != null; up = up.getParent() instanceof View ? (View) up.getParent() : null) {
            if (up == view || up instanceof com.pelmevex.app89845.wedgit.LoadingView) {
                return null;
            }
        }
        return name(view) + " is under " + (top == null ? "nothing that takes a touch" : name(top));
    }

    /** The view a touch at a window point goes to: the last drawn shown view there that takes taps. */
    private static View hit(View view, int x, int y) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        if (!view.isShown() || x < at[0] || y < at[1] || x >= at[0] + view.getWidth() || y >= at[1] + view.getHeight()) {
            return null;
        }
        for (int i = view instanceof ViewGroup ? ((ViewGroup) view).getChildCount() - 1 : -1; i >= 0; i--) {
            View found = hit(((ViewGroup) view).getChildAt(i), x, y);
            if (found != null) {
                return found;
            }
        }
        return view.isClickable() ? view : null;
    }

    private static String name(View view) {
        String id = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : "";
        return view.getClass().getSimpleName() + " " + id + (view instanceof android.widget.TextView ? " '" + ((android.widget.TextView) view).getText() + "'" : "");
    }
}
