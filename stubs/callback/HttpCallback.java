// Stand-in for callback.HttpCallback (TODO): members written from its callers.
package callback;

public class HttpCallback<T> {
}
