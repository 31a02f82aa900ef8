/*
 * Lists KeyBean entries with one selected row, marked by a check icon, plus an optional test
 * button on each row. Tapping a row moves the selection to it, rebinds the whole list so the old
 * mark clears, then reports onSelect; tapping the test button reports onTest. selectedPosition and
 * testVisible apply to every row, and the setters only store the value, so rows show a change when
 * they are next bound.
 */
package www.romateck.com.u.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import www.romateck.com.u.R;
import www.romateck.com.u.bean.KeyBean;
import www.thl.com.utils.ClickUtils;
import www.thl.mvp.superadapter.SingleAdapter;
import www.thl.mvp.superadapter.SuperViewHolder;

public class DeviceKeysAdaptKeyer extends SingleAdapter<KeyBean> {

    /**
     * This is a row index, not an id, so the first row is marked before any tap; an index outside
     * the list marks no row.
     */
    private int selectedPosition = 0;//默认选中第一个

    private boolean testVisible = true;//测试按钮是否显示

    private KeyActionListener listener;

    public DeviceKeysAdaptKeyer(Context context, int layoutResId) {
        super(context, layoutResId);
    }

    /**
     * @param holder           取出适配器布局中的控件对象
     * @param bean             适配的数据，需要填充的JavaBean
     * @param position         列表中的position
     */
    @Override
    protected void bindData(SuperViewHolder holder, final KeyBean bean, final int position) {
        View v = holder.getItemView();
        TextView tvName = (TextView) holder.findView(R.id.tv_name);
        final TextView tvTest = (TextView) holder.findView(R.id.tv_test);
        tvName.setText(bean.keyname);
        ImageView imgGo = (ImageView) holder.findView(R.id.iv_go);
        // Setting resource 0 clears the image, because a recycled row view may still show the icon
        // from the row it displayed before.
        if (position == selectedPosition/*选中某项*/){
            imgGo.setImageResource(R.drawable.icon_sel);
        }else{
            imgGo.setImageResource(0);
        }

        ClickUtils.click(v, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // position is the index captured when this row was bound. notifyDataSetChanged
                // rebinds every row, so the old and new marks both update. For example, with row 0
                // selected, a tap on row 3 sets 3, clears row 0, marks row 3 and then passes row
                // 3's bean to onSelect.
                selectedPosition = position;
                DeviceKeysAdaptKeyer.this.notifyDataSetChanged();
                if (listener != null) {
                    listener.onSelect(bean);
                }
            }
        });
        if (testVisible) {

            tvTest.setVisibility(View.VISIBLE);
            ClickUtils.click(tvTest, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onTest(bean);
                    }
                }
            });
        } else {
            // The button is hidden and given a handler that does nothing, so it does not forward
            // onTest.
            tvTest.setVisibility(View.GONE);
            ClickUtils.click(tvTest, new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }
    }

    /**
     * Only read during binding, so rows already on screen keep their old button state until
     * rebound.
     */
    public void setTestVisible(boolean visible) {
        this.testVisible = visible;
    }

    /**
     * 设置选中
     */
    public void setSelectedPosition(int position) {
        // Does not refresh the list; rows already shown keep their old mark until they are
        // rebound.
        this.selectedPosition = position;
    }

    public void setKeyActionListener(KeyActionListener listener) {
        this.listener = listener;
    }

    public interface KeyActionListener {
        public void onSelect(KeyBean bleDevice);

        public void onTest(KeyBean bleDevice);
    }
}
