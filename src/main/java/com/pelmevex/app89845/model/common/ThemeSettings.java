/*
 * Declares no fields or methods, so an instance carries nothing but its type.
 */
package com.pelmevex.app89845.model.common;

public class ThemeSettings
{
}
