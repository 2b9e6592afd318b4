// Stand-in for messagedb.MessageDbHelper: named by its callers, which call none of its members yet.
package messagedb;

public class MessageDbHelper {
}
