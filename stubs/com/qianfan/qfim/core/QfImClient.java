// Stand-in for com.qianfan.qfim.core.QfImClient (TODO): members written from its callers.
package com.qianfan.qfim.core;

public class QfImClient {
}
