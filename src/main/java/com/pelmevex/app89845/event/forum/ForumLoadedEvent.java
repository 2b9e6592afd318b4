package com.pelmevex.app89845.event.forum;

/**
 * Posted when the board's reply list finished loading.
 */
public class ForumLoadedEvent
{
}
