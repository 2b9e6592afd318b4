package com.pelmevex.app89845.event;

/**
 * Posted after a new cover is chosen; CoverUpdatedEvent subscribers receive it too.
 */
public class CoverChangedEvent extends CoverUpdatedEvent
{
}
