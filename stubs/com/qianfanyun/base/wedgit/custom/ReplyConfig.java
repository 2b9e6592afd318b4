// Stand-in for com.qianfanyun.base.wedgit.custom.ReplyConfig (TODO): members written from its callers.
package com.qianfanyun.base.wedgit.custom;

public class ReplyConfig {
}
