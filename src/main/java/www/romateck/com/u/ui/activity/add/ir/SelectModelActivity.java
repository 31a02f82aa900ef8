/*
 * Shows the infrared-remote models of the brand passed in the intent, with section headers, a
 * letter index and a search box. initData reads the brand, builds the state layout and asks the
 * presenter to load models. The presenter then calls onModelsLoaded or fail, which either fill the
 * list or move to another screen and close this one. Typing in the search box reruns filterModels,
 * which ranks matches and hands them to populateList. populateList rebuilds the shared items list
 * and the letterPositions map that the adapter and the letter index read.
 */
package www.romateck.com.u.ui.activity.add.ir;

import android.content.Context;
import android.content.Intent;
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
import java.util.regex.Pattern;

import ir.renrofen.SelectModelPresenter;

import app.navigation.ActivityNavigator;

import view.state.StateLayoutManager;

import www.romateck.com.u.R;
import www.romateck.com.u.bean.BrandBean;
import www.romateck.com.u.bean.ModelBean;
import www.romateck.com.u.bean.TypeBean;
import www.romateck.com.u.ui.activity.TActivity;
import www.romateck.com.u.ui.activity.add.learn.LearnFirstStepActivity;
import www.thl.com.utils.ClickUtils;
import www.thl.mvp.superadapter.AdapterItem;
import www.thl.mvp.superadapter.ItemBinder;
import www.thl.mvp.superadapter.SuperAdapter;
import www.thl.mvp.superadapter.SuperViewHolder;
import www.thl.mvp.view.LetterIndexView;

/**
 * 选择型号
 */
public class SelectModelActivity extends TActivity<SelectModelPresenter> implements View.OnClickListener {

  private TextView tipView;
  /**
   * Read from the "BrandBean" intent extra; its kid decides which empty layout is shown and where
   * the no-model routes lead.
   */
  private BrandBean brand;
  /**
   * Built in initData, not in bindUI; the empty layout it holds is passed to it as the loading
   * view.
   */
  private StateLayoutManager stateLayout;
  private ItemBinder<ModelBean> modelItemBinder;
  private ItemBinder<String> titleItemBinder;
  private SuperAdapter adapter;
  /**
   * Rows for the adapter, header and model rows mixed; populateList clears and refills this list
   * and then notifies the adapter.
   */
  private List<AdapterItem> items;
  private RecyclerView recyclerView;
  /**
   * Header text to that header's index in items; rebuilt by every populateList and read when a
   * letter in the index is touched.
   */
  private Map<String, Integer> letterPositions = new HashMap<>();
  private View noModelView;
  private EditText searchInput;
  /**
   * Last non-empty load; stays null until onModelsLoaded succeeds, so filtering before then shows
   * the empty state.
   */
  private List<ModelBean> allModels;
  private LetterIndexView letterIndex;
  /**
   * Reentry guard; filterModels returns at once while a filter pass is already running.
   */
  private boolean searching = false;

