package com.pelmevex.app89845.event;

/**
 * The user logged out; screens show the default avatar again (as ResetAvatarEvent subscribers do).
 */
public class EmptyT extends ResetAvatarEvent
{
}
