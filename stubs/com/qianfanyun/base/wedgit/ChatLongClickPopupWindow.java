// Stand-in for com.qianfanyun.base.wedgit.ChatLongClickPopupWindow: named by its callers, which call none of its members yet.
package com.qianfanyun.base.wedgit;

public interface ChatLongClickPopupWindow {
}
