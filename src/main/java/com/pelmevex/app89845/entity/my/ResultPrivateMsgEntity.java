/*
 * Declares an empty class with no fields or methods, so its instances carry no data.
 */
package com.pelmevex.app89845.entity.my;

public class ResultPrivateMsgEntity {
}
