// Stand-in for upload.FileUploadTask (TODO): members written from its callers.
package upload;

public class FileUploadTask {
}
