// Stand-in for the maker's listener.NoDoubleClickListener: a click listener that lets through one click per
// 500 ms to onNoDoubleClick.
package listener;

import android.os.SystemClock;
import android.view.View;

public abstract class NoDoubleClickListener implements View.OnClickListener {
    private long last = -500; // so that the first click passes however soon after boot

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
