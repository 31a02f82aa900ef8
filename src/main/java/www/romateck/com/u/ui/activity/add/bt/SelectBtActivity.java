/*
 * Lists Bluetooth device brands and lets the user search them and pick one to continue to
 * BRemoteAddActivity. initData builds a Bluetooth TypeBean and asks SelectBtPresenter to load its
 * brands. showBrands keeps the full list and displays it. Typing in the search box filters that
 * kept list into a new sorted list for the adapter, leaving brandList intact. A tap on a brand
 * asks the presenter for its code id. openAddActivity launches the add screen with the type, the
 * brand and a ModelBean named after brandName.
 */
package www.romateck.com.u.ui.activity.add.bt;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.presenter.SelectBtPresenter;

import app.callback.DebouncedClickListener;

import app.navigation.ActivityNavigator;

import www.romateck.com.u.R;
import www.romateck.com.u.bean.BrandBean;
import www.romateck.com.u.bean.ModelBean;
import www.romateck.com.u.bean.TypeBean;
import www.thl.mvp.mvp.XActivity;
import www.thl.mvp.superadapter.SingleAdapter;
import www.thl.mvp.superadapter.SuperViewHolder;

public class SelectBtActivity extends XActivity<SelectBtPresenter> {
    private TypeBean typeBean;
    private EditText searchEdit;
    private RecyclerView recyclerView;
    private BrandAdapter adapter;
    /**
     * The full, unfiltered brand list. It is null until showBrands runs, and searching before then
     * does nothing.
     */
    private List<BrandBean> brandList = null;

    public void showFailure() {
        showShort(getString(R.string.fail));
    }

    public void openAddActivity(String brandName, BrandBean brandBean) {
        // The model has no separate pick in this flow; it is built from brandName alone.
        ModelBean modelBean = new ModelBean(brandName);
        ActivityNavigator.from(this).to(BRemoteAddActivity.class)
                .putSerializable("TypeBean", typeBean)
                .putSerializable("BrandBean", brandBean)
                .putSerializable("ModelBean", modelBean)
                .launch();
    }

    public void showBrands(List<BrandBean> result) {
        // Kept apart from the adapter so every search filters the complete list, not the last
        // result.
        this.brandList = result;
        adapter.setData(result);
    }

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        searchEdit = findViewById(R.id.et_search);
        recyclerView = findViewById(R.id.recyclerview);
        searchEdit.setHint(R.string.manufacturer_of_device);
        adapter = new BrandAdapter(this, R.layout.item_brand_net);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Filter the loaded brands by name, case-insensitively
                if (brandList == null) return;
                List<BrandBean> searchList = new ArrayList<>();
                // Empty text restores every brand. Otherwise both sides are lowercased and the
                // match may fall anywhere in the name, so typing "AL" keeps both "Alpha" and
                // "Coral".
                if (TextUtils.isEmpty(charSequence)) {
                    searchList.addAll(brandList);
                } else {
                    for (BrandBean brand : brandList) {
                        if (!TextUtils.isEmpty(charSequence) && brand.brand_name.toLowerCase().contains(charSequence.toString().toLowerCase())) {
                            searchList.add(brand);
                        }
                    }
                }
                // Sorts by BrandBean's own ordering. The first list from showBrands is shown as
                // received, so the order can change once the user types.
                Collections.sort(searchList);
                adapter.setData(searchList);
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }

    public class BrandAdapter extends SingleAdapter<BrandBean> {

        public BrandAdapter(Context context, int layoutResId) {
            super(context, layoutResId);
        }

        @Override
        protected void bindData(SuperViewHolder holder, final BrandBean brand, int position) {
            TextView nameTV = (TextView) holder.findView(R.id.tv_device_type);
            // Concatenating with "" turns a null brand_name into the text "null" instead of
            // failing.
            nameTV.setText("" + brand.brand_name);
            // Each bind installs a listener for this row's brand, so a recycled row asks for the
            // brand it now shows.
            holder.itemView.setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    getP().loadEcodeId(SelectBtActivity.this, brand);
                }
            });
        }
    }

    @Override
    public int getActivityTitle() {
        return R.string.bluetooth;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_model;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The drawable id is stored as text in the third argument.
        typeBean = new TypeBean("15", "Bluetooth", R.drawable.bluetooth + "");
        getP().loadBrands(typeBean);
    }

    @Override
    public SelectBtPresenter newP() {
        return new SelectBtPresenter();
    }

    public void fail() {

    }

}
