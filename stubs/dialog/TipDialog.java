// Stand-in for dialog.TipDialog (TODO): members written from its callers.
package dialog;

public class TipDialog {
}
