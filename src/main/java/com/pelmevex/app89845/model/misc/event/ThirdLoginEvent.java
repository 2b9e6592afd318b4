/*
 * Immutable event carrying a third-party login's source, type, open id, union id and nickname. All
 * five values are fixed at construction and read through getters.
 */
package com.pelmevex.app89845.model.misc.event;

public class ThirdLoginEvent
{
    private String from;
    private String type;
    /**
     * openId and unionId are stored as given; nothing here checks or combines them.
     */
    private String openId;
    private String unionId;
    private String nickname;

    public ThirdLoginEvent(String from, String type, String openId, String unionId, String nickname)
    {
        this.from = from;
        this.type = type;
        this.openId = openId;
        this.unionId = unionId;
        this.nickname = nickname;
    }

    public String getFrom()
    {
        return from;
    }

    public String getType()
    {
        return type;
    }

    public String getOpenId()
    {
        return openId;
    }

    public String getUnionId()
    {
        return unionId;
    }

    public String getNickname()
    {
        return nickname;
    }
}
