/*
 * Lists the RF commands a user can learn for a new remote and then hands them to the
 * device-details screen. Learned keys live in keyBeans, and every change to them calls
 * refreshList. That method rebuilds the flat items list as a title row, three power preset rows,
 * the KeyCodes preset rows, a second title and the custom keys with fid 0. Row binders wire the
 * trigger, learn and edit buttons to RfLearnDialog, the popup menus and the presenter's
 * startLearn. bindUI must run before initData, because refreshList uses the adapter, the items
 * list and the binders that bindUI creates.
 */
package www.romateck.com.x.ui.activity.device.add.rf;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import hub.KeyCodes;
import hub.RemoteConfig;

import app.presenter2.RfLearnListPresenter;

import app.navigation.ActivityNavigator;

import view.form.FormButtonHelper;

import www.romateck.com.x.R;
import www.romateck.com.x.bean.BrandBean;
import www.romateck.com.x.bean.KeyBean;
import www.romateck.com.x.bean.KeyToKeyBean;
import www.romateck.com.x.bean.ModelBean;
import www.romateck.com.u.bean.TypeBean;
import www.romateck.com.x.ui.activity.TActivity;
import www.romateck.com.x.ui.views.SetNameDialog;
import www.thl.com.utils.ClickUtils;
import www.thl.mvp.superadapter.AdapterItem;
import www.thl.mvp.superadapter.ItemBinder;
import www.thl.mvp.superadapter.SuperAdapter;
import www.thl.mvp.superadapter.SuperViewHolder;

public class RfLearnListActivity extends TActivity<RfLearnListPresenter>  implements View.OnClickListener{

    private List<AdapterItem> items;
    private SuperAdapter adapter;
    private ItemBinder<String> titleAdapter;
    private ItemBinder<KeyToKeyBean> keyToKeyAdapter;
    private ItemBinder<KeyBean> keyAdapter;
    /**
     * Learned keys in the order they were added; package-visible so KeyItemCallback can remove and
     * edit entries. Preset rows find their key by fid or keyID, and custom keys carry fid 0.
     */
    ArrayList<KeyBean> keyBeans = new ArrayList<>();
    /**
     * Passed to every learn dialog and, on submit, used to choose the code type.
     */
    int frequency = 1;

    @Override
    public RfLearnListPresenter newP() {
        return new RfLearnListPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.x_activity_learn_list;
    }

    @Override
    public int getActivityTitle() {
        return R.string.x_t_learning;
    }

    @Override
    public void bindEvent() {
        super.bindEvent();
        ClickUtils.click(findViewById(R.id.llt_add), this);
    }

