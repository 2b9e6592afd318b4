/*
 * Configures an activity's status bar: it makes the bar transparent or translucent and switches
 * its icons and text between dark and light. The icon methods try reflection hooks first and fall
 * back to the platform's light-status-bar flag on API 23 and above. The hooks are the
 * MEIZU_FLAG_DARK_STATUS_BAR_ICON window attribute and MiuiWindowManager's extra flags; when
 * getprop reports MIUI version V9 or V10, the stock flag is used instead. setStatusBarDarkMode
 * reports which route it took as an integer, and the four alias methods at the end forward to it.
 */
package com.pelmevex.app89845.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.pelmevex.app89845.R;
import com.pelmevex.app89845.wedgit.StatusBarTintManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class StatusBarUtil {


    /**
     * On API 21 and above, content is laid out behind a fully transparent bar; on API 19–20 the
     * translucent flag is used; below 19 nothing changes. Any exception is printed and swallowed.
     */
    @TargetApi(19)
    public static void setTransparentStatusBar(Activity activity) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) { // >= 5.0
                Window window = activity.getWindow();
                // extend activity to fill the status bar region
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                // LAYOUT_FULLSCREEN lets content draw under the bar, and LAYOUT_STABLE keeps the
                // reported insets the same when system UI visibility changes.
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                // setStatusBarColor only takes effect while the window draws system bar
                // backgrounds, so this flag must be added before the color is set.
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.TRANSPARENT);

            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) { // >= 4.4
                // use a translucent status bar
                Window window = activity.getWindow();
                window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                        WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }




    /**
     * Returns 0 below API 19 and also from the API 21–22 and 19–20 fallbacks, 1 when the
     * setMiuiStatusBarIcon hook succeeded, 2 for the setMeizuStatusBarIcon hook, and 3 for the API
     * 23+ flag. Example: a device where neither hook works, on API 23, gets a white bar with dark
     * icons and 3.
     */
    public static int setStatusBarDarkMode(Activity activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return 0;
        }
        // This method tries the MIUI hook before the Meizu one, the reverse of the order in the
        // two icon methods below.
        if (setMiuiStatusBarIcon(activity.getWindow(), true)) {
            return 1;
        }else if (setMeizuStatusBarIcon(activity.getWindow(), true)) {
            return 2;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = activity.getWindow();
            // Assigning the visibility replaces any earlier bits, so LAYOUT_STABLE set by
            // setTransparentStatusBar is dropped here.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(Color.WHITE);
            return 3;
        } else  if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // 自定义沉浸式状态栏
            Window window = activity.getWindow();
            // API 21–22 have no light-status-bar flag, so instead of darkening the icons the bar
            // is filled with the black color resource.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // 用来设置状态栏颜色
            window.setStatusBarColor(activity.getResources().getColor(R.color.black));
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            // API 19–20 have no status bar color setter, so the translucent flag is set and the
            // black color is given to StatusBarTintManager.
            activity.getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            StatusBarTintManager tintManager = new StatusBarTintManager(activity);
            // 状态栏颜色
            tintManager.setStatusBarTintColor(activity.getResources().getColor(R.color.black));
            tintManager.setStatusBarTintEnabled(true);
        }
        return 0;
    }
    /**
     * 更改状态栏图标、文字颜色的方案是否成功
     *
     * @return boolean 修改状态栏成功返回true，否则返回false
     */
    public static boolean setStatusBarLightIcons(Activity activity) {
        // Below API 19 nothing is tried and false is returned; devices on API 19–22 where neither
        // hook works also end with false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (setMeizuStatusBarIcon(activity.getWindow(), false)) {
                return true;
            } else if (setMiuiStatusBarIcon(activity.getWindow(), false)) {
                return true;
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                View decorView = activity.getWindow().getDecorView();
                // Assigning only LAYOUT_FULLSCREEN, rather than OR-ing it in, clears a
                // LIGHT_STATUS_BAR bit set earlier, which turns the icons light again.
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
                return true;
            }
        }
        return false;
    }

    /**
     * 更改状态栏图标、文字颜色的方案是否成功
     *
     * @return boolean 修改状态栏成功返回true，否则返回false
     */
    public static boolean setStatusBarDarkIcons(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (setMeizuStatusBarIcon(activity.getWindow(), true)) {
                return true;
            } else if (setMiuiStatusBarIcon(activity.getWindow(),true)) {
                return true;
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                View decorView = activity.getWindow().getDecorView();
                // Same steps as setStatusBarLightIcons except that LIGHT_STATUS_BAR is included,
                // so icons and text turn dark; the bar stays transparent, whereas
                // setStatusBarDarkMode paints it white.
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
                return true;
            }
        }
        return false;
    }




    //通过反射的方式来讲meizu设置状态栏图标和字体更改为深色
    public static boolean setMeizuStatusBarIcon(Window window, boolean dark) {
        boolean result = false;

        if (window != null) {
            try {
                WindowManager.LayoutParams lp = window.getAttributes();
                // Both fields are looked up by name on LayoutParams; where they do not exist
                // getDeclaredField throws, the empty catch swallows it, and false is returned.
                Field darkFlag = WindowManager.LayoutParams.class
                        .getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlags = WindowManager.LayoutParams.class
                        .getDeclaredField("meizuFlags");
                darkFlag.setAccessible(true);
                meizuFlags.setAccessible(true);
                // The flag bit is a static field, so it is read with a null target; the bitset is
                // read from this window's own attributes.
                int bit = darkFlag.getInt(null);
                int value = meizuFlags.getInt(lp);
                if (dark) {
                    // Only the one bit changes and other bits are kept. Example: value 0b0100 with
                    // bit 0b0010 becomes 0b0110 for dark, and 0b0110 goes back to 0b0100 for
                    // light.
                    value |= bit;
                } else {
                    value &= ~bit;
                }
                meizuFlags.setInt(lp, value);
                // The changed params only reach the window once they are passed back through
                // setAttributes.
                window.setAttributes(lp);
                result = true;
            } catch (Exception e) {

            }
        }

        return result;
    }
    /**
     * MIUI V9 and V10 use the stock light-status-bar flag; other MIUI versions use the extra-flag
     * method reached by reflection. On V9/V10 a dark request below API 23 returns false; a light
     * request returns true even when the API is too low and nothing was changed.
     */
    public static boolean setMiuiStatusBarIcon(Window window, boolean dark) {
        boolean result = false;
        if (window != null) {
            // Any other result, including null when getprop could not be run, takes the reflection
            // branch below.
            String miuiVersionName = getSystemProperty("ro.miui.ui.version.name");
            if ("V9".equals(miuiVersionName) || "V10".equals(miuiVersionName)) {
                if (dark) {
                    // LIGHT_STATUS_BAR needs API 23, so below that nothing is changed and false
                    // is returned.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        View decorView = window.getDecorView();
                        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                        window.setStatusBarColor(Color.TRANSPARENT);
                    } else {
                        return false;
                    }
                } else {
                    // The test is strictly greater than LOLLIPOP, so API 21 is left unchanged here
                    // just like older levels, yet result still becomes true.
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                        window.getDecorView().setSystemUiVisibility(
                                View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        );
                        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                        window.setStatusBarColor(Color.TRANSPARENT);
                    }
                }
                result = true;
            } else {
                Class clazz = window.getClass();
                try {
                    int darkModeFlag = 0;
                    // This class is looked up by name; where it is absent Class.forName throws,
                    // the catch is empty, and result stays false.
                    Class layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                    Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
                    // The field is static, so the object passed to getInt is ignored.
                    darkModeFlag = field.getInt(layoutParams);
                    // Both invocations pass darkModeFlag as the second argument; the first
                    // argument is the flag itself to switch dark mode on, or 0 to switch it off.
                    Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
                    if (dark) {
                        extraFlagField.invoke(window, darkModeFlag, darkModeFlag);//状态栏透明且黑色字体
                    } else {
                        extraFlagField.invoke(window, 0, darkModeFlag);//清除黑色字体
                    }
                    result = true;
                } catch (Exception e) {

                }
            }
        }
        return result;
    }

    /**
     * Runs the getprop shell command for the named property and returns the first line it prints;
     * it returns null when exec or reading throws IOException, or when the output is empty.
     */
    public static String getSystemProperty(String propName) {
        String line;
        BufferedReader input = null;
        Process p = null;
        try {
            p = Runtime.getRuntime().exec("getprop " + propName);
            input = new BufferedReader(new InputStreamReader(p.getInputStream()), 1024);
            line = input.readLine();
            input.close();
        } catch (IOException ex) {
            return null;
        } finally {
            // The reader is closed a second time in finally, which also covers the failure path,
            // and the child process is destroyed whether or not reading worked.
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    LogUtils.logFormatted("Exception while closing InputStream " + e);
                }
            }
            if (p != null) {
                p.destroy();
            }
        }
        return line;
    }

    // The names the screens call these by: dark text on the light title bars.
    public static int applyStatusBar(Activity activity) { return setStatusBarDarkMode(activity); }

    public static int applyStatusBarStyle(Activity activity) { return setStatusBarDarkMode(activity); }

    public static int setStatusBar(Activity activity) { return setStatusBarDarkMode(activity); }

    public static int setStatusBarStyle(Activity activity) { return setStatusBarDarkMode(activity); }
}
