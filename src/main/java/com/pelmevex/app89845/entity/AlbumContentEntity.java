/*
 * Plain holder that pairs a content string with an integer side_id, both set by the constructor
 * and changeable later through setters.
 */
package com.pelmevex.app89845.entity;

public class AlbumContentEntity {

	private String content;
	private int side_id;

	public AlbumContentEntity(String content, int side_id) {
		this.content = content;
		this.side_id = side_id;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public int getSide_id() {
		return side_id;
	}

	public void setSide_id(int side_id) {
		this.side_id = side_id;
	}
}
