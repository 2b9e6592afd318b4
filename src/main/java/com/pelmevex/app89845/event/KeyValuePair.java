/*
 * Passes key and value to the WebviewLoginEvent constructor and also keeps its own copies, which
 * getKey and getValue return.
 */
package com.pelmevex.app89845.event;

public class KeyValuePair extends WebviewLoginEvent
{
    private String value;
    private String key;
    
    public KeyValuePair(String key, String value)
    {
        super(key, value);
        this.key = key;
        this.value = value;
    }
    
    public String getValue()
    {
        return value;
    }
    
    public String getKey()
    {
        return key;
    }
}
