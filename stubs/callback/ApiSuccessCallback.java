// Stand-in for callback.ApiSuccessCallback (TODO): members written from its callers.
package callback;

public class ApiSuccessCallback<T> {
}
