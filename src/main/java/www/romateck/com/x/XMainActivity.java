/*
 * Hosts three tab fragments under a bottom bar and keeps the two list tabs in step with changes on
 * the hub. Tabs switch through showTab, from a tap or a TabBean event. UpdateInfo events mark both
 * lists stale. A stale list is reread only while its tab is shown, either through one posted task
 * when this screen is on top, or later from onResume or showTab. A lost link sends the user to the
 * scan screen.
 */
package www.romateck.com.x;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.im.UnreadCount;
import app.navigation.ActivityNavigator;
import app.presenter2.LoginPresenter;
import app.protocol.UpdateInfo;
import hub.RemoteConfig;
import www.romateck.com.x.bean.HubBean;
import www.romateck.com.x.bean.TabBean;
import www.romateck.com.x.bean.WifiState;
import www.romateck.com.x.ui.activity.ScanActivity;
import www.romateck.com.x.ui.activity.TActivity;
import www.romateck.com.x.ui.dialog.ScanDialog;
import www.romateck.com.x.ui.fragment.ActivityFragment;
import www.romateck.com.x.ui.fragment.DeviceFragment;
import www.romateck.com.x.ui.fragment.PersonalCenterFragment;
import www.romateck.com.x.ui.views.BottomBarTab;
import www.thl.mvp.base.XActivityTack;

/**
 * Main screen: activities, devices and the Me tab over a bottom bar. The hub name in the header opens
 * the scan sheet to switch hub.
 */
public class XMainActivity extends TActivity<LoginPresenter> {
    /**
     * Indexed by tab position: 0 activities, 1 devices, 2 the Me tab; the same index selects the
     * tab in tabs.
     */
    private final Fragment[] fragments = new Fragment[3];
    private final BottomBarTab[] tabs = new BottomBarTab[3];
    /**
     * Starts at -1 so that the first showTab(0) is not taken for a repeat and does not return
     * early.
     */
    private int current = -1;
    private TextView hubNameText;

    @Override
    public int getLayoutId() {
        return R.layout.x_activity_main;
    }

    @Override
    public LoginPresenter newP() {
        return new LoginPresenter();
    }

    @Override
    public void bindUI(View rootView) {
        hubNameText = findViewById(R.id.tv_x_name);
        hubNameText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ScanDialog().show(getSupportFragmentManager(), "scan");
            }
        });
        fragments[0] = new ActivityFragment();
        fragments[1] = new DeviceFragment();
        fragments[2] = PersonalCenterFragment.newInstance();
        int[] icons = {R.drawable.x_icon_home, R.drawable.x_icon_yaokongqi, R.drawable.x_icon_me};
        int[] titles = {R.string.x_tab_activity, R.string.x_device, R.string.x_tab_me};
        LinearLayout bottomBar = findViewById(R.id.bottomBar);
        for (int i = 0; i < 3; i++) {
            final int position = i;
            tabs[i] = new BottomBarTab(this, icons[i], getString(titles[i]));
            // Zero width with weight 1 gives the three tabs equal shares of the bar.
            tabs[i].setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
            tabs[i].setTabPosition(i);
            tabs[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showTab(position);
                }
            });
            bottomBar.addView(tabs[i]);
        }
        showTab(0);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Guarded so that a second initData on the same instance does not register twice, which
        // EventBus rejects.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        HubBean hub = RemoteConfig.getInstance().getCurrentHub();
        if (hub != null) {
            hubNameText.setText(hub.name);
        }
        getP().login();
    }

    private void showTab(int position) {
        // Tapping the tab already shown does nothing, so its fragment is neither hidden nor
        // reread.
        if (position == current) {
            return;
        }
        androidx.fragment.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < 3; i++) {
            tabs[i].setSelected(i == position);
            // Only the fragment shown before is hidden; the others are already hidden or not
            // added.
            if (current == i) {
                transaction.hide(fragments[i]);
            }
        }
        if (fragments[position].isAdded()) {
            transaction.show(fragments[position]);
        } else {
            transaction.add(R.id.fl_container, fragments[position]);
            if (position < 2) {
                stale[position] = false; // it reads its list as it starts
            }
        }
        // Committed at once so the fragment is added or shown before reloadIfStale asks it to
        // reread.
        transaction.commitNow();
        current = position;
        reloadIfStale(position);
    }

    /** Tabs whose list changed on the hub since they last read it. */
    private final boolean[] stale = new boolean[2];
    /**
     * True while one posted reload is waiting, so events that come in a row post only one.
     */
    private boolean reloadPosted;

    /**
     * The lists changed on the hub: the tab on screen reads its list once for events that come in a
     * row, the other tab when it is shown, so that one request at a time holds the hub link's one
     * listener. While another screen is on top, the tab reads on return (onResume).
     */
    private void reloadLists() {
        if (!reloadPosted) {
            reloadPosted = true;
            // Posting to the view's queue runs the reload after the events already queued. The
            // flag is cleared first, so a later event can post again.
            hubNameText.post(() -> {
                reloadPosted = false;
                if (onTop()) {
                    reloadIfStale(current);
                }
            });
        }
    }

    private boolean onTop() {
        return getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED) && XActivityTack.tack.getFristActivity() == this;
    }

    private void reloadIfStale(int position) {
        // Position 2, the Me tab, has no list. The flag is cleared before the reload, so a second
        // call for the same change does nothing. Example: with stale {true, true} and tab 0 on
        // screen, only the activities are reread, and stale[1] waits until tab 1 is shown.
        if (position < 2 && stale[position]) {
            stale[position] = false;
            if (position == 0) {
                ((ActivityFragment) fragments[0]).reload();
            } else {
                ((DeviceFragment) fragments[1]).reload();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTab(TabBean tabBean) {
        showTab(tabBean.position);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdate(UpdateInfo info) {
        if (info.type == UpdateInfo.UpdateType.device_update || info.type == UpdateInfo.UpdateType.activity_update) {
            // After a switch through the scan sheet the header names the new hub.
            HubBean hub = RemoteConfig.getInstance().getCurrentHub();
            if (hub != null) {
                hubNameText.setText(hub.name);
            }
            // A screen above this one (an add or edit flow, the settings) still talks to the hub
            // over the one listener: read the lists when this screen is back.
            stale[0] = stale[1] = true;
            reloadLists();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWifiState(WifiState state) {
        if (state.wifiState == 100) {
            // The link did not come back: the hub is taken by another phone, so the scan screen
            // says so and does not reconnect by itself.
            ActivityNavigator.from(this).to(ScanActivity.class).putExtra("XMainActivity", 1)
                    .putExtra("disconnect", 2).putExtra("autoConnect", 1).start();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUnread(UnreadCount count) {
        // The unread count goes to the Me tab, index 2.
        tabs[2].setUnreadCount(count.count);
    }

    @Override
    protected void onResume() {
        super.onResume();
        reloadIfStale(current);
        HubBean hub = RemoteConfig.getInstance().getCurrentHub();
        if (hub != null && hubNameText != null) {
            hubNameText.setText(hub.name);
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super, so no event reaches the screen while it is torn down.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
