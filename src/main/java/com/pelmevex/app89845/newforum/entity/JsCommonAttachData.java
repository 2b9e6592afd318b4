/*
 * Wraps a list of attachment entities in a single public field.
 */
package com.pelmevex.app89845.newforum.entity;

import com.qianfanyun.base.entity.common.CommonAttachEntity;

import java.util.List;

public class JsCommonAttachData {
    public List<CommonAttachEntity> attaches;
}
