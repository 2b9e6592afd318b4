// Stand-in for com.qfui.banner.indicator.NormalIndicator (TODO): members written from its callers.
package com.qfui.banner.indicator;

public class NormalIndicator {
}
