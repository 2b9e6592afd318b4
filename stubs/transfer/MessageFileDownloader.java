// Stand-in for transfer.MessageFileDownloader: named by its callers, which call none of its members yet.
package transfer;

public class MessageFileDownloader {
}
