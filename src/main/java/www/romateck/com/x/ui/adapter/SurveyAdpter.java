/*
 * Lists SurveyOption entries with a choose icon, a title and, for options of type 2, an editable
 * text box whose content is copied into item.info as the user types. Tapping the choose area
 * either toggles one option or, when multiSelect is false, makes the tapped position the only
 * chosen one. Both paths rebind the list and then call the optional ChangeListener. The options
 * from getData are mutated in place, so the owner reads the answers from that same list.
 */
package www.romateck.com.x.ui.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import www.romateck.com.x.R;
import www.romateck.com.u.bean.survey.SurveyOption;
import www.thl.com.utils.ClickUtils;
import www.thl.mvp.superadapter.SingleAdapter;
import www.thl.mvp.superadapter.SuperViewHolder;

public class SurveyAdpter extends SingleAdapter<SurveyOption> {
    public SurveyAdpter(Context context) {
        super(context, R.layout.x_item_survey);
    }

    /**
     * Read at tap time, so a change takes effect on the next tap without a rebind; defaults to
     * single choice.
     */
    private boolean multiSelect = false;

    public void setMultiSelect(boolean multiSelect) {
        this.multiSelect = multiSelect;
    }

    public interface ChangeListener {
        void onClick();
    }

    private ChangeListener listener;

    @Override

    protected void bindData(SuperViewHolder holder, final SurveyOption item, final int position) {
        super.bindData(holder, item, position);
        final ImageView iv_choose = (ImageView) holder.findView(R.id.iv_choose);
        final TextView tv_name = (TextView) holder.findView(R.id.tv_name);
        final EditText et_msg = (EditText) holder.findView(R.id.et_msg);
        tv_name.setText(item.title);

        if (item.isChoose) {
            iv_choose.setImageResource(R.drawable.x_icon_xuanzhong);
        } else {
            iv_choose.setImageResource(R.drawable.x_icon_weixuanzhong);
        }
        // drop the watcher left from a previous bind of this recycled view
        final Object bindText = et_msg.getTag();
        if (bindText != null && bindText instanceof TextWatcher) {
            et_msg.removeTextChangedListener((TextWatcher) bindText);
        }
        // Type 2 options show the saved info as text and msg as hint; others clear and hide the
        // box so a recycled view shows no stale answer.
        if (item.type == 2) {
            // Runs after the old watcher is removed and before the new one is added, so restoring
            // info does not write back into any item.
            et_msg.setText(item.info);
            et_msg.setHint(item.msg);
            et_msg.setVisibility(View.VISIBLE);
        } else {
            et_msg.setHint("");
            et_msg.setText("");
            et_msg.setVisibility(View.GONE);
        }

        final TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                item.info = editable.toString();
            }
        };
        et_msg.addTextChangedListener(watcher);
        // Stored in the tag so the next bind of this view can find and remove it.
        et_msg.setTag(watcher);
        ClickUtils.click(holder.findView(R.id.llt_choose), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (multiSelect) {
                    item.isChoose = !item.isChoose;
                } else {
                    final List<SurveyOption> data = getData();
                    // Single choice: e.g. tapping position 2 of 4 options sets only index 2 true
                    // and clears 0, 1 and 3.
                    for (int i = 0; i < data.size(); i++) {
                        final SurveyOption bean = data.get(i);
                        if (position == i) {
                            bean.isChoose = true;
                        } else {
                            bean.isChoose = false;
                        }
                    }
                }
                notifyDataSetChanged();
                if (listener != null) {
                    listener.onClick();
                }
            }
        });
    }

    public void setListener(ChangeListener listener) {
        this.listener = listener;
    }
}
