// Stand-in for com.qianfanyun.base.wedgit.JsReplyView (TODO): members written from its callers.
package com.qianfanyun.base.wedgit;

public class JsReplyView {
}
