// Stand-in for gesture.OnOutsidePhotoTapListener (TODO): members written from its callers.
package gesture;

public abstract class OnOutsidePhotoTapListener {
}
