/*
 * Shows a running activity's keys in a three-column grid and sends a tapped key through
 * ControlDialog. bindUI gives the adapter the keys list itself, so later additions only need
 * notifyDataSetChanged. The presenter fills the list through setMappedKeys and setRedKeys and
 * reports the mappings through applyKeyColors. The end button hands off to AcOpenCloseActivity and
 * closes this screen.
 */
package www.romateck.com.x.ui.activity.ac;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.navigation.ActivityNavigator;
import app.presenter2.AcControlPresenter;

import view.state.StateLayoutManager;

import www.romateck.com.x.R;
import www.romateck.com.x.bean.DeviceBean;
import www.romateck.com.x.bean.KeyBean;
import www.romateck.com.x.bean.KeyToKeyBean;
import www.romateck.com.x.ui.activity.TActivity;
import www.romateck.com.x.ui.dialog.ControlDialog;
import www.thl.com.utils.ClickUtils;
import www.thl.mvp.superadapter.SingleAdapter;
import www.thl.mvp.superadapter.SuperViewHolder;

/**
 * Remote of a running activity (the "DeviceBean" extra): the device keys its remote buttons are
 * mapped to, and its macros (in red); a tap fires the key on the hub. The end button stops it.
 */
public class AcControlActivity extends TActivity<AcControlPresenter> implements View.OnClickListener {

    private DeviceBean deviceBean;
    private ControlDialog controlDialog;
    private StateLayoutManager stateController;
    /**
     * Shared with the adapter. Mapped keys are inserted at the front and macros are appended, so
     * mapped keys always come first, whichever list arrives first.
     */
    private final List<KeyBean> keys = new ArrayList<>();
    /**
     * Holds macros only; a key is drawn red when this list contains it.
     */
    private final List<KeyBean> redKeys = new ArrayList<>();
    private SingleAdapter<KeyBean> keyAdapter;

    @Override
    public AcControlPresenter newP() {
        return new AcControlPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.x_activity_ac_control;
    }

    @Override
    public void bindUI(View rootView) {
        deviceBean = (DeviceBean) getIntent().getSerializableExtra("DeviceBean");
        setMTitle(deviceBean.name);
        controlDialog = new ControlDialog(this);
        keyAdapter = new SingleAdapter<KeyBean>(this, R.layout.x_item_code_key) {
            @Override
            protected void bindData(SuperViewHolder holder, final KeyBean key, int position) {
                TextView name = holder.findView(R.id.tv_name);
                name.setText(key.keyname);
                name.setTextColor(redKeys.contains(key) ? Color.RED : Color.BLACK);
                holder.getItemView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Sends the key's own deviceID rather than the activity's.
                        controlDialog.sendKey(key.deviceID, key.keyID);
                    }
                });
            }
        };
        keyAdapter.setData(keys);
        RecyclerView recyclerView = findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setAdapter(keyAdapter);
        stateController = StateLayoutManager.create(this).withView(findViewById(R.id.flt_state)).build();
        stateController.showContent();
        ClickUtils.click(findViewById(R.id.tv_act_end), this);
        getP().loadKeyMappings(this, deviceBean);
    }

    public void applyKeyColors(List<KeyToKeyBean> mappings) {
        // Only switches between the empty and content views and sets no colors here. setRedKeys
        // shows content again even after an empty result.
        if (mappings.isEmpty()) {
            stateController.showEmpty();
        } else {
            stateController.showContent();
        }
    }

    public void setMappedKeys(List<KeyBean> mapped) {
        keys.addAll(0, mapped);
        keyAdapter.notifyDataSetChanged();
    }

    public void setRedKeys(List<KeyBean> macros) {
        redKeys.addAll(macros);
        keys.addAll(macros);
        keyAdapter.notifyDataSetChanged();
        stateController.showContent();
    }

    @Override
    public void onClick(View v) {
        // Passes the device and keyID 199 to AcOpenCloseActivity. This screen then finishes, so
        // back does not return to it.
        ActivityNavigator.with(this).putExtra("DeviceBean", deviceBean).putExtra("keyID", 199)
                .to(AcOpenCloseActivity.class).launch();
        finish();
    }
}
