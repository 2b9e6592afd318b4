// Stand-in for com.qianfanyun.base.entity.gdt.GdtAdEntity (TODO): members written from its callers.
package com.qianfanyun.base.entity.gdt;

public class GdtAdEntity {
}
