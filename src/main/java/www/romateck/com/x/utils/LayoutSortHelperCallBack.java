/*
 * Lets the user reorder a RecyclerView by long-press dragging in any of the four directions, while
 * swiping is switched off. Each accepted move swaps two entries in the list passed to the
 * constructor and tells the adapter about the change. When a drag ends, the listener's finish() is
 * called only if at least one move was accepted during that drag, so a press that changes nothing
 * reports nothing.
 */
package www.romateck.com.x.utils;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;
import java.util.List;

import www.thl.mvp.superadapter.AdapterItem;

public class LayoutSortHelperCallBack extends ItemTouchHelper.Callback {
    private List<AdapterItem> recyclerItemList;
    private OnDragListener onDragListener;
    /**
     * Set by each accepted onMove and cleared in clearView, so it describes only the drag that is
     * in progress.
     */
    private boolean isMove = false;
    /**
     * The list is kept by reference, and swaps change the caller's list. It has to be the same
     * list the adapter displays, or adapter positions will point at the wrong entries.
     */
    public LayoutSortHelperCallBack(List<AdapterItem> recyclerItemList) {
        this.recyclerItemList = recyclerItemList;
    }

    @Override
    public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        // ItemTouchHelper calls clearView when the drag or its settle animation ends, so finish()
        // fires once per drag rather than once per step.
        if (onDragListener != null && isMove)
            onDragListener.finish();
        isMove = false;
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        // A swipe flag of 0 means onSwiped is never triggered, which is why its body can stay
        // empty.
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0);
    }

    /**
     *拖拽时交换位置，其中viewHolder表示被拖拽的ViewHolder，viewHolder1表示目标ViewHolder；不能拖到最后一项的位置
     */
    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder viewHolder1) {
        // Both are adapter positions at the time of this call and are used as indexes into
        // recyclerItemList.
        int fromPosition = viewHolder.getAdapterPosition();
        int toPosition = viewHolder1.getAdapterPosition();
        // Refuses any move onto or off the last position, so the final item always stays last and
        // nothing can be dropped into its slot.
        if (toPosition == recyclerItemList.size()-1 || fromPosition == recyclerItemList.size()-1){
            return false;
        }
        //交换两个地址的数据集合
        Collections.swap(recyclerItemList, fromPosition, toPosition);
        //交换两个控件的显示位置
        recyclerView.getAdapter().notifyItemMoved(fromPosition, toPosition);
        //刷新数据
        int min = Math.min(fromPosition, toPosition);
        // The range covers both ends and every row between them. For a move from 2 to 5, min is 2
        // and the count is 4, so rows 2 to 5 are redrawn with their current data.
        int abs = Math.abs(fromPosition - toPosition) + 1;
        recyclerView.getAdapter().notifyItemRangeChanged(min, abs);
        // Marks that the order really changed, so clearView will report it.
        isMove = true;
        return true;
    }

    @Override
    public void onMoved(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, int fromPos, @NonNull RecyclerView.ViewHolder target, int toPos, int x, int y) {
        super.onMoved(recyclerView, viewHolder, fromPos, target, toPos, x, y);
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int i) {

    }

    @Override
    public boolean isLongPressDragEnabled() {
        return true;//长按即可拖动
    }

    public interface OnDragListener {
        void finish();
    }

    public void setOnDragListener(OnDragListener onDragListener) {
        this.onDragListener = onDragListener;
    }
}
