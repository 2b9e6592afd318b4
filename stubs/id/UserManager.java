// Stand-in for id.UserManager (TODO): members written from its callers.
package id;

public class UserManager {
}
