/*
 * Shows the IR commands found for a chosen type, brand and model, lets the user send each one as a
 * test, and moves on to the next add-device step. initData reads the beans, shows the device line,
 * asks the presenter for codes and puts the state layout into loading. showCommands and fail are
 * the public entry points that fill the list or show the empty state. Every method relies on
 * objects that bindUI creates: the shared items list, the adapter, the three row binders and the
 * state layout. Tapping a command row goes to the presenter's sendKey, and the next-menu picks its
 * target from RemoteConfig.
 */
package www.romateck.com.x.ui.activity.device.add.ir;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import hub.RemoteConfig;
import hub.KeyCodes;

import presenter.IrCheckCodePresenter;

import app.navigation.ActivityNavigator;

import view.state.StateLayoutManager;

import view.form.FormButtonHelper;

import www.romateck.com.x.R;
import www.romateck.com.x.bean.BrandBean;
import www.romateck.com.x.bean.KeyBean;
import www.romateck.com.x.bean.KeyToKeyBean;
import www.romateck.com.x.bean.ModelBean;
import www.romateck.com.u.bean.TypeBean;
import www.romateck.com.x.ui.activity.TActivity;
import www.thl.com.utils.ClickUtils;
import www.thl.mvp.superadapter.ItemBinder;
import www.thl.mvp.superadapter.AdapterItem;
import www.thl.mvp.superadapter.SuperAdapter;
import www.thl.mvp.superadapter.SuperViewHolder;

public class IrCheckCodeActivity extends TActivity<IrCheckCodePresenter> implements View.OnClickListener {

    private RecyclerView recyclerView;
    private StateLayoutManager stateLayout;

    private SuperAdapter adapter;
    /**
     * Created once in bindUI and handed to the adapter. showCommands clears and refills this same
     * instance rather than assigning a new list, and the span lookup reads it by position.
     */
    private List<AdapterItem> items;
    /**
     * There is one binder per row layout: titles (String), fixed key slots (KeyToKeyBean) and
     * leftover keys (KeyBean).
     */
    private ItemBinder<KeyToKeyBean> keyToKeyAdapter;
    private ItemBinder<String> titleAdapter;
    private ItemBinder<KeyBean> keyAdapter;

    private TypeBean typeBean;
    private BrandBean brandBean;
    private ModelBean modelBean;
    private TextView tipView;

    @Override
    public IrCheckCodePresenter newP() {
        return new IrCheckCodePresenter();
    }

    /**
     * Builds three groups, each under a title row: power slots, common slots, then every received
     * KeyBean whose keyID matches no slot in either group. With an empty files list, all slots
     * still appear, unbound, and the third group has only its title.
     */
    public void showCommands(List<KeyBean> files) {
        final List<AdapterItem> items = this.items;
        items.clear();

        // The content view is shown before the rows are rebuilt, and the adapter is notified once
        // at the end.
        stateLayout.showContent();

        items.add(new AdapterItem(R.layout.x_item_title, 1, getString(R.string.power_command), titleAdapter));
        List<KeyToKeyBean> powerKeys = KeyCodes.buildPowerKeys();
        for (final KeyToKeyBean key : powerKeys) {
            // A linear search for each slot. If several files share a keyID the last one wins, and
            // null means the slot has no code.
            KeyBean bean = null;
            for (KeyBean mKeyBean : files) {
                if (key.keyID == mKeyBean.keyID) {
                    bean = mKeyBean;
                }
            }
            // Sets tmpKeyBean directly on the KeyCodes bean; the binder reads it to choose the
            // label and the tap behaviour.
            key.tmpKeyBean = bean;
            items.add(new AdapterItem<>(R.layout.x_item_code_keytokey, 1, key, keyToKeyAdapter));
        }

        items.add(new AdapterItem(R.layout.x_item_title, 1, getString(R.string.common_command), titleAdapter));
        List<KeyToKeyBean> keyList = KeyCodes.buildKeyList();
        for (final KeyToKeyBean key : keyList) {
            KeyBean bean = null;
            for (KeyBean mKeyBean : files) {
                if (key.keyID == mKeyBean.keyID) {
                    bean = mKeyBean;
                }
            }
            key.tmpKeyBean = bean;
            items.add(new AdapterItem<>(R.layout.x_item_code_keytokey, 1, key, keyToKeyAdapter));
        }

        // 不属于上面两组的按键
        items.add(new AdapterItem(R.layout.x_item_title, 1, getString(R.string.other_command), titleAdapter));
        // Example: for files whose keyIDs are one power slot's id and one id found in neither
        // list, only the second becomes a plain key row here.
        List<KeyToKeyBean> keys = new ArrayList<>();
        keys.addAll(powerKeys);
        keys.addAll(keyList);
        for (final KeyBean file : files) {
            boolean hasBinding = false;
            for (KeyToKeyBean key : keys) {
                if (key.keyID == file.keyID) {
                    hasBinding = true;
                }
            }
            if (!hasBinding) {
                items.add(new AdapterItem<>(R.layout.x_item_code_key, 1, file, keyAdapter));
            }
        }

        adapter.notifyDataSetChanged();
    }

