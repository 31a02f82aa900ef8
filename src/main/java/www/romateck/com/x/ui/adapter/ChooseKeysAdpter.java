/*
 * Lists keys as rows, each with a name, a selection mark driven by the bean's inputState and a
 * trigger control. Tapping the row flips inputState between 0 and 1 on the bean itself, redraws
 * the list, then reports the bean through onToggle. Tapping the trigger reports the bean through
 * onTrigger and plays a signal animation on the row's wifi icon. Both handlers read the listener
 * when clicked, so setListener may be called after the rows are bound.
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

public class ChooseKeysAdpter extends SingleAdapter<KeyBean> {
    public ChooseKeysAdpter(Context context) {
        super(context, R.layout.x_item_choose_comannd);
    }

    private OnKeyActionListener listener;
    @Override
    protected void bindData(SuperViewHolder holder, KeyBean keyBean, int i) {
        super.bindData(holder, keyBean, i);
        TextView tv_name = holder.findView(R.id.tv_name);
        ImageView iv_wifi = holder.findView(R.id.iv_wifi);
        ImageView iv_choose = holder.findView(R.id.iv_choose);
        tv_name.setText(keyBean.keyname);
        // Only 0 shows the unselected mark; any other value counts as selected.
        if (keyBean.inputState == 0) {
            iv_choose.setImageResource(R.drawable.x_icon_weixuanzhong);
        } else {
            iv_choose.setImageResource(R.drawable.x_icon_xuanzhong);
        }
        holder.findView(R.id.tv_trigger).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view ) {
                if (listener != null){
                    listener.onTrigger(keyBean);
                    // The animation runs only when a listener received the trigger.
                    FormButtonHelper.showWifiAnimation(getContext(),iv_wifi);
                }
            }
        });
        holder.getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Any non-zero state goes back to 0, so a value of 2 becomes 0, not 1.
                if (keyBean.inputState == 0){
                    keyBean.inputState = 1;
                }else {
                    keyBean.inputState = 0;
                }
                // Redraws before notifying, so the listener sees the new state already on screen.
                notifyDataSetChanged();
                if (listener != null){
                    listener.onToggle(keyBean);
                }
            }
        });
    }

    public void setListener(OnKeyActionListener listener) {
        this.listener = listener;
    }

    public interface OnKeyActionListener {
        void onTrigger(KeyBean keyBean);
        void onToggle(KeyBean keyBean);
    }
}
