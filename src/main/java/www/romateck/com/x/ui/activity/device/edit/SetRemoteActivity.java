/*
 * Lets the user bind each of twenty on-screen remote buttons to a key chosen on another screen,
 * for the device passed in the intent. Posting an empty KeyToKeyBean on the EventBus is the
 * refresh signal: initData and syncRemote post it, and handleEvent answers by asking the presenter
 * to load the device's key bindings. A list handed to setKeyList is cached in keyList and repaints
 * the buttons. Tapping a button stores its encoded id in kid and opens ChooseKeyActivity; the
 * chosen key comes back through onActivityResult and is saved as a new binding for kid.
 */
package www.romateck.com.x.ui.activity.device.edit;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import hub.KeyCodes;

import app.presenter2.SetRemotePresenter;

import app.navigation.ActivityNavigator;

import org.greenrobot.eventbus.ThreadMode;

import www.romateck.com.x.R;
import www.romateck.com.x.bean.DeviceBean;
import www.romateck.com.x.bean.KeyBean;
import www.romateck.com.x.bean.KeyToKeyBean;
import www.romateck.com.x.ui.activity.ChooseKeyActivity;
import www.romateck.com.x.ui.activity.TActivity;
import www.romateck.com.x.utils.SocketUtils;
import www.thl.mvp.mvp.Presenter;

public class SetRemoteActivity extends TActivity implements View.OnClickListener {

    private ImageView upView, downView, leftView, okView, rightView, backView, menuView,
            homeView, muteView, volumeUpView, volumeDownView, channelDownView, channelUpView, fastForwardView, rewindView, redView,
            playPauseView, greenView, blueView, yellowView;

    /**
     * Read from the "DeviceBean" intent extra in initData; it stays null if the extra is absent,
     * and handleEvent and syncRemote then do nothing.
     */
    private DeviceBean device;

    public SetRemotePresenter newSetRemotePresenter() {
        return new SetRemotePresenter();
    }

    /**
     * Encoded id of the last tapped button, set in onClick and read in onActivityResult, so a
     * returning result is always bound to the button that opened the chooser.
     */
    private int kid;

    /**
     * Bindings last passed to setKeyList; null until then, which findKeyBean treats as "no
     * bindings".
     */
    private List<KeyToKeyBean> keyList;

    /**
     * All twenty buttons share onClick, which tells them apart by view id; the fields must already
     * be assigned by bindUI.
     */
    @Override
    public void bindEvent() {
        super.bindEvent();
        upView.setOnClickListener(this);
        downView.setOnClickListener(this);
        leftView.setOnClickListener(this);
        rightView.setOnClickListener(this);
        okView.setOnClickListener(this);
        backView.setOnClickListener(this);
        menuView.setOnClickListener(this);
        homeView.setOnClickListener(this);
        muteView.setOnClickListener(this);
        volumeUpView.setOnClickListener(this);
        volumeDownView.setOnClickListener(this);
        channelUpView.setOnClickListener(this);
        channelDownView.setOnClickListener(this);
        fastForwardView.setOnClickListener(this);
        rewindView.setOnClickListener(this);
        playPauseView.setOnClickListener(this);
        redView.setOnClickListener(this);
        greenView.setOnClickListener(this);
        yellowView.setOnClickListener(this);
        blueView.setOnClickListener(this);

    }

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        upView = findViewById(R.id.iv_shang);
        downView = findViewById(R.id.iv_xia);
        leftView = findViewById(R.id.iv_zuo);
        rightView = findViewById(R.id.iv_you);
        okView = findViewById(R.id.iv_ok);
        backView = findViewById(R.id.iv_fanhui);
        menuView = findViewById(R.id.iv_caidan);
        homeView = findViewById(R.id.iv_zhuye);

        muteView = findViewById(R.id.iv_jingyin);
        volumeUpView = findViewById(R.id.iv_yingliangjia);
        volumeDownView = findViewById(R.id.iv_yingliangjian);
        channelUpView = findViewById(R.id.iv_pindaojia);
        channelDownView = findViewById(R.id.iv_pindaojian);

        fastForwardView = findViewById(R.id.iv_kuaijin);
        rewindView = findViewById(R.id.iv_kuaitui);
        playPauseView = findViewById(R.id.iv_zantingbofang);

