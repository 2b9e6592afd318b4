// Stand-in for com.qianfan.qfim.core.MessageSender: named by its callers, which call none of its members yet.
package com.qianfan.qfim.core;

public class MessageSender {
}
