// Stand-in for holder.ScrollTabHolder (TODO): members written from its callers.
package holder;

public interface ScrollTabHolder {
}
