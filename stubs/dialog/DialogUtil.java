// Stand-in for dialog.DialogUtil (TODO): members written from its callers.
package dialog;

public class DialogUtil {
}
