/*
 * Empty class with no fields or methods, so instances carry no data.
 */
package com.pelmevex.app89845.entity;

public class PosEntity {
}
