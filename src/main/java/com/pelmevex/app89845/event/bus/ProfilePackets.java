/*
 * Pairs a function name with a list of RedPacketJsEntity items; the list reference is stored as
 * passed, so later changes the sender makes to that list show through getPackets.
 */
package com.pelmevex.app89845.event.bus;

import java.util.List;
import com.pelmevex.app89845.entity.RedPacketJsEntity;

/**
 * Red packets for a web page: functionName is the page's callback.
 */
public class ProfilePackets
{
    private String functionName;
    private List<RedPacketJsEntity> packets;

    public ProfilePackets(String functionName, List<RedPacketJsEntity> packets)
    {
        this.functionName = functionName;
        this.packets = packets;
    }

    public String getFunctionName()
    {
        return functionName;
    }

    /**
     * Returns the same functionName field as getFunctionName, so the two getters always agree.
     */
    public String getTitle()
    {
        return functionName;
    }

    public List<RedPacketJsEntity> getPackets()
    {
        return packets;
    }
}
