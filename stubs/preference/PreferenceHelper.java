// Stand-in for the maker's preference.PreferenceHelper: the application's default SharedPreferences.
package preference;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.wangjing.utilslibrary.ActivityStack;

public class PreferenceHelper {
    private static final PreferenceHelper instance = new PreferenceHelper();

    public static PreferenceHelper getInstance() { return instance; }

    private SharedPreferences sp() {
        return PreferenceManager.getDefaultSharedPreferences(ActivityStack.getContext());
    }

    public String getString(String key, String def) { return sp().getString(key, def); }

    public void putString(String key, String value) { sp().edit().putString(key, value).apply(); }

    public boolean getBoolean(String key, boolean def) { return sp().getBoolean(key, def); }

    public void putBoolean(String key, boolean value) { sp().edit().putBoolean(key, value).apply(); }
}
