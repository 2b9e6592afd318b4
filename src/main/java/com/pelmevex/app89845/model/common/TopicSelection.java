/*
 * Immutable pairing of a topic entry with whether it is selected. Both values are fixed at
 * construction and read through getters.
 */
package com.pelmevex.app89845.model.common;

import com.pelmevex.app89845.entity.pai.TopicEntity;

public class TopicSelection
{
    private boolean selected;
    private TopicEntity.DataEntity topic;

    public TopicSelection(boolean selected, TopicEntity.DataEntity topic)
    {
        this.selected = selected;
        this.topic = topic;
    }

    public boolean getSelected()
    {
        return selected;
    }

    public TopicEntity.DataEntity getTopic()
    {
        return topic;
    }
}
