// Stand-in for the maker's upload.PublishTaskManager: the list of posts being published in the background.
package upload;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class PublishTaskManager {
    private static final PublishTaskManager instance = new PublishTaskManager();
    public final List<PublishTask> taskList = new CopyOnWriteArrayList<>();

    public static PublishTaskManager getInstance() { return instance; }
}
