/*
 * Holds a nested pair of URL strings, a nullable Integer bind value and elm_url.
 */
package com.pelmevex.app89845.entity;

public class WaiMaiAuthorizationEntity {


    public AuthUrlBean auth_url;
    public Integer bind;
    public String elm_url;

    public static class AuthUrlBean {

        public String url;
        public String mobile_url;

    }
}
