/*
 * Generic response with an integer code, a msg string and a payload of type T, not Serializable.
 */
package com.pelmevex.app89845.entity;

public class SpecialResponseEntity<T> {

    public int code;
    public T data;
    public String msg;

}
