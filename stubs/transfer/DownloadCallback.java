// Stand-in for transfer.DownloadCallback (TODO): members written from its callers.
package transfer;

public abstract class DownloadCallback {
}
