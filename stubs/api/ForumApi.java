// Stand-in for api.ForumApi (TODO): members written from its callers.
package api;

public class ForumApi {
}
