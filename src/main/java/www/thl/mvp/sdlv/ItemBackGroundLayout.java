/*
 * Container for the menu buttons behind a slid row. Each added item becomes a SlideItemView child
 * that is remembered with its position. Layout packs left-direction items from the left edge and
 * all others from the right edge, each at its own fixed width. A click reports the item position
 * and the current row index to a listener.
 */
package www.thl.mvp.sdlv;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Map;

class ItemBackGroundLayout extends ViewGroup implements View.OnClickListener {

	private Map<View, Integer> viewPositions;
	private OnItemClickListener itemClickListener;

	private int leftOffset = 0;
	private int rightEdge = 0;

	/**
	 * Stays -1 until setCurrentIndex is called, and is passed on unchanged with every click.
	 */
	private int currentIndex = -1;

	public ItemBackGroundLayout(Context context) {
		this(context, null);
	}

	public ItemBackGroundLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ItemBackGroundLayout(Context context, AttributeSet attrs, int i) {

		super(context, attrs, i);

		viewPositions = new HashMap<View, Integer>();
		// Starts hidden; the view stays gone until its visibility is changed from outside.
		setVisibility(View.GONE);
	}

	protected void addItem(SlideMenuItem item, int position) {

		// Equals the current child count, so the new view is always appended after the existing
		// ones.
		int id = getChildCount();

		SlideItemView itemView = new SlideItemView(getContext(), item);
		itemView.initLayout();

		addView(itemView, id);

		viewPositions.put(itemView, position);

		itemView.setOnClickListener(this);

	}

	protected boolean hasItems() {

		if (viewPositions.size() == 0) {

			return false;

		} else {

			return true;
		}

	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		final int count = getChildCount();

		// Both edges are reset on each pass so that repeated layouts do not keep shifting items.
		// With width 300, right items of width 80 then 60 take 220 to 300 and 160 to 220.
		leftOffset = 0;

		rightEdge = getMeasuredWidth();

		for (int i = 0; i < count; i++) {

			// The cast requires every child to be a BaseLayout, which addItem guarantees.
			BaseLayout childView = (BaseLayout) getChildAt(i);

			SlideMenuItem item = childView.itemInfo;

			// DIRECTION_LEFT stacks from the left edge, anything else from the right edge
			if (item.direction == SlideMenuItem.DIRECTION_LEFT) {

				childView.layout(leftOffset, t, leftOffset + item.width, b);

				leftOffset += item.width;

			} else {

				childView.layout(rightEdge - item.width, t, rightEdge, b);

				rightEdge -= item.width;

			}

		}

	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		final int count = getChildCount();
		for (int i = 0; i < count; i++) {

			BaseLayout childView = (BaseLayout) getChildAt(i);
			// Each child is measured at exactly its item width, whatever the parent's width; the
			// height follows the parent's spec.
			measureChild(childView, MeasureSpec.makeMeasureSpec(childView.itemInfo.width, MeasureSpec.EXACTLY), heightMeasureSpec);
		}
	}

	public void setCurrentIndex(int index) {
		this.currentIndex = index;
	}

	protected interface OnItemClickListener {
		void onItemClick(int itemId, int currentIndex, View view);
	}

	public void setItemClickListener(OnItemClickListener listener) {

		this.itemClickListener = listener;
	}

	@Override
	public void onClick(View v) {
		// Looks up the position stored in addItem; only views added there have this class as their
		// click listener.
		Integer id = viewPositions.get(v);

		if (itemClickListener != null) {
			itemClickListener.onItemClick(id, currentIndex, v);
		}
	}

}
