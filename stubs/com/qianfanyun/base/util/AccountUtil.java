// Stand-in for com.qianfanyun.base.util.AccountUtil (TODO): members written from its callers.
package com.qianfanyun.base.util;

public class AccountUtil {
}
