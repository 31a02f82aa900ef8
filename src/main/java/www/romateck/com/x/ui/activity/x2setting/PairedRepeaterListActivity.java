/*
 * Lists paired repeaters in a single-column RecyclerView. The adapter receives a list holding only
 * the current hub from RemoteConfig, read once when the UI is bound. The list is not refreshed
 * later by this screen. The state layout around flt_state is built and switched straight to
 * content, so the list is visible at once.
 */
package www.romateck.com.x.ui.activity.x2setting;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import hub.RemoteConfig;

import view.state.StateLayoutManager;

import www.romateck.com.x.R;
import www.romateck.com.x.bean.HubBean;
import www.romateck.com.x.ui.activity.TActivity;
import www.romateck.com.x.ui.adapter.PairRepeaterAdpter;

public class PairedRepeaterListActivity extends TActivity implements View.OnClickListener {

    /**
     * Created in bindUI and used once there to show the content state.
     */
    private StateLayoutManager stateController;
    private PairRepeaterAdpter repeaterAdapter;

    @Override
    public int getActivityTitle() {
        return R.string.paired_repeater;
    }

    @Override
    public int getLayoutId() {
        return R.layout.x_activity_list;
    }

    @Override
    public void bindUI(View rootView) {
        RecyclerView recyclerView = findViewById(R.id.recyclerview);
        repeaterAdapter = new PairRepeaterAdpter(this);
        // The RecyclerView's own size does not depend on its items, so it need not relayout when
        // the data changes.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(repeaterAdapter);
        View stateLayout = findViewById(R.id.flt_state);
        stateController = StateLayoutManager.create(this)
                .withView(stateLayout)
                .build();
        // The content is shown at once, and the list is filled in it below.
        stateController.showContent();
        // This list has a single row, the current hub; a null hub is still added as one null
        // element.
        List<HubBean> data = new ArrayList<>();
        data.add(RemoteConfig.getInstance().getCurrentHub());
        repeaterAdapter.setData(data);
    }

    @Override
    public void onClick(View v) {

    }
}
