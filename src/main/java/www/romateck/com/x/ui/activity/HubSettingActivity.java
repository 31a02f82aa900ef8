/*
 * Screen for the current hub's settings. It shows the hub name, opens a rename screen, and lets
 * the user pick sleep time, brightness and state from dialogs. It also offers delete, remote-sync
 * and reset actions. Delete and reset sit behind confirmation dialogs. Confirming delete hands
 * this activity to the presenter's updateHub. The public fail() method only shows a toast. The
 * public success() method syncs remotes and then closes the screen, whichever way that sync ends.
 */
package www.romateck.com.x.ui.activity;

import android.view.View;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;

import app.presenter2.HubSettingPresenter;

import app.protocol.SocketEvent;

import hub.RemoteConfig;

import app.navigation.ActivityNavigator;

import www.romateck.com.x.R;
import www.romateck.com.x.bean.HubBean;
import www.romateck.com.x.utils.DialogUtils;
import www.romateck.com.x.utils.SocketUtils;
import www.thl.mvp.dialog.CustomAlertDialog;

public class HubSettingActivity extends TActivity implements View.OnClickListener{

    /**
     * hubNameView is refreshed on every resume. The other three labels change only when a dialog
     * selection is made.
     */
    private TextView hubNameView;
    private TextView sleepTimeView;
    private TextView brightnessView;
    private TextView stateView;

    @Override
    public void bindEvent() {
        // All seven clickable views share this activity as their listener, so onClick tells them
        // apart by view id.
        super.bindEvent();
        findViewById(R.id.llt_set_name).setOnClickListener(this);
        findViewById(R.id.llt_sleep_time).setOnClickListener(this);
        findViewById(R.id.llt_brightness).setOnClickListener(this);
        findViewById(R.id.llt_state).setOnClickListener(this);
        findViewById(R.id.tv_delete).setOnClickListener(this);
        findViewById(R.id.tv_sny_remote).setOnClickListener(this);
        findViewById(R.id.tv_reset_remote).setOnClickListener(this);
    }

    @Override
    public void bindUI(View rootView) {
        // These fields must be set here before onResume runs, because onResume writes to
        // hubNameView without a null check.
        hubNameView = (TextView)findViewById(R.id.tv_hub_name);
        sleepTimeView = (TextView)findViewById(R.id.tv_sleep_time);
        brightnessView = (TextView)findViewById(R.id.tv_brightness);
        stateView = (TextView)findViewById(R.id.tv_state);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The hub is read on each resume rather than once at creation, so a name changed in
        // HubSetNameActivity shows when the user comes back. If there is no current hub, the label
        // keeps its previous text.
        HubBean hubBean = RemoteConfig.getInstance().getCurrentHub();
        if(hubBean != null){
            hubNameView.setText(hubBean.name);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.x_activity_hub_setting;
    }

    @Override
    public int getActivityTitle() {
        return R.string.x_hub_set;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id == R.id.llt_set_name){
            ActivityNavigator.create(this).to(HubSetNameActivity.class).launch();
        }else if(id == R.id.llt_sleep_time){
            // The selected value is only written into the label. Nothing on this screen sends it
            // anywhere.
            DialogUtils.showSleepTimeDialog(this, new DialogUtils.OptionsSelectListener2() {
                @Override
                public void onSelect(String value) {
                    sleepTimeView.setText(value);
                }
            });
        }else if(id == R.id.llt_brightness){
            DialogUtils.showBrightnessDialog(this, new DialogUtils.OptionsSelectListener2() {
                @Override
                public void onSelect(String value) {
                    brightnessView.setText(value);
                }
            });
        }else if(id == R.id.llt_state){
            DialogUtils.showStateDialog(this, new DialogUtils.OptionsSelectListener2() {
                @Override
                public void onSelect(String value) {
                    stateView.setText(value);
                }
            });
        } else if (id == R.id.tv_delete) {
            // Only the positive button reaches the presenter. The negative button's handler is
            // empty.
            new CustomAlertDialog(this)
                    .initView()
                    .setMessage(getString(R.string.x_huifu_tip))
                    .setPositiveButton(getString(R.string.x_confirm), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ((HubSettingPresenter) getP()).updateHub(HubSettingActivity.this);
                        }
                    })
                    .setNegativeButton(getString(R.string.x_cancel), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    })
                    .show();
        } else if (id == R.id.tv_sny_remote) {

            // A successful sync shows a toast. The fail callback is empty, so a failed sync gives
            // no feedback here.
            SocketUtils.snyRemotes(new SocketUtils.StateListener() {
                @Override
                public void success() {
                    showShort(R.string.x_syn_tip);
                }

                @Override
                public void fail() {

                }
            });

        } else if (id == R.id.tv_reset_remote) {

            // Confirming posts an onDisconnect SocketEvent on the default EventBus. Whatever
            // subscribes to that event does the actual work, and this screen stays open.
            new CustomAlertDialog(this)
                    .initView()
                    .setMessage(getString(R.string.chongxinpeiwang_tishi))
                    .setNegativeButton(getString(R.string.x_cancel), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    })
                    .setPositiveButton(getString(R.string.x_confirm), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            EventBus.getDefault().post(new SocketEvent(SocketEvent.EventType.onDisconnect));
                        }
                    })
                    .show();

        }
    }

    /**
     * Shows a failure toast and leaves the screen open, so the user can retry.
     */
    public void fail() {
        showShort(R.string.x_fail);
    }

    public void success() {
        // Both callbacks show the same success toast and finish. The update itself has already
        // succeeded at this point, and the sync result does not change what the user sees.
        SocketUtils.snyRemotes(new SocketUtils.StateListener() {
            @Override
            public void success() {
                showShort(R.string.x_success);
                finish();
            }

            @Override
            public void fail() {
                showShort(R.string.x_success);
                finish();
            }
        });
    }

    /**
     * getP() is cast to HubSettingPresenter in onClick, which depends on this method returning
     * that type.
     */
    @Override
    public HubSettingPresenter newP() {
        return new HubSettingPresenter();
    }
}
