/*
 * Declares no fields or methods, so an instance carries only its type.
 */
package com.pelmevex.app89845.model.pai;

public class ReplyDraft
{
}
