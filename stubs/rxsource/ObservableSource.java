// Stand-in for rxsource.ObservableSource: named by its callers, which call none of its members yet.
package rxsource;

public class ObservableSource<T> {
}
