/*
 * Lets the user build an ordered list of input keys for a device that switches sources directly,
 * then hands that list to the presenter. The device and key lists arrive as intent extras.
 * inputKeys is shown through KeyMappingAdapter in a SlideAndDragListView, where rows can be
 * dragged to reorder, swiped to delete or renamed in a dialog, and each change mutates inputKeys
 * in place. The confirm button follows whether inputKeys has entries. submitDevice marks the
 * device, broadcasts it over EventBus and sends its packets, then opens InputCompleteActivity and
 * finishes with result 1002 when the socket listener reports back.
 */
package www.romateck.com.x.ui.activity.device.edit.input;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import app.protocol.command.DevicePacketBuilder2;

import app.presenter2.InputDirectPresenter;

import app.tcp.SocketManager;

import app.protocol.UpdateInfo;
import app.protocol.Packet;

import app.key.adapter.KeyMappingAdapter;

import app.navigation.ActivityNavigator;

import view.form.FormButtonHelper;

import www.romateck.com.x.R;
import www.romateck.com.x.bean.DeviceBean;
import www.romateck.com.x.bean.KeyBean;
import www.romateck.com.socket.tcp.listener.DefaultTcpListener;
import www.romateck.com.x.ui.activity.TActivity;
import www.romateck.com.x.ui.views.SetNameDialog;
import www.thl.com.utils.SizeUtils;
import www.romateck.com.x.utils.share.AcBean;
import www.romateck.com.x.utils.share.ShareInputUtils;
import www.thl.com.utils.KeyboardUtils;
import www.thl.mvp.sdlv.SlideMenu;
import www.thl.mvp.sdlv.SlideMenuItem;
import www.thl.mvp.sdlv.SlideAndDragListView;

/**
 * 直连切换信源方式
 */
public class InputDirectActivity extends TActivity<InputDirectPresenter> implements View.OnClickListener, SlideAndDragListView.OnMenuItemClickListener, SlideAndDragListView.OnItemActionListener, SlideAndDragListView.OnItemDeleteListener  {

    /**
     * Device being edited, read from the "DeviceBean" extra; submitDevice changes, posts and sends
     * this same object.
     */
    private DeviceBean device;
    private ArrayList<KeyBean> keys;
    /**
     * The list this screen edits; drag, delete, rename and result handling all change this one
     * object rather than assigning a new list.
     */
    private ArrayList<KeyBean> inputKeys;
    /**
     * Used here only as input to ShareInputUtils, together with inputKeys and numKeys, in
     * fetchShareInputs.
     */
    private ArrayList<KeyBean> commandKeys;
    private ArrayList<KeyBean> numKeys;

    private SlideAndDragListView listView;
    private KeyMappingAdapter adapter;
    /**
     * Holds the row picked up in onDragStarted until onDragDropped writes it back at the drop
     * position.
     */
    private KeyBean selectedKey;

    /**
     * Enabled or disabled through FormButtonHelper depending on whether inputKeys is non-empty.
     */
    private View confirmButton;

