package com.pelmevex.app89845.event;

/**
 * Posted after a phone or email is bound; PhoneBoundEvent subscribers receive it too.
 */
public class AccountBoundEvent extends PhoneBoundEvent
{
}
