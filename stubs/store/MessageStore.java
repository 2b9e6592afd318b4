// Stand-in for store.MessageStore (TODO): members written from its callers.
package store;

public class MessageStore {
}
