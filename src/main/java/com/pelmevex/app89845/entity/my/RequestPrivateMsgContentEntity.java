/*
 * An empty outer class wrapping an empty nested static class; neither has any fields or methods.
 */
package com.pelmevex.app89845.entity.my;

public class RequestPrivateMsgContentEntity {

    public static class PrivateMsgContentEntity {
    }
}
