// Stand-in for upload.FormPublishTask (TODO): members written from its callers.
package upload;

public class FormPublishTask {
}
