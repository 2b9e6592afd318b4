// Stand-in for dialog.ConfirmDialog (TODO): members written from its callers.
package dialog;

public class ConfirmDialog {
}