  /**
   * Sorts matches into five groups and joins them in a fixed order. Example: search "RM-12"
   * becomes "rm12"; a model named "RM 123" (normalised to "rm123") is a non-shared prefix match,
   * and "AB-RM12" is a non-shared contains match.
   */
  private void filterModels(CharSequence filterText) {

    if (searching) return;
    searching = true;

    List<ModelBean> filteredList;

    // Nothing loaded yet (or an empty load) shows the empty state instead of an empty list;
    // onModelsLoaded reruns the filter once data arrives.
    if (allModels == null || allModels.size() < 1) {
      stateLayout.showEmpty();
      noModelView.setVisibility(View.GONE);
      searching = false;
      return;
    }

    // With an empty search the whole list is shown in load order, with no ranking.
    if (TextUtils.isEmpty(filterText)) {
      noModelView.setVisibility(View.VISIBLE);
      stateLayout.showContent();
      populateList(allModels);
    } else {
      //推荐
      List<ModelBean> recommendList = new ArrayList<>();
      //开头-普通
      List<ModelBean> startAtList = new ArrayList<>();
      //包含-普通
      List<ModelBean> includeList = new ArrayList<>();
      //开头-共享
      List<ModelBean> startAtShareList = new ArrayList<>();
      //包含-共享
      List<ModelBean> includeAtShareList = new ArrayList<>();
      // Lower-cases, then drops everything but letters and digits. Input with no letters or
      // digits, such as "-", becomes "", and every non-recommended model then counts as a prefix
      // match.
      String filterValue = filterText.toString().toLowerCase().replaceAll("[^a-zA-Z0-9]", "");
      for (ModelBean model : allModels) {
        String name = model.name.toLowerCase().replaceAll("[^a-zA-Z0-9]", "");
        //推荐
        if (!TextUtils.isEmpty(model.regular)) {
          // Pattern.matches needs the whole normalised search text to match the expression, not
          // just part of it.
          if (Pattern.matches(model.regular, filterValue)) {
            recommendList.add(model);
          }
        } else { //非推荐
          // Only isshare == 1 counts as shared; any other value goes to the non-shared groups.
          if (model.isshare != 1) { //去掉所有共享只保留非共享
            //开头
            if (name.indexOf(filterValue) == 0) {
              startAtList.add(model);
            } else { //包含
              if (name.contains(filterValue)) {
                includeList.add(model);
              }
            }
          } else { //所有共享
            //开头
            if (name.indexOf(filterValue) == 0) {
              startAtShareList.add(model);
            } else { //包含
              if (name.contains(filterValue)) {
                includeAtShareList.add(model);
              }
            }
          }
        }
      }

      //合并列表
      filteredList = new ArrayList<>();
      // Final order: recommended, non-shared prefix, non-shared contains, shared prefix, shared
      // contains. Each group keeps the load order.
      filteredList.addAll(recommendList);
      filteredList.addAll(startAtList);
      filteredList.addAll(includeList);
      filteredList.addAll(startAtShareList);
      filteredList.addAll(includeAtShareList);

      // No match in any group shows the empty state and hides the "no model" entry.
      if (filteredList.size() < 1) {
        stateLayout.showEmpty();
        noModelView.setVisibility(View.GONE);
      } else {
        noModelView.setVisibility(View.VISIBLE);
        populateList(filteredList);
        stateLayout.showContent(); //显示一下列表数据
      }
    }

    // Cleared on both exit paths so the next keystroke can filter again.
    searching = false;

  }

  /**
   * Turns models into header and model rows, adding a header only the first time its text appears.
   * Example: recommended A, "tv1", "Tv2", "3x" give rows [Recommended, A, T, tv1, Tv2, #, 3x],
   * with positions Recommended=0, T=2, #=5. A later model whose header already appeared is placed
   * after the current rows, not under that earlier header.
   */
  private void populateList(List<ModelBean> filteredList) {
    items.clear();
    letterPositions.clear();
    if (filteredList != null && filteredList.size() > 0) {
      List<String> letters = new ArrayList<>();
      for (int i = 0; i < filteredList.size(); i++) {
        ModelBean item = filteredList.get(i);
        // A name that is empty after trimming starts out under "#"; the check below only decides
        // whether the header is replaced.
        String trimmedName = item.name.trim();
        String letter = trimmedName.isEmpty() ? "#" : trimmedName.substring(0, 1).toUpperCase();
        if (!TextUtils.isEmpty(item.name)) {
          //首字母是否为字母
          boolean isLetter = startsWithLetter(letter);
          // Recommended and shared models get their group's string as the header, whatever their
          // first character is.
          if (!TextUtils.isEmpty(item.regular)) {
            //推荐
            letter = getString(R.string.recommended);
          } else {
            if (item.isshare == 1) {
              //所有共享
              letter = getString(R.string.the_following_code_repository_is_user_shared_you_can_check_the_commands_and_verify_their_functionality_before_downloading);
            } else {
              //非推荐non共享 只处理一个标题，其他的都是#
              letter = isLetter ? letter : "#";
            }
          }
        }
        if (!letters.contains(letter)) {
          letters.add(letter);
          letterPositions.put(letter, items.size());
          // Count 1 fills the single grid span, so each row takes the full width.
          items.add(new AdapterItem<>(R.layout.item_title, 1, letter, titleItemBinder));
        }
        items.add(new AdapterItem<>(R.layout.u_item_model, 1, item, modelItemBinder));
      }
    }

    // Full refresh, because both rows and header positions may have changed.
    adapter.notifyDataSetChanged();
  }

