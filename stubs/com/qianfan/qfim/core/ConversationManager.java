// Stand-in for com.qianfan.qfim.core.ConversationManager (TODO): members written from its callers.
package com.qianfan.qfim.core;

public class ConversationManager {
}
