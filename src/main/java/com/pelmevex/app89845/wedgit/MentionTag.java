/*
 * Plain holder for one mention: its text, a prefix that defaults to "@" and a position that starts
 * at 0, with no checks in any setter.
 */
package com.pelmevex.app89845.wedgit;

public class MentionTag {

	private String prefix = "@";   // 前缀
	private String text;           // 文本
	private int position = 0;      // 位置

	public MentionTag() {
	}

	public MentionTag(String text) {
		this.text = text;
	}

	public String getPrefix() {
		return prefix;
	}

	public void setPrefix(String prefix) {
		this.prefix = prefix;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}
}
