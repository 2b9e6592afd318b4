// Stand-in for com.qianfanyun.skinlibrary.bean.config.FloatEntrance: a data holder parsed by fastjson, with the fields its callers read.
package com.qianfanyun.skinlibrary.bean.config;

public class FloatEntrance implements java.io.Serializable {
}
