// Stand-in for user.UserManager (TODO): members written from its callers.
package user;

public class UserManager {
}
