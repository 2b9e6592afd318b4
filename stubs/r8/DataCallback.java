// Stand-in for the maker's data callback under the R8-renamed package r8: hands one result back to its caller.
package r8;

public interface DataCallback<T> {
    void getData(T data);
}
