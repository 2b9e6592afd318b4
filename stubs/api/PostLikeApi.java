// Stand-in for api.PostLikeApi (TODO): members written from its callers.
package api;

public class PostLikeApi {
}
