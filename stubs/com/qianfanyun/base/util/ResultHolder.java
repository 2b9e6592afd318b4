// Stand-in for com.qianfanyun.base.util.ResultHolder (TODO): members written from its callers.
package com.qianfanyun.base.util;

public class ResultHolder<T> {
}
