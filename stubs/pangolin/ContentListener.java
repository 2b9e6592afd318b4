// Stand-in for pangolin.ContentListener (TODO): members written from its callers.
package pangolin;

public abstract class ContentListener {
}
