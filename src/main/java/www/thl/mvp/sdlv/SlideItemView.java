/*
 * A menu button filled in initLayout from its item: the item's background, then a TextView
 * covering the whole area with the item's text, colour and size. getImageView returns null, so any
 * caller asking for an icon view must handle null.
 */
package www.thl.mvp.sdlv;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * One menu button behind a row: its item's background with its text centred. Items carry no icon.
 */
class SlideItemView extends BaseLayout {
    private TextView textView;

    SlideItemView(Context context, SlideMenuItem item) {
        super(context, item);
    }

    @Override
    protected void initLayout() {
        setBackground(itemInfo.background);
        textView = new TextView(getContext());
        textView.setGravity(Gravity.CENTER);
        textView.setText(itemInfo.text);
        textView.setTextColor(itemInfo.textColor);
        // textSize is read as sp, so it follows the user's font scale; the builder's default is
        // 14.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, itemInfo.textSize);
        addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    public ImageView getImageView() {
        return null;
    }

    @Override
    public TextView getTextView() {
        return textView;
    }
}
