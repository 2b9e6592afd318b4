// Stand-in for com.qianfan.qfim.core.ImCore (TODO): members written from its callers.
package com.qianfan.qfim.core;

public class ImCore {
}
