/*
 * Holds a message type code, follower, post and side counts and a side_avatar string, all behind
 * plain getters and setters with no checks. The ints default to 0 and the avatar to null.
 */
package com.pelmevex.app89845.entity;

public class UmengMessageEntity {
	private int type;
	private int follower_num;
	private int post_num;
	private String side_avatar;
	private int side_num;

	public int getSide_num() {
		return side_num;
	}

	public void setSide_num(int side_num) {
		this.side_num = side_num;
	}

	public String getSide_avatar() {
		return side_avatar;
	}

	public void setSide_avatar(String side_avatar) {
		this.side_avatar = side_avatar;
	}

	public int getPost_num() {
		return post_num;
	}

	public void setPost_num(int post_num) {
		this.post_num = post_num;
	}

	public int getFollower_num() {
		return follower_num;
	}

	public void setFollower_num(int follower_num) {
		this.follower_num = follower_num;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

}
