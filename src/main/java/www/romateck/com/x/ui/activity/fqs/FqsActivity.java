/*
 * Shows a list of common problems, filters it as the user types, and opens the chosen problem in
 * FqsMsgActivity. bindUI sets up the list, the loading/empty/content state wrapper and the search
 * watcher, and starts in the loading state; initData asks the presenter to load problems. The full
 * list enters through showFqsList and is kept in fqsList, which the search watcher filters. The
 * adapter is always given either that list or a filtered copy, so the stored list itself is never
 * narrowed.
 */
package www.romateck.com.x.ui.activity.fqs;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.presenter2.FqsPresenter;

import app.navigation.ActivityNavigator;

import view.state.StateLayoutManager;

import www.romateck.com.x.R;
import www.romateck.com.x.bean.FqsBean;
import www.romateck.com.x.ui.activity.TActivity;
import www.romateck.com.x.ui.adapter.FqsAdpter;

public class FqsActivity extends TActivity implements View.OnClickListener {

    private RecyclerView recyclerView;
    private FqsAdpter adapter;
    private StateLayoutManager stateView;
    private EditText searchInput;
    /**
     * Holds the last non-empty list passed to showFqsList. It is null until then and is left
     * unchanged by an empty or null result.
     */
    private List<FqsBean> fqsList;

    public void showEmpty() {
        stateView.showEmpty();
    }

    @Override
    public FqsPresenter newP() {
        return new FqsPresenter();
    }

    @Override
    public int getActivityTitle() {
        return R.string.x_common_problem;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        ((FqsPresenter) getP()).loadProblems();

    }

    @Override
    public void bindUI(View rootView) {
        searchInput = findViewById(R.id.et_search);
        recyclerView = findViewById(R.id.recyclerview);
        adapter = new FqsAdpter(this);
        adapter.setListener(new FqsAdpter.OnFqsClickListener() {
            @Override
            public void onFqsClick(FqsBean bean) {
                // Passes the bean under the key "FqsBean", which FqsMsgActivity reads back with
                // getSerializableExtra, so the two keys must stay in step.
                ActivityNavigator.create(FqsActivity.this)
                        .putExtra("FqsBean",bean)
                        .to(FqsMsgActivity.class)
                        .launch();
            }
        });
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
        View view = findViewById(R.id.flt_state);
        stateView = StateLayoutManager.create(this)
                .wrap(view)
                .setEmptyTextRes(R.string.x_no_fqs_tip)
                .build();

        // Loading stays visible until showFqsList or showEmpty switches the state.
        stateView.showLoading();
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Filtering runs only after showFqsList has stored a non-empty list; until then
                // any typing shows the empty state.
                if(fqsList != null && fqsList.size() >=1){
                    // Clearing the query restores the whole stored list.
                    if(TextUtils.isEmpty(s)){
                        stateView.showContent();
                        adapter.setData(fqsList);
                    }else{
                        List<FqsBean> nlist = new ArrayList<>();
                        for(FqsBean bean : fqsList){
                            if(bean.question.toLowerCase().trim().contains(s.toString().toLowerCase().trim())){
                                nlist.add(bean);
                            }
                        }
                        // No match shows the empty view.
                        if(nlist.size() < 1){
                            stateView.showEmpty();
                        }else{
                            stateView.showContent();
                        }
                        adapter.setData(nlist);
                    }
                }else{
                    stateView.showEmpty();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    @Override
    public int getLayoutId() {
        return R.layout.x_activity_fqs;
    }

    @Override
    public void onClick(View view) {

    }

    public void showFqsList(List<FqsBean> plist) {
        if(plist != null && plist.size() > 0){
            // The list is stored before it is displayed so that later searches filter this list.
            this.fqsList = plist;
            stateView.showContent();
            adapter.setData(plist);
        }else{
            // An empty result does not clear fqsList, so a list received earlier stays searchable.
            stateView.showEmpty();
        }
    }

}
