package com.pelmevex.app89845.event;

/**
 * Posted after the gender is saved; GenderChangedEvent subscribers receive it too.
 */
public class GenderUpdateEvent extends GenderChangedEvent
{
}
