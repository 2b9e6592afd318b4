// Stand-in for dialog.SingleButtonDialog (TODO): members written from its callers.
package dialog;

public class SingleButtonDialog {
}
