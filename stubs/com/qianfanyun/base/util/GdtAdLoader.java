// Stand-in for com.qianfanyun.base.util.GdtAdLoader (TODO): members written from its callers.
package com.qianfanyun.base.util;

public class GdtAdLoader {
}
