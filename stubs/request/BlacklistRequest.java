// Stand-in for request.BlacklistRequest (TODO): members written from its callers.
package request;

public class BlacklistRequest {
}
