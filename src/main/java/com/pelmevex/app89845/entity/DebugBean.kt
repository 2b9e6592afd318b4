package com.pelmevex.app89845.entity

/**
 * One row of the debug pages: a name and its value; isShow puts a long value on its own line, and a
 * non-empty copyText makes the row a button that copies it.
 */
data class DebugBean(val name: String?, val value: String?, val isShow: Boolean = false, val copyText: String? = "")
