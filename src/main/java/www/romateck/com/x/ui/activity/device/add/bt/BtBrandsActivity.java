/*
 * Lists Bluetooth brands for the user to choose from, with a live text filter. initData builds a
 * Bluetooth TypeBean and asks the presenter to load brands. The presenter answers through
 * showBrands, fail or onBrandsLoadFailed. showBrands sorts the list, shows it and copies it into
 * allBrands, which the search TextWatcher filters on each change. Tapping a brand asks the
 * presenter for an ecode id. The presenter then calls openFillDeviceMsg, which opens
 * IrFillDeviceMsgActivity with the type, the brand and a ModelBean holding that id.
 */
package www.romateck.com.x.ui.activity.device.add.bt;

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

import app.presenter2.BtBrandsPresenter;

import app.navigation.ActivityNavigator;

import view.state.OnViewClickListener;
import view.state.StateLayoutManager;

import www.romateck.com.x.R;
import www.romateck.com.x.bean.BrandBean;
import www.romateck.com.x.bean.ModelBean;
import www.romateck.com.u.bean.TypeBean;
import www.romateck.com.x.ui.activity.TActivity;
import www.romateck.com.x.ui.activity.device.add.ir.IrFillDeviceMsgActivity;
import www.romateck.com.x.ui.adapter.BrandsAdpter;
import www.thl.mvp.base.BConfig;

public class BtBrandsActivity extends TActivity<BtBrandsPresenter> implements View.OnClickListener {

    private StateLayoutManager stateView;
    private RecyclerView brandList;
    private TypeBean type;
    private TextView countView;
    private EditText searchInput;
    /**
     * Master copy of the loaded brands that the search filter reads from. It is empty until
     * showBrands fills it.
     */
    private List<BrandBean> allBrands;
    private BrandsAdpter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.x_activity_product;
    }

    @Override
    public int getActivityTitle() {
        return R.string.x_add_bt;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // The TypeBean is built here with id "15" instead of reading the "TypeBean" extra that
        // SelectDeviceTypeActivity puts on the intent.
        type = new TypeBean();
        type.etype_id = "15";
        type.name = "Bluetooth";
        getP().loadBrands(type);
    }

    @Override
    public BtBrandsPresenter newP() {
        return new BtBrandsPresenter();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void bindUI(View rootView) {
        countView = findViewById(R.id.tv_num);

        brandList = findViewById(R.id.recyclerview);
        searchInput = findViewById(R.id.et_search);
        adapter = new BrandsAdpter(this);
        adapter.setListener(new BrandsAdpter.BrandListener() {
            @Override
            public void onClick(BrandBean brandBean) {
                // The activity is passed along so the presenter can call back openFillDeviceMsg
                // once it has the ecode id.
                getP().fetchEcodeId(BtBrandsActivity.this, brandBean);
            }
        });
        brandList.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        brandList.setLayoutManager(layoutManager);
        brandList.setAdapter(adapter);
        View flt_state = findViewById(R.id.flt_state);
        (stateView = StateLayoutManager.create(this)
                .setEmptyTextRes(R.string.x_no_brand_to_as)
                .setEmptyRetryListener(new OnViewClickListener() {
                    @Override
                    public void onClick(View view) {
                        // When no brand matches, the empty state's retry action opens after-sales
                        // support instead of reloading.
                        BConfig.toAfterSales(BtBrandsActivity.this);
                    }
                })
                .setContainer(flt_state)
                .build())
                .showLoading();
        // The loading state set just above stays until the presenter calls showBrands or fail.
        allBrands = new ArrayList<>();
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clearing the query restores the full list and its count.
                if (TextUtils.isEmpty(s)) {
                    countView.setText(getString(R.string.x_all) + allBrands.size());
                    // showContent makes the list visible again, as it does whenever there are
                    // results to show.
                    stateView.showContent();
                    adapter.setData(allBrands);
                } else {
                    List<BrandBean> cBrands = new ArrayList<>();
                    for (BrandBean brandBean : allBrands) {
                        // The match is a case-insensitive substring test on trimmed text. For
                        // example, the query " SON " becomes "son", which matches the brand "Sony"
                        // because "sony" contains "son".
                        if (brandBean.brand_name.toLowerCase().trim().contains(s.toString().toLowerCase().trim())) {
                            cBrands.add(brandBean);
                        }
                    }
                    // An empty result switches to the empty state, whose retry action leads to
                    // after-sales support.
                    if (cBrands.size() < 1) {
                        stateView.showEmpty();
                    } else {
                        stateView.showContent();
                    }
                    // The count shows the number of filtered matches, not the total.
                    countView.setText(getString(R.string.x_all) + cBrands.size());
                    adapter.setData(cBrands);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    public void showBrands(List<BrandBean> brands) {
        // A null or empty result hides the count and shows the empty state. allBrands is left
        // unchanged.
        if (brands == null || brands.size() < 1) {
            countView.setVisibility(View.GONE);
            stateView.showEmpty();
        } else {
            countView.setVisibility(View.VISIBLE);
            stateView.showContent();
            // Sorts the passed list in place by BrandBean's natural order, so the adapter and
            // allBrands both get the sorted order.
            Collections.sort(brands);
            adapter.setData(brands);
            countView.setText(getString(R.string.x_all) + brands.size());
            // Clearing before adding means a second load replaces the earlier brands instead of
            // appending to them.
            allBrands.clear();
            allBrands.addAll(brands);
        }
    }

    public void fail() {
        // Unlike showBrands, this does not touch allBrands, so an earlier list still drives the
        // filter.
        stateView.showEmpty();
        countView.setVisibility(View.GONE);
    }

    public void onBrandsLoadFailed() {
        // Only shows a toast and leaves the current state view as it is.
        showShort(R.string.x_fail);
    }

    public void openFillDeviceMsg(String ecodeId, BrandBean brandBean) {
        // The ModelBean carries only the ecode id fetched for the chosen brand.
        ModelBean modelBean = new ModelBean(ecodeId);
        ActivityNavigator.with(BtBrandsActivity.this)
                .to(IrFillDeviceMsgActivity.class)
                .putSerializable("TypeBean", type)
                .putSerializable("BrandBean", brandBean)
                .putSerializable("ModelBean", modelBean)
                .launch();
    }
}
