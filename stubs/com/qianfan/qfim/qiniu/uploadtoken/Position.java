// Stand-in for com.qianfan.qfim.qiniu.uploadtoken.Position (TODO): members written from its callers.
package com.qianfan.qfim.qiniu.uploadtoken;

public class Position {
}
