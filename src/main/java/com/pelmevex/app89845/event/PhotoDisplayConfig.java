/*
 * Mutable display settings: an index range, a gap, top and bottom margins and a scrollable flag,
 * each with a getter and setter.
 */
package com.pelmevex.app89845.event;

public class PhotoDisplayConfig {
	/**
	 * Both indices default to -1 until their setters run, so an unset range stays distinct from
	 * one starting at index 0.
	 */
	private int startIndex = -1;
	private int endIndex = -1;
	private int gap;
	private int topMargin;
	private int bottomMargin;
	private boolean scrollable;

	public int getStartIndex() {
		return startIndex;
	}
	
	public void setStartIndex(int startIndex) {
		this.startIndex = startIndex;
	}
	
	public int getEndIndex() {
		return endIndex;
	}
	
	public void setEndIndex(int endIndex) {
		this.endIndex = endIndex;
	}
	
	public int getGap() {
		return gap;
	}

	public void setGap(int gap) {
		this.gap = gap;
	}

	public void setTopMargin(int topMargin) {
		this.topMargin = topMargin;
	}

	public int getBottomMargin() {
		return bottomMargin;
	}

	public void setBottomMargin(int bottomMargin) {
		this.bottomMargin = bottomMargin;
	}

	public int getTopMargin() {
		return topMargin;
	}

	public boolean isScrollable() {
		return scrollable;
	}

	public void setScrollable(boolean scrollable) {
		this.scrollable = scrollable;
	}
}
