package com.pelmevex.app89845.wedgit;

import android.view.GestureDetector;

/** A gesture listener whose callbacks the caller overrides as needed. */
public class SimpleGestureListener extends GestureDetector.SimpleOnGestureListener {
}
