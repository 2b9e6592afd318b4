package com.pelmevex.app89845.event;

/**
 * The login state changed; IndexState, which the login screens post, is one.
 */
public class LoginEvent
{
}
