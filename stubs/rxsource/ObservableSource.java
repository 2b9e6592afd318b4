// Stand-in for rxsource.ObservableSource (TODO): members written from its callers.
package rxsource;

public class ObservableSource<T> {
}
