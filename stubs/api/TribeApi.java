// Stand-in for api.TribeApi (TODO): members written from its callers.
package api;

public class TribeApi {
}