    @Override
    public void bindUI(View rootView) {
        findViewById(R.id.tv_tip).setVisibility(View.GONE);
        RecyclerView mRecyclerView = findViewById(R.id.recyclerview);
        // View layouts the adapter can inflate; each AdapterItem names one of these ids together
        // with the binder that fills it.
        int[] layouts = {R.layout.x_item_title, R.layout.x_item_learn_fun, R.layout.x_item_learn_keytokey, R.layout.x_item_learn_key};
        adapter = new SuperAdapter(this, layouts);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        items = new ArrayList<>();
        // refreshList clears and refills this same list in place before notifying the adapter.
        adapter.setData((ArrayList<AdapterItem>) items);
        mRecyclerView.setAdapter(adapter);

        titleAdapter = new ItemBinder<String>() {
            @Override
            public void bind(Context context, SuperViewHolder holder, final String title, int position) {
                TextView tv_name = holder.findView(R.id.tv_name);
                tv_name.setText(title);
            }
        };

        //预设按键
        keyToKeyAdapter = new ItemBinder<KeyToKeyBean>() {
            @Override
            public void bind(Context context, SuperViewHolder holder, final KeyToKeyBean presetBean, int position) {
                TextView tv_name = holder.findView(R.id.tv_name);
                ImageView iv_key = holder.findView(R.id.iv_key);

                iv_key.setImageResource(presetBean.tmpRes);
                tv_name.setText(presetBean.name);
                final ImageView wifiView = holder.findView(R.id.iv_wifi);
                final View llt_fun = holder.findView(R.id.llt_fun);
                final View tv_learn = holder.findView(R.id.tv_learn);
                if (presetBean.tmpKeyBean == null) {
                    llt_fun.setVisibility(View.GONE);
                    tv_learn.setVisibility(View.VISIBLE);
                } else {
                    llt_fun.setVisibility(View.VISIBLE);
                    tv_learn.setVisibility(View.GONE);
                }
                // Learning an unlearned preset and relearning a learned one both go through
                // learnPresetKey, which replaces any key with the same fid.
                ClickUtils.clickWithScale(tv_learn, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        learnPresetKey(presetBean);
                    }
                });
                View tv_trigger = holder.findView(R.id.tv_trigger);
                final View tv_edit = holder.findView(R.id.tv_edit);
                ClickUtils.clickWithScale(tv_trigger, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // startLearn's boolean picks the feedback: true animates this row's wifi
                        // icon, false shows the testing tip toast.
                        boolean flag = getP().startLearn(presetBean.tmpKeyBean);
                        if(flag) {
                            FormButtonHelper.showWifiAnimation(RfLearnListActivity.this, wifiView);
                        }else{
                            showShort(R.string.x_testing_tip);
                        }
                    }
                });

                ClickUtils.clickWithScale(tv_edit, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showPresetMenu(tv_edit, presetBean);
                    }
                });

            }
        };
        keyAdapter = new ItemBinder<KeyBean>() {
            @Override
            public void bind(Context context, SuperViewHolder holder, final KeyBean keyBean, int position) {
                TextView tv_name = holder.findView(R.id.tv_name);
                tv_name.setText(keyBean.keyname);

                final View tv_trigger = holder.findView(R.id.tv_trigger);
                final View tv_edit = holder.findView(R.id.tv_edit);
                final ImageView wifiView = holder.findView(R.id.iv_wifi);

                ClickUtils.clickWithScale(tv_trigger, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        boolean flag = getP().startLearn(keyBean);
                        if(flag) {
                            FormButtonHelper.showWifiAnimation(RfLearnListActivity.this, wifiView);
                        }else{
                            showShort(R.string.x_testing_tip);
                        }
                    }
                });
                ClickUtils.clickWithScale(tv_edit, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showKeyMenu(tv_edit, keyBean);
                    }
                });

            }
        };
        // The toolbar menu text opens the add-command dialog, while the add bar is wired in
        // bindEvent.
        TextView tv_menu = findViewById(R.id.tv_menu);
        tv_menu.setVisibility(View.VISIBLE);
        tv_menu.setText(R.string.add_commands);
        ClickUtils.click(tv_menu, this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if(intent != null){
            // A missing frq extra yields 0, so the field's initial 1 only survives when there is
            // no intent.
            frequency = intent.getIntExtra("frq", 0);
        }
        // The first fill with an empty keyBeans shows every preset as unlearned and no custom
        // rows.
        refreshList();
    }

    /**
     * Builds a fresh bean each time, copying name, fid and keyID from the already learned key if
     * there is one, else from the preset's name, sFid and keyID. The listed bean is therefore
     * never handed to the dialog.
     */
    private void learnPresetKey(KeyToKeyBean presetBean){
        KeyBean basekey = presetBean.tmpKeyBean;
        KeyBean key = new KeyBean();
        if(basekey == null){
            key.keyname = presetBean.name;
            key.fid = presetBean.sFid;
            key.keyID = presetBean.keyID;
        }else{
            key.keyname = basekey.keyname;
            key.fid = basekey.fid;
            key.keyID = basekey.keyID;
        }
        new RfLearnDialog().setTarget(key, frequency).setListener(new RfLearnDialog.OnLearnedListener(){
            @Override
            public void onLearned(KeyBean key) {
                // Drops every listed key that shares the learned key's fid before appending it, so
                // that fid ends with one entry. Example: relearning the fid 1 power row removes
                // the old fid 1 key and adds the new one at the end.
                int fid = key.fid;
                List<KeyBean> items = new ArrayList<>();
                for(KeyBean text : keyBeans){
                    if(fid == text.fid){
                        items.add(text);
                    }
                }
                // Matches are collected first and removed afterwards so keyBeans is not changed
                // while it is being iterated.
                keyBeans.removeAll(items);
                keyBeans.add(key);
                refreshList();
            }
        }).show(getSupportFragmentManager(), "LearnDialog");
    }

    /**
     * KeyItemCallback holds the activity and this bean, so relearn, delete and rename all act on
     * this entry.
     */
    private void showKeyMenu(View v, KeyBean keyBean){
        RfKeyMenuPopup.create().setContext(this).apply()
                .setListener(new KeyItemCallback(this, keyBean))
                .show(v);
    }


    private void showPresetMenu(View v, KeyToKeyBean presetBean){
        RfLearnPopup.create().setContext(this).apply()
                .setListener(new RfLearnPopup.RfLearnPopupListener() {
                    @Override
                    public void onRelearn() {
                        learnPresetKey(presetBean);
                    }

                    @Override
                    public void clear() {
                        // clear reads presetBean.tmpKeyBean.fid, so it needs the preset to have a
                        // learned key. Every key with that fid is collected and then removed,
                        // avoiding a change to the list during iteration.
                        List<KeyBean> items = new ArrayList<>();
                        for(KeyBean text : keyBeans){
                            if(presetBean.tmpKeyBean.fid == text.fid){
                                items.add(text);
                            }
                        }
                        keyBeans.removeAll(items);
                        refreshList();
                    }
                }).show(v);
    }

    private void showAddKeyDialog(){
        new SetNameDialog(this).init()
                .setTitle(getString(R.string.qingshuruanjianmingcheng))
                .setPositiveButton(getString(R.string.x_confirm)
                        , new SetNameDialog.SetNameListener(){
                            @Override
                            public void onClick(String inputText) {
                                // New commands get fid 0 and keyID 0, which puts them in
                                // refreshList's other-command section rather than on a preset row.
                                KeyBean key = new KeyBean();
                                key.keyname = inputText;
                                key.fid = 0;
                                key.keyID =0;
                                new RfLearnDialog().setTarget(key, frequency).setListener(new RfLearnDialog.OnLearnedListener(){
                                    @Override
                                    public void onLearned(KeyBean key) {
                                        // The key is appended only when onLearned fires; the
                                        // negative name button does nothing.
                                        keyBeans.add(key);
                                        refreshList();
                                    }
                                }).show(getSupportFragmentManager(), "LearnDialog");
                            }
                        })
                .setNegativeButton(getString(R.string.x_cancel)
                    , new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                })
                .show();

    }

    /**
     * Rebuilds every row from keyBeans. The presets are fetched from KeyCodes on each call and
     * given learned keys by fid: 1 goes to the power row, 5907 to the power-on row, 5912 to the
     * power-off row, and other positive fids to list presets with the same sFid. When several keys
     * share a fid, the last one in keyBeans wins.
     */
    public void refreshList(){
        items.clear();
        KeyToKeyBean powerKey = KeyCodes.getPowerKey();
        KeyToKeyBean powerOnKey = KeyCodes.getPowerOnKey();
        KeyToKeyBean powerOffKey = KeyCodes.getPowerOffKey();
        List<KeyToKeyBean> presetKeyList = KeyCodes.buildKeyList();
        for(KeyBean key : keyBeans){
            if(key.fid > 0) {
                if (key.fid == 1) {
                    powerKey.tmpKeyBean = key;
                }else if(key.fid == 5907){
                    powerOnKey.tmpKeyBean = key;
                }else if(key.fid == 5912){
                    powerOffKey.tmpKeyBean = key;
                }else{
                    for(KeyToKeyBean presetKey : presetKeyList){
                        if(presetKey.sFid == key.fid){
                            presetKey.tmpKeyBean = key;
                        }
                    }
                }
            }
        }

        items.add(new AdapterItem(
                R.layout.x_item_title, 1, getString(R.string.you_only_need_to_learn_the_commands_that_you_need), titleAdapter));
        items.add(new AdapterItem(
                R.layout.x_item_learn_keytokey, 1, powerKey, keyToKeyAdapter));
        items.add(new AdapterItem(
                R.layout.x_item_learn_keytokey, 1, powerOnKey, keyToKeyAdapter));
        items.add(new AdapterItem(
                R.layout.x_item_learn_keytokey, 1, powerOffKey, keyToKeyAdapter));
        // Each list preset then takes tmpKeyBean from the last key whose keyID equals its own, or
        // null when none does, replacing what the fid pass assigned.
        for(KeyToKeyBean presetKey : presetKeyList){
            KeyBean key = null;
            for(KeyBean itemKe : keyBeans){
                if(presetKey.keyID == itemKe.keyID){
                    key = itemKe;
                }
            }
            presetKey.tmpKeyBean = key;
            items.add(new AdapterItem(
                    R.layout.x_item_learn_keytokey, 1, presetKey, keyToKeyAdapter));
        }
        items.add(new AdapterItem(
                R.layout.x_item_title, 1, getString(R.string.other_command), titleAdapter));
        // Only fid 0 keys get custom rows; a key with a negative fid, or a positive fid matching
        // no preset, appears nowhere.
        for(KeyBean key : keyBeans){
            if(key.fid == 0){
                items.add(new AdapterItem(
                        R.layout.x_item_learn_key, 1, key, keyAdapter));
            }
        }
        // A full redraw, since the whole list is rebuilt from scratch.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.llt_add) {
            // Submitting needs at least one learned key; otherwise a toast is shown and nothing
            // else happens.
            if(keyBeans.size() < 1){
                showShort(R.string.qingxuexianjian);
                return;
            }
            // power_type sums up the power keys: 2 when both the 5907 and 5912 keys exist, else 1
            // if a fid 1 key exists, else 0. Example: keys with fid 1 and 5907 but no 5912 give 1.
            boolean hasPowerKey = false;
            boolean hasPowerOnKey = false;
            boolean hasPowerOffKey = false;
            for(KeyBean key : keyBeans){
                if(key.fid == 1){
                    hasPowerKey = true;
                }
                if(key.fid == 5907){
                    hasPowerOnKey = true;
                }
                if(key.fid == 5912){
                    hasPowerOffKey = true;
                }
            }
            int powerType = 0;
            if(hasPowerOnKey && hasPowerOffKey){
                powerType = 2;
            }else if(hasPowerKey){
                powerType = 1;

            }
            // The device type is fixed (etype_id "17", name "Wifi"), brand and model are empty
            // beans, and the learned keyBeans list goes along as an extra.
            TypeBean type = new TypeBean();
            type.etype_id = "17";
            type.name = "Wifi";
            ModelBean rfModel = new ModelBean("");
            BrandBean rfBrand = new BrandBean();
            // frequency 1 maps to RemoteConfig.typeHome, any other value to typeSetup.
            int codeType = frequency == 1 ? RemoteConfig.typeHome : RemoteConfig.typeSetup;
            ActivityNavigator.with(this)
                    .to(RfLearnFillDeviceMsgActivity.class)
                    .putExtra("TypeBean", type)
                    .putExtra("BrandBean", rfBrand)
                    .putExtra("ModelBean", rfModel)
                    .putExtra("KeyBeans", keyBeans)
                    .putInt("power_type", powerType)
                    .putInt("code_type", codeType)
                    .start();
        }
        else if (id == R.id.tv_menu) {
            showAddKeyDialog();
        }
    }

}
