// Stand-in for com.wangjing.utilslibrary.ActivityStack (TODO): members written from its callers.
package com.wangjing.utilslibrary;

public class ActivityStack {
}