    @Override
    public void bindUI(View rootView) {
        tipView = findViewById(R.id.tv_tip);

        recyclerView = findViewById(R.id.recyclerview);

        //支持的类型
        int[] itemLayouts = {R.layout.x_item_title, R.layout.x_item_code_keytokey, R.layout.x_item_code_key};
        adapter = new SuperAdapter(this, itemLayouts);

        //设置固定大小
        recyclerView.setHasFixedSize(true);
        // The grid has one span and every row is added with count 1, so each row fills the full
        // width.
        GridLayoutManager mLayoutManager = new GridLayoutManager(this, 1);
        mLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Reads the items field, which is assigned just below. GridLayoutManager calls
                // this lookup only when rows are laid out.
                return items.get(position).getCount();
            }
        });
        recyclerView.setLayoutManager(mLayoutManager);

        items = new ArrayList<>();
        adapter.setData((ArrayList<AdapterItem>) this.items);
        recyclerView.setAdapter(adapter);

        titleAdapter = new ItemBinder<String>() {
            @Override
            public void bind(Context context, SuperViewHolder holder, String value, int pos) {
                TextView textView = (TextView) holder.findView(R.id.tv_name);
                textView.setText(value);
            }
        };

        keyToKeyAdapter = new ItemBinder<KeyToKeyBean>() {
            @Override
            public void bind(Context context, SuperViewHolder holder, final KeyToKeyBean keyToKeyBean, int pos) {
                final TextView textView = (TextView) holder.findView(R.id.tv_name);
                final ImageView keyView = (ImageView) holder.findView(R.id.iv_key);
                final View textBgView = holder.findView(R.id.tv_trigger);
                final ImageView wifiView = (ImageView) holder.findView(R.id.iv_wifi);

                // tmpRes supplies the icon for every slot, whether or not a code is bound to it.
                keyView.setImageResource(keyToKeyBean.tmpRes);
                final KeyBean keyBean = keyToKeyBean.tmpKeyBean;
                // A bound slot shows the file's keyname and the trigger marker. Tapping it asks
                // the presenter to send the code, showing the wifi animation if sendKey returns
                // true and the testing tip otherwise.
                if (keyBean != null) {
                    textView.setText(keyBean.keyname);
                    textBgView.setVisibility(View.VISIBLE);
                    ClickUtils.click(holder.getItemView(), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            boolean sRes = getP().sendKey(keyToKeyBean.tmpKeyBean);
                            if (sRes) {
                                FormButtonHelper.showWifiAnimation(IrCheckCodeActivity.this, wifiView);
                            } else {
                                showShort(R.string.x_testing_tip);
                            }
                        }
                    });
                } else {
                    textView.setText(keyToKeyBean.name);
                    textBgView.setVisibility(View.GONE);
                    // An unbound slot shows its default name, hides the marker and gets an empty
                    // handler, so tapping it does nothing.
                    ClickUtils.click(holder.getItemView(), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    });
                }
            }
        };

        keyAdapter = new ItemBinder<KeyBean>() {
            @Override
            public void bind(Context context, SuperViewHolder holder, final KeyBean keyBean, int pos) {
                TextView keyname = (TextView) holder.findView(R.id.tv_name);
                keyname.setText(keyBean.keyname);

                final ImageView wifiView = (ImageView) holder.findView(R.id.iv_wifi);

                // Leftover keys always have a code, so every such row can be sent, with the same
                // feedback as bound slots.
                ClickUtils.click(holder.getItemView(), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        boolean sRes = getP().sendKey(keyBean);
                        if (sRes) {
                            FormButtonHelper.showWifiAnimation(IrCheckCodeActivity.this, wifiView);
                        } else {
                            showShort(R.string.x_testing_tip);
                        }
                    }
                });
            }
        };

        View vState = findViewById(R.id.flt_state);
        // Wraps flt_state so that other methods can switch it among loading, content and empty.
        stateLayout = StateLayoutManager.create(this)
                .wrap(vState)
                .build();

        TextView mImageViewRight = findViewById(R.id.tv_menu);
        mImageViewRight.setVisibility(View.VISIBLE);
        mImageViewRight.setText(R.string.x_next);
        ClickUtils.click(mImageViewRight, this);

    }

    public void fail() {
        stateLayout.showEmpty();
    }

    @Override
    public int getActivityTitle() {
        return R.string.x_command_list;
    }

    @Override
    public int getLayoutId() {
        return R.layout.x_activity_check_code;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        Intent intent = getIntent();
        // With no intent, nothing is requested and the state layout is not changed.
        if (intent == null) return;
        typeBean = (TypeBean) intent.getSerializableExtra("TypeBean");
        if (typeBean == null) {
            // A missing type is replaced by a placeholder with etype_id "0", so the tip line and
            // the next screen get a non-null bean.
            typeBean = new TypeBean();
            typeBean.etype_id = "0";
            typeBean.name = "";
        }
        brandBean = (BrandBean) intent.getSerializableExtra("BrandBean");
        // A missing brand stops here and shows nothing, while a missing model shows the empty
        // state.
        if (brandBean == null) return;
        modelBean = (ModelBean) intent.getSerializableExtra("ModelBean");
        if (modelBean == null) {
            stateLayout.showEmpty();
            return;
        }
        // Joins the type, brand and model names with two tabs between each and inserts the result
        // into the shebeixinxi format string.
        String tipStr = String.format(getString(R.string.shebeixinxi), typeBean.name + "\t\t" + brandBean.brand_name + "\t\t" + modelBean.name);
        tipView.setText(tipStr);
        // ctype defaults to 0 when the extra is absent and goes to the presenter along with the
        // three beans.
        int ctype = intent.getIntExtra("ctype", 0);
        getP().getCodeMessage(ctype, typeBean, brandBean, modelBean);
        stateLayout.showLoading();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_menu) {
            // When isLegacyHub is true, the flow goes through IREmitterSettingsEActivity first;
            // otherwise it goes straight to IrFillDeviceMsgActivity. Both carry the same three
            // beans.
            if (RemoteConfig.getInstance().isLegacyHub()) {
                ActivityNavigator.with(this).to(IREmitterSettingsEActivity.class).put("TypeBean", typeBean).put("BrandBean", brandBean).put("ModelBean", modelBean).start();
            } else {
                ActivityNavigator.with(this).to(IrFillDeviceMsgActivity.class).put("TypeBean", typeBean).put("BrandBean", brandBean).put("ModelBean", modelBean).start();
            }
        }
    }
}
