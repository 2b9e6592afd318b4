// Stand-in for api.NameApi: named by its callers, which call none of its members yet.
package api;

public class NameApi {
}
