/*
 * Renders one row per remote key, showing the key's icon and what its short press and long press
 * are mapped to. For each press, the target is a macro when the row's deviceID equals that press's
 * device ID; otherwise it is a key on another device. Mapped targets are drawn in the accent
 * colour and unmapped ones in red. The long-press line is shown only when isLongClick is true.
 * Tapping a row hands its KeyToKeyBean to the listener.
 */
package www.romateck.com.x.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import www.romateck.com.x.R;
import www.romateck.com.x.bean.KeyToKeyBean;
import www.romateck.com.x.bean.MacroBean;
import www.thl.com.utils.ClickUtils;
import www.thl.mvp.superadapter.SingleAdapter;
import www.thl.mvp.superadapter.SuperViewHolder;

public class AcKeyToKeyAdpter extends SingleAdapter<KeyToKeyBean> {

    private OnKeyToKeyClickListener listener;
    public AcKeyToKeyAdpter(Context context) {
        super(context, R.layout.x_item_ackeytokey);
    }

    @Override
    protected void bindData(SuperViewHolder holder, final KeyToKeyBean keyToKeyBean, int position) {
        super.bindData(holder, keyToKeyBean, position);
        TextView tv_duanan = holder.findView(R.id.tv_duanan);
        TextView tv_changan = holder.findView(R.id.tv_changan);
        // Equal IDs select the macro branch. Here only sMacroBean matters, and a null macro shows
        // the not-configured text.
        if(keyToKeyBean.deviceID==keyToKeyBean.sDeviceID){/*宏命令*/
            MacroBean macroBean = keyToKeyBean.sMacroBean;
            if(macroBean==null) {
                // The not-configured text differs by isLongClick: weipeizhi0 when the key also has
                // a long press, weipeizhi otherwise.
                tv_duanan.setText(keyToKeyBean.isLongClick? (getContext().getString(R.string.weipeizhi0)) : (getContext().getString(R.string.weipeizhi)));
                tv_duanan.setTextColor(getContext().getColor(R.color.x_red));
            }else{
                // The duanan prefix is added only when a long-press line is also shown, so that
                // the two lines can be told apart; the macro name is followed by the honogmingling
                // suffix.
                tv_duanan.setText((keyToKeyBean.isLongClick? (getContext().getString(R.string.duanan)) : ("")) + macroBean.keyName + getContext().getString(R.string.honogmingling));
                tv_duanan.setTextColor(getContext().getColor(R.color.x_colorAccent));
            }
        }else {
            // A normal mapping needs both the target device and the key; if either is missing, the
            // row falls back to the red not-configured text.
            if (keyToKeyBean.sDeviceBean != null && keyToKeyBean.sKeyBean != null) {/*普通按键*/
                // For example, key "Vol+" on device "TV" with isLongClick false gives "Vol+(TV)";
                // with isLongClick true, the duanan text comes first.
                tv_duanan.setText((keyToKeyBean.isLongClick ? (getContext().getString(R.string.duanan)) : ("")) + keyToKeyBean.sKeyBean.keyname + "(" + keyToKeyBean.sDeviceBean.name + ")");
                tv_duanan.setTextColor(getContext().getColor(R.color.x_colorAccent));
            } else {
                tv_duanan.setText(keyToKeyBean.isLongClick? (getContext().getString(R.string.weipeizhi0)) : (getContext().getString(R.string.weipeizhi)));
                tv_duanan.setTextColor(getContext().getColor(R.color.x_red));
            }
        }

        // The long-press line follows the same rule as the short press, using lDeviceID,
        // lMacroBean, lDeviceBean and lKeyBean.
        if (keyToKeyBean.deviceID == keyToKeyBean.lDeviceID) {/*宏命令*/
            MacroBean macroBean = keyToKeyBean.lMacroBean;
            if(macroBean==null){
                tv_changan.setText(R.string.changanweipeizhi);
                tv_changan.setTextColor(getContext().getColor(R.color.x_red));
            }else{
                tv_changan.setText(getContext().getString(R.string.changan) +macroBean.keyName + getContext().getString(R.string.honogmingling));
                tv_changan.setTextColor(getContext().getColor(R.color.x_colorAccent));
            }
        }else {
            if (keyToKeyBean.lDeviceBean != null && keyToKeyBean.lKeyBean != null) {/*普通按键*/
                // This line is always prefixed with the changan text, because it is only ever
                // shown for keys that have a long press.
                tv_changan.setText(getContext().getString(R.string.changan) + keyToKeyBean.lKeyBean.keyname + "(" + keyToKeyBean.lDeviceBean.name + ")");
                tv_changan.setTextColor(getContext().getColor(R.color.x_colorAccent));
            } else {
                tv_changan.setText(R.string.changanweipeizhi);
                tv_changan.setTextColor(getContext().getColor(R.color.x_red));
            }
        }
        // The long-press text is filled in even when the line is hidden. GONE removes the line
        // from the layout so that the row shrinks.
        if(keyToKeyBean.isLongClick){
            tv_changan.setVisibility(View.VISIBLE);
        }else {
            tv_changan.setVisibility(View.GONE);
        }

        ImageView iv_key = holder.findView(R.id.iv_key);
        // tmpRes is used directly as a drawable resource ID for the key's icon.
        iv_key.setImageResource(keyToKeyBean.tmpRes);

        ClickUtils.click(holder.getItemView(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onKeyClick(keyToKeyBean);
                }
            }
        });

    }

    public void setOnKeyToKeyClickListener(OnKeyToKeyClickListener listener) {
        this.listener = listener;
    }

    public interface OnKeyToKeyClickListener {
        void onKeyClick(KeyToKeyBean keyToKeyBean);
    }
}
