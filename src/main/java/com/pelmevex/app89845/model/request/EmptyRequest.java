/*
 * Has no fields or methods, so an instance carries nothing beyond its type.
 */
package com.pelmevex.app89845.model.request;

public class EmptyRequest
{
}
