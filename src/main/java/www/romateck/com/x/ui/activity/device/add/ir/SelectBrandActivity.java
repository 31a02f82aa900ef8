/*
 * Lets the user pick an IR device brand from a list grouped under headings, filtered live by a
 * search box and jumped through with a letter index. The presenter loads all brands and hands them
 * to setBrands, or calls fail. setBrands keeps the full list in brandList. filterBrands and
 * showBrands rebuild the shared items list and the letterPositions map from that list. Tapping a
 * brand opens SelectModelActivity with that BrandBean. initData relies on bindUI having already
 * built stateManager.
 */
package www.romateck.com.x.ui.activity.device.add.ir;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.ir.presenter.SelectBrandPresenter;

import app.navigation.ActivityNavigator;

import view.state.StateLayoutManager;

import www.romateck.com.x.R;
import www.romateck.com.x.bean.BrandBean;
import www.romateck.com.x.ui.activity.TActivity;
import www.romateck.com.x.ui.activity.device.add.learn.LearnChooseTypeActivity;
import www.thl.com.utils.ClickUtils;
import www.thl.mvp.superadapter.AdapterItem;
import www.thl.mvp.superadapter.ItemBinder;
import www.thl.mvp.superadapter.SuperAdapter;
import www.thl.mvp.superadapter.SuperViewHolder;
import www.thl.mvp.view.LetterIndexView;

public class SelectBrandActivity extends TActivity<SelectBrandPresenter> implements View.OnClickListener {

    private RecyclerView recyclerView;
    private SuperAdapter adapter;
    private ItemBinder<String> titleItemBinder;
    private ItemBinder<BrandBean> brandItemBinder;
    private LetterIndexView letterIndexView;
    private List<AdapterItem> items;
    private EditText searchEdit;
    /**
     * Full, unfiltered list from the last setBrands call; it stays null until then, and
     * filterBrands treats null or empty as no brands at all.
     */
    private List<BrandBean> brandList;
    private StateLayoutManager stateManager;
    private View noBrandView;

    /**
     * Maps each heading's text (a letter, "#", or the hot-brand title) to that heading's index in
     * items; showBrands clears and refills it on every call.
     */
    private Map<String,Integer> letterPositions = new HashMap<>();
    /**
     * Re-entry guard for filterBrands: it is set for one pass, so a nested call made while a pass
     * runs returns at once.
     */
    private boolean filtering = false;

    @Override
    public SelectBrandPresenter newP() {
        return new SelectBrandPresenter();
    }

