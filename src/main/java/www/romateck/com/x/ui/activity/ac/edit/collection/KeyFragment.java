/*
 * Shows the key-to-key rows of one DeviceBean, which is passed in the fragment arguments, as a
 * list whose rows can be dragged and swiped. The list keyBeans is shared by reference with
 * KeyToKeyAdapter, so each change to the list is followed by notifyDataSetChanged. bindUI must run
 * before the public setters, because it creates the list, the adapter and the state view that they
 * use. setDeviceBeans must come before setKeyBeans, since setKeyBeans looks up each row's device
 * in deviceBeans. A new row starts at btn_next, which opens ChooseCcKeyActivity with request code
 * 1001; the row built from its result goes to KeyPresenter.moveKey.
 */
package www.romateck.com.x.ui.activity.ac.edit.collection;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import app.presenter2.KeyPresenter;

import app.key.adapter.KeyToKeyAdapter;

import app.navigation.ActivityNavigator;

import app.logging.Logger;

import view.state.StateLayoutManager;

import www.romateck.com.x.R;
import www.romateck.com.x.bean.DeviceBean;
import www.romateck.com.x.bean.KeyBean;
import www.romateck.com.x.bean.KeyToKeyBean;
import www.romateck.com.x.ui.activity.ac.edit.ChooseCcKeyActivity;
import www.thl.com.utils.ClickUtils;
import www.thl.mvp.mvp.XFragment;
import www.thl.mvp.sdlv.SlideMenu;
import www.thl.mvp.sdlv.SlideMenuItem;
import www.thl.mvp.sdlv.SlideAndDragListView;

