// Stand-in for Baidu search's indoor result (never sent: the stand-in has no indoor data).
package com.baidu.mapapi.search.poi;

public class PoiIndoorResult {
}
