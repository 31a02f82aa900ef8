/*
 * Shows the hub and emitter entries passed in the intent as a list and turns the user's choices
 * into an emitter setting for one device. Each time the adapter reports a change, saveSettings
 * folds every chosen entry into an EmitterBean. It copies the bean's first three command bytes
 * into the device, and sendSettings sends the device packets over the shared socket connection. A
 * reply posts an update notice and the device itself on EventBus. initData relies on bindUI having
 * created the adapter first, because it hands the list straight to it.
 */
package www.romateck.com.x.ui.activity.device.edit;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.protocol.command.DevicePacketBuilder2;

import app.tcp.SocketManager;

import app.protocol.UpdateInfo;
import app.protocol.Packet;

import app.im.ToastUtils;

import org.greenrobot.eventbus.EventBus;

import www.romateck.com.x.R;
import www.romateck.com.x.bean.DeviceBean;
import www.romateck.com.x.bean.EmitterBean;
import www.romateck.com.x.bean.HubBean;
import www.romateck.com.socket.tcp.listener.LoadingTcpListener;
import www.romateck.com.x.ui.activity.TActivity;
import www.romateck.com.x.ui.adapter.IrEmitterAdpter;

public class IREmitterSettingsEditEActivity extends TActivity
        implements View.OnClickListener {

    private RecyclerView recyclerView;
    private IrEmitterAdpter adapter;


    private DeviceBean device;
    /**
     * Entries read from the "datas" extra. The same list is given to the adapter, and saveSettings
     * reads each entry's isChoose, type, id and mode flags from it.
     */
    private ArrayList<HubBean> hubs;

    @Override
    public void bindUI(View rootView) {
        recyclerView = findViewById(R.id.recyclerview);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new IrEmitterAdpter(this);
        recyclerView.setAdapter(adapter);

        // Every change reported by the adapter rebuilds the command and sends it at once; there is
        // no separate save step.
        adapter.setChangeListener(new IrEmitterAdpter.ChangeListener() {
            @Override
            public void onClick() {
                saveSettings();
            }
        });
    }

    /**
     * Returns silently when either intent extra was missing. If no entry is chosen it shows a
     * toast and sends nothing. Where two chosen entries set the same EmitterBean field, the later
     * one in list order wins.
     */
    private void saveSettings() {
        if (device == null || hubs == null) return;
        boolean isC = false;
        // First pass only checks whether any entry is chosen; the second pass builds the flags.
        for (HubBean b : hubs) {
            if (b.isChoose) {
                isC = true;
            }
        }
        if (!isC) {
            ToastUtils.show("请选择发射端");
            return;
        }
        // A fresh bean keeps its default field values for anything no chosen entry touches.
        EmitterBean e = new EmitterBean();
        for (HubBean b : hubs) {
            if (b.isChoose) {
                // For type -1, isAll, isBody, isOne and isTwo are tested in that order and only
                // the first true one applies. For example, isBody sets isHub true and clears both
                // hub line flags, while isAll copies both line flags from the entry.
                if (b.type == -1) {
                    if (b.isAll) {
                        e.isHub = true;
                        e.isHubEmitterLine1 = b.isEmitterLine1;
                        e.isHubEmitterLine2 = b.isEmitterLine2;
                    } else if (b.isBody) {
                        e.isHub = true;
                        e.isHubEmitterLine1 = false;
                        e.isHubEmitterLine2 = false;
                    } else if (b.isOne) {
                        e.isHub = false;
                        e.isHubEmitterLine1 = true;
                        e.isHubEmitterLine2 = false;
                    } else if (b.isTwo) {
                        e.isHub = false;
                        e.isHubEmitterLine1 = false;
                        e.isHubEmitterLine2 = true;
                    }
                } else if (b.type == 0) {
                    if (b.id == 0x08) {
                        e.isRemote1 = true;
                    } else if (b.id == 0x10) {
                        e.isRemote2 = true;
                    } else if (b.id == 0x20) {
                        e.isRemote3 = true;
                    } else if (b.id == 0x40) {
                        e.isRemote4 = true;
                    } else if (b.id == 0x80) {
                        e.isRemote5 = true;
                    }
                } else if (b.type == 1) {
                    if (b.id == 0x01) {
                        if (b.isAll) {
                            e.isEmitter1 = true;
                            e.isEmitterLine1 = b.isEmitterLine1;
                        } else if (b.isBody) {
                            e.isEmitter1 = true;
                            e.isEmitterLine1 = false;
                        } else if (b.isOne) {
                            e.isEmitter1 = false;
                            e.isEmitterLine1 = true;
                        }
                    } else if (b.id == 0x04) {
                        if (b.isAll) {
                            e.isEmitter2 = true;
                            e.isEmitterLine2 = b.isEmitterLine1;
                        } else if (b.isBody) {
                            e.isEmitter2 = true;
                            e.isEmitterLine2 = false;
                        } else if (b.isOne) {
                            e.isEmitter2 = false;
                            e.isEmitterLine2 = true;
                        }
                    } else if (b.id == 0x10) {
                        if (b.isAll) {
                            e.isEmitter3 = true;
                            e.isEmitterLine3 = b.isEmitterLine1;
                        } else if (b.isBody) {
                            e.isEmitter3 = true;
                            e.isEmitterLine3 = false;
                        } else if (b.isOne) {
                            e.isEmitter3 = false;
                            e.isEmitterLine3 = true;
                        }
                    } else if (b.id == 0x40) {
                        if (b.isAll) {
                            e.isEmitter4 = true;
                            e.isEmitterLine4 = b.isEmitterLine1;
                        } else if (b.isBody) {
                            e.isEmitter4 = true;
                            e.isEmitterLine4 = false;
                        } else if (b.isOne) {
                            e.isEmitter4 = false;
                            e.isEmitterLine4 = true;
                        }
                    }
                }

            }
        }
        // Only the first three bytes of the command are kept, so getCommond must return at least
        // three, or indexing throws.
        byte commond[] = e.getCommond();
        device.one = commond[0];
        device.two = commond[1];
        device.three = commond[2];
        sendSettings();
    }


    /**
     * If either extra is absent the field stays null, and saveSettings will then return without
     * sending.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            device = (DeviceBean) intent.getSerializableExtra("DeviceBean");
            hubs = (ArrayList<HubBean>) intent.getSerializableExtra("datas");
            adapter.setData(hubs);
        }
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }


    @Override
    public int getActivityTitle() {
        return R.string.ir_emitter_settings;
    }
    @Override
    public int getLayoutId() {
        return R.layout.x_activity_ir_emitter_edit;
    }

    /**
     * The packets are built from the device after saveSettings has written its one/two/three
     * bytes, so it must run after those assignments. On failure a toast is shown. On a reply,
     * subscribers get a device_update notice and then the updated device object.
     */
    public void sendSettings() {
        SocketManager.getInstance().setListener(new LoadingTcpListener(this) {
            @Override
            public void onFail(int state) {
                super.onFail(state);
                showShort(R.string.x_fail);
            }

            @Override
            public void onReceive(Packet packet) {
                super.onReceive(packet);
                EventBus.getDefault().post(new UpdateInfo(UpdateInfo.UpdateType.device_update));
                EventBus.getDefault().post(device);
            }
        }).sendFrames(new DevicePacketBuilder2().buildDevicePackets(device));
    }


}
