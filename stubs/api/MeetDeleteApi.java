// Stand-in for api.MeetDeleteApi (TODO): members written from its callers.
package api;

public class MeetDeleteApi {
}
