// Stand-in for novel.NovelSdkManager: the third-party novel SDK, which is not rebuilt: its page is an empty fragment.
package novel;

import androidx.fragment.app.Fragment;

public class NovelSdkManager {

    private static final NovelSdkManager instance = new NovelSdkManager();

    public static NovelSdkManager getInstance() { return instance; }

    public Fragment createNovelFragment() { return new Fragment(); }
}
