/*
 * Walks a four-step picker over the RemoteTec library and reuses one list for every step. The step
 * field decides which request load sends and how a chosen row is stored. load therefore sets it
 * before requesting, and each answer lands in onSuccess against the current step. Choosing a row
 * saves it in RemoteTec and loads the next step; back steps down by one until the first list,
 * where it leaves the screen. Code numbers arrive as string keys and are parsed and sorted. The
 * last choice fetches labels and codes together and builds the key list for testing.
 */
package www.romateck.com.x.ui.activity.device.add.remotetec;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.navigation.ActivityNavigator;

import www.romateck.com.x.R;
import www.romateck.com.x.ui.activity.TActivity;
import www.thl.com.utils.ClickUtils;
import www.thl.mvp.remotetec.RemoteTec;
import www.thl.mvp.remotetec.TecCallback;
import www.thl.mvp.remotetec.bean.RegionBean;
import www.thl.mvp.remotetec.bean.TecBrandBean;
import www.thl.mvp.remotetec.bean.TecCodeBrand;
import www.thl.mvp.remotetec.bean.TecKeyBean;
import www.thl.mvp.remotetec.bean.TecKeyLabeBean;
import www.thl.mvp.remotetec.bean.TecTypeBean;
import www.thl.mvp.superadapter.SingleAdapter;
import www.thl.mvp.superadapter.SuperViewHolder;

/**
 * Search by region: region, then device type, then brand, then one of the brand's code sets. The
 * chosen set's keys go to CheckCodeActivity for testing; back steps to the previous list.
 */
public class ChooseRegionActivity extends TActivity implements TecCallback<List<?>> {

    /**
     * The steps are consecutive integers from 0, because back reloads step - 1.
     */
    private static final int STEP_REGION = 0, STEP_TYPE = 1, STEP_BRAND = 2, STEP_CODE = 3;

    private TextView tipView;
    private NameAdapter adapter;
    /**
     * Current step; onSuccess and choose both read it, so it must match the list on screen.
     */
    private int step = STEP_REGION;

    @Override
    public void bindUI(View root) {
        tipView = (TextView) findViewById(R.id.tv_tip);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new NameAdapter();
        recyclerView.setAdapter(adapter);
    }

    @Override
    public int getActivityTitle() {
        return R.string.x_select_region;
    }

    @Override
    public int getLayoutId() {
        return R.layout.x_activity_check_code;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        load(STEP_REGION);
    }

    private void load(int next) {
        // The step changes before the request goes out, so the answer is read as this step's list.
        step = next;
        // The old list is cleared at once, so rows of the previous step can't be chosen while the
        // new list loads.
        adapter.setData(new ArrayList<>());
        if (step == STEP_REGION) {
            tipView.setText(R.string.x_select_region);
            // Passed as a raw TecCallback, because this class declares its callback type as
            // List<?>.
            RemoteTec.GetSupportedRegion((TecCallback) this);
        } else if (step == STEP_TYPE) {
            tipView.setText(R.string.x_choose_type);
            RemoteTec.GetSupportedDevice((TecCallback) this);
        } else if (step == STEP_BRAND) {
            tipView.setText(R.string.x_choose_brand);
            RemoteTec.GetSupportedBrand((TecCallback) this);
        } else {
            // Code step: the tip names the chosen device type and brand, separated by two tabs.
            tipView.setText(String.format(getString(R.string.shebeixinxi), RemoteTec.getDeviceName() + "\t\t" + RemoteTec.getBrandName()));
            RemoteTec.GetCodeListBrand_full(new TecCallback<TecCodeBrand>() {
                @Override
                public void onSuccess(TecCodeBrand data) {
                    List<Integer> codes = new ArrayList<>();
                    if (data != null && data.codeNum != null) {
                        // Code numbers are the keys of codeNum; they are parsed to Integer so they
                        // sort numerically. Example: keys "12" and "3" give 3, 12, where a string
                        // sort would give "12", "3". A key that is not a number throws
                        // NumberFormatException.
                        for (String code : data.codeNum.keySet()) {
                            codes.add(Integer.parseInt(code));
                        }
                    }
                    Collections.sort(codes);
                    // Handed to the shared onSuccess; a null or empty codeNum gives an empty list
                    // and so the fail message.
                    ChooseRegionActivity.this.onSuccess(codes);
                }

                @Override
                public void onFailure(int code) {
                    ChooseRegionActivity.this.onFailure(code);
                }
            });
        }
    }

