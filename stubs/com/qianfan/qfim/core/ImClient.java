// Stand-in for com.qianfan.qfim.core.ImClient (TODO): members written from its callers.
package com.qianfan.qfim.core;

public class ImClient {
}
