/*
 * Main screen of the app once a remote is connected: it shows the saved device list, a slide-out
 * side menu and a survey card. bindUI builds the shared deviceList, its adapter and the
 * empty/content state switcher. onResume asks MainPresenter to load devices, and the presenter
 * answers through setDevices or clearDevices. Drag callbacks reorder the same list in place and
 * save it through the presenter. EventBus events flag a reload or update the badge counts. Leaving
 * the screen clears the static lists and key maps, and a lost BLE connection sends the user back
 * to ConnectActivity.
 */
package www.romateck.com.u.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.slidingpanelayout.widget.SlidingPaneLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import http.HttpResponse;

import http.HttpRequest;

import app.presenter.MainPresenter;

import app.device.RemoteState;

import common.CountEvent;
import common.AnalyticsHelper;

import app.navigation.ActivityNavigator;

import view.state.StateLayoutManager;

import http.HttpClient;

import ui.adapter.DeviceListAdapter;

import org.greenrobot.eventbus.ThreadMode;

import www.clj.fastble.BleManager;
import www.romateck.com.u.ConnectActivity;
import www.romateck.com.u.R;
import www.romateck.com.u.backup.ui.BackupListActivity;
import www.romateck.com.u.bean.DeviceBean;
import www.romateck.com.u.bean.KeyBean;
import www.romateck.com.u.bean.RemoteBean;
import www.romateck.com.u.ble.BleManager2;
import www.romateck.com.u.ble.BleService;
import www.romateck.com.u.ui.activity.add.ir.SelectDeviceTypeActivity;
import www.romateck.com.u.ui.activity.edit.ModifyDeviceMsgActivity;
import www.romateck.com.u.ui.activity.survey.CompletedActivity;
import www.romateck.com.u.ui.activity.survey.StartActivity;
import www.romateck.com.u.utils.IntentUtils;
import www.thl.com.utils.AppUtils;
import www.thl.com.utils.ClickUtils;
import www.thl.com.utils.DataHelper;
import www.thl.mvp.base.HttpDialogCallback;
import www.thl.mvp.base.Urls;
import www.thl.mvp.base.XActivityTack;
import www.thl.mvp.dialog.CustomAlertDialog;
import www.thl.mvp.kk.GetDataKK;
import www.thl.mvp.sdlv.SlideAndDragListView;
import www.thl.mvp.sdlv.SlideMenu;
import www.thl.mvp.sdlv.SlideMenuItem;

/**
 * Acts as its own list-click, drag-drop and view-click listener, so every callback below is routed
 * here by dragListView or ClickUtils.
 */
public class MainActivity extends TActivity<MainPresenter> implements AdapterView.OnItemClickListener, SlideAndDragListView.OnItemActionListener, View.OnClickListener {

    /**
     * Side-menu labels filled once in initData.
     */
    private TextView versionView;
    private TextView copyrightView;
    private TextView firmwareView;
    /**
     * countView and countView2 show the same CountEvent value and are always shown or hidden
     * together.
     */
    private TextView countView;
    private TextView countView2;
    /**
     * Survey card; its visibility is remembered per email under the "wenjuanu" preference key.
     */
    private View surveyView;

    private DeviceListAdapter adapter;
    private SlideAndDragListView dragListView;
    private SlidingPaneLayout slidingPaneLayout;
    // 用于切换空状态和列表状态
    protected StateLayoutManager stateManager;

    /**
     * True while the adapter is in sort mode; toggled by iv_edit and reset by the back key.
     */
    private boolean editMode = false;
    /**
     * Starts true so the first onResume loads devices; a DeviceBean event sets it again to force
     * the next reload.
     */
    private boolean needsReload = true;
    /**
     * Device captured when a drag starts, written back into the drop slot when the drag ends.
     */
    private DeviceBean selectedDevice;
    /**
     * Static, so these lists outlive the activity; both are cleared on exit and in onDestroy.
     */
    public static List<KeyBean> keyList;
    /**
     * Recreated in bindUI and shared with the adapter, so code must change it in place and never
     * replace it.
     */
    public static List<DeviceBean> deviceList;

    private ImageView addImage;

    /**
     * Posts the stored email with type 2; any success opens CompletedActivity and any error opens
     * StartActivity.
     */
    private void submitSurvey() {
        String email = DataHelper.getStringSF(this, "esp_email");
        HttpRequest request = HttpClient.post(Urls.ISSURVEY).param("email",
                email).param("type", 2);
        // Tags the request with this activity so it can be matched to this screen.
        request.tag(this);
        request.execute(new HttpDialogCallback(this) {
            @Override
            public void error(HttpResponse<String> response) {
                ActivityNavigator.with(MainActivity.this).to(StartActivity.class).start();
            }

            @Override
            public void success(HttpResponse<String> response) {
                ActivityNavigator.with(MainActivity.this).to(CompletedActivity.class).start();
            }

        });
    }

