/*
 * Single-method click callback; StateLayoutManager passes these to StateLayout as retry listeners.
 */
package view.state;

import android.view.View;

/**
 * 可以用于重试按钮点击时的回调接口
 */

public interface OnViewClickListener {

    void onClick(View v);
}
