package com.pelmevex.app89845.event.gift;

/**
 * Fieldless marker class; instances differ only by type.
 */
public class GiftEmpty
{
}
