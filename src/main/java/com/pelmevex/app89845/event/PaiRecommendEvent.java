package com.pelmevex.app89845.event;

import com.pelmevex.app89845.entity.pai.PaiRecommendEntity;

public class PaiRecommendEvent
{
    private int position;
    private PaiRecommendEntity entity;

    public PaiRecommendEvent(int position, PaiRecommendEntity entity)
    {
        this.position = position;
        this.entity = entity;
    }

    public int getPosition()
    {
        return position;
    }

    public PaiRecommendEntity getEntity()
    {
        return entity;
    }
}
