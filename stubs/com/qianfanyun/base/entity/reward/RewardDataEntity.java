// Stand-in for com.qianfanyun.base.entity.reward.RewardDataEntity: the maker's name for the app's own reward data,
// so the screens that read the app's entity (RewardActivity, RankListActivity) take what the newer callers build.
package com.qianfanyun.base.entity.reward;

public class RewardDataEntity extends com.pelmevex.app89845.entity.reward.RewardDataEntity {
}
