/*
 * Shows a searchable, sectioned list of infrared remote brands and opens the model screen for the
 * tapped brand. initData shows the loading view and asks the presenter to load brands. setBrands
 * takes a loaded list and fail shows the empty state. setBrands keeps the full list in mBrands,
 * and each search keystroke runs filterBrands, which ranks matches and rebuilds the adapter rows
 * through showBrands. showBrands also refills mLetterPositionMap, which the letter index listener
 * reads to jump to a section heading.
 */
package www.romateck.com.u.ui.activity.add.ir;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ir.renrofen.SelectBrandPresenter;

import app.navigation.ActivityNavigator;

import view.state.StateLayoutManager;

import www.romateck.com.u.R;
import www.romateck.com.u.bean.BrandBean;
import www.romateck.com.u.ui.activity.TActivity;
import www.romateck.com.u.ui.activity.add.learn.LearnFirstStepActivity;
import www.thl.com.utils.ClickUtils;
import www.thl.mvp.superadapter.AdapterItem;
import www.thl.mvp.superadapter.ItemBinder;
import www.thl.mvp.superadapter.SuperAdapter;
import www.thl.mvp.superadapter.SuperViewHolder;
import www.thl.mvp.view.LetterIndexView;

public class SelectBrandActivity extends TActivity<SelectBrandPresenter> implements View.OnClickListener {
    private EditText etSearch;
    private StateLayoutManager stateLayoutManager;
    private RecyclerView recyclerview;
    private List<AdapterItem> items;
    private SuperAdapter adapter;
    private ItemBinder<BrandBean> brandBinder;
    private ItemBinder<String> titleBinder;
    private List<BrandBean> mBrands;
    private View tvNoFound;
    private LetterIndexView mIndexView;
    /**
     * Maps a heading key ("Popular brands", an uppercase letter or "#") to the adapter position of
     * its title row; it is cleared and refilled on every showBrands call, so it only describes the
     * list now on screen.
     */
    private Map<String, Integer> mLetterPositionMap = new HashMap<>();
    /**
     * Set at the start of filterBrands and cleared on both of its branches, so a call arriving
     * while a pass is still running is dropped instead of rebuilding items in the middle of that
     * pass.
     */
    private boolean isFiltering = false; // 重入标志

    @Override
    public SelectBrandPresenter newP() {
        return new SelectBrandPresenter();
    }

    /**
     * Stores the full list as the source for every later search, shows all brands, then reapplies
     * any text already typed; e.g. if "so" was entered before loading finished, only brands
     * matching "so" remain after this call.
     */
    public void setBrands(List<BrandBean> brands) {
        mBrands = brands;
        stateLayoutManager.showContent();
        showBrands(brands);

        // 设置完品牌数据后，立即应用当前的搜索文本
        String currentFilter = etSearch.getText().toString().trim();
        if (!TextUtils.isEmpty(currentFilter)) {
            filterBrands(currentFilter);
        }
    }

