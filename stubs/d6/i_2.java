// Stand-in for d6.i_2 (TODO): members written from its callers.
package d6;

public abstract class i_2 {
}
