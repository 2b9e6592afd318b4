// Stand-in for androidx's view-binding interface (the registry doesn't serve androidx.databinding:viewbinding):
// a generated binding hands out its root view.
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
