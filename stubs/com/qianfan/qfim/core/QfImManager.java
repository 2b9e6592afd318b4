// Stand-in for com.qianfan.qfim.core.QfImManager (TODO): members written from its callers.
package com.qianfan.qfim.core;

public class QfImManager {
}
