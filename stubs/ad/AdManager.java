// Stand-in for ad.AdManager: named by its callers, which call none of its members yet.
package ad;

public class AdManager {
}
