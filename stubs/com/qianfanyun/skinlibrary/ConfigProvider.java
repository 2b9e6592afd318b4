// Stand-in for com.qianfanyun.skinlibrary.ConfigProvider (TODO): members written from its callers.
package com.qianfanyun.skinlibrary;

public class ConfigProvider {
}
