package com.pelmevex.app89845.event;

/**
 * Posted after the nickname is saved; NicknameUpdatedEvent subscribers receive it too.
 */
public class NicknameChangedEvent extends NicknameUpdatedEvent
{
}
