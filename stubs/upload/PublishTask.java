// Stand-in for upload.PublishTask (TODO): members written from its callers.
package upload;

public class PublishTask {
}
