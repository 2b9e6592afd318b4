// Stand-in for com.qianfanyun.base.entity.reward.RewardDataEntity (TODO): members written from its callers.
package com.qianfanyun.base.entity.reward;

public class RewardDataEntity {
}
