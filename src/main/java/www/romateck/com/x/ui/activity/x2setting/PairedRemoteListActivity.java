/*
 * Shows the paired remotes as a vertical RecyclerView list. When the UI is bound, the list is
 * built from a single entry: the current hub held by the RemoteConfig singleton. A
 * StateLayoutManager wraps the flt_state view and switches straight to the content state, so no
 * loading or empty state is shown first.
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
import www.romateck.com.x.ui.adapter.PairRemoteAdpter;

public class PairedRemoteListActivity extends TActivity implements View.OnClickListener {

    /**
     * Holds the state switcher built in bindUI; nothing else in this class reads it.
     */
    private StateLayoutManager stateController;
    private PairRemoteAdpter remoteAdapter;

    @Override
    public int getActivityTitle() {
        return R.string.paired_remotes;
    }

    @Override
    public int getLayoutId() {
        return R.layout.x_activity_list;
    }

    @Override
    public void bindUI(View rootView) {
        RecyclerView recyclerView = findViewById(R.id.recyclerview);
        remoteAdapter = new PairRemoteAdpter(this);
        // The fixed-size flag lets RecyclerView skip remeasuring itself when items change, which
        // holds here because the list size is set by the layout.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(remoteAdapter);
        View stateLayout = findViewById(R.id.flt_state);
        stateController = StateLayoutManager.create(this)
                .withView(stateLayout)
                .build();
        // The content is shown at once, and the list is filled in it below.
        stateController.showContent();
        // The list always has exactly one element, even when getCurrentHub returns null, because
        // ArrayList accepts null.
        List<HubBean> data = new ArrayList<>();
        data.add(RemoteConfig.getInstance().getCurrentHub());
        remoteAdapter.setData(data);
    }

    @Override
    public void onClick(View v) {

    }
}
