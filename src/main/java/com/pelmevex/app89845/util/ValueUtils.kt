package com.pelmevex.app89845.util

/**
 * The extra value that a content column's request carries beside its order; nothing in the app
 * sets one, so it goes empty.
 */
class ValueUtils {
    companion object {
        val value: String = ""
    }
}
