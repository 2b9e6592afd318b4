// Stand-in for helper.LikeResultHandler (TODO): members written from its callers.
package helper;

public class LikeResultHandler {
}
