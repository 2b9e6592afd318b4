/*
 * Plain holder for a status string, four integer fields (post, post_side, comment, sign) and an
 * after_register_time string. It is read and written only through paired getters and setters, none
 * of which check the values.
 */
package com.pelmevex.app89845.entity;

public class PhoneLimitEntity {
	private String status;
	private int post;

	private int post_side;
	private int comment;
	/**
	 * Kept as a String rather than a number, so any time comparison needs parsing by the caller.
	 */
	private String after_register_time;
	private int sign;


	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public int getPost() {
		return post;
	}

	public void setPost(int post) {
		this.post = post;
	}

	public int getPost_side() {
		return post_side;
	}

	public void setPost_side(int post_side) {
		this.post_side = post_side;
	}

	public int getComment() {
		return comment;
	}

	public void setComment(int comment) {
		this.comment = comment;
	}

	public String getAfter_register_time() {
		return after_register_time;
	}

	public void setAfter_register_time(String after_register_time) {
		this.after_register_time = after_register_time;
	}

	public int getSign() {
		return sign;
	}

	public void setSign(int sign) {
		this.sign = sign;
	}
}
