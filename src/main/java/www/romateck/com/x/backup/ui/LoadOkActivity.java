/*
 * Final screen of the import flow, where the isHaveBt extra decides whether btn_commit or the v_bt
 * view is visible. Both btn_commit and tv_ok post TabBean(0) on the default EventBus and then
 * finish activities back to XMainActivity.
 */
package www.romateck.com.x.backup.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import org.greenrobot.eventbus.EventBus;

import www.romateck.com.x.R;
import www.romateck.com.x.XMainActivity;
import www.romateck.com.x.bean.TabBean;
import www.romateck.com.x.ui.activity.TActivity;
import www.thl.com.utils.ClickUtils;
import www.thl.mvp.base.XActivityTack;

public class LoadOkActivity extends TActivity {

    private View btn_commit, v_bt;
    /**
     * Defaults to false when the extra is absent; with no intent at all, both views keep their
     * layout visibility.
     */
    private boolean isHaveBt = false;


    @Override
    public int getLayoutId() {
        return R.layout.x_activity_backup_loadok;
    }

    @Override
    public int getActivityTitle() {
        return R.string.importing;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            isHaveBt = intent.getBooleanExtra("isHaveBt", false);
            // Exactly one of the two views ends up visible: true shows v_bt, false shows
            // btn_commit.
            if (isHaveBt) {
                btn_commit.setVisibility(View.GONE);
                v_bt.setVisibility(View.VISIBLE);
            } else {
                btn_commit.setVisibility(View.VISIBLE);
                v_bt.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void bindUI(View rootView) {
        // Both views are looked up here because initData toggles their visibility and depends on
        // them already being set.
        v_bt = findViewById(R.id.v_bt);
        btn_commit = findViewById(R.id.btn_commit);

        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new TabBean(0));
                XActivityTack.tack.finishToActivity(XMainActivity.class);
            }
        };

        ClickUtils.click(btn_commit, onClickListener);
        ClickUtils.click(findViewById(R.id.tv_ok), onClickListener);
    }
}
