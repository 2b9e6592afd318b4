// Stand-in for com.qianfan.qfim.core.MessageActions: named by its callers, which call none of its members yet.
package com.qianfan.qfim.core;

public class MessageActions {
}
