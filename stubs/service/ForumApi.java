// Stand-in for service.ForumApi (TODO): members written from its callers.
package service;

public class ForumApi {
}
