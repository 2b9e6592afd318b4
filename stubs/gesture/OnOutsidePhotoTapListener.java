// Stand-in for the maker's gesture.OnOutsidePhotoTapListener: a tap beside the picture in a photo view.
package gesture;

import android.widget.ImageView;

public interface OnOutsidePhotoTapListener {
    void onOutsidePhotoTap(ImageView view);
}
