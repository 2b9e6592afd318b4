package com.pelmevex.app89845.event;

import com.pelmevex.app89845.entity.pai.PaiRecommendEntity;

/**
 * Recommended Pai data for the latest-dynamics list; PaiRecommendItem is what PaiFragment posts.
 */
public abstract class PaiRecommendEvent
{
    public abstract int getPosition();

    public abstract PaiRecommendEntity getEntity();
}
