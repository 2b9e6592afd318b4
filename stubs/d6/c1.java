// Stand-in for an R8-renamed permission helper of the maker's (d6.c1): m() tells whether a permission is granted;
// b0(activity).p(permissions).t(callback) asks for them and reports the result to the callback.
package d6;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class c1 {
    private final Activity activity;
    private final List<String> permissions = new ArrayList<>();

    private c1(Activity activity) {
        this.activity = activity;
    }

    public static boolean m(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static c1 b0(Activity activity) {
        return new c1(activity);
    }

    public c1 p(String... permissions) {
        this.permissions.addAll(Arrays.asList(permissions));
        return this;
    }

    /** Reports the permissions' state: the ones granted to a(), the refused ones to b() (this stand-in shows no system prompt). */
    public void t(i_2 callback) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (String p : permissions) (m(activity, p) ? granted : denied).add(p);
        if (!granted.isEmpty()) callback.a(granted, denied.isEmpty());
        if (!denied.isEmpty()) callback.b(denied, false);
    }
}
