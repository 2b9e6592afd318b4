/*
 * Single-method callback taking no arguments and returning nothing; implementers decide what
 * getLink does.
 */
package com.pelmevex.app89845.newforum.callback;

public interface GetLinkDataListener {
    public abstract void getLink();
}