        redView = findViewById(R.id.iv_hong);
        greenView = findViewById(R.id.iv_lv);
        yellowView = findViewById(R.id.iv_huang);
        blueView = findViewById(R.id.iv_lan);


    }

    @Override
    public int getLayoutId() {
        return R.layout.x_activity_device_remote_set;
    }

    /**
     * Runs on the main thread for every posted KeyToKeyBean, including the empty ones used purely
     * as reload signals, and reloads the bindings through the presenter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(KeyToKeyBean keyBean) {
        if(device!=null){
            ((SetRemotePresenter) getP()).loadKeys(this, device);
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Registration must come before the post below, otherwise this activity would miss its own
        // initial reload event.
        EventBus.getDefault().register(this);
        Intent intent = getIntent();
        if (intent != null) {
            device = (DeviceBean) intent.getSerializableExtra("DeviceBean");
            // Triggers handleEvent, which performs the first load of key bindings.
            EventBus.getDefault().post(new KeyToKeyBean());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both request and result codes must be 1001; any other result, such as the chooser being
        // cancelled, leaves the bindings unchanged.
        if (requestCode == 1001 && resultCode == 1001) {
            KeyBean keyBean = (KeyBean) data.getSerializableExtra("KeyBean");
            KeyToKeyBean keyToKeyBean = new KeyToKeyBean();
            // Binds the button identified by kid on this device to the source device, fid and key
            // picked in the chooser.
            keyToKeyBean.deviceID = device.deviceID;
            keyToKeyBean.keyID = kid;
            keyToKeyBean.sDeviceID = keyBean.deviceID;
            keyToKeyBean.sFid = keyBean.fid;
            keyToKeyBean.sKeyID = keyBean.keyID;

            // The l-prefixed fields are always sent as zero from this screen.
            keyToKeyBean.lDeviceID = 0;
            keyToKeyBean.lKeyID = 0;
            keyToKeyBean.lFid = 0;

            ((SetRemotePresenter) getP()).saveKey(keyToKeyBean);
        }

    }

    @Override
    public void onClick(View v) {
        // Stays -1 for a view id outside the twenty buttons, and the guard below then skips
        // navigation.
        int keyCode = -1;
        int id = v.getId();
        if (id == R.id.iv_shang) {
            keyCode = 4;
        } else if (id == R.id.iv_xia) {
            keyCode = 8;
        } else if (id == R.id.iv_zuo) {
            keyCode = 5;
        } else if (id == R.id.iv_you) {
            keyCode = 7;
        } else if (id == R.id.iv_ok) {
            keyCode = 6;
        } else if (id == R.id.iv_fanhui) {
            keyCode = 9;
        } else if (id == R.id.iv_caidan) {
            keyCode = 11;
        } else if (id == R.id.iv_zhuye) {
            keyCode = 10;
        } else if (id == R.id.iv_jingyin) {
            keyCode = 14;
        } else if (id == R.id.iv_yingliangjia) {
            keyCode = 12;
        } else if (id == R.id.iv_yingliangjian) {
            keyCode = 15;
        } else if (id == R.id.iv_pindaojia) {
            keyCode = 13;
        } else if (id == R.id.iv_pindaojian) {
            keyCode = 16;
        } else if (id == R.id.iv_kuaijin) {
            keyCode = 19;
        } else if (id == R.id.iv_kuaitui) {
            keyCode = 17;
        } else if (id == R.id.iv_zantingbofang) {
            keyCode = 18;
        } else if (id == R.id.iv_hong) {
            keyCode = 20;
        } else if (id == R.id.iv_lv) {
            keyCode = 21;
        } else if (id == R.id.iv_huang) {
            keyCode = 22;
        } else if (id == R.id.iv_lan) {
            keyCode = 23;
        }

        if (keyCode != -1) {
            // The raw code is converted into the key id format stored in the bindings. For
            // example, the up button gives code 4 and kid becomes KeyCodes.encodeKeyId(4).
            kid = KeyCodes.encodeKeyId(keyCode);
            KeyToKeyBean keyToKeyBean = findKeyBean(kid);
            KeyBean keyBean = new KeyBean();
            // An unbound button is sent to the chooser with fid and keyID both -1; a bound one is
            // sent with its current source fid and key id.
            if (keyToKeyBean == null) {
                keyBean.fid = -1;
                keyBean.keyID = -1;
            } else {
                keyBean.fid = keyToKeyBean.sFid;
                keyBean.keyID = keyToKeyBean.sKeyID;
            }
            // Request code 1001 must match the check in onActivityResult.
            ActivityNavigator.with(this)
                    .putExtra("KeyBean", keyBean)
                    .putExtra("DeviceBean", device)
                    .requestCode(1001)
                    .to(ChooseKeyActivity.class).launch();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters from the EventBus so events are no longer delivered to a destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public Presenter newP() {
        return newSetRemotePresenter();
    }

    /**
     * Colours the buttons by binding state. For example, if the list holds one binding whose keyID
     * decodes to 4, the up button gets x_oval_unhighlight and the other nineteen keep their
     * highlight background.
     */
    public void setKeyList(List<KeyToKeyBean> keyList) {
        // Resetting every button first is what lets the loop mark only bound keys; doing it after
        // the loop would erase those marks.
        highlightKeys();
        this.keyList = keyList;
        KeyToKeyBean keyToKeyBean;
        for (int i = 0; i < keyList.size(); i++) {
            keyToKeyBean = keyList.get(i);
            unhighlightKey(keyToKeyBean.keyID);
        }

    }

    /**
     * 将按键设为未高亮背景
     *
     * @param keyID 按键ID
     */
    public void unhighlightKey(int keyID) {
        // Decodes a stored key id back to the raw code used in onClick; a code outside 4–23
        // matches no branch and changes nothing.
        int keyCode = KeyCodes.decodeKeyId(keyID);
        if (keyCode == 4) {
            upView.setBackgroundResource(R.drawable.x_oval_unhighlight);
        } else if (keyCode == 8) {
            downView.setBackgroundResource(R.drawable.x_oval_unhighlight);
        } else if (keyCode == 5) {
            leftView.setBackgroundResource(R.drawable.x_oval_unhighlight);
        } else if (keyCode == 7) {
            rightView.setBackgroundResource(R.drawable.x_oval_unhighlight);
        } else if (keyCode == 6) {
            okView.setBackgroundResource(R.drawable.x_oval_unhighlight);
        } else if (keyCode == 9) {
            backView.setBackgroundResource(R.drawable.x_oval_unhighlight);
        } else if (keyCode == 11) {
            menuView.setBackgroundResource(R.drawable.x_oval_unhighlight);
        } else if (keyCode == 10) {
            homeView.setBackgroundResource(R.drawable.x_oval_unhighlight);
        } else if (keyCode == 12) {
            volumeUpView.setBackgroundResource(R.drawable.x_oval_unhighlight);
        } else if (keyCode == 13) {
            channelUpView.setBackgroundResource(R.drawable.x_oval_unhighlight);
        } else if (keyCode == 14) {
            muteView.setBackgroundResource(R.drawable.x_oval_unhighlight);
        } else if (keyCode == 15) {
            volumeDownView.setBackgroundResource(R.drawable.x_oval_unhighlight);
        } else if (keyCode == 16) {
            channelDownView.setBackgroundResource(R.drawable.x_oval_unhighlight);
        } else if (keyCode == 17) {
            rewindView.setBackgroundResource(R.drawable.x_oval_unhighlight);
        } else if (keyCode == 18) {
            playPauseView.setBackgroundResource(R.drawable.x_oval_unhighlight);
        } else if (keyCode == 19) {
            fastForwardView.setBackgroundResource(R.drawable.x_oval_unhighlight);
        } else if (keyCode == 20) {
            redView.setBackgroundResource(R.drawable.x_oval_unhighlight);
        } else if (keyCode == 21) {
            greenView.setBackgroundResource(R.drawable.x_oval_unhighlight);
        } else if (keyCode == 22) {
            yellowView.setBackgroundResource(R.drawable.x_oval_unhighlight);
        } else if (keyCode == 23) {
            blueView.setBackgroundResource(R.drawable.x_oval_unhighlight);
        }
    }

    /**
     * Gives every button its highlight background, which setKeyList uses as the unbound state.
     */
    public void highlightKeys() {
        upView.setBackgroundResource(R.drawable.x_oval_highlight);
        downView.setBackgroundResource(R.drawable.x_oval_highlight);
        leftView.setBackgroundResource(R.drawable.x_oval_highlight);
        rightView.setBackgroundResource(R.drawable.x_oval_highlight);
        okView.setBackgroundResource(R.drawable.x_oval_highlight);
        backView.setBackgroundResource(R.drawable.x_oval_highlight);
        menuView.setBackgroundResource(R.drawable.x_oval_highlight);
        homeView.setBackgroundResource(R.drawable.x_oval_highlight);
        muteView.setBackgroundResource(R.drawable.x_oval_highlight);
        volumeUpView.setBackgroundResource(R.drawable.x_oval_highlight);
        volumeDownView.setBackgroundResource(R.drawable.x_oval_highlight);
        channelUpView.setBackgroundResource(R.drawable.x_oval_highlight);
        channelDownView.setBackgroundResource(R.drawable.x_oval_highlight);
        fastForwardView.setBackgroundResource(R.drawable.x_oval_highlight);
        rewindView.setBackgroundResource(R.drawable.x_oval_highlight);
        playPauseView.setBackgroundResource(R.drawable.x_oval_highlight);
        // The four colour buttons use the shape drawable, while the other sixteen use the oval
        // one.
        redView.setBackgroundResource(R.drawable.x_shape_highlight);
        greenView.setBackgroundResource(R.drawable.x_shape_highlight);
        yellowView.setBackgroundResource(R.drawable.x_shape_highlight);
        blueView.setBackgroundResource(R.drawable.x_shape_highlight);

    }

    /**
     * Linear search returning null when the list is null, empty or has no match. Because the loop
     * does not break, the last entry with a matching keyID wins if there are duplicates.
     */
    public KeyToKeyBean findKeyBean(int keyID) {
        KeyToKeyBean keyBean = null;
        if (keyList != null && keyList.size() > 0) {
            for (KeyToKeyBean bean : keyList) {
                if (bean.keyID == keyID) {
                    keyBean = bean;
                }
            }
        }

        return keyBean;
    }

    /**
     * Does nothing when no device was passed in.
     */
    public void syncRemote() {
        if (device == null) {
            return;
        }

        // Both outcomes post the reload event, so the bindings on screen are refreshed whether or
        // not the sync succeeds.
        SocketUtils.snyRemote(device.deviceID, new SocketUtils.StateListener() {
            @Override
            public void success() {
                EventBus.getDefault().post(new KeyToKeyBean());
            }

            @Override
            public void fail() {
                EventBus.getDefault().post(new KeyToKeyBean());
            }
        });
    }
}
