// Stand-in for imagetarget.Target (TODO): members written from its callers.
package imagetarget;

public class Target<T> {
}