public class KeyFragment extends XFragment<KeyPresenter> implements View.OnClickListener, SlideAndDragListView.OnMenuItemClickListener,
        SlideAndDragListView.OnItemActionListener, SlideAndDragListView.OnItemDeleteListener {
    private SlideAndDragListView listView;
    private KeyToKeyAdapter adapter;
    private List<KeyToKeyBean> keyBeans;
    private StateLayoutManager stateHelper;
    /**
     * Holds the row captured in onDragStarted so that onDragDropped can write it to the drop
     * index.
     */
    private KeyToKeyBean selectedKeyBean;
    /**
     * Read from the arguments in onCreate; its deviceID becomes the deviceID of every row built in
     * onActivityResult.
     */
    private DeviceBean deviceBean;
    /**
     * Set by setDeviceBeans and never copied; it fills tmpDeviceBean in setKeyBeans and is sent to
     * the chooser screen.
     */
    private ArrayList<DeviceBean> deviceBeans;

    /**
     * Stores the bean as a Serializable under "DeviceBean", which onCreate reads back; fragment
     * arguments are kept when the fragment is recreated.
     */
    public static KeyFragment newInstance(DeviceBean bean) {
        KeyFragment fragment = new KeyFragment();
        Bundle args = new Bundle();
        args.putSerializable("DeviceBean", bean);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int onMenuItemClick(View v, final int position, int buttonPosition, int direction) {
        // Only the hidden menu item (width 0, direction -1) reports direction -1 with
        // buttonPosition 0; the ITEM_DELETE returned for it is passed back to the list view, and
        // every other click returns ITEM_NOTHING.
        if (direction == -1 && buttonPosition == 0) {
            return ITEM_DELETE;
        }
        return ITEM_NOTHING;
    }

    @Override
    public void onDragDropped(int to) {
        keyBeans.set(to, selectedKeyBean);
    }

    @Override
    public void onDragMoved(int from, int to) {
        // Each move step removes the row and inserts it again, so moving from 0 to 2 turns [A,B,C]
        // into [B,C,A].
        KeyToKeyBean bean = keyBeans.remove(from);
        keyBeans.add(to, bean);
    }

    @Override
    public void onItemDeleted(View view, int position) {
        // The list position counts header views. With one header, position 3 removes keyBeans[2].
        keyBeans.remove(position - listView.getHeaderViewsCount());
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDragStarted(int position) {
        selectedKeyBean = keyBeans.get(position);
    }

    @Override
    public void bindUI(View rootView) {
        keyBeans = new ArrayList<>();
        listView = (SlideAndDragListView) rootView.findViewById(R.id.listview);
        adapter = new KeyToKeyAdapter(getActivity(), keyBeans);
        adapter.setListener(new KeyToKeyAdapter.OnKeyActionListener() {
            @Override
            public void onItemSelected(int pos) {
                listView.startDrag(pos);
            }

            @Override
            public void onItemDelete(KeyToKeyBean bean) {
                // The adapter's delete leaves the list alone and goes through the presenter; the
                // row only leaves the list when removeKey(KeyToKeyBean) is called.
                getP().removeKey(bean);
            }
        });
        SlideMenu menu =  new SlideMenu(true);
        // The only menu item has zero width and empty text, so a swipe shows nothing;
        // onMenuItemClick matches it by its direction of -1.
        menu.addItem(new SlideMenuItem.SlideMenuItemBuilder().setWidth(0).setText("").setDirection(-1).setTextColor(Color.BLACK).setTextSize(14).build());
        listView.setMenu(menu);
        listView.setAdapter(adapter);
        listView.setOnDragDropListener(this);
        listView.setOnMenuItemClickListener(this);
        listView.setOnItemDeleteListener(this);
        View reloadView = rootView.findViewById(R.id.flt_state);
        stateHelper = StateLayoutManager.create(getActivity()).wrap(reloadView).build();
        // The content stands for "list has rows" here; showEmpty is what this screen uses for
        // the empty state.
        stateHelper.showContent();

        ClickUtils.click(rootView.findViewById(R.id.btn_next),this);
    }

    /**
     * List.remove(Object) drops the first equal row, or does nothing if there is none; the state
     * view then follows the size that remains.
     */
    public void removeKey(KeyToKeyBean key) {
        keyBeans.remove(key);
        if (keyBeans.size() > 0) {
            stateHelper.showContent();
        } else {
            stateHelper.showEmpty();
        }
        adapter.notifyDataSetChanged();
        adapter.notifyDataSetChanged();
    }

    public void showEmptyState(){
        stateHelper.showEmpty();
    }

    /**
     * When the list is non-empty, it replaces all current rows. When it is empty, the old rows
     * stay in the list but the empty state is shown. Each row gets the last device whose deviceID
     * equals its sDeviceID.
     */
    public void setKeyBeans(List<KeyToKeyBean> list) {
        if (list.size() > 0) {
            for (KeyToKeyBean bean : list) {
                for (DeviceBean deviceBean : deviceBeans) {
                    if (bean.sDeviceID == deviceBean.deviceID) bean.tmpDeviceBean = deviceBean;
                }
            }
            stateHelper.showContent();
            keyBeans.clear();
            keyBeans.addAll(list);
            adapter.notifyDataSetChanged();
        } else {
            stateHelper.showEmpty();
        }

    }

    @Override
    public KeyPresenter newP() {
        return new KeyPresenter();
    }

    public void setDeviceBeans(List<DeviceBean> list) {
        // The list must be an ArrayList at runtime, or the cast throws ClassCastException.
        deviceBeans = (ArrayList<DeviceBean>) list;
    }

    /**
     * After an add the size is at least 1, so this path always ends in showContent.
     */
    public void addKey(KeyToKeyBean keyToKeyBean) {
        keyBeans.add(keyToKeyBean);
        adapter.notifyDataSetChanged();
        if (keyBeans.size() > 0) {
            stateHelper.showContent();
        } else {
            stateHelper.showEmpty();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.x_fragment_key_conllection;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.d("onActivityResultonActivityResult");
        // Only result code 1001 for request 1001 (from onClick) is handled; other results are
        // ignored.
        if (requestCode == 1001 && resultCode == 1001) {
            DeviceBean deviceBean = (DeviceBean) data.getSerializableExtra("DeviceBean");
            KeyBean keyBean = (KeyBean) data.getSerializableExtra("KeyBean");
            KeyToKeyBean keyToKeyBean = new KeyToKeyBean();
            // deviceID comes from this screen's device, and the s-fields come from the chosen
            // device and key. keyID and the l-fields are zero.
            keyToKeyBean.deviceID = this.deviceBean.deviceID;
            keyToKeyBean.keyID = 0;
            keyToKeyBean.sDeviceID = deviceBean.deviceID;
            keyToKeyBean.sFid = keyBean.fid;
            keyToKeyBean.sKeyID = keyBean.keyID;
            keyToKeyBean.lDeviceID = 0;
            keyToKeyBean.lFid = 0;
            keyToKeyBean.lKeyID = 0;
            keyToKeyBean.tmpKeyBean = keyBean;
            keyToKeyBean.tmpMacroBean = null;
            keyToKeyBean.tmpDeviceBean = deviceBean;

            // The new row is not added to keyBeans here; it is handed to the presenter.
            getP().moveKey(keyToKeyBean);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_next) {
            // The request code 1001 is the one onActivityResult checks for.
            ActivityNavigator.from(getActivity())
                    .to(ChooseCcKeyActivity.class)
                    .putExtra("DeviceBean",deviceBean)
                    .putExtra("DeviceBeans",deviceBeans)
                    .requestCode(1001)
                    .launch();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // deviceBean stays null when the fragment was not built through newInstance.
            deviceBean = (DeviceBean) getArguments().getSerializable("DeviceBean");
        }
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // Without a device argument nothing is loaded, and the state view stays on the content
        // shown in bindUI.
        if (deviceBean != null) {
            getP().loadDevices(getActivity(),deviceBean);
        }
    }
}
