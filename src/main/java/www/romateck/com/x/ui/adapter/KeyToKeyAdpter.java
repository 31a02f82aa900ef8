/*
 * Lists KeyToKeyBean mappings, each showing its item image and the name of its mapped source key.
 * A row with no sKeyBean shows the weipeizhi string in red instead of a key name. Tapping a row
 * hands its bean to the optional KeyToKeyListener without changing any adapter state.
 */
package www.romateck.com.x.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import www.romateck.com.x.R;
import www.romateck.com.x.bean.KeyBean;
import www.romateck.com.x.bean.KeyToKeyBean;
import www.thl.com.utils.ClickUtils;
import www.thl.mvp.superadapter.SingleAdapter;
import www.thl.mvp.superadapter.SuperViewHolder;

public class KeyToKeyAdpter extends SingleAdapter<KeyToKeyBean> {

    public KeyToKeyAdpter(Context context) {
        super(context, R.layout.x_item_keytokey);
    }

    public interface KeyToKeyListener {
        void onKeyToKeyClick(KeyToKeyBean bean);
    }

    private KeyToKeyListener listener;

    @Override
    protected void bindData(SuperViewHolder holder, final KeyToKeyBean item, int position) {
        super.bindData(holder, item, position);
        final TextView tv_name = (TextView) holder.findView(R.id.tv_name);
        KeyBean sKeyBean = item.sKeyBean;
        // Both branches set the colour as well as the text, so a recycled row never keeps the red
        // of an unmapped entry.
        if (sKeyBean == null) {
            tv_name.setText(getContext().getString(R.string.weipeizhi));
            tv_name.setTextColor(getContext().getColor(R.color.x_red));
        } else {
            tv_name.setText(sKeyBean.keyname);
            tv_name.setTextColor(getContext().getColor(R.color.x_colorAccent));
        }
        final ImageView iv_key = (ImageView) holder.findView(R.id.iv_key);
        // tmpRes is used directly as a drawable resource id.
        iv_key.setImageResource(item.tmpRes);
        // Bound to the whole item view, so a tap anywhere in the row reports the bean; with no
        // listener set the tap is ignored.
        ClickUtils.click(holder.getItemView(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onKeyToKeyClick(item);
                }
            }
        });

    }

    public void setListener(KeyToKeyListener listener) {
        this.listener = listener;
    }
}
