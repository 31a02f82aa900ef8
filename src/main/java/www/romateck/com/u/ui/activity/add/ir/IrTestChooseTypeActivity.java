/*
 * Lists the device types available for one brand in a two-column grid. initData reads the
 * BrandBean, asks the presenter to load its types and shows the loading state. showTypes refills
 * the shared item list and switches to content, while showNetworkError switches to the empty
 * state. Tapping a type opens IrTestTipActivity with that type and the brand.
 */
package www.romateck.com.u.ui.activity.add.ir;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import ir.renrofen.IrTestChooseTypePresenter;

import app.image.ImageLoader;

import app.navigation.ActivityNavigator;

import view.state.StateLayoutManager;

import www.romateck.com.u.R;
import www.romateck.com.u.bean.BrandBean;
import www.romateck.com.u.bean.TypeBean;
import www.romateck.com.u.ui.activity.TActivity;
import www.thl.com.utils.ClickUtils;
import www.thl.mvp.superadapter.AdapterItem;
import www.thl.mvp.superadapter.ItemBinder;
import www.thl.mvp.superadapter.SuperAdapter;
import www.thl.mvp.superadapter.SuperViewHolder;

/**
 *  选择验证模板页面
 */
public class IrTestChooseTypeActivity extends TActivity<IrTestChooseTypePresenter> {

    private StateLayoutManager stateHelper;
    private RecyclerView recyclerView;
    private SuperAdapter adapter;
    /**
     * This is the same list instance given to the adapter, so it is changed in place and then
     * announced with notifyDataSetChanged.
     */
    private List<AdapterItem> items;
    private ItemBinder<TypeBean> typeItemAdapter;
    private BrandBean brandBean;
    @Override
    public IrTestChooseTypePresenter newP() {
        return new IrTestChooseTypePresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_choose_type;
    }

    @Override
    public int getActivityTitle() {
        return R.string.choose_type;
    }

    @Override
    public void bindUI(View rootView) {
        recyclerView = findViewById(R.id.recyclerview);

        int[] layouts = {R.layout.item_title, R.layout.item_choose_type};
        adapter = new SuperAdapter(this, layouts);
        recyclerView.setHasFixedSize(true);

        //这块必须要能够匹配title
        GridLayoutManager manager =  new GridLayoutManager(this, 2);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Each item's getCount value is its span out of the grid's 2 columns, so 1 fills
                // half a row and 2 fills a whole row. The lookup reads items, which must match the
                // adapter's data.
                return IrTestChooseTypeActivity.this.items.get(position).getCount();
            }
        });
        recyclerView.setLayoutManager(manager);
        // items is created before setData, so the span lookup and the adapter share one list.
        items = new ArrayList<>();
        adapter.setData(items);
        recyclerView.setAdapter(adapter);


        typeItemAdapter = new ItemBinder<TypeBean>() {
            @Override
            public void bind(Context context, SuperViewHolder holder, final TypeBean typeBean, int position) {
                ImageView icon = (ImageView) holder.findView(R.id.iv_type);
                TextView name = (TextView) holder.findView(R.id.tv_name);
                ImageLoader.getInstance().loadImage(icon, typeBean.logo, null);
                name.setText(typeBean.name);

                // The listener captures the final typeBean of this bind call, so each row opens
                // its own type.
                ClickUtils.clickWithScale(holder.getItemView(), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ActivityNavigator.from(IrTestChooseTypeActivity.this).to(IrTestTipActivity.class)
                                .putSerializable("TypeBean", typeBean)
                                .putSerializable("BrandBean", brandBean)
                                .start();
                    }
                });
            }
        };


        View errorView = findViewById(R.id.flt_state);
        stateHelper = StateLayoutManager.create(this)
                .withTarget(errorView)
                .build();
    }


    public void showTypes(List<TypeBean> brandBeans) {
        // Clearing first makes a reload replace the rows. A null or empty list leaves the grid
        // empty but still shows the content state.
        items.clear();

        if (brandBeans != null && brandBeans.size() > 0) {
            for (TypeBean brandBean : brandBeans) {
                items.add(new AdapterItem(R.layout.item_choose_type, 1, brandBean, typeItemAdapter));
            }
        }
        adapter.notifyDataSetChanged();

        stateHelper.showContent();
    }

    public void showNetworkError() {
        // A failed load is shown through the empty state view.
        stateHelper.showEmpty();

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        Intent intent = getIntent();
        if(intent != null){
            brandBean = (BrandBean) intent.getSerializableExtra("BrandBean");
            // stateHelper already exists because bindUI ran earlier. The loading state is shown
            // after the request is issued.
            getP().loadTypesByBrand(brandBean);

            stateHelper.showLoading();
        }
    }
}
