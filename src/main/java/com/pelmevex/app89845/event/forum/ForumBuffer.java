package com.pelmevex.app89845.event.forum;

/**
 * Posted when a board list finished loading, so the host stops its refresh spinner.
 */
public class ForumBuffer
{
}
