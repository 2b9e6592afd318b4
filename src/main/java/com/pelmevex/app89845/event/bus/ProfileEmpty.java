/*
 * Fieldless marker class; its type alone is the signal.
 */
package com.pelmevex.app89845.event.bus;

public class ProfileEmpty
{
}
