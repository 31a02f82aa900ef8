/*
 * Shows the device types for one brand as a two-column grid and lets the user pick one to begin IR
 * command testing. initData reads the brand from the intent, asks the presenter to load its types
 * and puts the state layout into loading. setTypeList rebuilds the adapter's item list and shows
 * the content. Each cell is drawn by one shared binder, whose click passes the chosen type and the
 * stored brand on to IrTestTipActivity. The list, adapter, binder and state layout are all created
 * in bindUI, so initData and setTypeList rely on it having run first.
 */
package www.romateck.com.x.ui.activity.device.add.ir;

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

import app.ir.presenter.IrTestChooseTypePresenter;

import app.image.ImageLoader;

import app.navigation.ActivityNavigator;

import view.state.StateLayoutManager;

import www.romateck.com.x.R;
import www.romateck.com.x.bean.BrandBean;
import www.romateck.com.u.bean.TypeBean;
import www.romateck.com.x.ui.activity.TActivity;
import www.thl.com.utils.ClickUtils;
import www.thl.mvp.superadapter.ItemBinder;
import www.thl.mvp.superadapter.AdapterItem;
import www.thl.mvp.superadapter.SuperAdapter;
import www.thl.mvp.superadapter.SuperViewHolder;

public class IrTestChooseTypeActivity extends TActivity<IrTestChooseTypePresenter> {
    private RecyclerView recyclerView;
    private SuperAdapter adapter;
    private BrandBean brandBean;
    /**
     * Backing list handed to the adapter in bindUI; it is cleared and refilled in place, so the
     * adapter keeps reading the same reference.
     */
    private List<AdapterItem> items;
    private StateLayoutManager stateView;
    /**
     * Created in bindUI after the adapter; setTypeList attaches it to every type item, so it must
     * exist before any list arrives.
     */
    private ItemBinder<TypeBean> typeItemBinder;


    @Override
    public int getActivityTitle() {
        return R.string.x_choose_type;
    }

    @Override
    public int getLayoutId() {
        return R.layout.x_activity_choose_type;
    }


    @Override
    public IrTestChooseTypePresenter newP() {
        return new IrTestChooseTypePresenter();
    }

    /**
     * Replaces all grid items with one item per type; a null or empty list leaves the grid empty
     * but still switches the state layout to content.
     */
    public void setTypeList(List<TypeBean> typeBeans) {
        //添加分类
        items.clear();
        if (typeBeans != null && typeBeans.size() > 0) {
            for (TypeBean bean : typeBeans) {
                items.add(new AdapterItem(R.layout.x_item_choose_type, 1, bean, typeItemBinder));
            }
        }
        adapter.notifyDataSetChanged();
        // After the list is filled this calls showContent on the state layout, and showLoading
        // below calls showEmpty; keep both in mind before changing the state calls.
        stateView.showContent();
    }

    public void showLoading() {
        stateView.showEmpty();
    }

    @Override
    public void bindUI(View rootView) {
        recyclerView = findViewById(R.id.recyclerview);
        int[] lays = new int[]{R.layout.x_item_title, R.layout.x_item_choose_type};
        adapter = new SuperAdapter(this, lays);
        recyclerView.setHasFixedSize(true);
        // Two columns; the span lookup below asks each item how many columns it spans through
        // getCount, and it reads items only at layout time, so the list only has to exist by then.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return items.get(position).getCount();
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        items = new ArrayList<>();
        adapter.setData(items);
        recyclerView.setAdapter(adapter);

        //绑定布局
        typeItemBinder = new ItemBinder<TypeBean>() {
            @Override
            public void bind(Context context, SuperViewHolder holder, final TypeBean object, int position) {
                ImageView ivType = holder.findView(R.id.iv_type);
                TextView tvName = holder.findView(R.id.tv_name);
                ImageLoader.getInstance().loadImage(ivType, object.logo, null);
                tvName.setText(object.name);
                //添加点击事件
                ClickUtils.clickWithScale(holder.getItemView(), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The brand is read from the field when the cell is tapped, so it is the
                        // value initData took from the intent.
                        ActivityNavigator.from(IrTestChooseTypeActivity.this).to(IrTestTipActivity.class)
                                .putSerializable("TypeBean", object)
                                .putSerializable("BrandBean", brandBean)
                                .start();
                    }
                });
            }
        };
        // The state layout built on this container is the one that showLoading, showEmpty and
        // showContent are called on.
        View flState = findViewById(R.id.flt_state);
        stateView = StateLayoutManager.create(this)
                .setContainer(flState)
                .build();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            brandBean = (BrandBean) intent.getSerializableExtra("BrandBean");
            // Loading state is entered right after the request; without an intent neither happens
            // and the grid stays in its initial state.
            getP().loadTypesByBrand(brandBean);
            stateView.showLoading();
        }
    }
}
