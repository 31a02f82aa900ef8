/*
 * Last screen of the IR add flow. On load it calls SocketUtils.snyRemotes with callbacks that do
 * nothing, so the user never sees the outcome. Its commit button calls
 * XActivityTack.finishToActivity with XMainActivity.
 */
package www.romateck.com.x.ui.activity.device.add.ir;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import www.romateck.com.x.R;
import www.romateck.com.x.XMainActivity;
import www.romateck.com.x.ui.activity.TActivity;
import www.romateck.com.x.utils.SocketUtils;
import www.thl.mvp.base.XActivityTack;

public class IrAddCompleteActivity extends TActivity implements View.OnClickListener {
    @Override
    public void bindUI(View rootView) {
        // With the back control hidden, the commit button is the only control this screen binds.
        findViewById(R.id.tv_back).setVisibility(View.GONE);
        TextView mViewById = (TextView) findViewById(R.id.btn_commit);
        mViewById.setOnClickListener(this);
    }

    @Override
    public int getActivityTitle() {
        return R.string.x_t_add_device;
    }

    @Override
    public int getLayoutId() {
        return R.layout.x_activity_add_complete;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Both callbacks are empty, so success and failure lead to the same screen state.
        SocketUtils.snyRemotes(new SocketUtils.StateListener() {
            @Override
            public void success() {

            }

            @Override
            public void fail() {

            }
        });
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_commit) {
            XActivityTack.tack.finishToActivity(XMainActivity.class);
        }
    }
}
