// Stand-in for the maker's splashad.SplashAdListener: the events of a start-screen ad.
package splashad;

public interface SplashAdListener {
    void onADDismissed();

    void onADPresent();

    void onADTick(long millisLeft);

    void onClick();

    void onClose();

    void onNoAD();
}
