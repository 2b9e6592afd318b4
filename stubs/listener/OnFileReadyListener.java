// Stand-in for the maker's listener.OnFileReadyListener: told when a shown picture's file is on this machine.
package listener;

import java.io.File;

public interface OnFileReadyListener {
    void onFileReady(File file, String path);
}
