/*
 * Holds a list request's int type, an int value and a distance string. type has both a getter and
 * a setter, value only a setter and distance only a getter.
 */
package com.pelmevex.app89845.model.paging;

public class ListRequest
{
    private int type;
    private int value;
    private String distance;

    public int getType()
    {
        return type;
    }

    public void setType(int type)
    {
        this.type = type;
    }

    public void setValue(int value)
    {
        this.value = value;
    }

    public String getDistance()
    {
        return distance;
    }
}