  /**
   * Builds a TypeBean from the model's type fields and opens the code check screen with ctype 0,
   * the brand and the model.
   */
  private void openCheckCode(ModelBean model) {
    TypeBean bean = new TypeBean();
    bean.etype_id = model.etype_id;
    bean.name = model.typename;
    bean.logo = model.logo;
    ActivityNavigator.with(SelectModelActivity.this)
            .target(IrCheckCodeActivity.class)
            .putInt("ctype", 0)
            .putSerializable("TypeBean", bean)
            .putSerializable("BrandBean", brand)
            .putSerializable("ModelBean", model)
            .start();
  }

  /**
   * Only ASCII letters count. Callers pass "#" or a one-character string, so charAt(0) always has
   * a character.
   */
  public boolean startsWithLetter(String str) {
    char c = str.charAt(0);
    return (c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z');
  }

  @Override
  public SelectModelPresenter newP() {
    return new SelectModelPresenter();
  }

  /**
   * An empty or null result leaves this screen: to NModelActivity when the brand has a kid,
   * otherwise to NKBrandActivity. The same routing is used by the "no model" entry.
   */
  public void onModelsLoaded(List<ModelBean> modelBeans) {
    if (modelBeans == null || modelBeans.size() < 1) {
      noModelView.setVisibility(View.GONE);
      if (brand != null && !TextUtils.isEmpty(brand.kid)) {
        ActivityNavigator.with(SelectModelActivity.this)
                .putSerializable("BrandBean", brand)
                .target(NModelActivity.class)
                .start();
      } else {
        ActivityNavigator.with(SelectModelActivity.this)
                .putSerializable("BrandBean", brand)
                .target(NKBrandActivity.class)
                .start();
      }
      finish();
      return;
    }
    noModelView.setVisibility(View.VISIBLE);
    allModels = modelBeans;
    stateLayout.showContent();
    populateList(allModels);
    // Reapplies any search text typed while loading, because filterModels skipped it while
    // allModels was still empty.
    String search = searchInput.getText().toString().trim();
    if (!TextUtils.isEmpty(search)) filterModels(search);
  }

  /**
   * Sets up a one-span grid, the two row binders, the letter index, live search and the "no model"
   * entry.
   */
  @Override
  public void bindUI(View rootView) {
    noModelView = findViewById(R.id.tv_no_model);
    tipView = findViewById(R.id.tv_tip);
    recyclerView = findViewById(R.id.recyclerview);
    final int[] typeLayouts = { //定义一个数组，用来存放所有不同的itemLayout。
            R.layout.item_title,
            R.layout.u_item_model,
    };

    // 创建 adapter（这个adapter只负责处理不同类型的itemTypeLayout）。
    adapter = new SuperAdapter(this, typeLayouts);
    recyclerView.setHasFixedSize(true);

    final GridLayoutManager layoutManager = new GridLayoutManager(this, 1);
    layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
      @Override
      public int getSpanSize(int position) {
        // Span size comes from each item's count, so it reads the same items list the adapter
        // shows.
        return items.get(position).getCount();
      }
    });
    recyclerView.setLayoutManager(layoutManager);
    items = new ArrayList<>();
    adapter.setData(items);
    recyclerView.setAdapter(adapter);
    titleItemBinder = new ItemBinder<String>() {
      @Override
      public void bind(Context context, SuperViewHolder holder, String item, int position) {
        holder.<TextView>findView(R.id.tv_name).setText(item);
      }
    };
    modelItemBinder = new ItemBinder<ModelBean>() {
      @Override
      public void bind(Context context, SuperViewHolder holder, final ModelBean model, int position) {
        holder.<TextView>findView(R.id.tv_name).setText(model.name);
        TextView tvType = holder.findView(R.id.tv_model);
        TextView tvShare = holder.findView(R.id.tv_share);
        tvType.setText(model.typename);
        if (model.isshare == 1) {
          tvShare.setVisibility(View.VISIBLE);
        } else {
          tvShare.setVisibility(View.INVISIBLE);
        }
        // The listener is set again on every bind, so a recycled row opens the model it currently
        // shows.
        ClickUtils.clickWithScale(holder.getItemView(), new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            openCheckCode(model);
          }
        });
      }
    };
    letterIndex = findViewById(R.id.vLetterIndex);
    letterIndex.setOnLetterChangedListener(new LetterIndexView.OnLetterChangedListener() {
      @Override
      public void onLetterChanged(int firstPos, int selectPos, String letterStr, int color) {
        // Exact match on the header text; letters with no header in the current list do nothing.
        Integer position = letterPositions.get(letterStr);
        if (position != null) {
          recyclerView.scrollToPosition(position);
          ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(position, 0);
        }
      }
    });
    letterIndex.addLetters(0, "#");

    searchInput = findViewById(R.id.et_search);
    searchInput.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Filters on every change, with the full current text.
        filterModels(s);
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    });

    // Same routing as an empty load, but this screen stays open.
    ClickUtils.click(findViewById(R.id.tv_no_model), new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (brand != null && !TextUtils.isEmpty(brand.kid)) {
          ActivityNavigator.with(SelectModelActivity.this)
                  .putSerializable("BrandBean", brand)
                  .target(NModelActivity.class)
                  .start();
        } else {
          ActivityNavigator.with(SelectModelActivity.this)
                  .putSerializable("BrandBean", brand)
                  .target(NKBrandActivity.class)
                  .start();
        }
      }
    });
  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_choose_model;
  }

  @Override
  public int getActivityTitle() {
    return R.string.u_choose_model;
  }

  @Override
  public void onClick(View v) {

  }

  @Override
  public void initData(Bundle savedInstanceState) {
    super.initData(savedInstanceState);

    Intent intent = getIntent();
    // Without an intent or brand both the load and the state layout setup are skipped.
    if (intent == null) return;
    brand = (BrandBean) intent.getSerializableExtra("BrandBean");
    if (brand == null) return;
    tipView.setText(String.format(getString(R.string.device_information_s), brand.brand_name));
    ((SelectModelPresenter) getP()).loadModelsByBrand(brand);

    View emptyView;
    // A brand without a kid gets the no-brand layout with a learning button. One with a kid gets
    // the no-model layout with a testing button.
    if (TextUtils.isEmpty(brand.kid)) {
      emptyView = LayoutInflater.from(this).inflate(R.layout.layout_no_brand, null);
      ClickUtils.clickWithScale(emptyView.findViewById(R.id.btn_learning), new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          ActivityNavigator.with(SelectModelActivity.this)
                  .target(LearnFirstStepActivity.class)
                  .start();
        }
      });
      View flt = findViewById(R.id.flt_state);
      stateLayout = StateLayoutManager.create(SelectModelActivity.this)
              .setContainer(flt)
              .setLoadingView(emptyView)
              .build();
      // Starts in the loading state until the load result switches it.
      stateLayout.showLoading();
    } else {
      emptyView = LayoutInflater.from(this).inflate(R.layout.layout_no_model, null);
      ClickUtils.clickWithScale(emptyView.findViewById(R.id.btn_testing), new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          ActivityNavigator.with(SelectModelActivity.this)
                  .putSerializable("BrandBean", brand)
                  .target(IrTestChooseTypeActivity.class)
                  .start();
        }
      });
      View flt = findViewById(R.id.flt_state);
      stateLayout = StateLayoutManager.create(SelectModelActivity.this)
              .setContainer(flt)
              .setLoadingView(emptyView)
              .build();
      // Shows the empty layout as the loading view until the load result switches the state.
      stateLayout.showLoading();
    }
  }

  @Override
  protected int[] hideSoftByEditViewIds() {
    return new int[]{R.id.et_search};
  }

  /**
   * Load failure always goes to NModelActivity, whatever the kid is, and closes this screen.
   */
  public void fail() {
    stateLayout.showEmpty();
    noModelView.setVisibility(View.GONE);
    ActivityNavigator.with(SelectModelActivity.this)
            .putSerializable("BrandBean", brand)
            .target(NModelActivity.class)
            .start();
    finish();
  }
}
