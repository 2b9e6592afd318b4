// Stand-in for pangolin.PangolinContentManager: the third-party (ad network) content SDK, which is not rebuilt: its pages are empty fragments and its video calls are ignored.
package pangolin;

import androidx.fragment.app.Fragment;

public class PangolinContentManager {

    private static final PangolinContentManager instance = new PangolinContentManager();

    public static PangolinContentManager getInstance() { return instance; }

    public Fragment createGridVideoFragment(String tag, ContentListener listener) { return new Fragment(); }

    public Fragment createVideoFragment(String tag, boolean a, boolean b, ContentListener listener) { return new Fragment(); }

    public Fragment createContainerFragment(String tag) { return new Fragment(); }

    public Fragment createNovelContainerFragment(String tag) { return new Fragment(); }

    public void invokeVideoMethod(int methodType, String tag, boolean value) { }

    public void releaseFragment(String tag) { }
}
