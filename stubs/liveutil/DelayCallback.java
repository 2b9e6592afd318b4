// Stand-in for liveutil.DelayCallback: told when a delay has passed.
package liveutil;

public interface DelayCallback {
    void onComplete();
}
