/*
 * Shows survey options as choosable rows, each with a chosen or unchosen icon. Options of type 2
 * also get a text field, and what the user types is written back into the option's info. In
 * single-choice mode a tap marks only the tapped option, and in multi-choice mode a tap toggles
 * it. Choice state lives in the SurveyOption objects, so the list data is both the display source
 * and the survey result, and each tap refreshes the whole list before calling the listener.
 */
package www.romateck.com.u.ui.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import www.romateck.com.u.R;
import www.romateck.com.u.bean.survey.SurveyOption;
import www.thl.com.utils.ClickUtils;
import www.thl.mvp.superadapter.SingleAdapter;
import www.thl.mvp.superadapter.SuperViewHolder;

public class SurveyAdpter extends SingleAdapter<SurveyOption> {

    /**
     * False by default, so a new adapter acts as single choice until setMultiChoose(true) is
     * called.
     */
    private boolean multiChoose = false;//是否多选
    private OnSurveyClickListener listener;

    public SurveyAdpter(Context context) {
        super(context, R.layout.item_survey);
    }

    @Override
    protected void bindData(SuperViewHolder holder, final SurveyOption item, final int position) {
        super.bindData(holder, item, position);
        ImageView ivChoose = (ImageView) holder.findView(R.id.iv_choose);
        TextView tvName = (TextView) holder.findView(R.id.tv_name);
        EditText etMsg = (EditText) holder.findView(R.id.et_msg);
        tvName.setText(item.title);
        if (item.isChoose) {

            ivChoose.setImageResource(R.drawable.icon_xuanzhong);
        } else {
            ivChoose.setImageResource(R.drawable.icon_weixuanzhong);
        }
        // The watcher from this view's previous bind is kept in the field's tag and removed first.
        // Without that, a recycled EditText would keep writing into the option it showed before,
        // and the setText calls below would also trigger it.
        Object tag = etMsg.getTag();
        if (tag != null && tag instanceof TextWatcher) {
            etMsg.removeTextChangedListener(((TextWatcher) tag));
        }
        // Only type 2 shows the field, filled from info with msg as the hint; other types clear
        // and hide it. This clearing runs after the old watcher is detached, so it does not wipe
        // any option's info.
        if (item.type == 2) {
            etMsg.setText(item.info);
            etMsg.setHint(item.msg);
            etMsg.setVisibility(View.VISIBLE);
        } else {
            etMsg.setHint("");
            etMsg.setText("");
            etMsg.setVisibility(View.GONE);
        }

        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                item.info = s.toString();
            }
        };
        etMsg.addTextChangedListener(textWatcher);
        // Stored as the tag so that the next bind of this view can find and detach it.
        etMsg.setTag(textWatcher);
        ClickUtils.click(holder.findView(R.id.llt_choose), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Single choice walks every option and sets isChoose true only at the tapped
                // index. For example, a tap on index 1 of three options gives false, true, false,
                // even if index 1 was already chosen. Multi-choice flips only this item, so a
                // second tap unchooses it.
                if (!multiChoose) {//非多选
                    List<SurveyOption> data = getData();
                    for (int i = 0; i < data.size(); i++) {
                        SurveyOption option = data.get(i);
                        if (position == i) {
                            option.isChoose = true;
                        } else {
                            option.isChoose = false;
                        }
                    }
                } else {
                    item.isChoose = !item.isChoose;
                }
                notifyDataSetChanged();
                if (listener != null) {
                    // The callback carries no data; the listener has to read the choices from the
                    // list data.
                    listener.onClick();
                }
            }
        });
    }

    public void setMultiChoose(boolean multiChoose) {
        this.multiChoose = multiChoose;
    }

    public void setOnSurveyClickListener(OnSurveyClickListener listener) {
        this.listener = listener;
    }

    public interface OnSurveyClickListener {
        public void onClick();
    }
}
