/*
 * Base frame for one slide menu cell; it keeps the SlideMenuItem whose width and direction
 * ItemBackGroundLayout reads, while subclasses build the layout and expose the icon and text
 * views.
 */
package www.thl.mvp.sdlv;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

public abstract class BaseLayout extends FrameLayout {

    protected SlideMenuItem itemInfo;

    protected BaseLayout(Context context, SlideMenuItem item) {
        super(context);

        this.itemInfo = item;

    }

    //子类初始化布局
    protected abstract void initLayout();

    //获得图标
    public abstract ImageView getImageView();

    //获得文字
    public abstract TextView getTextView();
}
