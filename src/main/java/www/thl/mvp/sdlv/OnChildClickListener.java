/*
 * Callback for a click on a child view, passing that view and its position.
 */
package www.thl.mvp.sdlv;

import android.view.View;

public interface OnChildClickListener {
	void onChildClick(View childView, int position);
}
