// Stand-in for dialog.RedPacketConfirmDialog (TODO): members written from its callers.
package dialog;

public class RedPacketConfirmDialog {
}
