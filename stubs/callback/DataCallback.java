// Stand-in for callback.DataCallback (TODO): members written from its callers.
package callback;

public abstract class DataCallback<T> {
}
