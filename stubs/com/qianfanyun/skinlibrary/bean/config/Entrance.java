// Stand-in for com.qianfanyun.skinlibrary.bean.config.Entrance: a data holder parsed by fastjson, with the fields its callers read.
package com.qianfanyun.skinlibrary.bean.config;

public class Entrance implements java.io.Serializable {
}
