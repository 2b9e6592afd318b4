// Stand-in for com.qianfanyun.base.entity.infoflowmodule.InfoFlowForumExtEntity (TODO): members written from its callers.
package com.qianfanyun.base.entity.infoflowmodule;

public class InfoFlowForumExtEntity {
}
