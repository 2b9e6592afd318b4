// Stand-in for the maker's collect.CollectManager: keeps the signed-in user's favourites (type + id) on this
// machine, as the share panel marks and unmarks them.
package collect;

import java.util.HashSet;
import java.util.Set;

public class CollectManager {
    private static final CollectManager instance = new CollectManager();
    private final Set<String> collected = new HashSet<>();
    private String uid = "";

    public static CollectManager getInstance() { return instance; }

    public synchronized void updateCollect(String userId) {
        if (!userId.equals(uid)) collected.clear();
        uid = userId;
    }

    public synchronized void onCollect(String userId, String id, String title, String type, boolean isCollect) {
        updateCollect(userId);
        if (isCollect) collected.add(type + ":" + id);
        else collected.remove(type + ":" + id);
    }
}
