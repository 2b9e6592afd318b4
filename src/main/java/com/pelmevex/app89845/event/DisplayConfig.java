/*
 * A mutable set of display settings: an index range, a gap, top and bottom margins, and scrolling,
 * looping and autoplay flags. getLeadingTopMargin returns the same value as getTopMargin. autoplay
 * has a getter but no setter, so it stays false.
 */
package com.pelmevex.app89845.event;

public class DisplayConfig {
	/**
	 * Both indices start at -1 until set, which keeps an unset range distinct from any real index
	 * of 0 or more.
	 */
	private int startIndex = -1;
	private int endIndex = -1;
	private int gap;
	private int topMargin;
	private int bottomMargin;
	private boolean scrollable;
	private boolean loop;
	private boolean autoplay;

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

	public int getTopMargin() {
		return topMargin;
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

	public boolean isScrollable() {
		return scrollable;
	}

	public void setScrollable(boolean scrollable) {
		this.scrollable = scrollable;
	}

	public boolean isLoop() {
		return loop;
	}

	public void setLoop(boolean loop) {
		this.loop = loop;
	}

    public int getLeadingTopMargin()
    {

        return topMargin;
    }

	public boolean isAutoplay()
	{
		return autoplay;
	}
}
