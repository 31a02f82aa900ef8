/*
 * Edits a device's name and icon and shows which hub, remotes or emitters the device is assigned
 * to. initData fills the form from the "DeviceBean" intent extra and starts loadEmitters. That
 * method marks each returned HubBean from the device's one/two/three values, shows the chosen
 * names and keeps the list in hubs for the emitter settings screen. The icon row and the emitter
 * row each open another screen with request code 1001, but only an icon result with result code
 * 1005 is handled. The next button validates the name and hands the device to the presenter;
 * onUpdateSuccess closes the screen.
 */
package www.romateck.com.x.ui.activity.device.edit;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import hub.IconLookup;
import hub.RemoteConfig;

import app.presenter2.UpdateDeviceMsgPresenter;

import app.navigation.ActivityNavigator;

import www.romateck.com.x.R;
import www.romateck.com.x.bean.DeviceBean;
import www.romateck.com.x.bean.EmitterBean;
import www.romateck.com.x.bean.HubBean;
import www.romateck.com.x.bean.IconBean;
import www.romateck.com.x.ui.activity.ChooseIconActivity;
import www.romateck.com.x.ui.activity.TActivity;
import www.romateck.com.x.utils.GetEmitterList;
import www.thl.com.utils.ClickUtils;
import www.thl.mvp.base.DigitsKeyUtils;
import www.thl.mvp.mvp.Presenter;

public class UpdateDeviceMsgActivity extends TActivity implements View.OnClickListener {
    public UpdateDeviceMsgPresenter newUpdateDeviceMsgPresenter() {
        return new UpdateDeviceMsgPresenter();
    }

    private ImageView iconView;
    private EditText nameEdit;

    private DeviceBean device;

    /**
     * Filled once from the emitter list callback, with selection flags already set, and passed as
     * the "datas" extra to the emitter settings screen; it is empty until that callback runs.
     */
    private ArrayList<HubBean>  hubs = new ArrayList<>();

    /**
     * Closes the screen once an update is reported as successful; the returned device is not used.
     */
    public void onUpdateSuccess(DeviceBean deviceBean) {
        finish();
    }

    @Override
    public void bindEvent() {
        super.bindEvent();
        ClickUtils.click(findViewById(R.id.llt_icon), this);
        ClickUtils.click(findViewById(R.id.btn_next), this);

        // Depends on bindUI having already assigned emitterView.
        ClickUtils.click(emitterView, this);
    }

