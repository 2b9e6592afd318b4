package com.pelmevex.app89845.event;

/**
 * Posted after the birthday is saved; BirthdayChangedEvent subscribers receive it too.
 */
public class BirthdayUpdateEvent extends BirthdayChangedEvent
{
}
