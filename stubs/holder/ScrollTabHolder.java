// Stand-in for the maker's holder.ScrollTabHolder: the type of what coordinates pages that scroll under one header.
package holder;

public interface ScrollTabHolder {
}
