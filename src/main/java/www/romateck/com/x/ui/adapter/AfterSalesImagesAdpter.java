/*
 * Grid adapter over image path strings. Each cell loads its path into an ImageView through
 * ImageLoader and reports taps, with that same path, to the OnImageClickListener.
 */
package www.romateck.com.x.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import app.image.ImageLoader;

import www.romateck.com.x.R;
import www.thl.mvp.superadapter.SingleAdapter;
import www.thl.mvp.superadapter.SuperViewHolder;

public class AfterSalesImagesAdpter extends SingleAdapter<String> {

    private OnImageClickListener listener;

    public AfterSalesImagesAdpter(Context mContext) {
        super(mContext, R.layout.x_item_image);
    }


    public void setOnImageClickListener(OnImageClickListener l){
        this.listener = l;
    }

    /**
     * The click listener is replaced on every bind, so a recycled cell reports its current path
     * rather than the one it showed before.
     */
    @Override
    protected void bindData(SuperViewHolder holder, final String imagePath, int position) {
        super.bindData(holder, imagePath, position);

        ImageView imageView = holder.findView(R.id.iv_images);
        // The null third argument is passed to ImageLoader.loadImage as it stands.
        ImageLoader.getInstance()
                .loadImage(imageView,imagePath,null);

        holder.getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != listener){
                    listener.onClick(imagePath);
                }
            }
        });

    }

    /**
     * Receives the path string of the tapped cell, exactly as held in the adapter's data.
     */
    public interface OnImageClickListener{
        void onClick(String imagePath);
    }

}
