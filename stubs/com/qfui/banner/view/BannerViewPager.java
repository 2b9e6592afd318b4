// Stand-in for com.qfui.banner.view.BannerViewPager (TODO): members written from its callers.
package com.qfui.banner.view;

public class BannerViewPager {
}
