/*
 * Lists the codes received for a remote so the user can test them. Each TecKeyBean becomes a
 * KeyBean and is matched by key type against the power and common key layouts, and unmatched codes
 * go into an "other" section. bindUI must run before initData, because initData writes to tipView
 * and success() fills the items list the adapter already holds. Tapping a matched or other row
 * sends that key's pulse over the shared socket, at most once every two seconds. The Next menu
 * passes the same key list on to TecDeviceMsgActivity.
 */
package www.romateck.com.x.ui.activity.device.add.remotetec;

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

import app.protocol.command.IrCodePacketBuilder;

import app.tcp.SocketManager;

import app.protocol.Packet;

import app.im.IrTestSession;

import app.navigation.ActivityNavigator;

import view.form.FormButtonHelper;

import www.romateck.com.x.R;
import www.romateck.com.x.bean.KeyBean;
import www.romateck.com.x.bean.KeyToKeyBean;
import www.romateck.com.socket.tcp.listener.DefaultTcpListener;
import www.romateck.com.x.ui.activity.TActivity;
import www.thl.com.utils.ClickUtils;
import www.thl.mvp.remotetec.RemoteTec;
import www.thl.mvp.remotetec.bean.TecKeyBean;
import www.thl.mvp.superadapter.AdapterItem;
import www.thl.mvp.superadapter.ItemBinder;
import www.thl.mvp.superadapter.SuperAdapter;
import www.thl.mvp.superadapter.SuperViewHolder;

public class CheckCodeActivity extends TActivity implements View.OnClickListener {
    /**
     * Time of the last accepted send, in milliseconds; starting at 0 lets the first tap through.
     */
    private long lastSendTime = 0;

    private TextView tipView;
    private RecyclerView recyclerView;
    private List<AdapterItem> items;
    private SuperAdapter adapter;
    private ArrayList<TecKeyBean> keys;

    private ItemBinder<String> titleBinder;
    private ItemBinder<KeyToKeyBean> keyToKeyBinder;
    private ItemBinder<KeyBean> keyBinder;

    /**
     * Returns false without sending when the previous accepted send was under 2000 ms ago. For
     * example, after a send at 10000, a tap at 11500 (gap 1500) is refused while a tap at 12000 is
     * sent. Callers use the result to choose between the wifi animation and the busy toast.
     */
    public boolean sendKeyPulse(final KeyBean bean) {
        /* 控制2s内只发送一次 */
        if (System.currentTimeMillis() - lastSendTime < 2000) {
            return false;
        }
        // Updated only when a send is accepted, so refused taps do not push the two-second window
        // forward.
        lastSendTime = System.currentTimeMillis();
        /* 先复位 **/
        IrTestSession.vibrate2();
        /* 在发送期间进行监听 **/
        SocketManager.getInstance()
                .setListener(new DefaultTcpListener() {
                    @Override
                    public void onFail(int code) {
                        super.onFail(code);
                        // Only failure code 2 shows the failure toast; other codes go to the
                        // default handler alone.
                        if (code == 2) {
                            showShort(R.string.x_fail);
                        }
                    }

                    @Override
                    public void onReceive(Packet packet) {
                        super.onReceive(packet);
                    }
                })
                .sendFrames(new IrCodePacketBuilder().buildHexCodePackets(bean.pulse));
        return true;
    }