    @Override
    public void onDragDropped(int position) {
        // Puts the device saved in onDragStarted at the final slot, then saves the whole reordered
        // list.
        deviceList.set(position, selectedDevice);
        getP().saveDevices(deviceList);
    }

    @Override
    public void onDragMoved(int start, int end) {
        // Moves one row per step: with [A,B,C], start 2 and end 0, removing C gives [A,B] and
        // inserting at 0 gives [C,A,B].
        DeviceBean temp = deviceList.remove(start);
        deviceList.add(end, temp);
    }

    @Override
    public void onDragStarted(int position) {
        // Must run before onDragDropped, which relies on this value.
        this.selectedDevice = deviceList.get(position);
    }

    @Override
    public MainPresenter newP() {
        return new MainPresenter();
    }

    public void setDevices(List<DeviceBean> devices) {
        // Clears and refills the shared list so the adapter keeps pointing at the same instance.
        deviceList.clear();

        // An empty result shows the empty view with the animated add button instead of the list.
        if (devices.size() < 1) {
            stateManager.showEmpty();
        } else {
            stateManager.showContent();
            deviceList.addAll(devices);
        }

        // Setting the adapter again makes the list view redraw from the refilled data.
        if (adapter != null) {
            dragListView.setAdapter(adapter);
        }
    }

    public void backToConnect() {
        // The extra disconnect2 = 1 tells ConnectActivity it was opened because the connection
        // dropped.
        ActivityNavigator.with(this).to(ConnectActivity.class)
                .putInt("disconnect2", 1).start();
        XActivityTack.tack.finishUnActivity(ConnectActivity.class);
    }

    public void clearDevices() {
        deviceList.clear();
        // The list is cleared first so the adapter redraws with no rows before the empty view is
        // shown.
        adapter.notifyDataSetChanged();
        stateManager.showEmpty();
    }

    @Override
    public void bindEvent() {
        super.bindEvent();
        // 故障排除
        ClickUtils.click(findViewById(R.id.tv_troubleshooting), this);
        ClickUtils.click(findViewById(R.id.fireware), this);
        ClickUtils.click(findViewById(R.id.tv_setting), this);
        // 关于
        ClickUtils.click(findViewById(R.id.tv_about), this);
        ClickUtils.click(findViewById(R.id.tv_video), this);
        ClickUtils.click(findViewById(R.id.tv_guide), this);
        ClickUtils.click(findViewById(R.id.tv_faq), this);
        ClickUtils.click(findViewById(R.id.iv_left_menu), this);
        ClickUtils.click(findViewById(R.id.iv_add), this);
        ClickUtils.click(findViewById(R.id.iv_edit), this);
        ClickUtils.click(findViewById(R.id.iv_edit), this);

        ClickUtils.click(findViewById(R.id.tv_dianyan), this);

        ClickUtils.click(findViewById(R.id.tv_exit), this);

        ClickUtils.click(findViewById(R.id.cv_wenjuan), this);
        ClickUtils.click(findViewById(R.id.iv_exitwenjuan), this);
        ClickUtils.click(findViewById(R.id.tv_backup), this);
    }

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        // Registration here pairs with the unregister in onDestroy; the handleEvent methods only
        // receive events between the two.
        EventBus.getDefault().register(this);
        // 先移除所有的Activity
        XActivityTack.tack.finishUnActivity(MainActivity.class);

        surveyView = findViewById(R.id.cv_wenjuan);
        // A value of "1" means the survey card was dismissed for this email, so it stays hidden.
        if ("1".equals(DataHelper.getStringSF(this, "wenjuanu" + DataHelper.getStringSF(this, "esp_email")))) {
            surveyView.setVisibility(View.GONE);
        } else {
            surveyView.setVisibility(View.VISIBLE);
        }
        countView = findViewById(R.id.tv_count);
        countView2 = findViewById(R.id.tv_count2);
        dragListView = findViewById(R.id.SlideAndDragListView);
        slidingPaneLayout = findViewById(R.id.slidingpanelayout);
        copyrightView = findViewById(R.id.tv_copyright);
        firmwareView = findViewById(R.id.fireware);
        versionView = findViewById(R.id.tv_version);

        //init data
        deviceList = new ArrayList<>();

        // The adapter and the static deviceList share one list, so later clear and addAll calls
        // show up in the list view.
        adapter = new DeviceListAdapter(deviceList, this);

