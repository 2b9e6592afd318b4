package com.pelmevex.app89845.event;

/**
 * Posted when a verify code has expired; ResetVerifyCodeEvent subscribers clear the codes.
 */
public class VerifyCodeExpiredEvent extends ResetVerifyCodeEvent
{
}
