/*
 * Implements ImageLoader2 with Glide: each load turns ImageOptions into RequestOptions, adds a
 * cross-fade, and binds the request to an Activity when the view's context is one.
 */
package app.image;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;

public class GlideImageLoader implements ImageLoader2 {

    private RequestManager glideWith(Context context){
        // An Activity context ties the request to that activity's lifecycle; any other context
        // uses the general Glide.with overload.
        if(context instanceof Activity){
            return Glide.with((Activity) context);
        } else {
            return Glide.with(context);
        }
    }

    private void applyLoad(Object model, ImageView view, ImageLoader2.ImageOptions imageOptions){
        if(imageOptions == null) {
            // Null options fall back to ImageOptions.defaults, so buildOptions always receives a
            // non-null object from here.
            imageOptions = ImageLoader2.ImageOptions.defaults();
        }
        RequestOptions options = buildOptions(imageOptions);
        DrawableTransitionOptions animator = new DrawableTransitionOptions()
                .crossFade(new DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true).build());
        glideWith(view.getContext()).load(model).apply(options).transition(animator).into(view);
    }

    private RequestOptions buildOptions(ImageLoader2.ImageOptions imageOptions){
        // Every request caches the transformed resource on disk and runs at high priority.
        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .priority(Priority.HIGH);
        if(imageOptions != null){
            if(imageOptions.scaleType != null) {
                // DEFAULT_RES means leave Glide's placeholder unset; any other id is applied.
                if(imageOptions.resPlaceholder != ImageLoader2.ImageOptions.DEFAULT_RES) {
                    options.placeholder(imageOptions.resPlaceholder);
                }

                if(imageOptions.resError != ImageLoader2.ImageOptions.DEFAULT_RES){
                    options.error(imageOptions.resError);
                }
                // Only CENTER_CROP and FIT_CENTER add a transform; e.g. CENTER_INSIDE falls to
                // default and loads untransformed.
                switch (imageOptions.scaleType){
                    case CENTER_CROP:
                        options.centerCrop();
                        break;
                    case FIT_CENTER:
                        options.fitCenter();
                        break;
                    default:
                        break;
                }
            } else {
                //默认居中裁切
                options.centerCrop();
            }
        } else {
            //默认居中裁切
            options.centerCrop();
        }
        return options;
    }


    @Override
    public void loadImage(ImageView imageView, String url, ImageOptions imageOptions) {
        applyLoad(url, imageView, imageOptions);
    }

}
