// Stand-in for com.qianfanyun.skinlibrary.bean.config.Chat (TODO): members written from its callers.
package com.qianfanyun.skinlibrary.bean.config;

public class Chat {
}
