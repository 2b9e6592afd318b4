package com.pelmevex.app89845.model.common;

/**
 * Posted when a Pai draft was published.
 */
public class ChatOptions
{
}
