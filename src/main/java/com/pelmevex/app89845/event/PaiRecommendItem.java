/*
 * Extends PaiRecommendEvent with a mutable position and a PaiRecommendEntity, each set and read
 * through its own accessor. The entity stays null until setEntity is called.
 */
package com.pelmevex.app89845.event;

import com.pelmevex.app89845.entity.pai.PaiRecommendEntity;

public class PaiRecommendItem extends PaiRecommendEvent
{
    private int position;
    private PaiRecommendEntity entity;

    public int getPosition()
    {
        return position;
    }

    public void setPosition(int position)
    {
        this.position = position;
    }

    public PaiRecommendEntity getEntity()
    {
        return entity;
    }

    public void setEntity(PaiRecommendEntity entity)
    {
        this.entity = entity;
    }
}
