package com.pelmevex.app89845.model.request;

/**
 * A report request of a web page: password carries the user id, username the reported item id.
 */
public class LoginCredentials
{
    private String webTag;
    private String password;
    private String username;

    public LoginCredentials(String webTag, String password, String username)
    {
        this.webTag = webTag;
        this.password = password;
        this.username = username;
    }

    public String getWebTag()
    {
        return webTag;
    }

    public String getPassword()
    {
        return password;
    }

    public String getUsername()
    {
        return username;
    }
}
