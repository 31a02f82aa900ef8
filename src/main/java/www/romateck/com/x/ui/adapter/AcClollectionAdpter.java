/*
 * Adapter for a list of saved macros. Each row shows the macro's key name plus delete and edit
 * controls, and each control passes that row's MacroBean to the registered MacroActionListener.
 * The owner can change the backing list in place through removeItem and replaceItem. Both methods
 * redraw the whole list afterwards.
 */
package www.romateck.com.x.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import java.util.Collections;
import java.util.List;

import www.romateck.com.x.R;
import www.romateck.com.x.bean.MacroBean;
import www.thl.com.utils.ClickUtils;
import www.thl.mvp.superadapter.SingleAdapter;
import www.thl.mvp.superadapter.SuperViewHolder;

public class AcClollectionAdpter extends SingleAdapter<MacroBean> {

    /**
     * May be null; until setListener is called, delete and edit taps do nothing.
     */
    private MacroActionListener listener;

    public AcClollectionAdpter(Context context) {
        super(context, R.layout.x_item_ac_collection);
    }

    @Override
    protected void bindData(SuperViewHolder holder, final MacroBean macroBean, int position) {
        super.bindData(holder, macroBean, position);
        TextView textView = holder.findView(R.id.tv_name);
        textView.setText(macroBean.keyName);
        View delete = holder.findView(R.id.tv_delete);
        View edit = holder.findView(R.id.tv_edit);
        ClickUtils.click(delete, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onDelete(macroBean);
                }
            }
        });
        ClickUtils.click(edit, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onEdit(macroBean);
                }
            }
        });
    }

    /**
     * List.remove(Object) drops only the first element equal to the argument by equals. If nothing
     * matches, the list is unchanged but the redraw still runs.
     */
    public void removeItem(MacroBean macroBean){
        List<MacroBean> data = getData();
        if (data == null) return;
        data.remove(macroBean);
        notifyDataSetChanged();
    }

    public void setListener(MacroActionListener listener) {
        this.listener = listener;
    }

    /**
     * Matches rows by keyID, then uses Collections.replaceAll to swap every element equal to the
     * matched bean for the new one. For example, [A(id 1), B(id 2)] with a new bean of id 2
     * becomes [A, new]. replaceAll only sets slots, so the list size does not change during the
     * for-each.
     */
    public void replaceItem(MacroBean mMacroBean) {
        List<MacroBean> data = getData();
        if (data == null) return;
        for (MacroBean bean : data) {
            boolean b = bean.keyID==mMacroBean.keyID;
            if (b) {
                Collections.replaceAll(data, bean, mMacroBean);
            }
        }
        for (MacroBean bean : data) {
            for(MacroBean.MacroKeyBean macroKeyBean:bean.mMacroKeyBeans){
                macroKeyBean.toString();
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Callback the host implements to act on a row's delete or edit tap; the adapter itself
     * removes nothing.
     */
    public interface MacroActionListener{
        void onDelete(MacroBean macroBean);
        void onEdit(MacroBean macroBean);
    }
}
