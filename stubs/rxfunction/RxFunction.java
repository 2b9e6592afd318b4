// Stand-in for rxfunction.RxFunction (TODO): members written from its callers.
package rxfunction;

public class RxFunction<T, U> {
}
