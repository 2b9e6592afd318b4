// Stand-in for com.qianfanyun.base.entity.PrivacyEntity (TODO): members written from its callers.
package com.qianfanyun.base.entity;

public class PrivacyEntity {
}
