/*
 * Shows the infrared remote models of one brand, taken from the launching intent, as a sectioned
 * list with a search box and a side letter index. initData reads the brand, asks
 * SelectModelPresenter for every model of it and puts up a loading panel chosen by the
 * firmware-four flag and by whether the brand has a kid; it uses tipView, so bindUI must already
 * have run. A non-empty list goes to onModelsLoaded, which stores it, and buildItems then turns it
 * into header and model rows and records where each header sits for the letter index. Every edit
 * of the search text runs filterModels, which ranks a subset of the stored list and rebuilds the
 * rows from it. An empty list or a failure opens another screen and finishes this one, and tapping
 * a model opens IrCheckCodeActivity.
 */
package www.romateck.com.x.ui.activity.device.add.ir;

import android.content.Context;
import android.content.Intent;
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

import hub.RemoteConfig;

import presenter.SelectModelPresenter;

import app.navigation.ActivityNavigator;

import view.state.StateLayoutManager;

import www.romateck.com.x.R;
import www.romateck.com.x.bean.BrandBean;
import www.romateck.com.x.bean.ModelBean;
import www.romateck.com.u.bean.TypeBean;
import www.romateck.com.x.ui.activity.TActivity;
import www.romateck.com.x.ui.activity.device.add.learn.LearnChooseTypeActivity;
import www.thl.com.utils.ClickUtils;
import www.thl.mvp.base.XActivityTack;
import www.thl.mvp.superadapter.AdapterItem;
import www.thl.mvp.superadapter.ItemBinder;
import www.thl.mvp.superadapter.SuperAdapter;
import www.thl.mvp.superadapter.SuperViewHolder;
import www.thl.mvp.view.LetterIndexView;

public class SelectModelActivity extends TActivity implements View.OnClickListener {
    private EditText searchEdit;
    private View emptyView;
    private RecyclerView recyclerView;
    /**
     * Row list shared with the adapter: bindUI passes this same instance to setData once, and
     * buildItems clears and refills it before notifyDataSetChanged.
     */
    private List<AdapterItem> items;
    private SuperAdapter adapter;
    private LetterIndexView letterIndexView;
    private ItemBinder<ModelBean> modelItemBinder;
    private ItemBinder<String> titleItemBinder;
    /**
     * Full list from the last non-empty load; it stays null until then, and filterModels always
     * filters from it, never from a previous result.
     */
    private List<ModelBean> models;
    /**
     * Maps each header text, such as "A", "#" or the recommended label, to its row position;
     * buildItems clears and refills it on every call.
     */
    private Map<String, Integer> letterPositions = new HashMap<>();
    // 过滤锁，防止重入
    private boolean filtering = false;
    /**
     * Read from the intent in initData and forwarded with every screen this activity opens; it
     * stays null if the extra is missing.
     */
    private BrandBean brand;
    /**
     * Set only in initData once a brand is present; filterModels, onModelsLoaded and fail all call
     * it.
     */
    private StateLayoutManager stateHelper;
    private TextView tipView;

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        Intent intent = getIntent();
        if (intent != null) {
            // The extra key is the simple class name, and every navigation below forwards the
            // brand under this same key.
            brand = (BrandBean) intent.getSerializableExtra(BrandBean.class.getSimpleName());
            // Without a brand this returns before the model request and before stateHelper is
            // created.
            if (brand == null) return;
            tipView.setText(String.format(getString(R.string.shebeixinxi), brand.brand_name));
            ((SelectModelPresenter) getP()).getAllModels(brand);

            // Three placeholder panels are possible: one for firmware four, one for a brand
            // without kid offering the learning flow, and one offering code testing. Each is
            // installed as the loading view and shown until models arrive.
            if (RemoteConfig.getInstance().supportsFirmwareFour()) {
                View loadingView = LayoutInflater.from(this).inflate(R.layout.x_layout_no_model2, null);

                Button close = loadingView.findViewById(R.id.btn_testing);
                ClickUtils.click(close, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Unlike the other two panels, this button launches nothing; it passes
                        // SelectDeviceMethod2Activity.class to XActivityTack.finishToActivity.
                        XActivityTack.tack.finishToActivity(SelectDeviceMethod2Activity.class);
                    }
                });
                View container = findViewById(R.id.flt_state);
                stateHelper = StateLayoutManager.create(this).
                        setContainer(container).
                        setLoadingView(loadingView).
                        build();

