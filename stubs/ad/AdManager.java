// Stand-in for ad.AdManager (TODO): members written from its callers.
package ad;

public class AdManager {
}
