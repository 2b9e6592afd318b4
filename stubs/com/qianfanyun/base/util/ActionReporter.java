// Stand-in for com.qianfanyun.base.util.ActionReporter: the maker's user-action analytics, which are not reached here: reports go nowhere.
package com.qianfanyun.base.util;

public class ActionReporter {

    public static void report(android.content.Context context, int action) { }
}
