// Stand-in for upload.PublishTaskManager (TODO): members written from its callers.
package upload;

public class PublishTaskManager {
}
