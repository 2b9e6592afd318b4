// Stand-in for remark.RemarkNameChangeEvent (TODO): members written from its callers.
package remark;

public class RemarkNameChangeEvent {
}
