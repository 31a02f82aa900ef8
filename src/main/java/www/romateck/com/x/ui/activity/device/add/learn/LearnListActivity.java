/*
 * Lets the user build a list of learned remote keys before creating a device. Intent extras read
 * in initData pick the power layout (powerType 0, 1 or 2) and the header text. refreshItems
 * rebuilds the shared items list from keyBeans, and every add, relearn, rename, clear or delete
 * edits keyBeans and then calls refreshItems again. Rows bind through three ItemBinders created in
 * bindUI, so bindUI must run before initData. The add button checks that enough keys, including
 * the required power keys, were learned, then passes everything on to LearnFillDeviceMsgActivity.
 */
package www.romateck.com.x.ui.activity.device.add.learn;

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

import hub.KeyCodes;

import app.presenter2.LearnListPresenter;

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

public class LearnListActivity extends TActivity implements View.OnClickListener {

    /**
     * Every learned key on this screen; the rows are rebuilt from it, and it is sent as the
     * "KeyBeans" extra. Keys with fid 0 are user-named ones, and keys with fid above 0 are
     * attached to the fixed rows.
     */
    ArrayList<KeyBean> keyBeans = new ArrayList<>();
    private RecyclerView recyclerView;
    private List<AdapterItem> items;
    private SuperAdapter adapter;
    private ItemBinder<String> titleAdapter;
    private ItemBinder<KeyBean> keyAdapter;
    private ItemBinder<KeyToKeyBean> keyToKeyAdapter;
    private TextView tipView;
    private BrandBean brandBean;
    private TypeBean typeBean;
    /**
     * 0 shows no power rows, 1 shows one power row (fid 1), and 2 shows separate power-on and
     * power-off rows (fid 5907 and 5912). Read from the "powerType" extra.
     */
    private int powerType = 0;

    /**
     * Asks for a name, then opens LearnDialog for a new key with fid 0 and keyID 0, so once
     * learned it lands in the "other command" section of refreshItems. Cancel does nothing.
     */
    private void showAddKeyDialog() {
        new SetNameDialog(this).init()
                .setTitle(getString(R.string.qingshuruanjianmingcheng))
                .setPositiveButton(getString(R.string.x_confirm), new SetNameDialog.SetNameListener() {
                    @Override
                    public void onClick(String name) {
                        KeyBean keyBean = new KeyBean();
                        keyBean.keyname = name;
                        keyBean.fid = 0;
                        keyBean.keyID = 0;
                        new LearnDialog().setKeyBean(keyBean).setResultListener(new LearnDialog.ResultListener() {
                            @Override
                            public void onLearned(KeyBean keyBean) {
                                keyBeans.add(keyBean);
                                refreshItems();
                            }
                        }).show(getSupportFragmentManager(), "LearnDialog");
                    }
                })
                .setNegativeButton(getString(R.string.x_cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                })
                .show();
    }

    /**
     * Learns or relearns a fixed row. An unlearned row (tmpKeyBean null) seeds the new key from
     * the row's name, sFid and keyID; a learned one reuses its attached key's name, fid and keyID.
     */
    private void learnKey(KeyToKeyBean item) {
        KeyBean keyBean = new KeyBean();
        if (item.tmpKeyBean == null) {
            keyBean.keyname = item.name;
            keyBean.fid = item.sFid;
            keyBean.keyID = item.keyID;
        } else {
            keyBean.keyname = item.tmpKeyBean.keyname;
            keyBean.fid = item.tmpKeyBean.fid;
            keyBean.keyID = item.tmpKeyBean.keyID;
        }
        new LearnDialog().setKeyBean(keyBean).setResultListener(new LearnDialog.ResultListener() {
            @Override
            public void onLearned(KeyBean keyBean) {
                // Replaces by fid: any earlier key with the same fid is removed before the new one
                // is added, so relearning the power row (fid 1) leaves exactly one fid 1 key.
                int fid = keyBean.fid;
                List<KeyBean> removes = new ArrayList<>();
                for (KeyBean kb : keyBeans) {
                    if (fid == kb.fid) {
                        removes.add(kb);
                    }
                }
                keyBeans.removeAll(removes);
                keyBeans.add(keyBean);
                refreshItems();
            }
        }).show(getSupportFragmentManager(), "LearnDialog");
    }

    /**
     * Relearn, rename and delete for a user-named key are handled by KeyActionListener, which
     * edits keyBeans through this activity.
     */
    private void showKeyActionMenu(View v, KeyBean keyBean) {
        RelearnRenamePopup.create().setContext(this).apply()
                .setListener(new KeyActionListener(this, keyBean))
                .show2(v);
    }

