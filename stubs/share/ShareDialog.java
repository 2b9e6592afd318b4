// Stand-in for share.ShareDialog (TODO): members written from its callers.
package share;

public class ShareDialog {
}
