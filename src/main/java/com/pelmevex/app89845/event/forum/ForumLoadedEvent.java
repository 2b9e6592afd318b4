package com.pelmevex.app89845.event.forum;

/**
 * Posted when the board's reply list finished loading; ForumBuffer subscribers (the host's refresh
 * spinner) receive it too.
 */
public class ForumLoadedEvent extends ForumBuffer
{
}