    private void showKeyToKeyMenu(View v, KeyToKeyBean itemName) {
        RelearnClearPopup.create().setContext(this).apply()
                .setListener(new RelearnClearPopup.RelearnClearListener() {
                    @Override
                    public void onRelearn() {
                        learnKey(itemName);
                    }

                    @Override
                    public void clear() {
                        // Clearing drops every key whose fid equals the fid of the row's attached
                        // key, so after the refresh the row shows its learn button again.
                        List<KeyBean> removes = new ArrayList<>();
                        for (KeyBean keyBean : keyBeans) {
                            if (itemName.tmpKeyBean.fid == keyBean.fid) {
                                removes.add(keyBean);
                            }
                        }
                        keyBeans.removeAll(removes);
                        refreshItems();
                    }
                }).show(v);
    }

    /**
     * Rebuilds the rows in order: a title, the power row(s) chosen by powerType, one row per entry
     * from KeyCodes.buildKeyList, a second title, then each key with fid 0. Power and list rows
     * get their key through tmpKeyBean, which the key-to-key binder uses to show either the learn
     * button or the trigger and edit actions.
     */
    public void refreshItems() {
        items.clear();
        KeyToKeyBean power = KeyCodes.getPowerKey();
        KeyToKeyBean powerOn = KeyCodes.getPowerOnKey();
        KeyToKeyBean powerOff = KeyCodes.getPowerOffKey();
        List<KeyToKeyBean> mWifiKeyBeans = KeyCodes.buildKeyList();
        for (KeyBean keyBean : keyBeans) {
            int fid = keyBean.fid;
            // fid 1 goes to the single power row, 5907 to power on and 5912 to power off; other
            // positive fids are matched to list entries by sFid. When two keys share a fid, the
            // later one in keyBeans wins.
            if (fid > 0) {
                if (fid == 1) {
                    power.tmpKeyBean = keyBean;
                } else if (fid == 5907) {
                    powerOn.tmpKeyBean = keyBean;
                } else if (fid == 5912) {
                    powerOff.tmpKeyBean = keyBean;
                } else {
                    for (KeyToKeyBean mWifiKeyBean : mWifiKeyBeans) {
                        if (mWifiKeyBean.sFid == fid) {
                            mWifiKeyBean.tmpKeyBean = keyBean;
                        }
                    }
                }
            }
        }

        items.add(new AdapterItem(R.layout.x_item_title, 1,
                getString(R.string.you_only_need_to_learn_the_commands_that_you_need),
                titleAdapter));

        if (powerType == 1) {
            items.add(new AdapterItem(R.layout.x_item_learn_keytokey, 1, power, keyToKeyAdapter));
        } else if (powerType == 2) {
            items.add(new AdapterItem(R.layout.x_item_learn_keytokey, 1, powerOn, keyToKeyAdapter));
            items.add(new AdapterItem(R.layout.x_item_learn_keytokey, 1, powerOff, keyToKeyAdapter));
        }

        // tmpKeyBean of each list entry is set again here by keyID, overriding the sFid match
        // above. The last key in keyBeans with the same keyID is attached, and no match leaves it
        // null.
        for (KeyToKeyBean p : mWifiKeyBeans) {
            KeyBean find = null;
            for (KeyBean key : keyBeans) {
                if (p.keyID == key.keyID) {
                    find = key;
                }
            }
            p.tmpKeyBean = find;
            items.add(new AdapterItem(R.layout.x_item_learn_keytokey, 1, p, keyToKeyAdapter));
        }

        items.add(new AdapterItem(R.layout.x_item_title, 1, getString(R.string.other_command),
                titleAdapter));
        for (KeyBean p : keyBeans) {
            if (p.fid == 0) {
                items.add(new AdapterItem(R.layout.x_item_learn_key, 1, p, keyAdapter));
            }
        }

        // items is the same list handed to the adapter in bindUI, so this full refresh is what
        // makes the changes appear.
        adapter.notifyDataSetChanged();
    }

    @Override
    public LearnListPresenter newP() {
        return new LearnListPresenter();
    }

    @Override
    public void bindEvent() {
        super.bindEvent();
        ClickUtils.click(findViewById(R.id.llt_add), this);
    }

