/*
 * Wraps one feed post for the multi-type adapter and defines item equality by post id.
 */
package com.pelmevex.app89845.fragment.pai.adapter;

import com.pelmevex.app89845.base.adapter.entity.MultiItemEntity;
import com.pelmevex.app89845.entity.infoflowmodule.InfoFlowPaiEntity;

public class PaiRecommendItem extends MultiItemEntity {

    private InfoFlowPaiEntity entity;

    public InfoFlowPaiEntity getEntity() {
        return entity;
    }

    public void setEntity(InfoFlowPaiEntity entity) {
        this.entity = entity;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof PaiRecommendItem) {
            PaiRecommendItem otherItem = (PaiRecommendItem) obj;
            // Ad items never equal anything, even themselves, so they always count as different;
            // otherwise two items are equal when their post ids match.
            if (otherItem.getEntity().getIs_ad() == 1) {//广告每次都重新绘制
                return false;
            }
            int otherId = otherItem.getEntity().getId();
            int id=this.getEntity().getId();
            return otherId==id;
        } else {
            return false;
        }
    }
}
