// Stand-in for com.qianfan.qfim.core.MessageActions (TODO): members written from its callers.
package com.qianfan.qfim.core;

public class MessageActions {
}
