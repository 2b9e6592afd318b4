/*
 * A titled list of ZhiBuEntity items, where list may be null or empty.
 */
package com.pelmevex.app89845.entity;

import java.util.List;

public class ZhiBuResponseEntity {
    public String title;
    public List<ZhiBuEntity> list;
}
