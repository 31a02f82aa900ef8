/*
 * Binds each VideoBean into an item_videos row, sets its title and text, loads its image through
 * ImageLoader from the bean's img, and reports a tap on the row as onVideoClick with that bean.
 */
package www.romateck.com.u.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.image.ImageLoader;

import www.romateck.com.u.R;
import www.romateck.com.u.bean.VideoBean;
import www.thl.mvp.superadapter.SingleAdapter;
import www.thl.mvp.superadapter.SuperViewHolder;

public class VideosAdpter extends SingleAdapter<VideoBean> {

    private OnVideoClickListener listener;

    /**
     * The layout is fixed to item_videos, so callers pass only a context.
     */
    public VideosAdpter(Context context) {
        super(context, R.layout.item_videos);
    }

    @Override
    protected void bindData(SuperViewHolder holder, final VideoBean bean, int position) {
        super.bindData(holder, bean, position);
        ImageView imageView = (ImageView) holder.findView(R.id.iv_msg);
        TextView tvMsg = (TextView) holder.findView(R.id.tv_msg);
        TextView tvTitle = (TextView) holder.findView(R.id.tv_title);
        tvMsg.setText(bean.cont);
        tvTitle.setText(bean.title);
        // The image is requested on every bind, so a recycled row is pointed at its current bean's
        // img.
        ImageLoader.getInstance().loadImage(imageView, bean.img, null);
        holder.getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time; with none set, taps are ignored.
                if (listener != null) {
                    listener.onVideoClick(bean);
                }
            }
        });
    }

    public void setOnVideoClickListener(OnVideoClickListener listener) {
        this.listener = listener;
    }

    public interface OnVideoClickListener {
        public void onVideoClick(VideoBean videoBean);
    }
}
