/*
 * Lists VideoBean entries with a title, text content and an image loaded from item.img through the
 * shared ImageLoader instance. Tapping a row passes its bean to the optional VideosListener; the
 * adapter keeps no selection state.
 */
package www.romateck.com.x.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.image.ImageLoader;

import www.romateck.com.x.R;
import www.romateck.com.u.bean.VideoBean;
import www.thl.mvp.superadapter.SingleAdapter;
import www.thl.mvp.superadapter.SuperViewHolder;

public class VideosAdpter extends SingleAdapter<VideoBean> {
    public VideosAdpter(Context context) {
        super(context, R.layout.x_item_videos);
    }

    public interface VideosListener {
        void onVideoClick(VideoBean bean);
    }

    /**
     * May stay null, in which case taps are ignored.
     */
    private VideosListener listener;

    @Override
    protected void bindData(SuperViewHolder holder, final VideoBean item, int position) {
        super.bindData(holder, item, position);
        final ImageView iv_msg = (ImageView) holder.findView(R.id.iv_msg);
        final TextView tv_msg = (TextView) holder.findView(R.id.tv_msg);
        final TextView tv_title = (TextView) holder.findView(R.id.tv_title);
        tv_msg.setText(item.cont);
        tv_title.setText(item.title);
        ImageLoader.getInstance().loadImage(iv_msg, item.img, null);
        // Set again on every bind, replacing the earlier handler, so a recycled row always reports
        // its current item.
        holder.getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onVideoClick(item);
                }
            }
        });
    }

    public void setListener(VideosListener listener) {
        this.listener = listener;
    }
}