                // The panel stays up until showContent or showEmpty is called after the load or a
                // search.
                stateHelper.showLoading();
            } else {
                // A brand with an empty kid gets the panel whose button opens the learning flow;
                // otherwise the code-testing panel is used.
                if (TextUtils.isEmpty(brand.kid)) {
                    View loadingView = LayoutInflater.from(this).inflate(R.layout.x_layout_no_brands, null);

                    Button learning = loadingView.findViewById(R.id.btn_learning);
                    ClickUtils.click(learning, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //学习码
                            ActivityNavigator.with(SelectModelActivity.this).
                                    putSerializable(BrandBean.class.getSimpleName(), brand).
                                    to(LearnChooseTypeActivity.class).
                                    launch();
                        }
                    });

                    View container = findViewById(R.id.flt_state);
                    stateHelper = StateLayoutManager.create(this).
                            setContainer(container).
                            setLoadingView(loadingView).
                            build();

                    stateHelper.showLoading();
                } else {
                    View loadingView = LayoutInflater.from(this).inflate(R.layout.x_layout_no_model, null);

                    Button testing = loadingView.findViewById(R.id.btn_testing);
                    ClickUtils.click(testing, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //开始测试编码
                            ActivityNavigator.with(SelectModelActivity.this).
                                    putSerializable(BrandBean.class.getSimpleName(), brand).
                                    to(IrTestChooseTypeActivity.class).
                                    launch();
                        }
                    });

                    View container = findViewById(R.id.flt_state);
                    stateHelper = StateLayoutManager.create(this).
                            setContainer(container).
                            setLoadingView(loadingView).
                            build();

                    stateHelper.showLoading();
                }
            }
        }
    }

    @Override
    protected int[] hideSoftByEditViewIds() {
        // Only the search field's id is handed to the base class's soft-keyboard handling.
        return new int[]{R.id.et_search};
    }

    @Override
    public int getLayoutId() {
        return R.layout.x_activity_choose_model;
    }

    @Override
    public void bindUI(View rootView) {
        emptyView = findViewById(R.id.tv_no_model);
        tipView = findViewById(R.id.tv_tip);
        recyclerView = findViewById(R.id.recyclerview);

        int[] mItemLayoutIds = new int[]{R.layout.x_item_title, R.layout.x_item_model};
        adapter = new SuperAdapter(this, mItemLayoutIds);
        recyclerView.setHasFixedSize(true);
        // Uses a span count of 1, and every AdapterItem built in buildItems passes a count of 1,
        // which getSpanSize returns, so each header and each model row fills the whole width.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 1);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                AdapterItem item = (AdapterItem) items.get(position);
                return item.getCount();
            }
        });
        recyclerView.setLayoutManager(gridLayoutManager);
        items = new ArrayList<>();
        // The adapter keeps this list instance, so items must never be reassigned afterwards, only
        // cleared and refilled.
        adapter.setData(items);
        recyclerView.setAdapter(adapter);

        titleItemBinder = new ItemBinder<String>() {
            @Override
            public void bind(Context context, SuperViewHolder holder, final String title, int position) {
                TextView titleTv = (TextView) holder.findView(R.id.tv_name);
                titleTv.setText(title);
            }
        };

        modelItemBinder = new ItemBinder<ModelBean>() {
            @Override
            public void bind(Context context, SuperViewHolder holder, final ModelBean item, int position) {
                final TextView nameTv = (TextView) holder.findView(R.id.tv_name);
                nameTv.setText(item.name);

                TextView typeNameTv = (TextView) holder.findView(R.id.tv_model);  // 类型名称
                TextView sharedTv = (TextView) holder.findView(R.id.tv_share);
                typeNameTv.setText(item.typename);  // 设置类型名称

                // Only isshare == 1 shows the shared label; INVISIBLE rather than GONE keeps the
                // row layout the same either way.
                if (item.isshare == 1) {  // 根据共享标识显示或隐藏共享标签
                    sharedTv.setVisibility(View.VISIBLE);
                } else {
                    sharedTv.setVisibility(View.INVISIBLE);
                }

                ClickUtils.clickWithScale(holder.getItemView(), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openCheckCode(item);
                    }
                });
            }
        };

        letterIndexView = (LetterIndexView) findViewById(R.id.vLetterIndex);
        letterIndexView.setOnLetterChangedListener(new LetterIndexView.OnLetterChangedListener() {
            @Override
            public void onLetterChanged(int lastStartPos, int currentStartPos, String letter, int visibleSize) {
                // Letters that have no header in the current rows, for example after a search, are
                // ignored.
                Integer pos = letterPositions.get(letter);
                if (pos != null) {
                    recyclerView.scrollToPosition(pos);
                    LinearLayoutManager mLayoutManager =
                            (LinearLayoutManager) recyclerView.getLayoutManager();
                    // An offset of 0 puts the header at the top of the list; the cast holds
                    // because GridLayoutManager extends LinearLayoutManager.
                    mLayoutManager.scrollToPositionWithOffset(pos, 0);
                }
            }
        });
        // Puts "#" at index 0, matching the header buildItems gives names that do not start with
        // an ASCII letter.
        letterIndexView.addLetters(0, "#");

        searchEdit = (EditText) findViewById(R.id.et_search);
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every change, so each keystroke rebuilds the rows from the full model
                // list.
                filterModels(s);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // 绑定点击事件到空视图
        ClickUtils.click(findViewById(R.id.tv_no_model), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same routing as an empty load in onModelsLoaded: firmware four goes to
                // NModel2Activity, a brand with a kid to NModelActivity, and any other to
                // NKBrandActivity.
                if (RemoteConfig.getInstance().supportsFirmwareFour()) {
                    ActivityNavigator.with(SelectModelActivity.this).
                            putSerializable(BrandBean.class.getSimpleName(), brand).
                            to(NModel2Activity.class).
                            launch();
                } else {
                    if (brand != null && !TextUtils.isEmpty(brand.kid)) {
                        ActivityNavigator.with(SelectModelActivity.this).
                                putSerializable(BrandBean.class.getSimpleName(), brand).
                                to(NModelActivity.class).
                                launch();
                    } else {
                        ActivityNavigator.with(SelectModelActivity.this).
                                putSerializable(BrandBean.class.getSimpleName(), brand).
                                to(NKBrandActivity.class).
                                launch();
                    }
                }
            }
        });

    }

    /**
     * 按搜索文本过滤型号列表
     */
    private void filterModels(CharSequence text) {
        if (filtering) return;  // 防止重复过滤
        // Cleared again on both exits below, so an early return cannot leave searching blocked.
        filtering = true;

        // Before the presenter has delivered a list, a search shows the empty state and hides the
        // "no model" link instead of filtering.
        if (models == null || models.size() < 1) {
            stateHelper.showEmpty();
            emptyView.setVisibility(View.GONE);
            filtering = false;
            return;
        }

        // Clearing the search restores the full list and shows the "no model" link again.
        if (TextUtils.isEmpty(text)) {
            // 如果搜索文本为空，显示所有模型
            emptyView.setVisibility(View.VISIBLE);
            stateHelper.showContent();
            buildItems(models);
        } else {
            // 创建分类列表
            List<ModelBean> issuedStartWith = new ArrayList<>();
            List<ModelBean> issuedContains = new ArrayList<>();
            List<ModelBean> nonIssuedStartWith = new ArrayList<>();
            List<ModelBean> nonIssuedContains = new ArrayList<>();
            List<ModelBean> nonAllStartWith = new ArrayList<>();

            // Both sides are normalised the same way, lowercased with everything but ASCII letters
            // and digits removed: "KT-1 00" becomes "kt100". Input such as "-" normalises to "",
            // and indexOf("") is 0 for every name, so every model lands in a starts-with bucket.
            String searchStr = text.toString().toLowerCase().replaceAll("[^a-zA-Z0-9]", "");

            for (ModelBean modelBean : models) {
                // A null name becomes "", which only the empty normalised search matches.
                String modelName = modelBean.name == null ? ""
                        : modelBean.name.toLowerCase().replaceAll("[^a-zA-Z0-9]", "");

                // Models with isshare other than 1 fill the first two buckets and shared models
                // the last two; a name is placed in at most one bucket, with starts-with checked
                // first.
                if (modelBean.isshare != 1) {  // 非用户分享的型号
                    if (modelName.indexOf(searchStr) == 0) {  // 以搜索字符串开头
                        issuedStartWith.add(modelBean);
                    } else if (modelName.contains(searchStr)) {  // 包含搜索字符串
                        issuedContains.add(modelBean);
                    }
                } else {  // 用户分享的型号
                    if (modelName.indexOf(searchStr) == 0) {  // 以搜索字符串开头
                        nonIssuedStartWith.add(modelBean);
                    } else if (modelName.contains(searchStr)) {  // 包含搜索字符串
                        nonIssuedContains.add(modelBean);
                    }
                }
            }

            // Order of results: non-shared prefix matches, non-shared contains matches, shared
            // prefix matches, shared contains matches. Example, search "ab" with non-shared "AB10"
            // and "XAB" and shared "ab2": AB10, XAB, ab2.
            List<ModelBean> results = new ArrayList<>();
            results.addAll(nonAllStartWith);
            results.addAll(issuedStartWith);
            results.addAll(issuedContains);
            results.addAll(nonIssuedStartWith);
            results.addAll(nonIssuedContains);

            // 处理空结果情况
            if (results.size() < 1) {
                stateHelper.showEmpty();
                emptyView.setVisibility(View.GONE);
            } else {
                emptyView.setVisibility(View.VISIBLE);
                buildItems(results);
                stateHelper.showContent();
            }
        }

        filtering = false;
    }


    /**
     * Rebuilds the rows in the order of data, adding a header the first time each key appears. A
     * later model whose key was already seen goes after the current last row, not under its
     * earlier header. Example: recommended "A1", then "B2", then "C3" gives header recommended at
     * 0, A1 at 1, header B at 2, B2 at 3, header C at 4, C3 at 5.
     */
    private void buildItems(List<ModelBean> data) {
        items.clear();

        letterPositions.clear();
        // A null or empty list leaves no rows, but the adapter is still notified, so the list
        // clears.
        if (data != null && data.size() > 0) {
            List<String> titles = new ArrayList<>();
            for (int i = 0; i < data.size(); i++) {
                ModelBean contact = data.get(i);

                String letters;
                if (!TextUtils.isEmpty(contact.name)) {
                    String str = contact.name.trim();
                    // The key is the first character of the trimmed name, uppercased: " sony"
                    // gives "S".
                    String name = str.substring(0, 1);
                    letters = name.toUpperCase();

                    boolean letterStart = isLetterStart(letters);

                    // Priority of keys: a non-empty regular gives the recommended header, then
                    // isshare == 1 gives the user-shared header, then a non-letter start gives
                    // "#".
                    if(!TextUtils.isEmpty(contact.regular)) {
                        letters = getString(R.string.x_recommended);
                    } else if (contact.isshare == 1) {
                        letters = getString(R.string.x_yonghufenxiang);
                    }else if (!letterStart) {
                        letters = "#";
                    }
                } else {
                    letters = "#";
                }

                if (!titles.contains(letters)) {
                    titles.add(letters);

                    // items.size() taken before the header is added is the header's own position.
                    letterPositions.put(letters, items.size());
                    items.add(new AdapterItem(R.layout.x_item_title, 1, letters, titleItemBinder));
                }
                AdapterItem item = new AdapterItem(R.layout.x_item_model, 1, contact, modelItemBinder);
                items.add(item);
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Builds a TypeBean from the model's etype_id, typename and logo and opens the code check with
     * ctype 0, the type, the brand and the model.
     */
    private void openCheckCode(ModelBean item) {
        TypeBean typeBean = new TypeBean();
        typeBean.etype_id = item.etype_id;
        typeBean.name = item.typename;
        typeBean.logo = item.logo;
        ActivityNavigator.with(this).
                to(IrCheckCodeActivity.class).
                putInt("ctype", 0).
                putSerializable(TypeBean.class.getSimpleName(), typeBean).
                putSerializable(BrandBean.class.getSimpleName(), brand).
                putSerializable(ModelBean.class.getSimpleName(), item).
                launch();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public SelectModelPresenter newP() {
        return new SelectModelPresenter();
    }

    @Override
    public int getActivityTitle() {
        return R.string.x_choose_model;
    }


    /**
     * An empty or null list never shows an empty list here; it routes to another screen and closes
     * this one.
     */
    public void onModelsLoaded(List<ModelBean> models) {
        if (models == null || models.size() < 1) {
            emptyView.setVisibility(View.GONE);

            if (RemoteConfig.getInstance().supportsFirmwareFour()) {
                ActivityNavigator.with(SelectModelActivity.this).
                        putSerializable(BrandBean.class.getSimpleName(), brand).
                        to(NModel2Activity.class).
                        launch();
            } else {
                if (brand != null && !TextUtils.isEmpty(brand.kid)) {
                    ActivityNavigator.with(SelectModelActivity.this).
                            putSerializable(BrandBean.class.getSimpleName(), brand).
                            to(NModelActivity.class).
                            launch();
                } else {
                    ActivityNavigator.with(SelectModelActivity.this).
                            putSerializable(BrandBean.class.getSimpleName(), brand).
                            to(NKBrandActivity.class).
                            launch();
                }
            }

            // Closing after the launch keeps this screen out of the back stack.
            finish();
            return;
        }

        // 显示立即测试按钮
        emptyView.setVisibility(View.VISIBLE);

        // Stored before the rows are built so filterModels has a source from now on.
        this.models = models;
        stateHelper.showContent();
        buildItems(this.models);

        // 检查搜索框是否有内容，如果有则应用过滤
        String searchText = searchEdit.getText().toString().trim();
        if (!TextUtils.isEmpty(searchText)) {
            filterModels(searchText);
        }
    }


    /**
     * Shows the empty state, then routes on the firmware flag alone, to NModel2Activity or to
     * NModelActivity, and closes this screen.
     */
    public void fail() {
        stateHelper.showEmpty();

        if (RemoteConfig.getInstance().supportsFirmwareFour()) {
            ActivityNavigator.with(SelectModelActivity.this).
                    putSerializable(BrandBean.class.getSimpleName(), brand).
                    to(NModel2Activity.class).
                    launch();
        } else {
            ActivityNavigator.with(SelectModelActivity.this).
                    putSerializable(BrandBean.class.getSimpleName(), brand).
                    to(NModelActivity.class).
                    launch();
        }

        finish();
    }

    /**
     * True only for ASCII A–Z or a–z: "S" is true, while "1" or "É" is false and the model goes
     * under "#". letters must be non-empty, since charAt(0) is read unchecked.
     */
    public boolean isLetterStart(String letters) {
        char letterChar = letters.charAt(0);
        return ('a' <= letterChar && letterChar <= 'z') || ('A' <= letterChar && letterChar <= 'Z');
    }

}
