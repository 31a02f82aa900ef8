/*
 * Shows images from IconBean resource ids and reports the tapped IconBean to the listener set
 * through setListener.
 */
package www.romateck.com.x.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import www.romateck.com.x.R;
import www.romateck.com.x.bean.IconBean;
import www.thl.mvp.superadapter.SingleAdapter;
import www.thl.mvp.superadapter.SuperViewHolder;

public class IconsAdpter extends SingleAdapter<IconBean> {
    public IconsAdpter(Context context) {
        super(context, R.layout.x_item_icon);
    }
    private OnIconClickListener listener;
    @Override
    protected void bindData(SuperViewHolder holder, IconBean icon, int i) {
        super.bindData(holder, icon, i);
        ImageView iv_icon = holder.findView(R.id.iv_icon);
        // icon.icon is used as a drawable resource id and is loaded on every bind.
        iv_icon.setImageResource(icon.icon);
        // The tap target is the image itself, not the whole row, so the area around it does not
        // respond.
        iv_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null){
                    listener.onIconClick(icon);
                }
            }
        });
    }

    public void setListener(OnIconClickListener listener) {
        this.listener = listener;
    }

    public interface OnIconClickListener {
        void onIconClick(IconBean iconBean);
    }
}
