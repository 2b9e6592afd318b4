/*
 * Declares a BaseApi subclass with no members, adding nothing of its own.
 */
package com.pelmevex.app89845.api;

import com.pelmevex.app89845.base.BaseApi;

public class ShopApiDefault<T> extends BaseApi<T> {

}
