package com.pelmevex.app89845.event;

/**
 * Posted after the profile is saved; LevelUpdatedEvent subscribers reload gender and level.
 */
public class ProfileUpdateEvent extends LevelUpdatedEvent
{
}
