/*
 * Selectable option list that can start collapsed. addData keeps the full list but shows at most
 * six rows, with the sixth turned into an expand arrow. A tap on that arrow shows every option. A
 * tap on any other row moves the single check mark to it, and the first three positions also carry
 * a hot icon.
 */
package www.romateck.com.x.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import www.romateck.com.x.R;
import www.thl.mvp.superadapter.SingleAdapter;
import www.thl.mvp.superadapter.SuperViewHolder;

public class TestCodeAdpter extends SingleAdapter<String> {

    /**
     * The full list last given to addData, handed back to setData when the arrow row is tapped.
     */
    private List<String> allOptions;
    /**
     * True while the list is cut short and position 5 is the arrow row.
     */
    private boolean expanded;
    /**
     * Position of the checked row. It starts at 0, so the first row is checked until another is
     * tapped.
     */
    public int selectedIndex;

    public interface OnOptionSelectListener{
    }

    protected TestCodeAdpter() {
        super(null, R.layout.x_item_test_code);
    }

    @Override
    public void addData(List<String> data) {
        allOptions = data;
        List<String> visibleOptions = new ArrayList<>();
        // With more than five options, positions 0 to 5 are copied and expanded is set: 8 options
        // give six rows, the last shown as the arrow. Five or fewer options are copied whole.
        if (data.size() > 5) {
            expanded = true;
            visibleOptions.add(data.get(0));
            visibleOptions.add(data.get(1));
            visibleOptions.add(data.get(2));
            visibleOptions.add(data.get(3));
            visibleOptions.add(data.get(4));
            visibleOptions.add(data.get(5));
        }else{
            expanded = false;
            for (String option:data){
                visibleOptions.add(option);
            }
        }
        super.addData(visibleOptions);
    }

    @Override
    protected void bindData(SuperViewHolder holder, String option, final int position) {
        super.bindData(holder, option, position);

        LinearLayout contentLayout = holder.findView(R.id.llt_content);
        ImageView expandView = holder.findView(R.id.xiangxia);

        // Only position 5 becomes the arrow row, and only while expanded. Both branches set
        // visibilities and a click listener, because a recycled row may have been bound by the
        // other branch.
        if (position == 5 && expanded){
            contentLayout.setVisibility(View.GONE);
            expandView.setVisibility(View.VISIBLE);
            holder.getItemView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clearing expanded first makes position 5 bind as an ordinary option once
                    // setData supplies all options.
                    expanded = false;
                    setData(allOptions);
                }
            });
        }else{

            contentLayout.setVisibility(View.VISIBLE);
            expandView.setVisibility(View.GONE);

            TextView nameText = holder.findView(R.id.tv_name);
            ImageView chooseView = holder.findView(R.id.iv_choose);
            ImageView hotView = holder.findView(R.id.iv_remen);

            nameText.setText("Option "+option);
            // INVISIBLE keeps the check mark's space so names stay aligned, whereas the hot icon
            // uses GONE.
            if (selectedIndex == position){
                chooseView.setVisibility(View.VISIBLE);
            }else{
                chooseView.setVisibility(View.INVISIBLE);
            }

            if (position < 3){
                hotView.setVisibility(View.VISIBLE);
            }else{
                hotView.setVisibility(View.GONE);
            }

            holder.getItemView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is the value captured at bind time, and rebinding every row clears
                    // the previous check mark.
                    selectedIndex = position;
                    notifyDataSetChanged();
                }
            });
        }
    }
}
