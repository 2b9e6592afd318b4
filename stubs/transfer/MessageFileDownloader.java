// Stand-in for transfer.MessageFileDownloader (TODO): members written from its callers.
package transfer;

public class MessageFileDownloader {
}
