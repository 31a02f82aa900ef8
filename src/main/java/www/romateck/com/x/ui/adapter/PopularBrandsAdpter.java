/*
 * Adapter over RecommendBrand items whose rows show only the brand logo, loaded into iv_msg
 * through ImageLoader.
 */
package www.romateck.com.x.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import app.image.ImageLoader;

import www.romateck.com.x.R;
import www.romateck.com.x.bean.RecommendBrand;
import www.thl.mvp.superadapter.SingleAdapter;
import www.thl.mvp.superadapter.SuperViewHolder;

public class PopularBrandsAdpter extends SingleAdapter<RecommendBrand> {

    public interface OnBrandClickListener{
    }

    /**
     * Passes a null context and layout id 0 to SingleAdapter. Being protected, it can only be
     * called from this package or a subclass.
     */
    protected PopularBrandsAdpter() {
        super(null, 0);
    }


    @Override
    protected void bindData(SuperViewHolder holder, RecommendBrand data, int position) {
        super.bindData(holder, data, position);
        ImageView imageView = (ImageView) holder.findView(R.id.iv_msg);
        // logo is passed to ImageLoader as the image source.
        ImageLoader.getInstance()
                .loadImage(imageView, data.logo,null);

        holder.getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

    }
}
