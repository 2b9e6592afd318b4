// Stand-in for store.UserDataStore (TODO): members written from its callers.
package store;

public class UserDataStore {
}
