// Stand-in for remark.RemarkNameChangeEvent: an event posted on the app's bus, with the fields its senders set and its receivers read.
package remark;

public class RemarkNameChangeEvent {
    public String remarkName;
    public String getRemarkName() { return remarkName; }
}
