// Stand-in for Umeng share's platform names.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA { WEIXIN }