    @Override
    public void onSuccess(List<?> items) {
        // Brands are sorted by TecBrandBean's natural ordering; the other steps keep the order the
        // library gave.
        if (step == STEP_BRAND) {
            Collections.sort((List<TecBrandBean>) items);
        }
        // An empty list at any step means the region has nothing for that choice.
        if (items == null || items.isEmpty()) {
            showShort(R.string.tec_fail1);
        }
        // The list is shown even when empty, so an empty step leaves a blank list under the tip.
        adapter.setData((List<Object>) items);
    }

    @Override
    public void onFailure(int code) {
        // A failed request only shows the message; the step stays where it is and its list stays
        // empty, since load cleared it.
        showShort(R.string.tec_fail1);
    }

    private void choose(Object item) {
        if (step == STEP_REGION) {
            // The choice is kept in RemoteTec; the next step's request takes only a callback, and
            // the code step's tip reads the names back from RemoteTec.
            RemoteTec.setRegion((RegionBean) item);
            load(STEP_TYPE);
        } else if (step == STEP_TYPE) {
            RemoteTec.setDeviceId((TecTypeBean) item);
            load(STEP_BRAND);
        } else if (step == STEP_BRAND) {
            RemoteTec.setBrandId((TecBrandBean) item);
            load(STEP_CODE);
        } else {
            // At the code step the row holds the Integer parsed when the codes loaded.
            RemoteTec.setCodeNum((Integer) item);
            loadKeys();
        }
    }

    /**
     * Names the chosen code set's keys by the master key labels and opens the test list.
     */
    private void loadKeys() {
        // The labels come first, then the code set's IR data; a failure at either stage ends in
        // onFailure.
        RemoteTec.GetMasterKey(this, true, new TecCallback<List<TecKeyLabeBean>>() {
            @Override
            public void onSuccess(final List<TecKeyLabeBean> labels) {
                RemoteTec.GetIrData_code(new TecCallback<TecCodeBrand>() {
                    @Override
                    public void onSuccess(TecCodeBrand data) {
                        ArrayList<TecKeyBean> keys = new ArrayList<>();
                        if (data != null && data.codeNum != null) {
                            for (TecKeyLabeBean label : labels) {
                                // Codes are keyed by the label's id as a string, and a label with
                                // no code in this set is left out. Example: labels 1 and 2 with
                                // only "1" in codeNum give one key.
                                Object code = data.codeNum.get("" + label.id);
                                if (code != null) {
                                    TecKeyBean key = new TecKeyBean();
                                    key.id = label.id;
                                    key.name = label.name;
                                    key.code = code.toString();
                                    keys.add(key);
                                }
                            }
                        }
                        // Nothing matched, so the test screen is not opened.
                        if (keys.isEmpty()) {
                            showShort(R.string.tec_fail1);
                            return;
                        }
                        ActivityNavigator.from(ChooseRegionActivity.this).to(CheckCodeActivity.class).putExtra("keys", keys).start();
                    }

                    @Override
                    public void onFailure(int code) {
                        ChooseRegionActivity.this.onFailure(code);
                    }
                });
            }

            @Override
            public void onFailure(int code) {
                ChooseRegionActivity.this.onFailure(code);
            }
        });
    }

    @Override
    public void onBackPressedSupport() {
        // Back from the brand step reloads the type list; the choices stored in RemoteTec are not
        // undone.
        if (step > STEP_REGION) {
            load(step - 1);
        } else {
            super.onBackPressedSupport();
        }
    }

    private class NameAdapter extends SingleAdapter<Object> {

        NameAdapter() {
            super(ChooseRegionActivity.this, R.layout.x_item_search_brand);
        }

        @Override
        protected void bindData(SuperViewHolder holder, final Object item, int position) {
            // Rows may be regions, types, brands or code numbers, because all steps share one
            // list; anything else shows its text form.
            TextView name = holder.findView(R.id.tv_name);
            if (item instanceof RegionBean) {
                name.setText(((RegionBean) item).name);
            } else if (item instanceof TecTypeBean) {
                name.setText(((TecTypeBean) item).name);
            } else if (item instanceof TecBrandBean) {
                name.setText(((TecBrandBean) item).name);
            } else {
                name.setText("" + item);
            }
            // Each bound row gets a new listener that holds its own item.
            ClickUtils.click(holder.getItemView(), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    choose(item);
                }
            });
        }
    }
}
