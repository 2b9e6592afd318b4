/*
 * Holds a response made of a ret code, a text and a nested NoticeEntityData with a number and a
 * txt string. Both string getters return an empty string instead of null, but getData() can still
 * return null.
 */
package com.pelmevex.app89845.entity;

public class NoticeEntity {

  private int ret;
  private String text;
  private NoticeEntityData data;

  public int getRet() {
    return ret;
  }

  public void setRet(int ret) {
    this.ret = ret;
  }

  public String getText() {
    // A text that was never set, or was set to null, reads back as an empty string, so callers
    // need no null check.
    if (text != null) {
      return text;
    }
    return "";
  }

  public void setText(String text) {
    this.text = text;
  }

  public NoticeEntityData getData() {
    return data;
  }

  public void setData(NoticeEntityData data) {
    this.data = data;
  }


  public static class NoticeEntityData {
    private int number;
    private String txt;

    public int getNumber() {
      return number;
    }

    public void setNumber(int number) {
      this.number = number;
    }

    public String getTxt() {
      // Same null-to-empty rule as getText().
      if (txt != null) {
        return txt;
      }
      return "";
    }

    public void setTxt(String txt) {
      this.txt = txt;
    }
  }
}
