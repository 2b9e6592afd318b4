// Stand-in for the maker's prefs.PreferenceHelper: the application's default SharedPreferences, as
// preference.PreferenceHelper keeps them.
package prefs;

public class PreferenceHelper {
    private static final PreferenceHelper instance = new PreferenceHelper();

    public static PreferenceHelper getInstance() { return instance; }

    public boolean getBoolean(String key, boolean def) {
        return preference.PreferenceHelper.getInstance().getBoolean(key, def);
    }

    public void putBoolean(String key, boolean value) {
        preference.PreferenceHelper.getInstance().putBoolean(key, value);
    }
}
