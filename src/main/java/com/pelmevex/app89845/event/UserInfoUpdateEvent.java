package com.pelmevex.app89845.event;

/**
 * Posted after the signature is saved; UserInfoUpdatedEvent subscribers receive it too.
 */
public class UserInfoUpdateEvent extends UserInfoUpdatedEvent
{
}
