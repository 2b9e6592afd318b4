// Stand-in for com.qianfanyun.base.entity.reward.RewardDataEntity: named by its callers, which call none of its members yet.
package com.qianfanyun.base.entity.reward;

public class RewardDataEntity {
}
