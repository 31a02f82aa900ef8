/*
 * Lets the user set type, brand and model for a device and upload its keys to the code library.
 * bindUI reads the device, prefills brand and model, shows a tip dialog and asks the presenter for
 * the key types and the device's keys. These come back through setTypeList and updateKeyList.
 * Tapping a key row asks the presenter to trigger that key on the hub. The OK button checks the
 * inputs and posts everything to Urls.SHARECODE; on success it opens ShareSuccessActivity and
 * closes this screen.
 */
package www.romateck.com.x.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.navigation.ActivityNavigator;
import app.presenter2.ShareCodePresenter;
import http.HttpClient;
import http.HttpResponse;
import json.JsonUtils;

import www.romateck.com.u.bean.TypeBean;
import www.romateck.com.x.R;
import www.romateck.com.x.bean.DeviceBean;
import www.romateck.com.x.bean.KeyBean;
import www.romateck.com.x.ui.dialog.ShareCodeTipDialog;
import www.thl.com.utils.ClickUtils;
import www.thl.mvp.base.HttpDialogCallback;
import www.thl.mvp.base.Urls;
import www.thl.mvp.dialog.ActionSheetDialog;
import www.thl.mvp.superadapter.SingleAdapter;
import www.thl.mvp.superadapter.SuperViewHolder;

/**
 * Shares a device's codes (the "DeviceBean" extra) to the code library: the user picks the type,
 * names brand and model, tests the keys (tap = trigger on the hub) and uploads them.
 */
public class ShareCodeActivity extends TActivity<ShareCodePresenter> implements View.OnClickListener {

    /**
     * Must be present in the intent, because bindUI reads brand and model from it straight away.
     */
    private DeviceBean device;
    /**
     * Stays null until setTypeList finds the device's type or the user picks one, and OK refuses
     * to submit while it is null.
     */
    private TypeBean type;
    /**
     * Null until the presenter delivers the types, so the type picker ignores taps before then.
     */
    private List<TypeBean> types;
    /**
     * The device's keys from the presenter; their JSON form is what gets uploaded.
     */
    private List<KeyBean> keys;
    private TextView typeText;
    private EditText brandEdit, modelEdit;
    private SingleAdapter<KeyBean> keyAdapter;

    @Override
    public ShareCodePresenter newP() {
        return new ShareCodePresenter();
    }

    @Override
    public int getActivityTitle() {
        return R.string.x_fenxiangmaku;
    }

    @Override
    public int getLayoutId() {
        return R.layout.x_activity_share_code;
    }

    @Override
    public void bindUI(View rootView) {
        device = (DeviceBean) getIntent().getSerializableExtra("DeviceBean");
        typeText = findViewById(R.id.tv_type);
        brandEdit = findViewById(R.id.et_brand);
        modelEdit = findViewById(R.id.et_model);
        brandEdit.setText(device.brand);
        modelEdit.setText(device.model);
        keyAdapter = new SingleAdapter<KeyBean>(this, R.layout.x_item_code_key) {
            @Override
            protected void bindData(SuperViewHolder holder, final KeyBean key, int position) {
                ((TextView) holder.findView(R.id.tv_name)).setText(key.keyname);
                holder.getItemView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The tap only asks the presenter to trigger the key through the hub and
                        // leaves the list unchanged.
                        getP().saveTriggerKey(device.deviceID, key.keyID);
                    }
                });
            }
        };
        RecyclerView recyclerView = findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(keyAdapter);
        ClickUtils.click(typeText, this);
        ClickUtils.click(findViewById(R.id.btn_ok), this);
        new ShareCodeTipDialog().show(getSupportFragmentManager(), ShareCodeTipDialog.TAG);
        getP().loadKeyTypes();
        getP().loadDeviceKeys(device);
    }

    public void updateKeyList(List<KeyBean> keys) {
        // Kept so that OK can check for keys and submit can upload them, not only for display.
        this.keys = keys;
        keyAdapter.setData(keys);
    }

    public void setTypeList(List<TypeBean> types) {
        this.types = types;
        // Preselects the type whose etype_id string equals the device's numeric type. The loop
        // does not stop at a match, so if several types match, the last one wins.
        for (TypeBean t : types) {
            if (String.valueOf(device.type).equals(t.etype_id)) {
                chooseType(t);
            }
        }
    }

    private void chooseType(TypeBean t) {
        type = t;
        typeText.setText(getString(R.string.x_type_) + t.name);
    }

    @Override
    public void onClick(View v) {
        // The type sheet opens only after setTypeList has run.
        if (v.getId() == R.id.tv_type && types != null) {
            ActionSheetDialog dialog = new ActionSheetDialog(this).create()
                    .setTitle(getString(R.string.x_choose_type))
                    .setCancelText(getString(R.string.x_cancel));
            for (final TypeBean t : types) {
                dialog.addSheetItem(new ActionSheetDialog.SheetItem(t.name, new ActionSheetDialog.TextStyle("#000000"), new ActionSheetDialog.ItemClickListener() {
                    @Override
                    public void onItemClick(int which) {
                        chooseType(t);
                    }
                }));
            }
            dialog.show();
        } else if (v.getId() == R.id.btn_ok) {
            String brand = brandEdit.getText().toString().trim();
            String model = modelEdit.getText().toString().trim();
            // The checks run in the order type, model, keys, and only the first problem is shown.
            // Brand may be empty.
            if (type == null) {
                showShort(R.string.x_choose_type);
            } else if (TextUtils.isEmpty(model)) {
                showShort(R.string.shuruxinghaomingcheng);
            } else if (keys == null || keys.isEmpty()) {
                showShort(R.string.x_testing_tip);
            } else {
                submitCode(brand, model);
            }
        }
    }

    private void submitCode(String brand, String model) {
        // Posts brand, model, type id and the keys as one JSON string. The request is tagged with
        // this activity, and HttpDialogCallback handles the result.
        HttpClient.post(Urls.SHARECODE)
                .tag(this)
                .params("brandName", brand)
                .params("modelName", model)
                .params("etype_id", type.etype_id)
                .params("keys", JsonUtils.toJson(keys))
                .execute(new HttpDialogCallback(ShareCodeActivity.this) {
                    @Override
                    public void success(HttpResponse<String> response) {
                        // The same device goes on to ShareSuccessActivity under "DeviceBean".
                        ActivityNavigator.with(ShareCodeActivity.this).putSerializable("DeviceBean", device)
                                .to(ShareSuccessActivity.class).start();
                        finish();
                    }

                    @Override
                    public void error(HttpResponse<String> response) {
                        showShort(R.string.x_fail);
                    }
                });
    }
}
