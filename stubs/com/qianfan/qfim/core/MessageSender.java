// Stand-in for com.qianfan.qfim.core.MessageSender (TODO): members written from its callers.
package com.qianfan.qfim.core;

public class MessageSender {
}
