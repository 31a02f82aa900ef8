/*
 * A grid layout manager that reports a measured size covering all of its items, so the
 * RecyclerView can size itself to its content. onMeasure stores the state, measures a cell for
 * each item into the shared childSize buffer through measureItem, and adds one cell per row or
 * column along the layout axis. An EXACTLY spec from the parent overrides the summed size for that
 * dimension.
 */
package www.romateck.com.x.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Description：RecyclerView嵌套使用的GridView布局管理器
 */

public class FullyGridLayoutManager extends GridLayoutManager {
    /**
     * Output buffer written by measureItem. Index 0 holds the cell width plus its side margins,
     * and index 1 holds the cell height plus its top and bottom margins.
     */
    private int[] childSize = new int[2];
    /**
     * Set by onMeasure before measureItem runs, because measureItem needs it for the item count.
     */
    RecyclerView.State recyclerState;
    private void measureItem(RecyclerView.Recycler recycler, int position, int widthSpec,
                             int heightSpec, int[] shic) {
        if (position < recyclerState.getItemCount()) {
            try {
                // Each call fetches the view for position 0, so every cell is measured from the
                // first item.
                View view = recycler.getViewForPosition(0);
                if (view != null) {
                    RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) view.getLayoutParams();
                    int childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec,
                            getPaddingLeft() + getPaddingRight(),
                            p.width);
                    int childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec,
                            getPaddingTop() + getPaddingBottom(),
                            p.height);
                    view.measure(childWidthSpec, childHeightSpec);
                    shic[0] = view.getMeasuredWidth() + p.leftMargin + p.rightMargin;
                    shic[1] = view.getMeasuredHeight() + p.bottomMargin + p.topMargin;
                    // Hands the view back to the recycler so measuring does not hold on to extra
                    // views.
                    recycler.recycleView(view);
                }
            } catch (Exception e) {
                // On failure, childSize keeps the size from the previous measurement.
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        final int widthMode = View.MeasureSpec.getMode(widthSpec);
        final int heightMode = View.MeasureSpec.getMode(heightSpec);
        final int widthSize = View.MeasureSpec.getSize(widthSpec);
        final int heightSize = View.MeasureSpec.getSize(heightSpec);
        int width = 0;
        int height = 0;
        recyclerState = state;
        int count = getItemCount();
        int span = getSpanCount();
        for (int i = 0; i < count; i++) {
            measureItem(recycler, i, View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED), childSize);
            if (getOrientation() == RecyclerView.HORIZONTAL) {
                if (i % span == 0) {
                    width = width + childSize[0];
                }
                if (i == 0) {
                    height = childSize[1];
                }
            } else {
                // In the vertical case, a new row starts at each multiple of span. With span 3, 7
                // items and 100x120 cells, rows start at 0, 3 and 6, giving a height of 360 and a
                // width of 100.
                if (i % span == 0) {
                    height = height + childSize[1];
                }
                if (i == 0) {
                    width = childSize[0];
                }
            }
        }
        //如果是精确量则返回精确量的值
        width = widthMode == View.MeasureSpec.EXACTLY ? widthSize : width;
        height = heightMode == View.MeasureSpec.EXACTLY ? heightSize : height;
        setMeasuredDimension(width, height);
    }

    public FullyGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }
}
