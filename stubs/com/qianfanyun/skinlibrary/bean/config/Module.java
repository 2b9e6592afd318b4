// Stand-in for com.qianfanyun.skinlibrary.bean.config.Module: a data holder parsed by fastjson, with the fields its callers read.
package com.qianfanyun.skinlibrary.bean.config;

public class Module implements java.io.Serializable {
}
