// Stand-in for the maker's record.CollectManager: a log of the user's like/unlike actions kept on this machine
// (action 1 = like, 2 = unlike).
package record;

import java.util.ArrayList;
import java.util.List;

public class CollectManager {
    private static final CollectManager instance = new CollectManager();
    private final List<String> records = new ArrayList<>();

    public static CollectManager getInstance() { return instance; }

    public synchronized void report(String uid, String targetId, String content, int action, String type) {
        records.add(uid + "|" + type + "|" + targetId + "|" + action);
    }
}
