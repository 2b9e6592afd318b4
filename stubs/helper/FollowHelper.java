// Stand-in for helper.FollowHelper: named by its callers, which call none of its members yet.
package helper;

public class FollowHelper {
}
