// Stand-in for com.wangjing.utilslibrary.FeatureUtil (TODO): members written from its callers.
package com.wangjing.utilslibrary;

public class FeatureUtil {
}
