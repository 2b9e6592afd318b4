// Stand-in for the maker's listener.NoDoubleClickListener: a click listener that lets through one click per
// 500 ms to onNoDoubleClick.
package listener;

import android.os.SystemClock;
import android.view.View;

public abstract class NoDoubleClickListener implements View.OnClickListener {
    private long last = Long.MIN_VALUE / 2; // a first click always goes through

    public abstract void onNoDoubleClick(View v);

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (now - last >= 500) {
            last = now;
            onNoDoubleClick(v);
        }
    }
}
