// Stand-in for com.qianfanyun.base.util.AdManager (TODO): members written from its callers.
package com.qianfanyun.base.util;

public class AdManager {
}
