// Stand-in for the maker's image.ImageOptions: how an image is shown (placeholder, error picture, corners,
// crop, size, fade), built step by step and applied to a Glide request.
package image;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

public class ImageOptions {
    public static final Companion Companion = new Companion();

    Drawable placeholderDrawable, errorDrawable, fallbackDrawable;
    int placeholderRes, errorRes, radius, width, height;
    boolean centerCrop, circleCrop, noAnimation;

    public static Builder newBuilder() { return new Builder(); }

    public static Builder placeholder(int res) { return new Builder().placeholder(res); }

    /** Applies these options to a Glide request. */
    public <T> RequestBuilder<T> applyTo(RequestBuilder<T> request) {
        RequestOptions o = new RequestOptions();
        if (placeholderDrawable != null) o = o.placeholder(placeholderDrawable);
        else if (placeholderRes != 0) o = o.placeholder(placeholderRes);
        if (errorDrawable != null) o = o.error(errorDrawable);
        else if (errorRes != 0) o = o.error(errorRes);
        if (fallbackDrawable != null) o = o.fallback(fallbackDrawable);
        if (centerCrop) o = o.centerCrop();
        if (circleCrop) o = o.circleCrop();
        if (radius > 0) o = o.transform(new RoundedCorners(radius));
        if (width > 0 && height > 0) o = o.override(width, height);
        if (noAnimation) o = o.dontAnimate();
        return request.apply(o);
    }

    /** The static entry of the maker's Kotlin API: each call starts a new Builder. */
    public static class Companion {
        public static Builder builder() { return new Builder(); }

        public Builder newBuilder() { return new Builder(); }

        public Builder placeholder(int res) { return new Builder().placeholder(res); }

        public Builder placeholder(Drawable d) { return new Builder().placeholder(d); }

        public Builder error(Drawable d) { return new Builder().error(d); }
    }

    /** Builds ImageOptions. */
    public static class Builder {
        private final ImageOptions o = new ImageOptions();

        public Builder placeholder(int res) { o.placeholderRes = res; return this; }

        public Builder placeholder(Drawable d) { o.placeholderDrawable = d; return this; }

        public Builder placeholderDrawable(Drawable d) { o.placeholderDrawable = d; return this; }

        public Builder setPlaceholderColor(int color) { o.placeholderDrawable = new ColorDrawable(color); return this; }

        public Builder error(int res) { o.errorRes = res; return this; }

        public Builder error(Drawable d) { o.errorDrawable = d; return this; }

        public Builder setErrorColor(int color) { o.errorDrawable = new ColorDrawable(color); return this; }

        public Builder fallback(Drawable d) { o.fallbackDrawable = d; return this; }

        public Builder cornerRadius(int px) { o.radius = px; return this; }

        public Builder radius(int px) { o.radius = px; return this; }

        public Builder centerCrop() { o.centerCrop = true; return this; }

        public Builder circleCrop() { o.circleCrop = true; return this; }

        public Builder circleCrop(boolean circle) { o.circleCrop = circle; return this; }

        public Builder size(int width, int height) { o.width = width; o.height = height; return this; }

        public Builder resize(int width, int height) { return size(width, height); }

        public Builder noAnimation() { o.noAnimation = true; return this; }

        /** Ends the option chain (kept for the callers' chain; build() returns the options). */
        public Builder finish() { return this; }

        public ImageOptions build() { return o; }
    }
}
