// Stand-in for r8.DataCallback (TODO): members written from its callers.
package r8;

public class DataCallback<T> {
}
