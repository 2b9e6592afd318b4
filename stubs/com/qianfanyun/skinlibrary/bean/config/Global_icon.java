// Stand-in for com.qianfanyun.skinlibrary.bean.config.Global_icon (TODO): members written from its callers.
package com.qianfanyun.skinlibrary.bean.config;

public class Global_icon {
}
