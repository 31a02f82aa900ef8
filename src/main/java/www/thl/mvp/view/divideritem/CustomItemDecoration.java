package www.thl.mvp.view.divideritem;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import divider.ItemDividerSpec;
import www.thl.com.utils.SizeUtils;
import divider.ItemDividerSpecBuilder;

/**
 * Decoration driven by a per-position ItemDividerSpec. Offsets reserve room for each visible side,
 * and onDraw fills that room.
 */
public abstract class CustomItemDecoration extends RecyclerView.ItemDecoration {
    private Context mContext;
    private Paint mPaint = new Paint();

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        final RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
        int position = layoutParams.getViewLayoutPosition();

        // A null spec from the subclass falls back to a default built spec here.
        ItemDividerSpec spec = getDividerStyle(position);
        if (spec == null) {
            spec = new ItemDividerSpecBuilder().create();
        }

        // Each visible side reserves its width converted from dp to px. A hidden side reserves
        // nothing.
        int left = (spec.getLeftLine().isVisible() ? SizeUtils.dp2px(mContext, spec.getLeftLine().getWidthDp()) : 0);
        int top = (spec.getTopLine().isVisible() ? SizeUtils.dp2px(mContext, spec.getTopLine().getWidthDp()) : 0);
        int right = (spec.getRightLine().isVisible() ? SizeUtils.dp2px(mContext, spec.getRightLine().getWidthDp()) : 0);
        int bottom = (spec.getBottomLine().isVisible() ? SizeUtils.dp2px(mContext, spec.getBottomLine().getWidthDp()) : 0);
        outRect.set(left, top, right, bottom);
    }

    @Nullable
    public abstract ItemDividerSpec getDividerStyle( int layoutPosition);


    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Unlike getItemOffsets, this path has no null fallback, so getDividerStyle must
            // return a spec for every laid-out position.
            ItemDividerSpec style =getDividerStyle(layoutParams.getViewLayoutPosition());

            if (style.getLeftLine().isVisible()) {
                int dividerWidth = SizeUtils.dp2px(mContext, style.getLeftLine().getWidthDp());
                int insetStart = SizeUtils.dp2px(mContext, style.getLeftLine().getStartPaddingDp());
                int insetEnd = SizeUtils.dp2px(mContext, style.getLeftLine().getEndPaddingDp());
                drawLeftDivider(child, c, parent, style.getLeftLine().getColor(), dividerWidth, insetStart, insetEnd);
            }
            if (style.getTopLine().isVisible()) {
                int dividerWidth = SizeUtils.dp2px(mContext, style.getTopLine().getWidthDp());
                int insetStart = SizeUtils.dp2px(mContext, style.getTopLine().getStartPaddingDp());
                int insetEnd = SizeUtils.dp2px(mContext, style.getTopLine().getEndPaddingDp());
                // This call takes its color from the left line.
                drawTopDivider(child, c, parent, style.leftLine.getColor(), dividerWidth, insetStart, insetEnd);
            }
            if (style.getRightLine().isVisible()) {
                int dividerWidth = SizeUtils.dp2px(mContext, style.getRightLine().getWidthDp());
                int insetStart = SizeUtils.dp2px(mContext, style.getRightLine().getStartPaddingDp());
                int insetEnd = SizeUtils.dp2px(mContext, style.getRightLine().getEndPaddingDp());
                drawRightDivider(child, c, parent, style.getRightLine().getColor(), dividerWidth, insetStart, insetEnd);
            }
            if (style.getBottomLine().isVisible()) {
                int dividerWidth = SizeUtils.dp2px(mContext, style.getBottomLine().getWidthDp());
                int insetStart = SizeUtils.dp2px(mContext, style.getBottomLine().getStartPaddingDp());
                int insetEnd = SizeUtils.dp2px(mContext, style.getBottomLine().getEndPaddingDp());
                drawBottomDivider(child, c, parent, style.getBottomLine().getColor(), dividerWidth, insetStart, insetEnd);
            }
        }
    }

    private void drawLeftDivider(View child, Canvas canvas, RecyclerView parent, @ColorInt int color, int dividerWidth, int insetStart, int insetEnd) {
        // With no start inset the line reaches a divider width past the start of the child's
        // margin box. A positive inset shrinks the line inward by that amount.
        if (insetStart <= 0) insetStart = -dividerWidth;
        // The end works the same way: with no inset it reaches a divider width past the end;
        // otherwise it is pulled back by the inset. For example, width 2 and insets 0 and 8 give
        // top minus 2 and bottom minus 8.
        if (insetEnd <= 0) insetEnd = dividerWidth; else insetEnd = -insetEnd;
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();
        int top = child.getTop() - layoutParams.topMargin + insetStart;
        int bottom = child.getBottom() + layoutParams.bottomMargin + insetEnd;
        // The strip lies just outside the child's left margin, inside the left offset reserved in
        // getItemOffsets.
        int right = child.getLeft() - layoutParams.leftMargin;
        int left = right;
        left = left - dividerWidth;
        mPaint.setColor(color);
        canvas.drawRect(left, top, right, bottom, mPaint);
    }

    private void drawRightDivider(View child, Canvas canvas, RecyclerView parent, @ColorInt int color, int dividerWidth, int insetStart, int insetEnd) {
        if (insetStart <= 0) insetStart = -dividerWidth;
        if (insetEnd <= 0) insetEnd = dividerWidth; else insetEnd = -insetEnd;
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();
        int top = child.getTop() - layoutParams.topMargin + insetStart;
        int bottom = child.getBottom() + layoutParams.bottomMargin + insetEnd;
        // The strip starts just outside the child's right margin and extends right by the divider
        // width.
        int left = child.getRight() + layoutParams.rightMargin;
        int right = left;
        right = right + dividerWidth;
        mPaint.setColor(color);
        canvas.drawRect(left, top, right, bottom, mPaint);
    }

    private void drawBottomDivider(View child, Canvas canvas, RecyclerView parent, @ColorInt int color, int dividerWidth, int insetStart, int insetEnd) {
        if (insetStart <= 0) insetStart = -dividerWidth;
        if (insetEnd <= 0) insetEnd = dividerWidth; else insetEnd = -insetEnd;
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();
        int left = child.getLeft() - layoutParams.leftMargin + insetStart;
        int right = child.getRight() + layoutParams.rightMargin + insetEnd;
        // The strip lies just below the child's bottom margin and is one divider width tall.
        int top = child.getBottom() + layoutParams.bottomMargin;
        int bottom = top;
        bottom = bottom + dividerWidth;
        mPaint.setColor(color);
        canvas.drawRect(left, top, right, bottom, mPaint);
    }

    private void drawTopDivider(View child, Canvas canvas, RecyclerView parent, @ColorInt int color, int dividerWidth, int insetStart, int insetEnd) {
        if (insetStart <= 0) insetStart = -dividerWidth;
        if (insetEnd <= 0) insetEnd = dividerWidth; else insetEnd = -insetEnd;
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();
        int left = child.getLeft() - layoutParams.leftMargin + insetStart;
        int right = child.getRight() + layoutParams.rightMargin + insetEnd;
        // The strip lies just above the child's top margin and is one divider width tall.
        int bottom = child.getTop() - layoutParams.topMargin;
        int top = bottom;
        top = top - dividerWidth;
        mPaint.setColor(color);
        canvas.drawRect(left, top, right, bottom, mPaint);
    }
}
