// Stand-in for api.UserFollowApi (TODO): members written from its callers.
package api;

public class UserFollowApi {
}
