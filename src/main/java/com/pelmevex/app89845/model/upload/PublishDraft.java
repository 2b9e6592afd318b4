/*
 * Declares a type with no fields, constructors or methods of its own.
 */
package com.pelmevex.app89845.model.upload;

public class PublishDraft
{
}
