/*
 * Pairs a SpannableStringBuilder with a list of TopicEntity.DataEntity items, both stored by
 * reference through setters.
 */
package com.pelmevex.app89845.entity;

import android.text.SpannableStringBuilder;

import com.pelmevex.app89845.entity.pai.TopicEntity;

import java.util.List;

public class PublishMatchTopicEntity {

	/**
	 * The accessors say SpannableString, but the stored type is the mutable builder, so edits made
	 * through the getter change this object's text.
	 */
	private SpannableStringBuilder spannableStringBuilder;

	public SpannableStringBuilder getSpannableString() {
		return spannableStringBuilder;
	}

	public void setSpannableString(SpannableStringBuilder spannableStringBuilder) {
		this.spannableStringBuilder = spannableStringBuilder;
	}

	/**
	 * Package-private, so classes in this package can reach the list without the accessors.
	 */
	List<TopicEntity.DataEntity> topics;

	public List<TopicEntity.DataEntity> getTopics() {
		return topics;
	}

	public void setTopics(List<TopicEntity.DataEntity> topics) {
		this.topics = topics;
	}
}
