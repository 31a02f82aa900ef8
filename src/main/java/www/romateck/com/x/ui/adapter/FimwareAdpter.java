/*
 * Lists firmware updates, titling each row with the banbentishi format string filled with
 * software_code and showing cont beneath. Tapping a row passes that FirmwareUpdata to the
 * listener, if one is set, for the caller to act on.
 */
package www.romateck.com.x.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import www.romateck.com.x.R;
import www.romateck.com.u.bean.FirmwareUpdata;
import www.thl.mvp.superadapter.SingleAdapter;
import www.thl.mvp.superadapter.SuperViewHolder;

public class FimwareAdpter extends SingleAdapter<FirmwareUpdata> {
    private OnFirmwareClickListener listener;
    public FimwareAdpter(Context context) {
        super(context, R.layout.x_item_fimware);
    }

    @Override
    protected void bindData(SuperViewHolder holder, FirmwareUpdata firmare, int i) {
        super.bindData(holder, firmare, i);
        TextView tv_name = holder.findView(R.id.tv_name);
        TextView tv_tip = holder.findView(R.id.tv_tip);
        // The format string is read from resources on every bind, so it follows the current
        // locale.
        tv_name.setText(String.format(getContext().getString(R.string.banbentishi),firmare.software_code));
        tv_tip.setText(firmare.cont);
        holder.getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no listener set, the tap does nothing.
                if (listener != null){
                    listener.onFirmwareClick(firmare);
                }
            }
        });
    }

    public void setListener(OnFirmwareClickListener listener) {
        this.listener = listener;
    }

    public interface OnFirmwareClickListener {
        void onFirmwareClick(FirmwareUpdata firmare);
    }
}
