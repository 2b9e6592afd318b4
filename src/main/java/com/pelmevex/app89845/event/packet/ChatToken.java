/*
 * Holds no data; an instance signals only through its class.
 */
package com.pelmevex.app89845.event.packet;

public class ChatToken
{
}
