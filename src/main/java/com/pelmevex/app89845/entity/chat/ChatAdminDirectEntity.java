package com.pelmevex.app89845.entity.chat;

/** One link of a system chat line: the text it covers and the address it opens (fastjson, keys as sent). */
public class ChatAdminDirectEntity {
    public String redirect_name;
    public String redirct_url;

    public String getRedirect_name() { return redirect_name; }

    public String getRedirct_url() { return redirct_url; }
}
