/*
 * ActiveAndroid model stored in the Statistics table, one row per item_id with a long timestamp,
 * with persistence methods inherited from Model.
 */
package com.pelmevex.app89845.entity;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "Statistics")
public class StatisticsEntity extends Model {
  @Column(name = "item_id")
  private int item_id;

  @Column(name = "timestamp")
  private long timestamp;

  /**
   * Empty constructor that ActiveAndroid uses to build instances when it loads rows.
   */
  public StatisticsEntity() {
  }

  /**
   * Sets both columns in memory only; the row is written when Model's save() is called.
   */
  public StatisticsEntity(int item_id, long timestamp) {
    this.item_id = item_id;
    this.timestamp = timestamp;
  }

  public int getItem_id() {
    return item_id;
  }

  public void setItem_id(int item_id) {
    this.item_id = item_id;
  }

  public long getTimestamp() {
    return timestamp;
  }

  public void setTimestamp(long timestamp) {
    this.timestamp = timestamp;
  }
}
