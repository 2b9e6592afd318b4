// Stand-in for loading.LoadingDialogUtil (TODO): members written from its callers.
package loading;

public class LoadingDialogUtil {
}
