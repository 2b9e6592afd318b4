// Stand-in for api.DatingApi (TODO): members written from its callers.
package api;

public class DatingApi {
}
