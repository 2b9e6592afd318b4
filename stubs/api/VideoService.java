// Stand-in for api.VideoService (TODO): members written from its callers.
package api;

public class VideoService {
}
