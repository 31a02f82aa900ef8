/*
 * Shows one row per BrandBean with its brand_name and forwards a tap on the row to the
 * BrandListener. It keeps no selection state, so each tap just reports the tapped brand.
 */
package www.romateck.com.x.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import www.romateck.com.x.R;
import www.romateck.com.x.bean.BrandBean;
import www.thl.mvp.superadapter.SingleAdapter;
import www.thl.mvp.superadapter.SuperViewHolder;

public class BrandsAdpter extends SingleAdapter<BrandBean> {
    public BrandsAdpter(Context context) {
        super(context, R.layout.x_item_product);
    }

    @Override
    protected void bindData(SuperViewHolder holder, BrandBean brand, int position) {
        super.bindData(holder, brand, position);
        TextView tv_name = (TextView) holder.findView(R.id.tv_name);
        tv_name.setText(brand.brand_name);
        // Taps made before setListener is called, or after it is given null, are ignored.
        holder.getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(brand);
                }
            }
        });
    }

    public interface BrandListener {
        void onClick(BrandBean brandBean);
    }

    private BrandListener listener;

    public void setListener(BrandListener listener) {
        this.listener = listener;
    }
}
