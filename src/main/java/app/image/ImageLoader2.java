/*
 * Defines the image-loading contract and its ImageOptions, which carry placeholder and error
 * drawable ids plus a scale type that defaults to FIT_CENTER.
 */
package app.image;

import android.widget.ImageView;

import com.thl.mvp.R;

import www.thl.mvp.mvp.ViewDefaults;

public interface ImageLoader2 {
    class ImageOptions{
        /**
         * GlideImageLoader treats this id as "no explicit drawable" and skips setting it.
         */
        public static final int DEFAULT_RES = R.drawable.zhanweitu;

        public ImageOptions(int resPlaceholder, int resError) {
            this.resPlaceholder = resPlaceholder;
            this.resError = resError;
        }

        /**
         * These initializers run before the constructor body, which then overwrites both ids.
         */
        public int resPlaceholder = DEFAULT_RES;
        public int resError = DEFAULT_RES;
        public ImageView.ScaleType scaleType = ImageView.ScaleType.FIT_CENTER;

        public static ImageOptions defaults(){
            // Takes both ids from ViewDefaults rather than DEFAULT_RES.
            return new ImageOptions(ViewDefaults.placeholderId, ViewDefaults.errorId);
        }
    }

    void loadImage(ImageView imageView, String url, ImageOptions imageOptions);
}
