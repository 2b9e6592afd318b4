// Stand-in for com.qianfan.qfim.core.ImClient: the maker's IM client (a Kotlin object) handing out its message sender.
package com.qianfan.qfim.core;

public class ImClient {
    public static final ImClient INSTANCE = new ImClient();
    private final MessageSender sender = new MessageSender();

    public interface SendCallback extends ImCore.MessageSendCallback {
    }

    public MessageSender getSender() { return sender; }
}
