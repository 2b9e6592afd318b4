/*
 * Declares an empty class with no fields or methods.
 */
package com.pelmevex.app89845.entity.forum;

public class ForumPlateFilterEntity {
}
