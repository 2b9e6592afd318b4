// Stand-in for com.qianfan.qfim.core.QfImCore (TODO): members written from its callers.
package com.qianfan.qfim.core;

public class QfImCore {
}
