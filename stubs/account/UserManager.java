// Stand-in for account.UserManager (TODO): members written from its callers.
package account;

public class UserManager {
}
