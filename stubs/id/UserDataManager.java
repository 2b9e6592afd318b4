// Stand-in for id.UserDataManager (TODO): members written from its callers.
package id;

public class UserDataManager {
}
