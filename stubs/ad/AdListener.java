// Stand-in for ad.AdListener (TODO): members written from its callers.
package ad;

public abstract class AdListener {
}