        adapter.setTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The row's Integer tag is passed to startDrag as the row to drag; returning false
                // lets the touch go on to normal handling.
                Object object = v.getTag();
                if (object != null && object instanceof Integer) {
                    dragListView.startDrag((Integer) object);
                }
                return false;
            }
        });

        // One zero-width, blank menu item is given to the list, so no swipe buttons show.
        SlideMenu menu = new SlideMenu(true);
        SlideMenuItem item = new SlideMenuItem.SlideMenuItemBuilder()
                .setWidth(0)
                .setText("")
                .setBackgroundColor(Color.WHITE)
                .setTextColor(Color.BLACK)
                .setTextSize(14)
                .build();
        menu.addItem(item);

        dragListView.setMenu(menu);
        dragListView.setAdapter(adapter);
        dragListView.setOnDragDropListener(this);
        dragListView.setOnItemClickListener(this);

        View emptyView = LayoutInflater.from(this).inflate(R.layout.layout_main_emtry, null);
        addImage = emptyView.findViewById(R.id.iv_add);

        // Moves the add icon down by 5% of its parent's height and back, 1 s each way, with no end
        // (repeat count -1).
        Animation mAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0f,
                Animation.RELATIVE_TO_PARENT, 0f,
                Animation.RELATIVE_TO_PARENT, 0f,
                Animation.RELATIVE_TO_PARENT, 0.05f);
        mAnimation.setDuration(1000);
        mAnimation.setRepeatCount(-1);
        mAnimation.setRepeatMode(Animation.REVERSE);
        addImage.startAnimation(mAnimation);


        View container = findViewById(R.id.flt_state);
        // The container switches between the device list and the empty view built above.
        stateManager = StateLayoutManager.create(this)
                .setContainer(container)
                .setEmptyView(emptyView)
                .build();
        // Starts on the list; setDevices and clearDevices switch states once data arrives.
        stateManager.showContent();
        // An empty click listener makes the empty view clickable, so taps on it are consumed
        // there.
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected int getTitleBarId() {
        return R.id.llt_title;
    }

    /**
     * Delivered on the main thread, since it touches the adapter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(DeviceBean d) {
        // Any device event marks the list stale for the next onResume; an event whose name is
        // empty also clears the list right away.
        needsReload = true;
        if (TextUtils.isEmpty(d.name)) {
            deviceList.clear();
            adapter.notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent4(CountEvent c) {
        // For example count 3 shows "3" on both badges; 0 or below hides both.
        if (c.count > 0) {
            countView.setVisibility(View.VISIBLE);
            countView.setText(c.count + "");

            countView2.setVisibility(View.VISIBLE);
            countView2.setText(c.count + "");
        } else {
            countView.setVisibility(View.GONE);
            countView2.setVisibility(View.GONE);
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The firmware line is filled only when a current remote is known; otherwise the view
        // keeps its layout text.
        RemoteBean bean = RemoteState.getCurrentRemote();

        if (bean != null) {
            firmwareView.setText(String.format(
                    getString(R.string.firmware_version_d_hardware_version_d_production_batch_s),
                    bean.firmwareCode, bean.hardwareCode, bean.productionBatch));
        }

        versionView.setText(String.format(getString(R.string.app_version_s), AppUtils.getAppVersionName()));
        copyrightView.setText(R.string.copyright_2018_sofabaton);

        // Reports activation through the presenter and starts analytics each time this screen is
        // created.
        getP().reportActivation();

        AnalyticsHelper.init();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_troubleshooting) {
            // "主页" is passed to the troubleshooting screen as the place it was opened from.
            IntentUtils.toTroubleshooting(this, "主页");
        } else if (id == R.id.tv_about) {
            ActivityNavigator.with(this).putString("title", "About Us")
                    .to(AboutActivity.class).start();
        } else if (id == R.id.tv_video) {
            ActivityNavigator.with(this).to(VideosActivity.class).start();
        } else if (id == R.id.tv_guide) {
            ActivityNavigator.with(this).putString("title", "Guide")
                    .to(GuideActivity.class).start();
        } else if (id == R.id.tv_faq) {
            ActivityNavigator.with(this).putString("title", "FAQ'S")
                    .to(FqaActivity.class).start();
        } else if (id == R.id.iv_left_menu) {
            // The side menu button toggles the pane open or closed.
            if (slidingPaneLayout.isOpen()) {
                slidingPaneLayout.closePane();
            } else {
                slidingPaneLayout.openPane();
            }
        } else if (id == R.id.iv_add) {
            // A cap of 15 devices: with 15 already listed the toast shows and the add screen is
            // not opened.
            if (deviceList != null && deviceList.size() >= 15) {
                showShort(getString(R.string.adding_devices_cannot_be_greater_than_15));
                return;
            }
            ActivityNavigator.with(this).to(SelectDeviceTypeActivity.class).start();
        } else if (id == R.id.tv_setting) {
            ActivityNavigator.with(this).to(SettingActivity.class).start();
        } else if (id == R.id.iv_edit) {
            // Toggles sort mode and redraws so the rows switch between normal and drag layout.
            if (adapter != null) {
                editMode = !editMode;
                adapter.setSortMode(editMode);
                adapter.notifyDataSetChanged();
            }
        } else if (id == R.id.tv_exit) {
            new CustomAlertDialog(this)
                    .initView()
                    .setMessage(getString(R.string.if_you_want_to_connect_to_another_sofabaton_device_the_app_will_disconnect_the_current_one))
                    .setNegativeButton(getString(R.string.cancel), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    })
                    .setPositiveButton(getString(R.string.confirm), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // On confirm, the shared lists and key maps are cleared before the BLE
                            // service stops, so no stale remote data stays in memory.
                            if (deviceList != null) {
                                deviceList.clear();
                            }
                            if (keyList != null) {
                                keyList.clear();
                            }
                            if (RemoteState.keyMaps != null) {
                                RemoteState.keyMaps.clear();
                            }
                            BleManager2.getInstance().stopBleService(MainActivity.this);
                            Intent intent = new Intent();
                            // A VIEW intent to the app's custom-scheme URI opens the screen that
                            // handles it, then this activity finishes.
                            intent.setAction(Intent.ACTION_VIEW);
                            Uri content_url = Uri.parse("chooseproduct://remote.example/success");
                            intent.setData(content_url);
                            startActivity(intent);

                            finish();
                        }
                    })
                    .show();
        } else if (id == R.id.cv_wenjuan) {
            submitSurvey();
        } else if (id == R.id.tv_dianyan) {
            submitSurvey();
        } else if (id == R.id.iv_exitwenjuan) {
            surveyView.setVisibility(View.GONE);
            // Saves "1" under the per-email key so the card stays hidden on later launches.
            DataHelper.setStringSF(this, "wenjuanu" + DataHelper.getStringSF(this, "esp_email"), "1");
        } else if (id == R.id.tv_backup) {
            ActivityNavigator.with(this).to(BackupListActivity.class).start();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters so EventBus holds no reference to the destroyed activity.
        EventBus.getDefault().unregister(this);
        // The static lists would otherwise keep the old remote's data after the screen is gone.
        if (deviceList != null) {
            deviceList.clear();
        }
        if (keyList != null) {
            keyList.clear();
        }
        if (RemoteState.keyMaps != null) {
            RemoteState.keyMaps.clear();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        DeviceBean db = deviceList.get(i);
        //跳如对应设备的修改页面
        ActivityNavigator.with(this).putExtra("DeviceBean", db)
                .to(ModifyDeviceMsgActivity.class).requestCode(100).start();

        // A GetDataKK fetch is started on every row tap, after the edit screen is launched.
        GetDataKK tj = new GetDataKK(this);
        tj.startGet();
        tj.getIdss();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is handled in order: close the side pane, else leave sort mode, else require a
        // second press within 2 s to exit.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (slidingPaneLayout.isOpen()) {
                slidingPaneLayout.closePane();
                return true;
            } else if (editMode && adapter != null) {
                editMode = !editMode;
                adapter.setSortMode(editMode);
                adapter.notifyDataSetChanged();
                return true;
            } else {
                // Example: a press at 10000 ms after lastBackPressTime 0 gives 10000 > 2000, so
                // the time is saved and the toast shown; a press at 11500 gives 1500 and exits;
                // one at 12500 gives 2500 and shows the toast again.
                if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                    lastBackPressTime = System.currentTimeMillis();
                    showShort(getString(R.string.click_back_again_to_confirm_exit));
                    return true;
                }
                // Exiting stops the BLE service and finishes every tracked activity, not only this
                // one.
                BleManager2.getInstance().stopBleService(this);
                XActivityTack.tack.finishAllActivity();
                finish();
                return true;
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Time of the last back press that showed the exit toast; 0 means none yet, so the first press
     * always shows it.
     */
    private long lastBackPressTime = 0;

    @Override
    protected void onResume() {
        super.onResume();
        // Loads only when flagged, so returning from an edit screen without a device event keeps
        // the current list.
        if (needsReload) {
            // 获取设备列表
            getP().loadDevices();
        }

        // Cleared after every resume, whether or not a load was started.
        needsReload = false;
        // Runs on every resume: if there is no connected device, or BleManager reports it as
        // disconnected, the user goes back to the connect screen.
        if (BleService.connectedDevice == null
                || !BleManager.getInstance().isConnected(BleService.connectedDevice)) {
            backToConnect();
        }
    }
}
