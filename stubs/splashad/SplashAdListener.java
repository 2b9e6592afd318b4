// Stand-in for splashad.SplashAdListener (TODO): members written from its callers.
package splashad;

public abstract class SplashAdListener {
}
