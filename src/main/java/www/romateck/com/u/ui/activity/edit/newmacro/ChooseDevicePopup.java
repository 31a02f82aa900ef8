/*
 * Shows a wrap-content popup that lists the devices in MainActivity.deviceList and hands a tapped
 * device back to the caller. initAttributes sets the layout, size and focus behaviour. initViews
 * wires the close button, the two arrow views and the list adapter. A tap on a row reports the
 * device through DeviceSelectListener and then dismisses the popup. After the popup is shown at an
 * anchor, only the arrow on the anchor's side stays visible.
 */
package www.romateck.com.u.ui.activity.edit.newmacro;

import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import www.romateck.com.u.R;
import www.romateck.com.u.bean.DeviceBean;
import www.romateck.com.u.ui.activity.MainActivity;
import www.romateck.com.u.ui.adapter.ChooseDeviceAdapter;
import www.romateck.com.u.ui.view.popup.BasePopup;
import www.romateck.com.u.ui.view.popup.TriangleDrawable;

public class ChooseDevicePopup extends BasePopup<ChooseDevicePopup> implements View.OnClickListener {

    private RecyclerView deviceList;
    private ChooseDeviceAdapter deviceAdapter;
    private View arrowTop;
    private View arrowBottom;
    /**
     * Optional and read only when a row is tapped, so setSelectListener may be called at any time
     * before the user picks a device; while it is null, a tap just dismisses the popup.
     */
    private DeviceSelectListener selectListener;

    public static ChooseDevicePopup newInstance() {
        return new ChooseDevicePopup();
    }


    @Override
    protected void initViews(View view, ChooseDevicePopup function) {
        View tv_dismiss = findViewById(R.id.iv_dismiss);
        tv_dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        arrowTop = findViewById(R.id.v_arrow1);
        arrowBottom = findViewById(R.id.v_arrow2);
        arrowTop.setBackground(new TriangleDrawable(12, -1));
        arrowBottom.setBackground(new TriangleDrawable(13, -1));


        // The device rows come from MainActivity.deviceList as it stands when the views are built.
        deviceList = (RecyclerView) findViewById(R.id.rlv_menu);
        deviceAdapter = new ChooseDeviceAdapter(mContext, R.layout.item_device_choose);
        deviceList.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        deviceList.setLayoutManager(layoutManager);
        deviceList.setAdapter(deviceAdapter);
        deviceAdapter.setDeviceSelectListener(new ChooseDeviceAdapter.DeviceSelectListener() {
            @Override
            public void onSelect(DeviceBean device) {
                if (selectListener != null) {
                    selectListener.onDeviceSelected(device);
                }
                // Dismisses whether or not a listener was set, so one tap ends the popup.
                dismiss();
            }
        });
        deviceAdapter.setData(MainActivity.deviceList);

    }

    /**
     * Returns this so the call can be chained onto newInstance().
     */
    public ChooseDevicePopup setSelectListener(DeviceSelectListener selectListener) {
        this.selectListener = selectListener;
        return this;
    }

    public void showBelow(View view) {
        // Passes vertical position 2 and horizontal gravity 0 with no offset arguments.
        showAtAnchorView(view, 2, 0);
    }

    @Override
    protected void initAttributes() {
        setContentView(R.layout.layout_choose_device);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        // The returned object is chained so that focus, outside touches and background dimming are
        // set in one statement.
        setFocusAndOutsideEnable(false)
                .setFocusable(false)
                .setBackgroundDimEnable(true);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
    }

    @Override
    public void showAtAnchorView(@NonNull View view, int vertPos, int horizGravity, int x, int y) {
        // The base call runs first so that isAboveAnchor reports where the window was actually
        // placed for this anchor.
        super.showAtAnchorView(view, vertPos, horizGravity, x, y);
        // Show the arrow on the side facing the anchor
        if (mPopupWindow.isAboveAnchor()) {
            arrowTop.setVisibility(View.GONE);
            arrowBottom.setVisibility(View.VISIBLE);
        } else {
            arrowTop.setVisibility(View.VISIBLE);
            arrowBottom.setVisibility(View.GONE);
        }
    }

    /**
     * Receives the chosen device once per tap, just before the popup dismisses itself.
     */
    public interface DeviceSelectListener {
        void onDeviceSelected(DeviceBean device);
    }
}
