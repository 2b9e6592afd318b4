/*
 * Fieldless marker type; CodeExpiredEvent extends it and inherits this type.
 */
package com.pelmevex.app89845.event;

public class RefreshImageCodeEvent
{
}
