package com.pelmevex.app89845.event;

/**
 * Posted when a verify code has expired; RefreshImageCodeEvent subscribers fetch a new image code.
 */
public class CodeExpiredEvent extends RefreshImageCodeEvent
{
}
