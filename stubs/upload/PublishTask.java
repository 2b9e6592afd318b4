// Stand-in for the maker's upload.PublishTask: a post being published in the background (its files' upload
// tasks, progress and state: 0 waiting, 1 uploading, 2 failed, 3 cancelled), kept in PublishTaskManager.
package upload;

import com.pelmevex.app89845.MyApplication;

import event.PublishTaskCancelEvent;

import java.util.ArrayList;
import java.util.List;

public abstract class PublishTask {
    protected int taskState;
    protected final List<FileUploadTask> fileUploadTasks = new ArrayList<>();

    public int getTaskState() { return taskState; }

    public List<FileUploadTask> getFileUploadTasks() { return fileUploadTasks; }

    /** Size of all files, as the sum of the file tasks' sizes. */
    public double getTotalProgress() {
        double t = 0;
        for (FileUploadTask f : fileUploadTasks) t += f.total;
        return t;
    }

    public double getCurrentProgress() {
        double c = 0;
        for (FileUploadTask f : fileUploadTasks) c += f.done;
        return c;
    }

    /** Stops the task and takes it off the manager's list; the upload list hears of it. */
    public void cancel() {
        taskState = 3;
        for (FileUploadTask f : fileUploadTasks) f.stop();
        PublishTaskManager.getInstance().taskList.remove(this);
        MyApplication.getBus().post(new PublishTaskCancelEvent());
    }
}
