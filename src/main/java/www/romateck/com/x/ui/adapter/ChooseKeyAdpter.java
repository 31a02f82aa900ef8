/*
 * Lists KeyBean commands. Each row's check icon reflects the bean's own inputState, so selection
 * lives in the data and several rows can be marked at once. Keys lacking a deviceID or keyID are
 * shown in x_red with no trigger action. A trigger tap reports the key and plays a wifi animation
 * on that row's icon. A row tap sets inputState to 1, stamps a one-based inputSign and reports the
 * key, both through the KeyActionListener.
 */
package www.romateck.com.x.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import view.form.FormButtonHelper;

import www.romateck.com.x.R;
import www.romateck.com.x.bean.KeyBean;
import www.thl.mvp.superadapter.SingleAdapter;
import www.thl.mvp.superadapter.SuperViewHolder;

public class ChooseKeyAdpter extends SingleAdapter<KeyBean> {
    public ChooseKeyAdpter(Context context) {
        super(context, R.layout.x_item_choose_comannd);
    }

    @Override
    protected void bindData(SuperViewHolder holder, KeyBean key, int position) {
        super.bindData(holder, key, position);
        TextView tv_name = (TextView) holder.findView(R.id.tv_name);
        ImageView iv_choose = (ImageView) holder.findView(R.id.iv_choose);
        ImageView wifiIcon = (ImageView) holder.findView(R.id.iv_wifi);
        tv_name.setText(key.keyname);
        // Any nonzero inputState shows as selected.
        if (key.inputState == 0) {
            iv_choose.setImageResource(R.drawable.x_icon_weixuanzhong);
        } else {
            iv_choose.setImageResource(R.drawable.x_icon_xuanzhong);
        }
        View tv_trigger = holder.findView(R.id.tv_trigger);
        // Either id being 0 is enough; for example, deviceID 12 with keyID 0 still turns the name
        // red and hides the trigger.
        if (key.deviceID == 0 || key.keyID == 0) { //没有指令的标红并隐藏触发按钮
            tv_name.setTextColor(getContext().getColor(R.color.x_red));
            tv_trigger.setVisibility(View.GONE);
        } else {
            // The color is reset in both branches, so a reused row view does not keep a red name
            // from an earlier key.
            tv_name.setTextColor(getContext().getColor(R.color.x_textcolor_main));
            tv_trigger.setVisibility(View.VISIBLE);
        }
        tv_trigger.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onTriggerClick(key);
                    // The animation plays only when a listener was set, right after the trigger is
                    // reported.
                    FormButtonHelper.showWifiAnimation(getContext(),wifiIcon);
                }
            }
        });
        holder.getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This only sets the flag and never clears it. Tapping a marked row keeps it
                // marked, and other rows are not reset here. The flag is set even with no
                // listener, while inputSign (for example 4 at position 3) is written only when one
                // is set.
                key.inputState = 1;
                notifyDataSetChanged();
                if (listener != null) {
                    key.inputSign = position + 1;
                    listener.onKeySelected(key);
                }
            }
        });
    }

    public interface KeyActionListener {
        void onTriggerClick(KeyBean keyBean);

        void onKeySelected(KeyBean keyBean);
    }

    private KeyActionListener listener;

    public void setListener(KeyActionListener listener) {
        this.listener = listener;
    }
}
