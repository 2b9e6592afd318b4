// Stand-in for com.qianfanyun.base.entity.forum.ThemeTypeEntity (TODO): members written from its callers.
package com.qianfanyun.base.entity.forum;

public class ThemeTypeEntity {
}
