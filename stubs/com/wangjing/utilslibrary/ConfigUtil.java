// Stand-in for com.wangjing.utilslibrary.ConfigUtil (TODO): members written from its callers.
package com.wangjing.utilslibrary;

public class ConfigUtil {
}
