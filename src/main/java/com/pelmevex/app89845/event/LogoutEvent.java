package com.pelmevex.app89845.event;

/**
 * Posted on logout; EmptyT subscribers (login-state listeners) receive it too.
 */
public class LogoutEvent extends EmptyT
{
}
