// Stand-in for com.qianfanyun.base.wedgit.MainTabBar.MainTabBar (TODO): members written from its callers.
package com.qianfanyun.base.wedgit.MainTabBar;

public class MainTabBar {
}
