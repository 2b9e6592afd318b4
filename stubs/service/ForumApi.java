// Stand-in for service.ForumApi: named by its callers, which call none of its members yet.
package service;

public class ForumApi {
}
