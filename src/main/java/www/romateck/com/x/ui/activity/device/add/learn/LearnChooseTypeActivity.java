/*
 * Shows device types in a two-column grid and, when one is tapped, opens LearnPowerActivity with
 * that type and the brand received in the starting intent. initData reads the brand and asks the
 * presenter to load types. showTypes receives the type list and rebuilds the shared items list
 * behind the adapter. showTypes uses items, adapter, typeBinder and stateViewHelper, which are all
 * created in bindUI, so it must not run before bindUI.
 */
package www.romateck.com.x.ui.activity.device.add.learn;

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

import app.presenter2.LearnChooseTypePresenter;

import app.image.ImageLoader;

import app.navigation.ActivityNavigator;

import view.state.StateLayoutManager;

import www.romateck.com.x.R;
import www.romateck.com.x.bean.BrandBean;
import www.romateck.com.u.bean.TypeBean;
import www.romateck.com.x.ui.activity.TActivity;
import www.thl.com.utils.ClickUtils;
import www.thl.mvp.superadapter.AdapterItem;
import www.thl.mvp.superadapter.ItemBinder;
import www.thl.mvp.superadapter.SuperAdapter;
import www.thl.mvp.superadapter.SuperViewHolder;

public class LearnChooseTypeActivity extends TActivity<LearnChooseTypePresenter> implements View.OnClickListener {

    private RecyclerView recyclerView;


    private SuperAdapter adapter;

    private List<AdapterItem> items;

    private ItemBinder<TypeBean> typeBinder;

    private BrandBean brandBean;

    /**
     * Despite its name this switches the state view to its empty state, not to the content.
     */
    public void hideLoading() {
        stateViewHelper.showEmpty();
    }

    @Override
    public LearnChooseTypePresenter newP() {
        return new LearnChooseTypePresenter();
    }

    /**
     * Clears and refills the list in place instead of replacing it, because the adapter and the
     * span lookup both hold this same list. A null or empty input leaves the grid empty but still
     * switches the state view to content.
     */
    public void showTypes(List<TypeBean> typeBeans) {
        stateViewHelper.showContent();
        items.clear();
        if (typeBeans != null && typeBeans.size() > 0) {
            for (TypeBean t : typeBeans) {
                AdapterItem adapterItem = new AdapterItem(R.layout.x_item_choose_type, 1, t, typeBinder);
                items.add(adapterItem);
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void bindUI(View rootView) {
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        // Registers both layouts with the adapter; the items built in showTypes use only the
        // choose-type layout.
        int[] itemRess = new int[]{R.layout.x_item_title, R.layout.x_item_choose_type};
        adapter = new SuperAdapter(this, itemRess);

        recyclerView.setHasFixedSize(true);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        // Each position's span is the item's getCount out of two columns, so an item reporting 1
        // fills half a row and one reporting 2 fills a whole row.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int i) {
                return items.get(i).getCount();
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        // Created after the lookup is registered; this works because getSpanSize reads the field
        // only when layout runs.
        items = new ArrayList<>();
        adapter.setData(items);
        recyclerView.setAdapter(adapter);

        // Rebinds the click listener on every bind, so a recycled view always opens the type it
        // currently shows. brandBean is read at click time, so it holds whatever initData stored.
        typeBinder = new ItemBinder<TypeBean>() {

            @Override
            public void bind(Context context, SuperViewHolder holder, final TypeBean type, int position) {
                ImageView imageView = holder.findView(R.id.iv_type);
                TextView textView = holder.findView(R.id.tv_name);
                ImageLoader.getInstance().loadImage(imageView, type.logo, null);
                textView.setText(type.name);

                ClickUtils.clickWithScale(holder.getItemView(), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ActivityNavigator.with(LearnChooseTypeActivity.this)
                                .to(LearnPowerActivity.class)
                                .putSerializable("TypeBean", type)
                                .putSerializable("BrandBean", brandBean)
                                .start();
                    }
                });

            }
        };
        View stateView = findViewById(R.id.flt_state);
        stateViewHelper = StateLayoutManager.create(this).setContainer(stateView).build();
        // Starts in the loading state until loadTypes produces data.
        stateViewHelper.showLoading();
    }

    private StateLayoutManager stateViewHelper;

    @Override
    public int getActivityTitle() {
        return R.string.x_choose_type;
    }

    @Override
    public int getLayoutId() {
        return R.layout.x_activity_choose_type;
    }


    @Override
    public void initData(Bundle ins) {
        super.initData(ins);
        Intent intent = getIntent();
        if (intent != null) {
            // Stays null when there is no intent or no extra, and that null is passed on to
            // LearnPowerActivity.
            brandBean = (BrandBean) intent.getSerializableExtra("BrandBean");
        }
        getP().loadTypes();
    }

    @Override
    public void onClick(View v) {
    }
}
