// Stand-in for rxfunction.RxFunction: named by its callers, which call none of its members yet.
package rxfunction;

public class RxFunction<T, U> {
}