    @Override
    protected int[] hideSoftByEditViewIds() {
        return new int[]{R.id.et_search};
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void bindUI(View rootView) {
        tvNoFound = findViewById(R.id.tv_no_brand);
        recyclerview = (RecyclerView) findViewById(R.id.recyclerview);
        adapter = new SuperAdapter(this, new int[]{R.layout.item_title, R.layout.item_brand});
        recyclerview.setHasFixedSize(true);
        // One span, with each item reporting a count of 1, gives a single column; the lookup reads
        // the count stored on each AdapterItem, so items must hold a row for every adapter
        // position.
        final GridLayoutManager manager = new GridLayoutManager(this, 1);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return items.get(position).getCount();
            }
        });
        recyclerview.setLayoutManager(manager);
        // This is the same list instance handed to the adapter; showBrands clears and refills it
        // in place and then notifies, so the reference must not be replaced.
        items = new ArrayList<>();
        adapter.setData(items);
        recyclerview.setAdapter(adapter);

        titleBinder = new ItemBinder<String>() {
            @Override
            public void bind(Context context, SuperViewHolder holder, final String s, int position) {
                TextView textView = (TextView) holder.findView(R.id.tv_name);
                textView.setText(s);
            }
        };
        brandBinder = new ItemBinder<BrandBean>() {
            @Override
            public void bind(Context context, SuperViewHolder holder, final BrandBean brandBean, int position) {
                TextView textView = (TextView) holder.findView(R.id.tv_name);
                textView.setText(brandBean.brand_name);
                // Each bind installs a new listener capturing this row's brand, so a recycled view
                // always opens the model screen for the brand it now shows.
                ClickUtils.clickWithScale(holder.getItemView(), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ActivityNavigator.from(SelectBrandActivity.this)
                                .to(SelectModelActivity.class)
                                .putExtra("BrandBean", brandBean)
                                .launch();
                    }
                });
            }
        };

        mIndexView = (LetterIndexView) findViewById(R.id.vLetterIndex);
        mIndexView.setOnLetterChangedListener(new LetterIndexView.OnLetterChangedListener() {
            @Override
            public void onLetterChanged(int index, int position, String letter, int count) {
                // Letters with no heading in the current list give null, and the tap is ignored.
                Integer pos = mLetterPositionMap.get(letter);
                if (pos != null) {
                    recyclerview.scrollToPosition(pos);
                    // The manager is a GridLayoutManager, which extends LinearLayoutManager, so
                    // the cast holds; offset 0 puts the heading at the very top rather than just
                    // somewhere on screen.
                    LinearLayoutManager mLayoutManager = (LinearLayoutManager) recyclerview.getLayoutManager();
                    mLayoutManager.scrollToPositionWithOffset(pos, 0);
                }
            }

        });
        // Inserts "#" at index 0 so the heading for brands that do not start with a letter can be
        // reached from the index.
        mIndexView.addLetters(0, "#");

        etSearch = (EditText) findViewById(R.id.et_search);
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 按搜索词筛选品牌
                filterBrands(s);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // This view is given to the state manager as its loading view, so its learning button is
        // what the user sees while brands load.
        View noBrandView = LayoutInflater.from(this).inflate(R.layout.layout_no_brand, null);
        ClickUtils.clickWithScale(noBrandView.findViewById(R.id.btn_learning), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityNavigator.from(SelectBrandActivity.this)
                        .to(LearnFirstStepActivity.class)
                        .launch();
            }
        });

        // This is the same view held in tvNoFound; filterBrands and fail hide it whenever the
        // empty state is shown.
        ClickUtils.clickWithScale(findViewById(R.id.tv_no_brand), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityNavigator.from(SelectBrandActivity.this)
                        .to(NBrandActivity.class)
                        .launch();
            }
        });
        View fltState = findViewById(R.id.flt_state);
        stateLayoutManager = StateLayoutManager.create(this).setContainer(fltState).setLoadingView(noBrandView).build();
        // Starts in the loading state until initData loads brands.
        stateLayoutManager.showLoading();
    }


    /**
     * Rows are appended in input order and a heading is added only the first time its key appears,
     * so each key gets one heading, placed before the first brand that produced it.
     */
    private void showBrands(List<BrandBean> brands) {
        items.clear();
        mLetterPositionMap.clear();
        if (brands != null && brands.size() > 0) {
            List<String> mCategories = new ArrayList<>();
            for (int i = 0; i < brands.size(); i++) {
                BrandBean brandBean = brands.get(i);
                String originalStr = brandBean.brand_name.trim();
                // E.g. " sony" trims to "sony" and gives "S"; "3M" gives "3", which is not a
                // letter and goes under "#".
                String indexStr = originalStr.substring(0, 1).toUpperCase();
                // Hot brands go under "Popular brands" whatever their first letter, so they
                // produce no letter heading.
                if (brandBean.hot == 1) {
                    if (!mCategories.contains("Popular brands")) {
                        mCategories.add("Popular brands");
                        mLetterPositionMap.put("Popular brands", items.size());
                        items.add(new AdapterItem(R.layout.item_title, 1, "Popular brands", titleBinder));
                    }
                } else if (isLetter(indexStr) && !mCategories.contains(indexStr)) {
                    mCategories.add(indexStr);
                    mLetterPositionMap.put(indexStr, items.size());
                    items.add(new AdapterItem(R.layout.item_title, 1, indexStr, titleBinder));
                } else if (!isLetter(indexStr) && !mCategories.contains("#")) {
                    mCategories.add("#");
                    mLetterPositionMap.put("#", items.size());
                    items.add(new AdapterItem(R.layout.item_title, 1, "#", titleBinder));
                }
                items.add(new AdapterItem(R.layout.item_brand, 1, brandBean, brandBinder));
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Checks only the first char against ASCII A-Z (65-90) and a-z (97-122); accented or non-Latin
     * letters return false and land under "#".
     */
    public boolean isLetter(String str) {
        char c = str.charAt(0);
        int i = (int) c;
        if ((i < 97) || (i > 122)) {
            if ((i < 65) || (i > 90)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int getActivityTitle() {
        return R.string.u_choose_brand;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_choose_brand;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Shows loading again, matching the state bindUI set, before the presenter starts its
        // load.
        stateLayoutManager.showLoading();
        getP().loadBrands();
    }

    /**
     * Load failure: shows the empty state and hides the no-found link.
     */
    public void fail() {
        stateLayoutManager.showEmpty();
        tvNoFound.setVisibility(View.GONE);
    }

    /**
     * 筛选品牌列表
     * 
     * @param s 搜索关键字
     */
    private void filterBrands(final CharSequence s) {
        // 如果正在筛选，则跳过
        if (isFiltering) {
            return;
        }
        isFiltering = true;

        // With no brands loaded, any search shows the empty state.
        if (mBrands != null && mBrands.size() >= 1) {
            // Empty text restores the full list together with the not-found link.
            if (TextUtils.isEmpty(s)) {
                // 搜索框为空时，显示完整列表
                tvNoFound.setVisibility(View.VISIBLE);
                stateLayoutManager.showContent();
                showBrands(mBrands);
            } else {
                // 优先匹配开头，然后包含匹配
                List<BrandBean> startWithMatches = new ArrayList<>();
                List<BrandBean> containsMatches = new ArrayList<>();

                for (BrandBean b : mBrands) {
                    // Both names and search are lowercased and stripped of everything but ASCII
                    // letters and digits: "L-G" becomes "lg" and matches "LG Electronics"
                    // ("lgelectronics") at index 0, while "ny" is found inside "sony" at 1 and
                    // goes to the contains list.
                    String brandName = b.brand_name.toLowerCase().replaceAll("[^a-zA-Z0-9]", "");
                    // Rebuilt for each brand, always giving the same value; a search of only
                    // symbols reduces to "", which indexOf finds at 0 in every name.
                    String search = s.toString().toLowerCase().replaceAll("[^a-zA-Z0-9]", "");

                    // 优先匹配开头
                    if (brandName.indexOf(search) == 0) {
                        startWithMatches.add(b);
                    }
                    // 然后是包含匹配
                    else if (brandName.contains(search)) {
                        containsMatches.add(b);
                    }
                }

                // 合并结果：开头匹配 > 包含匹配
                List<BrandBean> resultList = new ArrayList<>();
                // Prefix matches come first, and each group keeps the order of mBrands.
                resultList.addAll(startWithMatches);
                resultList.addAll(containsMatches);

                // No match shows the empty state and hides tvNoFound, the same view state that
                // fail produces.
                if (resultList.size() < 1) {
                    stateLayoutManager.showEmpty();
                    tvNoFound.setVisibility(View.GONE);
                } else {
                    tvNoFound.setVisibility(View.VISIBLE);
                    showBrands(resultList);
                    // The content is shown here after showBrands, whereas setBrands shows it
                    // first.
                    stateLayoutManager.showContent();
                }
            }
            isFiltering = false;
        } else {
            // With no brands loaded, any text, even empty, shows the empty state.
            tvNoFound.setVisibility(View.GONE);
            stateLayoutManager.showEmpty();
            isFiltering = false;
        }
    }

}
