// Stand-in for com.wangjing.utilslibrary.NotificationUtil: named by its callers, which call none of its members yet.
package com.wangjing.utilslibrary;

public class NotificationUtil {
}
