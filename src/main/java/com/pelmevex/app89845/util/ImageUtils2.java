package com.pelmevex.app89845.util;

import android.content.Context;
import android.net.Uri;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

/**
 * Fresco loading into a SimpleDraweeView, decoded at the size asked for, with gif support; and
 * the url rewrites of images (a gif shown as its first frame in lists).
 */
public class ImageUtils2 {

    /** The image service's suffix that serves a still jpg of an image. */
    private static final String JPG_SUFFIX = "imageMogr2/format/jpg";

    public static boolean isGif(String url) {
        if (url == null) return false;
        String path = url;
        int q = path.indexOf('?');
        if (q >= 0) path = path.substring(0, q);
        return path.toLowerCase().endsWith(".gif");
    }

    /** A remote gif becomes the url of its still jpg; any other url stays. */
    public static String convertGifUrl(String url) {
        if (!isGif(url) || !url.startsWith("http")) return url;
        return url + (url.contains("?") ? "&" : "?") + JPG_SUFFIX;
    }

    public static String toJpgUrl(String url) {
        return convertGifUrl(url);
    }

    public static String convertUrl(String url) {
        return convertGifUrl(url);
    }

    /** A local path (starting with "/") becomes a file uri; other urls stay. */
    public static String resolveImageUrl(String url) {
        if (url != null && url.startsWith("/")) return "file://" + url;
        return url;
    }

    public static void loadResizedImage(SimpleDraweeView view, String url, int width, int height) {
        if (view == null) return;
        ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url == null ? "" : url));
        if (width > 0 && height > 0) {
            builder.setResizeOptions(new ResizeOptions(width, height));
        }
        ImageRequest request = builder.build();
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setImageRequest(request)
                .setOldController(view.getController())
                .setAutoPlayAnimations(true)
                .build();
        view.setController(controller);
    }

    public static void loadImage(SimpleDraweeView view, String url, int width, int height) {
        loadResizedImage(view, url, width, height);
    }

    public static void loadThumbnail(SimpleDraweeView view, String url, int width, int height) {
        loadResizedImage(view, url, width, height);
    }

    public static void loadResourceImage(Context context, SimpleDraweeView view, int resId) {
        loadResizedImage(view, "res://" + context.getPackageName() + "/" + resId, 0, 0);
    }

    /** Fetches an image (the next start's ad) into the disk cache ahead of showing it. */
    public static void createImageView(Context context, String url) {
        if (StringUtils.isEmpty(url)) return;
        Fresco.getImagePipeline().prefetchToDiskCache(ImageRequest.fromUri(url), context);
    }
}
