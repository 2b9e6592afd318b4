// Stand-in for d6.c1 (TODO): members written from its callers.
package d6;

public class c1 {
}
