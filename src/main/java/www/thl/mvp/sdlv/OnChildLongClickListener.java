/*
 * Callback for a long click on a child view, passing that view and its position.
 */
package www.thl.mvp.sdlv;

import android.view.View;

public interface OnChildLongClickListener {
	void onChildLongClick(View childView, int position);
}