    @Override
    public void bindUI(View root) {
        tipView=(TextView)findViewById(R.id.tv_tip);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        // One layout for each item kind: section title, mapped key and unmapped key; each
        // AdapterItem names the layout and binder it uses.
        int[] layout = {R.layout.x_item_title, R.layout.x_item_code_keytokey, R.layout.x_item_code_key};
        adapter = new SuperAdapter(this, layout);
        recyclerView.setHasFixedSize(true);
        // With a span count of 1, the lookup below returns each item's own count; every item added
        // in success() uses 1, so each row fills the width.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 1);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Reads the items field at layout time; the field is assigned just below, before
                // the adapter is attached.
                return items.get(position).getCount();
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        items = new ArrayList<>();
        // The adapter holds this same list, so success() refills it in place and then calls
        // notifyDataSetChanged.
        adapter.setData(items);
        recyclerView.setAdapter(adapter);

        titleBinder = new ItemBinder<String>() {
            @Override
            public void bind(Context context, SuperViewHolder holder, String item, int position) {
                TextView name = (TextView) holder.findView(R.id.tv_name);
                name.setText(item);
            }
        };

        keyToKeyBinder = new ItemBinder<KeyToKeyBean>() {
            @Override
            public void bind(Context context, SuperViewHolder holder, final KeyToKeyBean item, int position) {
                TextView name = (TextView) holder.findView(R.id.tv_name);
                final ImageView key = (ImageView) holder.findView(R.id.iv_key);
                View trigger=holder.findView(R.id.tv_trigger);
                final ImageView wifi = (ImageView) holder.findView(R.id.iv_wifi);
                key.setImageResource(item.tmpRes);
                // A non-null tmpKeyBean means a received code matched this mapped key, so the row
                // shows the received key's name and sends its pulse on tap.
                if (item.tmpKeyBean != null) {
                    name.setText(item.tmpKeyBean.keyname);
                    trigger.setVisibility(View.VISIBLE);
                    ClickUtils.click(holder.getItemView(), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (sendKeyPulse(item.tmpKeyBean)) {
                                FormButtonHelper.showWifiAnimation(CheckCodeActivity.this, wifi);
                            } else {
                                showShort(R.string.x_testing_tip);
                            }
                        }
                    });
                } else {
                    // With no matching code, the row shows the mapping's own name, hides the
                    // trigger marker and gets a click handler that sends nothing.
                    name.setText(item.name);
                    trigger.setVisibility(View.GONE);
                    ClickUtils.click(holder.getItemView(), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    });
                }
            }
        };

        keyBinder = new ItemBinder<KeyBean>() {
            @Override
            public void bind(Context context, SuperViewHolder holder, final KeyBean item, int position) {
                TextView name = (TextView) holder.findView(R.id.tv_name);
                name.setText(item.keyname);
                final ImageView wifi = (ImageView) holder.findView(R.id.iv_wifi);
                ClickUtils.click(holder.getItemView(), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (sendKeyPulse(item)) {
                            FormButtonHelper.showWifiAnimation(CheckCodeActivity.this, wifi);
                        } else {
                            showShort(R.string.x_testing_tip);
                        }
                    }
                });
            }
        };

        TextView menu = (TextView) findViewById(R.id.tv_menu);
        menu.setVisibility(View.VISIBLE);
        menu.setText(R.string.x_next);
        ClickUtils.click(menu, this);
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
        Intent data = getIntent();
        if (data != null) {
            // The tip fills the shebeixinxi format string with the device name and brand name from
            // RemoteTec, separated by two tab characters.
            tipView.setText(String.format(getString(R.string.shebeixinxi),RemoteTec.getDeviceName()+"\t\t"+RemoteTec.getBrandName()));
            // Expects the list under the extra named "keys"; success() iterates it directly.
            keys = (ArrayList<TecKeyBean>) data.getSerializableExtra("keys");
            success();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_menu) {
            // Passes the unchanged key list on under the same extra name.
            ActivityNavigator.from(this).to(TecDeviceMsgActivity.class).putExtra("keys", keys).start();

        }
    }

    public void success() {
        List<KeyBean> keyBeans = new ArrayList<>();
        // Each received key is copied into a KeyBean: fid is its id, keyID is the key type derived
        // from that id, pulse is its code and keyname is its name.
        for (TecKeyBean bean : keys) {
            int fid = bean.id;
            KeyBean keyBean = new KeyBean();
            keyBean.fid = fid;
            keyBean.keyID = KeyCodes.toKeyType(fid);
            keyBean.pulse = bean.code;
            keyBean.keyname = bean.name;
            keyBeans.add(keyBean);
        }
/* 电源键 */
        items.clear();
        // items was cleared just above, so a repeated call rebuilds the list instead of appending
        // to it; each section starts with a title row.
        items.add(new AdapterItem(R.layout.x_item_title, 1, getString(R.string.power_command), titleBinder));

        List<KeyToKeyBean> powerKeys = KeyCodes.buildPowerKeys();
        for (KeyToKeyBean powerKey : powerKeys) {
            KeyBean tmpBean = null;
            // The loop does not stop at the first match, so if two received keys share a keyID,
            // the later one in keys wins. With no match, tmpBean stays null, which also clears any
            // value left on the mapping object.
            for (KeyBean bean : keyBeans) {
                if (powerKey.keyID == bean.keyID) {
                    tmpBean = bean;
                }
            }
            powerKey.tmpKeyBean = tmpBean;
            items.add(new AdapterItem(R.layout.x_item_code_keytokey, 1, powerKey, keyToKeyBinder));
        }

/* 常用键 */
        items.add(new AdapterItem(R.layout.x_item_title, 1, getString(R.string.common_command), titleBinder));

        // Common keys are matched against the received keys the same way as the power keys above.
        List<KeyToKeyBean> usualKeys = KeyCodes.buildKeyList();
        for (KeyToKeyBean usualKey : usualKeys) {
            KeyBean tmpBean = null;
            for (KeyBean bean : keyBeans) {
                if (usualKey.keyID == bean.keyID) {
                    tmpBean = bean;
                }
            }
            usualKey.tmpKeyBean = tmpBean;
            items.add(new AdapterItem(R.layout.x_item_code_keytokey, 1, usualKey, keyToKeyBinder));
        }

/* 其他按键，不在映射状态的 */
        items.add(new AdapterItem(R.layout.x_item_title, 1, getString(R.string.other_command), titleBinder));

        // Union of both mapped lists, used only to find received keys that belong to neither
        // section.
        List<KeyToKeyBean> allMaps = new ArrayList<>();
        allMaps.addAll(powerKeys);
        allMaps.addAll(usualKeys);
        for (KeyBean bean : keyBeans) {
            boolean isInMaps = false;
            for (KeyToKeyBean item : allMaps) {
                if (item.keyID == bean.keyID) {
                    isInMaps = true;
                }
            }
            // Unmatched keys are added in received order, one row each, including any that share a
            // keyID with another unmatched key.
            if (!isInMaps) {
                items.add(new AdapterItem(R.layout.x_item_code_key, 1, bean, keyBinder));
            }
        }
        adapter.notifyDataSetChanged();
    }
}
