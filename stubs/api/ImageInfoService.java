// Stand-in for api.ImageInfoService (TODO): members written from its callers.
package api;

public class ImageInfoService {
}
