/*
 * Declares an empty outer class and an empty nested static class; neither holds any state or
 * defines any methods.
 */
package com.pelmevex.app89845.entity.my;

public class OpenRedPacketEntity {

    public static class RedPacketContentEntity {
    }
}
