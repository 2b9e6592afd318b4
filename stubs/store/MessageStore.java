// Stand-in for store.MessageStore: named by its callers, which call none of its members yet.
package store;

public class MessageStore {
}
