// Stand-in for Baidu search's detail result (never sent: the stand-in has no place details).
package com.baidu.mapapi.search.poi;

public class PoiDetailResult {
}
