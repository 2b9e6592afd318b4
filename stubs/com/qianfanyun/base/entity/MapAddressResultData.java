// Stand-in for com.qianfanyun.base.entity.MapAddressResultData (TODO): members written from its callers.
package com.qianfanyun.base.entity;

public class MapAddressResultData {
}
