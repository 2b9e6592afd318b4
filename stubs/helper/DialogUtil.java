// Stand-in for helper.DialogUtil (TODO): members written from its callers.
package helper;

public class DialogUtil {
}
