// Stand-in for messagedb.MessageDbHelper (TODO): members written from its callers.
package messagedb;

public class MessageDbHelper {
}
