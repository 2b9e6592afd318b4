// Stand-in for com.qianfanyun.skinlibrary.bean.config.Entrance (TODO): members written from its callers.
package com.qianfanyun.skinlibrary.bean.config;

public class Entrance {
}