    @Override
    public void bindUI(View rootView) {
        noBrandView = findViewById(R.id.tv_no_brand);
        recyclerView = findViewById(R.id.recyclerview);
        int[] layoutIds = new int[]{R.layout.x_item_title, R.layout.x_item_brand};
        adapter = new SuperAdapter(this, layoutIds);
        recyclerView.setHasFixedSize(true);

        //设置LayoutManager,SpanCount为1
        final GridLayoutManager layoutManager = new GridLayoutManager(this, 1);
        // Each row's span comes from its AdapterItem count, which showBrands always sets to 1, so
        // with a span count of 1 every heading and brand fills a full row.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return items.get(position).getCount();
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        // showBrands clears and refills this same list object and then calls notifyDataSetChanged,
        // so it must not be replaced by another list.
        items = new ArrayList<>();
        adapter.setData(items);
        recyclerView.setAdapter(adapter);

        titleItemBinder = new ItemBinder<String>() {
            @Override
            public void bind(Context context, SuperViewHolder holder, final String name, int position) {
                final TextView nameText = (TextView) holder.findView(R.id.tv_name);
                nameText.setText(name);
            }
        };
        brandItemBinder = new ItemBinder<BrandBean>() {
            @Override
            public void bind(Context context, SuperViewHolder holder, final BrandBean brand, int position) {
                final TextView nameText = (TextView) holder.findView(R.id.tv_name);
                nameText.setText(brand.brand_name);
                // brand is captured on each bind, so the opened SelectModelActivity gets the
                // BrandBean last bound to that row.
                ClickUtils.clickWithScale(holder.getItemView(), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ActivityNavigator.from(SelectBrandActivity.this)
                            .to(SelectModelActivity.class)
                            .putExtra("BrandBean", brand)
                            .launch();
                    }
                });
            }
        };

        letterIndexView = (LetterIndexView) findViewById(R.id.vLetterIndex);
        letterIndexView.setOnLetterChangedListener(new LetterIndexView.OnLetterChangedListener() {
            @Override
            public void onLetterChanged(int oldIndex, int index, String word, int clicks) {
                // Letters with no section in the current list have no entry and are ignored; for a
                // known one, the offset of 0 puts its heading at the top.
                Integer pos = letterPositions.get(word);
                if(pos != null){
                    recyclerView.scrollToPosition(pos);
                    LinearLayoutManager mLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    // The cast holds because GridLayoutManager extends LinearLayoutManager.
                    mLayoutManager.scrollToPositionWithOffset(pos, 0);
                }
            }
        });
        // Registers "#" with the index view at index 0, matching the "#" key that showBrands
        // stores for names that do not start with a letter.
        letterIndexView.addLetters(0, "#");

        searchEdit = findViewById(R.id.et_search);
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Every edit filters again from the full brandList, so deleting characters widens
                // the result.
                filterBrands(charSequence);
            }

            @Override
            public void afterTextChanged(Editable editable) {}
        });

        // The no-brands layout, with its learning button, is used as the loading view, so it shows
        // until a brand list switches the page to content.
        View noBrandsView = LayoutInflater.from(this).inflate(R.layout.x_layout_no_brands,null);
        Button btnLearning = noBrandsView.findViewById(R.id.btn_learning);
        ClickUtils.click(btnLearning, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityNavigator.from(SelectBrandActivity.this)
                    .to(LearnChooseTypeActivity.class).launch();
            }
        });
        ClickUtils.clickWithScale(findViewById(R.id.tv_no_brand), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityNavigator.from(SelectBrandActivity.this)
                        .to(NBrandActivity.class).launch();
            }
        });
        View flt_error = findViewById(R.id.flt_state);
        stateManager = StateLayoutManager.create(this).setContainer(flt_error).setLoadingView(noBrandsView).build();
        // The loading state starts out on the no-brands view until brands arrive.
        stateManager.showLoading();
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public int getActivityTitle() {
        return R.string.x_choose_brand;
    }

    @Override
    public int getLayoutId() {
        return R.layout.x_activity_choose_brand;
    }

    @Override
    protected int[] hideSoftByEditViewIds() {
        int[] ids = new int[]{R.id.et_search};
        return ids;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // loadAllBrands is started only after the loading state is set; setBrands and fail each
        // replace that state.
        stateManager.showLoading();
        getP().loadAllBrands();
    }

    /**
     * Called with the loaded brands; showContent here is the state in which the list is shown.
     */
    public void setBrands(List<BrandBean> brands){
        // The list is stored and shown in full first; a search typed before loading finished is
        // then applied to it.
        brandList = brands;
        stateManager.showContent();
        showBrands(brands);
        String keyWord = searchEdit.getText().toString().trim();
        //搜索框已有输入时需要过滤一下品牌
        if(!TextUtils.isEmpty(keyWord)){
            filterBrands(keyWord);
        }
    }

    private void filterBrands(CharSequence editable) {
        if(filtering) return;
        filtering = true;
        if(brandList != null && brandList.size() >= 1){
            // An empty search restores the full list and shows the "no brand" link again.
            if(TextUtils.isEmpty(editable)){
                noBrandView.setVisibility(View.VISIBLE);
                //显示所有品牌
                stateManager.showContent();
                showBrands(brandList);
            }else{
                List brands = new ArrayList<>();
                List brands2 = new ArrayList<>();
                for(BrandBean brand : brandList){
                    // Both sides are lowercased and stripped to ASCII letters and digits: the
                    // search "L-G" becomes "lg", and "LG Electronics" becomes "lgelectronics", a
                    // prefix match.
                    String brandName = brand.brand_name.toLowerCase().replaceAll("[^a-zA-Z0-9]", "");
                    String keyWord = editable.toString().toLowerCase().replaceAll("[^a-zA-Z0-9]", "");
                    // Prefix matches go into brands and other substring matches into brands2. If
                    // the normalized keyword is empty (input "-" only), indexOf returns 0 for
                    // every name, so all brands count as prefix matches.
                    if(brandName.indexOf(keyWord) == 0){
                        brands.add(brand);
                    }else if(brandName.contains(keyWord)){
                        brands2.add(brand);
                    }
                }
                // Prefix matches are listed before substring matches, each group in brandList
                // order: with "cl", "Clarion" comes before "TCL".
                List newBrands = new ArrayList();
                newBrands.addAll(brands);
                newBrands.addAll(brands2);
                // When nothing matches, the "no brand" link is hidden and the empty page is
                // shown.
                if(newBrands.size() < 1){
                    noBrandView.setVisibility(View.GONE);
                    stateManager.showEmpty();
                }else{
                    noBrandView.setVisibility(View.VISIBLE);
                    showBrands(newBrands);
                    stateManager.showContent();
                }
            }
        }else{
            // With no brands loaded, any search shows the empty page and hides the "no brand"
            // link.
            noBrandView.setVisibility(View.GONE);
            stateManager.showEmpty();
        }
        filtering = false;
    }

    public void fail(){
        // The empty page is shown and the "no brand" link is hidden, the same state as a search
        // with no results.
        stateManager.showEmpty();
        noBrandView.setVisibility(View.GONE);
    }

    private void showBrands(List<BrandBean> newList) {
        // Rebuilds items as headings plus brand rows from newList; a null or empty list leaves
        // items empty and still refreshes the adapter.
        items.clear();
        letterPositions.clear();
        // A heading is added only the first time its group appears, so the grouping relies on
        // newList already being ordered by group. Example: [Sony(hot), Apple, Acer, 3M] gives hot
        // title at 0, Sony 1, "A" 2, Apple 3, Acer 4, "#" 5, 3M 6.
        if(newList != null && newList.size() > 0){
            List<String> letters = new ArrayList<>();
            for(int i = 0;i < newList.size();i ++){
                BrandBean brand = newList.get(i);
                // Each brand_name must have at least one non-space character, since substring(0,1)
                // is taken after trim.
                String first = brand.brand_name.trim().substring(0,1).toUpperCase();
                // Every brand with hot == 1 shares a single heading from R.string.remenpinpai,
                // whatever its first letter.
                if(brand.hot == 1){
                    int title = R.string.remenpinpai;
                    String p = getString(title);
                    if(!letters.contains(p)){
                        letters.add(p);
                        letterPositions.put(p, items.size());
                        //添加标题
                        items.add(new AdapterItem(R.layout.x_item_title, 1, getString(title), titleItemBinder));
                    }
                }else{
                    if(isLetter(first) && !letters.contains(first)){
                        letters.add(first);
                        letterPositions.put(first, items.size());
                        //添加标题
                        items.add(new AdapterItem(R.layout.x_item_title, 1, first, titleItemBinder));
                    }else if(!isLetter(first) && !letters.contains("#")){
                        letters.add("#");
                        letterPositions.put("#", items.size());
                        //添加标题
                        items.add(new AdapterItem(R.layout.x_item_title, 1, "#", titleItemBinder));
                    }
                }
                // Each brand row goes directly after the heading added most recently.
                items.add(new AdapterItem(R.layout.x_item_brand, 1, brand, brandItemBinder));
            }
        }
        adapter.notifyDataSetChanged();
    }

    public boolean isLetter(String str) {
        // Only ASCII letters count, so names starting with a digit, an accented letter or a CJK
        // character go under "#".
        char first = str.charAt(0);
        return first >= 'a' && first <= 'z' || first >= 'A' && first <= 'Z';
    }
}
