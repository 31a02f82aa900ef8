/*
 * Adapter over TypeBean items. Each row loads the item's logo into iv_type through ImageLoader and
 * shows its name in tv_name.
 */
package www.romateck.com.x.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.image.ImageLoader;

import www.romateck.com.x.R;
import www.romateck.com.u.bean.TypeBean;
import www.thl.mvp.superadapter.SingleAdapter;
import www.thl.mvp.superadapter.SuperViewHolder;

public class IrTypesAdpter extends SingleAdapter<TypeBean> {

    public interface OnTypeClickListener{

    }

    /**
     * Passes a null context and layout id 0 to SingleAdapter. Being protected, it can only be
     * called from this package or a subclass.
     */
    protected IrTypesAdpter() {
        super(null, 0);
    }



    @Override
    protected void bindData(SuperViewHolder holder, TypeBean data, int position) {
        super.bindData(holder, data, position);
        ImageView imageView = (ImageView) holder.findView(R.id.iv_type);
        TextView nameText = (TextView) holder.findView(R.id.tv_name);

        // logo is passed to ImageLoader as the image source.
        ImageLoader.getInstance()
                .loadImage(imageView, data.logo,null);

        nameText.setText(data.name);

        holder.getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

    }
}
