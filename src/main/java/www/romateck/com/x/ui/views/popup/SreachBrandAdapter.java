/*
 * Adapter for a brand suggestion list: notifyData swaps in the rows, and bindData puts each
 * brand_name in its row and makes the whole row clickable.
 */
package www.romateck.com.x.ui.views.popup;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import java.util.List;

import www.romateck.com.x.R;
import www.romateck.com.x.bean.BrandBean;
import www.thl.mvp.superadapter.SingleAdapter;
import www.thl.mvp.superadapter.SuperViewHolder;

/**
 * Brand suggestions of AutoTipPopup, one name a row; a tap hands the brand to the listener.
 */
public class SreachBrandAdapter extends SingleAdapter<BrandBean> {

    public interface StrOnClickListener {
        void click(BrandBean selBrandBean);
    }

    /**
     * Optional. It is read at click time, so a listener set after the rows are bound still
     * receives taps.
     */
    private StrOnClickListener clickListener;

    public SreachBrandAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    public void setClickListener(StrOnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void notifyData(List<BrandBean> data) {
        setData(data);
    }

    @Override
    protected void bindData(SuperViewHolder holder, final BrandBean item, int position) {
        TextView name = holder.findView(R.id.tv_name);
        name.setText(item.brand_name);
        // The listener is set on every bind, so a recycled row always reports the item it
        // currently shows.
        holder.getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.click(item);
                }
            }
        });
    }
}