    @Override
    public void bindEvent() {
        super.bindEvent();
        confirmButton=findViewById(R.id.btn_quding);
        confirmButton.setOnClickListener(this);
    }

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        listView=findViewById(R.id.listview);
    }

    @Override
    public int getActivityTitle() {
        return R.string.direct_input_switching;
    }

    @Override
    public int getLayoutId() {
        return R.layout.x_activity_input_direct;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            device = (DeviceBean) intent.getSerializableExtra("DeviceBean");
            keys = (ArrayList<KeyBean>) intent.getSerializableExtra("keys");
            inputKeys = (ArrayList<KeyBean>) intent.getSerializableExtra("inputKeys");
            commandKeys = (ArrayList<KeyBean>) intent.getSerializableExtra("commandKeys");
            numKeys = (ArrayList<KeyBean>) intent.getSerializableExtra("numKeys");
        }
        // The adapter is handed inputKeys itself, so later changes are made to that list and then
        // shown through notifyDataSetChanged.
        adapter=new KeyMappingAdapter(this,inputKeys);
        adapter.setListener(new KeyMappingAdapter.OnKeyMappingListener() {
            @Override
            public void onItemTouched(int position) {
                // A touch reported by the adapter starts a drag at that row, which leads to
                // onDragStarted capturing the key.
                listView.startDrag(position);
            }

            @Override
            public void onEdit(KeyBean keyBean) {
                new SetNameDialog(InputDirectActivity.this)
                        .init()
                        .setMsg("")
                        .setPositiveButton(getString(R.string.x_confirm), new SetNameDialog.SetNameListener() {
                            @Override
                            public void onClick(String str) {
                                // Renaming changes the KeyBean that already sits in inputKeys, so
                                // only a redraw is needed, not a list update.
                                keyBean.keyname=str;
                                adapter.notifyDataSetChanged();
                                if (inputKeys!=null && inputKeys.size()>0){
                                    FormButtonHelper.setButtonEnabledSmall(InputDirectActivity.this,confirmButton, true);
                                }else{
                                    FormButtonHelper.setButtonEnabledSmall(InputDirectActivity.this,confirmButton, false);
                                }
                                // The keyboard is hidden on both confirm and cancel, so it is
                                // closed whichever button dismisses the dialog.
                                KeyboardUtils.hideSoftInput(InputDirectActivity.this);
                            }
                        })
                        .setNegativeButton(getString(R.string.x_cancel), new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                KeyboardUtils.hideSoftInput(InputDirectActivity.this);
                            }
                        })
                        .show();
            }
        });
        SlideMenu slideMenu = new SlideMenu(true);
        SlideMenuItem item ;
        // A single 60dp red delete button; its direction of -1 is the value onMenuItemClick
        // checks, so the two must change together.
        item=new SlideMenuItem.SlideMenuItemBuilder()
                .setWidth(SizeUtils.dp2px(this,60))
                .setBackground(new ColorDrawable(Color.RED))
                .setText(getString(R.string.x_del))
                .setTextColor(Color.WHITE)
                .setDirection(-1)
                .setTextSize(14).build();

        slideMenu.addItem(item);

        listView.setMenu(slideMenu);
        listView.setAdapter(adapter);
        listView.setOnDragDropListener(this);
        listView.setOnMenuItemClickListener(this);
        listView.setOnItemDeleteListener(this);

        // The button starts enabled only when the intent supplied a non-empty inputKeys; a missing
        // extra leaves it disabled.
        if (inputKeys!=null && inputKeys.size()>0){
            FormButtonHelper.setButtonEnabledSmall(this,confirmButton, true);
        }else{
            FormButtonHelper.setButtonEnabledSmall(this,confirmButton, false);
        }
    }

    @Override
    public InputDirectPresenter newP() {
        return new InputDirectPresenter();
    }

    @Override
    public int onMenuItemClick(View v, int position, int buttonPosition, int direction) {
        if (direction != -1 || buttonPosition != 0) {
            return ITEM_NOTHING;
        }
        // Only the first button on the side with direction -1, which is delete, returns
        // ITEM_DELETE; every other click returns ITEM_NOTHING.
        return ITEM_DELETE;
    }

    @Override
    public void onDragDropped(int position) {
        // This is called after a drag ends. It writes selectedKey back at the drop position, so
        // onDragStarted must have captured it at drag start.
        inputKeys.set(position,selectedKey);

    }

    @Override
    public void onDragMoved(int from, int to) {
        // Each move step shifts one element. With [A,B,C], dragging A down gives onDragMoved(0,1)
        // → [B,A,C], then (1,2) → [B,C,A], and onDragDropped(2) stores A at index 2.
        KeyBean bean = inputKeys.remove(from);
        inputKeys.add(to,bean);
    }

    @Override
    public void onItemDeleted(View view, int position) {
        // The list view's position counts header views, so they are subtracted to get the
        // inputKeys index; with one header, position 1 removes index 0.
        inputKeys.remove(position-listView.getHeaderViewsCount());
        adapter.notifyDataSetChanged();
        // Removing the last row disables confirm.
        if (inputKeys!=null && inputKeys.size()>0){
            FormButtonHelper.setButtonEnabledSmall(this,confirmButton, true);
        }else{
            FormButtonHelper.setButtonEnabledSmall(this,confirmButton, false);
        }
    }

    @Override
    public void onDragStarted(int position) {
        selectedKey=inputKeys.get(position);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 1001 carries a replacement list under "KeyBeans"; it is copied into inputKeys in
        // place, so the list given to the adapter stays the same object.
        if (requestCode == 1001 && resultCode == 1001) {
            ArrayList<KeyBean> keyBeans  = (ArrayList<KeyBean>) data.getSerializableExtra("KeyBeans");
            inputKeys.clear();
            inputKeys.addAll(keyBeans);
            adapter.notifyDataSetChanged();
        }else if (requestCode == 1001 && resultCode == 1002) {
            // Result 1002 is passed on to this activity's own caller, and this screen closes as
            // well.
            setResult(1002);
            finish();
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_quding) {
            // Nothing is sent for a null or empty list, even though the button is already disabled
            // in that state.
            if (inputKeys==null || inputKeys.size()<1)
            {
                showShort(R.string.x_qingtianjiayijianzida);
                return;
            }

            // The presenter gets inputKeys in its current order, as left by drags, deletes and
            // renames.
            getP().sendKeySequence(this, inputKeys, -1);
        }
    }

    /**
     * 优先尝试分享到平台
     */
    public void fetchShareInputs(){
        ShareInputUtils shareInputUtils = new ShareInputUtils();
        // Both outcomes end in submitDevice. On success the returned AcBean list is first shared
        // for device.codeId, so a sharing failure does not stop the device from being submitted.
        shareInputUtils.getMsg(this, inputKeys, commandKeys, numKeys, new ShareInputUtils.Datalistener(){

            @Override
            public void success(List<AcBean> acKeyBeans) {
                for (AcBean acKeyBean : acKeyBeans) {
                    acKeyBean.toString();
                }
                getP().shareInputConfig(device.codeId,1,0,0,0,acKeyBeans);
                submitDevice();
            }

            @Override
            public void fail() {
                submitDevice();
            }
        });
    }
    /**
     * 提交设备
     */
    private void submitDevice(){
        // inputModel is set before the EventBus posts, so subscribers receive the device already
        // carrying inputModel 1.
        device.inputModel = 1;
        EventBus.getDefault().post(new UpdateInfo(UpdateInfo.UpdateType.device_update));
        EventBus.getDefault().post(device);

        // The listener is set before sendFrames so it is in place when these packets are answered.
        // Either callback opens InputCompleteActivity with the device, shows the same toast,
        // returns 1002 and finishes.
        SocketManager.getInstance().setListener(new DefaultTcpListener(){
            @Override
            public void onFail(int errorMsg) {
                super.onFail(errorMsg);
                ActivityNavigator.with(InputDirectActivity.this)
                        .addExtra("DeviceBean", device)
                        .setTargetActivity(InputCompleteActivity.class)
                        .navigate();
                showShort(R.string.x_success);
                setResult(1002);
                finish();
            }

            @Override
            public void onReceive(Packet packet) {
                super.onReceive(packet);
                ActivityNavigator.with(InputDirectActivity.this)
                    .addExtra("DeviceBean", device)
                    .setTargetActivity(InputCompleteActivity.class)
                    .navigate();
                showShort(R.string.x_success);
                setResult(1002);
                finish();
            }
        }).sendFrames(new DevicePacketBuilder2().buildDevicePackets(device));
    }
}
