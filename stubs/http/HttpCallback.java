// Stand-in for http.HttpCallback (TODO): members written from its callers.
package http;

public class HttpCallback<T> {
}
