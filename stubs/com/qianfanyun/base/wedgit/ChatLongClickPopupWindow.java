// Stand-in for com.qianfanyun.base.wedgit.ChatLongClickPopupWindow (TODO): members written from its callers.
package com.qianfanyun.base.wedgit;

public interface ChatLongClickPopupWindow {
}
