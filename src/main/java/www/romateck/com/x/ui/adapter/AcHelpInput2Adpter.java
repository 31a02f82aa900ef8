/*
 * Lists keys by name, each with its own input control. A tap on that control, not on the row,
 * passes the row's KeyBean and its bound position to the registered listener. With no listener
 * set, taps are ignored.
 */
package www.romateck.com.x.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import www.romateck.com.x.R;
import www.romateck.com.x.bean.KeyBean;
import www.thl.mvp.superadapter.SingleAdapter;
import www.thl.mvp.superadapter.SuperViewHolder;

public class AcHelpInput2Adpter extends SingleAdapter<KeyBean> {

    private OnInputClickListener listener;
    public AcHelpInput2Adpter(Context context) {
        super(context, R.layout.x_item_ac_input_help2);
    }

    @Override
    protected void bindData(SuperViewHolder holder, final KeyBean keyBean, final int position) {
        super.bindData(holder, keyBean, position);
        TextView textView = holder.findView(R.id.tv_name);
        textView.setText(keyBean.keyname);
        // Only the tv_input view is clickable here, so taps elsewhere on the row do nothing.
        holder.findView(R.id.tv_input).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener!=null){
                    // The position is the one captured when the row was bound; it can be stale if
                    // the list changes without a rebind.
                    listener.onInputClick(keyBean, position);
                }
            }
        });
    }

    public void setOnInputClickListener(OnInputClickListener listener) {
        this.listener = listener;
    }

    public interface OnInputClickListener{
        void onInputClick(KeyBean deviceBean, int position);
    }
}