    @Override
    public void bindUI(View rootView) {
        tipView = findViewById(R.id.tv_tip);
        recyclerView = findViewById(R.id.recyclerview);
        int[] layouts = new int[]{R.layout.x_item_title, R.layout.x_item_learn_fun,
                R.layout.x_item_learn_keytokey, R.layout.x_item_learn_key};
        adapter = new SuperAdapter(this, layouts);
        recyclerView.setHasFixedSize(true);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 1);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Each row's span is its AdapterItem count; every row is added with count 1
                // against a span count of 1, so each row fills the width.
                return items.get(position).getCount();
            }
        });
        recyclerView.setLayoutManager(gridLayoutManager);
        // The adapter keeps this list, which refreshItems clears and refills in place rather than
        // replacing.
        items = new ArrayList<AdapterItem>();
        adapter.setData(items);
        recyclerView.setAdapter(adapter);

        // Title rows carry just the string to display.
        titleAdapter = new ItemBinder<String>() {
            @Override
            public void bind(Context context, SuperViewHolder holder, final String item, int position) {
                TextView textView = (TextView) holder.findView(R.id.tv_name);
                textView.setText(item);
            }
        };

        keyToKeyAdapter = new ItemBinder<KeyToKeyBean>() {
            @Override
            public void bind(Context context, SuperViewHolder holder, final KeyToKeyBean item, int position) {
                TextView nameView = (TextView) holder.findView(R.id.tv_name);

                ImageView keyView = ((ImageView) holder.findView(R.id.iv_key));
                keyView.setImageResource(item.tmpRes);
                nameView.setText(item.name);

                final ImageView wifiView = (ImageView) holder.findView(R.id.iv_wifi);

                final View fun = holder.findView(R.id.llt_fun);
                final View learn = holder.findView(R.id.tv_learn);
                // A row without an attached key shows only the learn button; a row with one shows
                // the llt_fun group instead.
                if (null == item.tmpKeyBean) {
                    fun.setVisibility(View.GONE);
                    learn.setVisibility(View.VISIBLE);
                } else {
                    fun.setVisibility(View.VISIBLE);
                    learn.setVisibility(View.GONE);
                }

                ClickUtils.clickWithScale(learn, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        learnKey(item);
                    }
                });

                final View tvDownloadCodeMatch = holder.findView(R.id.tv_trigger);
                final View tvEditor = holder.findView(R.id.tv_edit);
                ClickUtils.clickWithScale(tvDownloadCodeMatch, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // startLearn is given the attached key. If it returns true, the wifi
                        // animation starts on this row; if false, the x_testing_tip message is
                        // shown.
                        LearnListPresenter presenter = (LearnListPresenter) getP();
                        boolean start = presenter.startLearn(item.tmpKeyBean);
                        if (start) {
                            FormButtonHelper.showWifiAnimation(LearnListActivity.this, wifiView);
                        } else {
                            showShort(R.string.x_testing_tip);
                        }
                    }
                });

                ClickUtils.clickWithScale(tvEditor, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showKeyToKeyMenu(tvEditor, item);
                    }
                });
            }
        };

        // Binds user-named keys (fid 0). The trigger action works as on the key-to-key rows, but
        // edit opens the relearn, rename and delete menu via KeyActionListener.
        keyAdapter = new ItemBinder<KeyBean>() {
            @Override
            public void bind(Context context, SuperViewHolder holder, final KeyBean item, int position) {
                TextView textView = (TextView) holder.findView(R.id.tv_name);
                textView.setText(item.keyname);

                final View tvDownloadCodeMatch = holder.findView(R.id.tv_trigger);
                final View tvEditor = holder.findView(R.id.tv_edit);
                final ImageView wifiView = (ImageView) holder.findView(R.id.iv_wifi);
                ClickUtils.clickWithScale(tvDownloadCodeMatch, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LearnListPresenter presenter = (LearnListPresenter) getP();
                        boolean start = presenter.startLearn(item);
                        if (start) {
                            FormButtonHelper.showWifiAnimation(LearnListActivity.this, wifiView);
                        } else {
                            showShort(R.string.x_testing_tip);
                        }

                    }
                });

                ClickUtils.clickWithScale(tvEditor, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showKeyActionMenu(tvEditor, item);
                    }
                });
            }
        };

        // The title-bar menu text becomes the entry point for adding a user-named key; its clicks
        // reach onClick as tv_menu.
        TextView tvMenu = (TextView) findViewById(R.id.tv_menu);
        tvMenu.setVisibility(View.VISIBLE);
        tvMenu.setText(R.string.add_commands);
        ClickUtils.click(tvMenu, this);
    }

    @Override
    public int getActivityTitle() {
        return R.string.x_t_learning;
    }

    @Override
    public int getLayoutId() {
        return R.layout.x_activity_learn_list;
    }

    /**
     * Reads the extras set by LearnPowerActivity; a missing powerType gives 0, so no power rows.
     * The tip joins the type name and the brand name with two tabs and uses empty text for a
     * missing bean. refreshItems runs even without an intent, showing the titles and list rows.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            typeBean = (TypeBean) intent.getSerializableExtra("TypeBean");
            brandBean = (BrandBean) intent.getSerializableExtra("BrandBean");
            powerType = intent.getIntExtra("powerType", 0);
            tipView.setText(String.format(getString(R.string.shebeixinxi), "" + (typeBean == null ? "" : typeBean.name) + "\t\t" + (null == brandBean ? "" : brandBean.brand_name)));
        }

        refreshItems();
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_menu) {
            showAddKeyDialog();
        } else if (id == R.id.llt_add) {
            // At least one learned key is needed before moving on.
            if (keyBeans.size() < 1) {
                showShort(R.string.qingxuexianjian);
                return;
            }

            // A missing brand or type is replaced by a placeholder bean with an empty name (the
            // type gets etype_id "1"), so the next screen always receives both extras.
            if (brandBean == null) {
                brandBean = new BrandBean();
                brandBean.brand_name = "";
            }

            if (typeBean == null) {
                typeBean = new TypeBean();
                typeBean.etype_id = "1";
                typeBean.name = "";
            }

            // Power keys are found by fid. powerType 1 needs fid 1; powerType 2 needs both 5907
            // and 5912, checked in that order, so learning only 5907 shows xuexipoweroff and
            // stops. powerType 0 skips these checks.
            boolean hasPower = false;
            boolean hasPowerOn = false;
            boolean hasPowerOff = false;
            for (KeyBean keyBean : keyBeans) {
                int fid = keyBean.fid;
                if (fid == 1) {
                    hasPower = true;
                } else if (fid == 5907) {
                    hasPowerOn = true;
                } else if (fid == 5912) {
                    hasPowerOff = true;
                }
            }
            if (powerType == 1 && !hasPower) {
                showShort(R.string.xuexipower);
                return;
            } else if (powerType == 2) {
                if (!hasPowerOn) {
                    showShort(R.string.xuexipowerono);
                    return;
                }
                if (!hasPowerOff) {
                    showShort(R.string.xuexipoweroff);
                    return;
                }
            }

            // The model is an empty-named ModelBean. powerType is passed on under the key
            // "power_type", not the "powerType" key this screen reads.
            ModelBean model = new ModelBean("");

            ActivityNavigator.from(this)
                    .to(LearnFillDeviceMsgActivity.class)
                    .putExtra("TypeBean", typeBean)
                    .putExtra("BrandBean", brandBean)
                    .putExtra("ModelBean", model)
                    .putExtra("KeyBeans", keyBeans)
                    .putExtra("power_type", powerType)
                    .start();
        }
    }

    /**
     * Menu callbacks for one user-named key. The listener holds the activity and the key object
     * itself, so rename and relearn edit that object in place, and delete removes the first equal
     * element from keyBeans.
     */
    static class KeyActionListener implements RelearnRenamePopup.RelearnRenameDeleteListener {
        final LearnListActivity activity;
        final KeyBean keyBean;

        KeyActionListener(LearnListActivity activity, KeyBean keyBean) {
            this.activity = activity;
            this.keyBean = keyBean;
        }

        @Override
        public void onRelearn() {
            // Relearning reuses the same KeyBean, so its name, fid and keyID stay unchanged.
            new LearnDialog().setKeyBean(keyBean).setResultListener(new RelearnCallback(this))
                    .show(activity.getSupportFragmentManager(), "LearnDialog");
        }

        @Override
        public void onDelete() {
            activity.keyBeans.remove(keyBean);
            activity.refreshItems();
        }

        @Override
        public void rename(String name) {
            keyBean.keyname = name;
            activity.refreshItems();
        }

        static class RelearnCallback implements LearnDialog.ResultListener {
            final KeyActionListener outer;

            RelearnCallback(KeyActionListener outer) {
                this.outer = outer;
            }

            @Override
            public void onLearned(KeyBean keyBean1) {
                // Only the signal fields are copied from the learned result into the existing
                // bean, which keeps its place in keyBeans and in the list.
                outer.keyBean.fre = keyBean1.fre;
                outer.keyBean.pulse = keyBean1.pulse;
                outer.keyBean.repulse = keyBean1.repulse;
                outer.keyBean.flippulse = keyBean1.flippulse;
                outer.activity.refreshItems();
            }
        }
    }
}
