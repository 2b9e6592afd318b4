/*
 * Builds the fragment for one bottom tab from a module code and the tab's index. Most codes create
 * a fragment from a bundle that holds the tab's name under top_tab_name. Code 1000 instead builds
 * a web page tab whose URL, right-side mode and top-bar style come from three resource arrays read
 * at the same index. Code 6 also sets the two static flags, and an unknown code returns null,
 * which callers must handle.
 */
package com.pelmevex.app89845.wedgit;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.pelmevex.app89845.R;
import com.pelmevex.app89845.base.BaseFragment2;
import com.pelmevex.app89845.fragment.ChatFragment;
import com.pelmevex.app89845.fragment.HomeFragment;
import com.pelmevex.app89845.fragment.PaiCustomFragment;
import com.pelmevex.app89845.fragment.WebViewFragment;
import com.pelmevex.app89845.fragment.discover.DiscoveryFragment;
import com.pelmevex.app89845.fragment.forum.ForumFragment;
import com.pelmevex.app89845.fragment.my.MyFragment;
import com.pelmevex.app89845.fragment.pai.PaiFriendFragment;
import com.pelmevex.app89845.util.ScreenUtil;
import com.pelmevex.app89845.util.SettingsManager;
import com.pelmevex.app89845.webviewlibrary.SystemWebViewFragment;

public class TabFragmentFactory {

    /**
     * Set to true only by the code 6 branch and never cleared in this class.
     */
    public static boolean mineTabSelected;

    /**
     * Set with mineTabSelected: when the mine tab is one of the bottom tabs, the main screen has no
     * left drawer.
     */
    public static boolean leftTabDisabled;

    /**
     * 通过工厂模式返回对应的fragment实例
     *
     * @param context  上下文实例
     * @param modeinfo tab模块信息
     * @param index    tab对应位置的索引
     */
    public static BaseFragment2 createTabFragment(Context context, int modeinfo,
                                                  int index) {
        BaseFragment2 fragment = null;
        Bundle bundle = new Bundle();
        // Indexes outside 0–4 give an empty name.
        bundle.putString("top_tab_name", getTabName(index));
        switch (modeinfo) {
            case 1:
                fragment = HomeFragment.newInstance(bundle);
                break;
            case 2:
                fragment = ForumFragment.newInstance(bundle);
                break;
            case 3:
                fragment = PaiCustomFragment.newInstance(bundle);
                break;
            case 4:
                // ChatFragment and PaiFriendFragment are built directly, so they do not receive
                // the bundle with the tab name.
                fragment = new ChatFragment();
                break;
            case 1000:
                String[] tabStringArray = context.getResources()
                        .getStringArray(R.array.tab_string_url_arrays);
                int[] rightTopArray = context.getResources().getIntArray(
                        R.array.tab_right_top_arrays);
                int[] topBarArray = context.getResources().getIntArray(
                        R.array.tab_top_bar_arrays);
                // index must be valid for all three arrays, otherwise this throws
                // ArrayIndexOutOfBoundsException.
                String url = tabStringArray[index];
                int rightMode = rightTopArray[index];
                int topBarStyle = topBarArray[index];
                // A blank entry, including one that is whitespace only, falls back to
                // R.string.default_url; a non-blank URL is passed on untrimmed.
                if (TextUtils.isEmpty(url.trim())) {
                    url = context.getResources().getString(R.string.default_url);
                }

                boolean isShowRightImage = false;
                boolean isShowTopBar = false;
                // rightMode 1 shows only the right image, 2 only the top bar and 3 both; 0 and any
                // other value leave both false. Example: rightMode 2 gives isShowRightImage false
                // and isShowTopBar true.
                switch (rightMode) {
                    case 0:
                        // 什么都不展示
                        break;
                    case 1:
                        isShowRightImage = true;
                        isShowTopBar = false;
                        break;
                    case 2:
                        isShowRightImage = false;
                        isShowTopBar = true;
                        break;
                    case 3:
                        isShowRightImage = true;
                        isShowTopBar = true;
                        break;
                }
                String name = getTabName(index);
                // Web view type 1 chooses WebViewFragment and any other value
                // SystemWebViewFragment, with the same arguments; neither receives the bundle.
                if (SettingsManager.getInstance().getWebViewType() == 1) {

                    fragment = WebViewFragment.newInstance(url, name, topBarStyle, isShowRightImage, isShowTopBar);
                } else {
                    fragment = SystemWebViewFragment.newInstance(url, name, topBarStyle, isShowRightImage, isShowTopBar);
                }
                break;
            case 5:
                fragment = DiscoveryFragment.newInstance(bundle);
                break;
            case 6:
                // The flags are set as a side effect of creating this tab's fragment, not of
                // showing it.
                mineTabSelected = true;
                leftTabDisabled = true;
                fragment = MyFragment.newInstance(bundle);
                break;
            case 7:
                fragment = new PaiFriendFragment();
                break;
            default:
                break;
        }
        return fragment;

    }

    /**
     * 获取底部tab名称
     *
     * @param index tab对应位置的索引
     */
    private static String getTabName(int index) {
        // Maps positions 0–4 to tab_1_name through tab_5_name via ScreenUtil.getString; any other
        // index keeps the empty string.
        String tabName = "";
        switch (index) {
            case 0:
                tabName = ScreenUtil.getString(R.string.tab_1_name);
                break;
            case 1:
                tabName = ScreenUtil.getString(R.string.tab_2_name);
                break;
            case 2:
                tabName = ScreenUtil.getString(R.string.tab_3_name);
                break;
            case 3:
                tabName = ScreenUtil.getString(R.string.tab_4_name);
                break;
            case 4:
                tabName = ScreenUtil.getString(R.string.tab_5_name);
                break;
        }
        return tabName;
    }

}
