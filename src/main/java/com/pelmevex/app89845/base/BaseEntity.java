package com.pelmevex.app89845.base;

import java.io.Serializable;

/** Base of the app's own plain data objects. */
public class BaseEntity implements Serializable {
}
