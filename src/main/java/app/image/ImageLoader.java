/*
 * Lazily creates and returns one shared ImageLoader2, backed by GlideImageLoader, using a check, a
 * class lock and a second check.
 */
package app.image;

/**
 * 图片加载
 */

public class ImageLoader {

    private static ImageLoader2 instance;

    public static ImageLoader2 getInstance(){
        if(instance == null){
            synchronized (ImageLoader.class){
                // The second check inside the lock stops two threads that both saw null from
                // creating two loaders.
                if(instance == null){
                    instance = new GlideImageLoader();
                }
            }
        }
        return instance;
    }

}