    private View emitterLayout;
    private View emitterView;
    private TextView emitterText;
    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);

        emitterLayout =findViewById(R.id.l_x2);
        emitterView =findViewById(R.id.v_x2);
        emitterText =findViewById(R.id.tv_x2);

        iconView = findViewById(R.id.iv_icon);
        nameEdit = findViewById(R.id.et_name);

        setMTitle(getString(R.string.x_fix_device_msg));

        // The allowed characters in the name field depend on whether the second hardware type is
        // configured.
        if (!RemoteConfig.getInstance().hasHardwareTwo()) {
            DigitsKeyUtils.digits(nameEdit, this);
        } else {
            DigitsKeyUtils.digits2(nameEdit, this);
        }

        // The emitter row and its click target are shown only for legacy hubs; otherwise they are
        // removed from the layout.
        if(RemoteConfig.getInstance().isLegacyHub()){
            emitterLayout.setVisibility(View.VISIBLE);
            emitterView.setVisibility(View.VISIBLE);
        }else{
            emitterLayout.setVisibility(View.GONE);
            emitterView.setVisibility(View.GONE);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.x_activity_update_device_msg;
    }

    @Override
    protected int[] hideSoftByEditViewIds() {
        return new int[]{R.id.et_name};
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            device = (DeviceBean) intent.getSerializableExtra("DeviceBean");
            if (device != null) {
                nameEdit.setText(device.name);
                // The icon id stored on the device is resolved to a drawable through IconLookup.
                iconView.setImageResource(IconLookup.getIcon(device.icon).icon);

                // Emitter loading starts only when a device is present, because the callback reads
                // device.one, two and three.
                loadEmitters();

            }
        }
    }

    private void loadEmitters(){
        // The finish listener is attached before getMsg, so the callback is registered whenever
        // results arrive.
        final GetEmitterList getEmitterList = new  GetEmitterList(this);
        getEmitterList.setFinishlistener(new GetEmitterList.Finishlistener() {
            @Override
            public void onFinish(List<HubBean> results) {

                // Derives from the device's three stored values the flags that say which hub body,
                // hub lines, remotes and emitters are selected.
                EmitterBean emitterBean = new EmitterBean(device.one,device.two,device.three);

                //判断Hub和发射线是否选中了
                for (HubBean bean : results) {
                    int type = bean.type;
                    int id = bean.id;
                    boolean isFixHub = false;
                    boolean isFixRemote1 = false;
                    boolean isFixRemote2 = false;
                    boolean isFixRemote3 = false;
                    boolean isFixRemote4 = false;
                    boolean isFixRemote5 = false;

                    boolean isFixEmitter1 = false;
                    boolean isFixEmitter2 = false;
                    boolean isFixEmitter3 = false;
                    boolean isFixEmitter4 = false;

                    // Type -1 is a hub entry, marked when the hub body or either of its lines is
                    // set, whatever its id.
                    if (type == -1) {
                        if (emitterBean.isHub
                                || emitterBean.isHubEmitterLine1
                                || emitterBean.isHubEmitterLine2) {
                            isFixHub = true;
                        }
                    }
                    // Type 0 entries are matched by id: remote 1 to 5 correspond to ids 8, 16, 32,
                    // 64 and 128.
                    if (type == 0) {
                        if (emitterBean.isRemote1 && id == 8) {
                            isFixRemote1 = true;
                        }
                        if (emitterBean.isRemote2 && id == 16) {
                            isFixRemote2 = true;
                        }
                        if (emitterBean.isRemote3 && id == 32) {
                            isFixRemote3 = true;
                        }
                        if (emitterBean.isRemote4 && id == 64) {
                            isFixRemote4 = true;
                        }
                        if (emitterBean.isRemote5 && id == 128) {
                            isFixRemote5 = true;
                        }
                    }
                    // Type 1 entries match emitter 1 to 4 at ids 1, 4, 16 and 64, and an emitter
                    // counts when either its body flag or its line flag is set.
                    if (type == 1) {
                        if ((emitterBean.isEmitter1||emitterBean.isEmitterLine1) && id == 1) {
                            isFixEmitter1 = true;
                        }
                        if ((emitterBean.isEmitter2||emitterBean.isEmitterLine2) && id == 4) {
                            isFixEmitter2 = true;
                        }
                        if ((emitterBean.isEmitter3||emitterBean.isEmitterLine3) && id == 16) {
                            isFixEmitter3 = true;
                        }
                        if ((emitterBean.isEmitter4||emitterBean.isEmitterLine4) && id == 64) {
                            isFixEmitter4 = true;
                        }
                    }
                    // isChoose controls whether the entry's name appears in the summary text
                    // below.
                    if (isFixHub || isFixRemote1 || isFixRemote2 || isFixRemote3 || isFixRemote4 || isFixRemote5
                            || isFixEmitter1 || isFixEmitter2 || isFixEmitter3 || isFixEmitter4) {
                        bean.isChoose = true;
                    }
                    if (isFixHub) {
                        if (emitterBean.isHub && emitterBean.isHubEmitterLine1 && emitterBean.isHubEmitterLine2) {
                            bean.isAll = true;
                        } else if (emitterBean.isHub && !emitterBean.isHubEmitterLine1 && !emitterBean.isHubEmitterLine2) {
                            bean.isBody = true;
                        } else if (!emitterBean.isHub && emitterBean.isHubEmitterLine1 && !emitterBean.isHubEmitterLine2) {
                            bean.isEmitterLine1 = true;
                        } else if (!emitterBean.isHub && !emitterBean.isHubEmitterLine1 && emitterBean.isHubEmitterLine2) {
                            bean.isEmitterLine2 = true;
                        }
                    }
                    // Body and line together give isAll, body alone gives isBody, and line alone
                    // gives isEmitterLine1; emitters 2 to 4 follow the same pattern below.
                    if (isFixEmitter1) {
                        if (emitterBean.isEmitter1 && emitterBean.isEmitterLine1) {
                            bean.isAll = true;
                        } else if (emitterBean.isEmitter1) {
                            bean.isBody = true;
                        } else if (emitterBean.isEmitterLine1) {
                            bean.isEmitterLine1 = true;
                        }
                    }
                    if (isFixEmitter2) {
                        if (emitterBean.isEmitter2 && emitterBean.isEmitterLine2) {
                            bean.isAll = true;
                        } else if (emitterBean.isEmitter2) {
                            bean.isBody = true;
                        } else if (emitterBean.isEmitterLine2) {
                            bean.isEmitterLine1 = true;
                        }
                    }
                    if (isFixEmitter3) {
                        if (emitterBean.isEmitter3 && emitterBean.isEmitterLine3) {
                            bean.isAll = true;
                        } else if (emitterBean.isEmitter3) {
                            bean.isBody = true;
                        } else if (emitterBean.isEmitterLine3) {
                            bean.isEmitterLine1 = true;
                        }
                    }
                    if (isFixEmitter4) {
                        if (emitterBean.isEmitter4 && emitterBean.isEmitterLine4) {
                            bean.isAll = true;
                        } else if (emitterBean.isEmitter4) {
                            bean.isBody = true;
                        } else if (emitterBean.isEmitterLine4) {
                            bean.isEmitterLine1 = true;
                        }
                    }

                }

                //显示发射线
                StringBuilder stringBuilder = new StringBuilder();
                // Entries are listed in the order the results were returned.
                for(HubBean bean :results){
                    if(bean.isChoose){
                        stringBuilder.append(bean.name);
                        stringBuilder.append(",");
                    }
                }
                String lines = stringBuilder.toString();
                // Strips the trailing comma, so chosen names "A" and "B" show as "A,B". The empty
                // check matters because substring(0, -1) would throw when nothing is chosen.
                emitterText.setText(lines.isEmpty() ? lines : lines.substring(0,lines.length()-1));
                // Keeps the flagged results for the emitter settings screen.
                hubs.addAll(results);
            }
        });
        getEmitterList.getMsg();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the icon chooser's result code 1005 is handled here; other results are ignored.
        if (requestCode == 1001 && resultCode == 1005) {
            IconBean iconBean = (IconBean) data.getSerializableExtra("IconBean");
            // Changes the device only in memory; the new icon is saved when the next button sends
            // the device to the presenter.
            device.icon = iconBean.id;
            iconView.setImageResource(iconBean.icon);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_next) {
            // Leading and trailing spaces are trimmed, so a name of only spaces counts as empty
            // and triggers the prompt below.
            String name = nameEdit.getText().toString().trim();
            if (TextUtils.isEmpty(name)) {
                showShort(R.string.x_input_name);
            } else {
                // The trimmed name is written into the device before the update, so the presenter
                // receives both the edited name and any icon already chosen.
                device.name = name;
                ((UpdateDeviceMsgPresenter) getP()).updateDevice(this,device);
            }
        } else if (id == R.id.llt_icon) {
            ActivityNavigator.with(UpdateDeviceMsgActivity.this)
                    .to(ChooseIconActivity.class)
                    .requestCode(1001)
                    .launch();
        }else if(id==R.id.v_x2){
            // Sends the flagged hub list collected by loadEmitters.
            ActivityNavigator.with(UpdateDeviceMsgActivity.this)
                    .to(IREmitterSettingsEditEActivity.class)
                    .putExtra("datas",hubs)
                    .requestCode(1001)
                    .launch();
        }
    }

    @Override
    public Presenter newP() {
        return newUpdateDeviceMsgPresenter();
    }
}
