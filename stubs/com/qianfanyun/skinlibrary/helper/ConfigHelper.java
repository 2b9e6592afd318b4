// Stand-in for com.qianfanyun.skinlibrary.helper.ConfigHelper (TODO): members written from its callers.
package com.qianfanyun.skinlibrary.helper;

public class ConfigHelper {
}
