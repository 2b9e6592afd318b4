// Stand-in for com.qianfanyun.base.wedgit.collect.CollectToastUtil (TODO): members written from its callers.
package com.qianfanyun.base.wedgit.collect;

public class CollectToastUtil {
}
