/*
 * Empty interface with no methods; implementing it adds no behaviour.
 */
package com.pelmevex.app89845.newforum.callback;

public interface GetPostItemCallback {
}
