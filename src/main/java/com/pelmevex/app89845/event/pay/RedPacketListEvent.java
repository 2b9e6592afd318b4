/*
 * Pairs a function name with a list of red packet entries. The list is kept by reference, so its
 * creator's later changes show through getList.
 */
package com.pelmevex.app89845.event.pay;

import java.util.List;
import com.pelmevex.app89845.entity.RedPacketJsEntity;

public class RedPacketListEvent
{
    private String functionName;
    private List<RedPacketJsEntity> list;

    public RedPacketListEvent(String functionName, List<RedPacketJsEntity> list)
    {
        this.functionName = functionName;
        this.list = list;
    }

    public String getFunctionName()
    {
        return functionName;
    }

    public List<RedPacketJsEntity> getList()
    {
        return list;
    }
}
