// Stand-in for picedit.PicEditCallbackManager: holds the callback that gets an edited picture's path.
package picedit;

import callback.DataCallback;

public class PicEditCallbackManager {

    private DataCallback<String> callback;

    public static class Holder {
        public static final PicEditCallbackManager INSTANCE = new PicEditCallbackManager();
    }

    public DataCallback<String> getCallback() { return callback; }

    public void setCallback(DataCallback<String> callback) { this.callback = callback; }
}
