// Stand-in for the maker's callback.DataCallback: hands one result back to its caller.
package callback;

public interface DataCallback<T> {
    void getData(T data);
}
