// Stand-in for com.qianfanyun.base.util.AvatarLoader (TODO): members written from its callers.
package com.qianfanyun.base.util;

public class AvatarLoader {
}
