/*
 * An abstract RecyclerView decoration whose subclasses choose, per layout position, which sides of
 * an item get a divider by returning an ItemDividerSpec. getItemOffsets reserves space on each
 * enabled side equal to that side's width converted with SizeUtils.dp2px. onDraw paints a
 * rectangle of the same thickness just outside the child's margins on each enabled side. In both
 * passes, a null spec falls back to a default-built spec. Each draw helper adjusts how far its
 * divider runs along the child before drawing with the shared Paint.
 */
package www.thl.mvp.view.divideritem;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.style.ItemDividerSpec;
import www.thl.com.utils.SizeUtils;
import app.style.ItemDividerSpecBuilder;

public abstract class CustomItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * Refreshed from the RecyclerView on each pass and used for every dp2px conversion.
     */
    private Context mContext;
    /**
     * A single Paint whose color is reset before each rectangle is drawn.
     */
    private Paint mPaint = new Paint();

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        mContext = parent.getContext();
        final RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
        // Uses the layout position, the same key onDraw passes to getDividerStyle.
        int position = layoutParams.getViewLayoutPosition();

        ItemDividerSpec spec = getDividerStyle(position);
        if (spec == null) {
            spec = new ItemDividerSpecBuilder().build();
        }

        // A disabled side gets no offset. An enabled side reserves its converted width, which is
        // the same thickness onDraw paints into that space.
        int left = (spec.getLeftStyle().isEnabled() ? SizeUtils.dp2px(mContext, spec.getLeftStyle().getWidth()) : 0);
        int top = (spec.getTopStyle().isEnabled() ? SizeUtils.dp2px(mContext, spec.getTopStyle().getWidth()) : 0);
        int right = (spec.getRightStyle().isEnabled() ? SizeUtils.dp2px(mContext, spec.getRightStyle().getWidth()) : 0);
        int bottom = (spec.getBottomStyle().isEnabled() ? SizeUtils.dp2px(mContext, spec.getBottomStyle().getWidth()) : 0);
        outRect.set(left, top, right, bottom);
    }

    @Nullable
    public abstract ItemDividerSpec getDividerStyle( int layoutPosition);


    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        mContext = parent.getContext();
        // Only attached children are walked, so dividers are drawn just for items currently laid
        // out.
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();
            // As in getItemOffsets, a null spec from the subclass falls back to a default built
            // spec.
            ItemDividerSpec style =getDividerStyle(layoutParams.getViewLayoutPosition());
            if (style == null) {
                style = new ItemDividerSpecBuilder().build();
            }

            if (style.getLeftStyle().isEnabled()) {
                int dividerWidth = SizeUtils.dp2px(mContext, style.getLeftStyle().getWidth());
                int insetStart = SizeUtils.dp2px(mContext, style.getLeftStyle().getSpacing());
                int insetEnd = SizeUtils.dp2px(mContext, style.getLeftStyle().getRadius());
                drawLeftDivider(child, c, parent, style.getLeftStyle().getColor(), dividerWidth, insetStart, insetEnd);
            }
            if (style.getTopStyle().isEnabled()) {
                int dividerWidth = SizeUtils.dp2px(mContext, style.getTopStyle().getWidth());
                int insetStart = SizeUtils.dp2px(mContext, style.getTopStyle().getSpacing());
                int insetEnd = SizeUtils.dp2px(mContext, style.getTopStyle().getRadius());
                // This call takes its color from the top line.
                drawTopDivider(child, c, parent, style.getTopStyle().getColor(), dividerWidth, insetStart, insetEnd);
            }
            if (style.getRightStyle().isEnabled()) {
                int dividerWidth = SizeUtils.dp2px(mContext, style.getRightStyle().getWidth());
                int insetStart = SizeUtils.dp2px(mContext, style.getRightStyle().getSpacing());
                int insetEnd = SizeUtils.dp2px(mContext, style.getRightStyle().getRadius());
                drawRightDivider(child, c, parent, style.getRightStyle().getColor(), dividerWidth, insetStart, insetEnd);
            }
            if (style.getBottomStyle().isEnabled()) {
                int dividerWidth = SizeUtils.dp2px(mContext, style.getBottomStyle().getWidth());
                int insetStart = SizeUtils.dp2px(mContext, style.getBottomStyle().getSpacing());
                int insetEnd = SizeUtils.dp2px(mContext, style.getBottomStyle().getRadius());
                drawBottomDivider(child, c, parent, style.getBottomStyle().getColor(), dividerWidth, insetStart, insetEnd);
            }
        }
    }

    private void drawLeftDivider(View child, Canvas canvas, RecyclerView parent, @ColorInt int color, int dividerWidth, int insetStart, int insetEnd) {
        // A start inset of zero or less extends the line past the start by dividerWidth, and a
        // positive value shortens it by that much. The end works the same way. For example, with
        // child top 100, bottom 200, no margins and width 2: zero insets span 98 to 202,
        // overlapping the corners, while insets of 10 span 110 to 190.
        if (insetStart <= 0) insetStart = -dividerWidth;
        if (insetEnd <= 0) insetEnd = dividerWidth; else insetEnd = -insetEnd;
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();
        int top = child.getTop() - layoutParams.topMargin + insetStart;
        int bottom = child.getBottom() + layoutParams.bottomMargin + insetEnd;
        // The divider's right edge sits at the child's outer left edge, so it fills the left
        // offset reserved in getItemOffsets.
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
        // Mirrors the left divider: it starts at the outer right edge and extends outward by
        // dividerWidth.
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
        // The divider starts just below the bottom margin and extends down by dividerWidth into
        // the bottom offset.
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
        // The divider ends at the top margin edge and extends upward by dividerWidth into the top
        // offset.
        int bottom = child.getTop() - layoutParams.topMargin;
        int top = bottom;
        top = top - dividerWidth;
        mPaint.setColor(color);
        canvas.drawRect(left, top, right, bottom, mPaint);
    }
}
