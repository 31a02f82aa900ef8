package www.romateck.com.x.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;

import www.romateck.com.x.R;

/**
 * Tab view for a bottom bar: an icon over a title, with an unread badge layered over the centre
 * that stays GONE until a count or dot is shown.
 */
public class BottomBarTab extends FrameLayout {
    private TextView mTvTitle, mTvUnreadCount;
    private ImageView mIcon;
    /**
     * Stays -1 until setTabPosition is called, so getTabPosition returns -1 for a tab never given
     * a position.
     */
    private int mTabPosition = -1;
    private Context mContext;

    public BottomBarTab(Context context, @DrawableRes int icon, CharSequence title) {
        this(context, null, icon, title);

    }

    public BottomBarTab(Context context, AttributeSet attrs, @DrawableRes int icon, CharSequence title) {
        this(context, attrs, 0, icon, title);
    }

    public BottomBarTab(Context context, AttributeSet attrs, int defStyleAttr, @DrawableRes int icon, CharSequence title) {
        super(context, attrs, defStyleAttr);
        init(context, icon, title);
    }

    private void init(Context context, @DrawableRes int icon, CharSequence title) {
       this. mContext = context;
        // Reads the theme's borderless ripple so the tab gets touch feedback; the TypedArray must
        // be recycled after its only read.
        TypedArray typedArray = context.obtainStyledAttributes(new int[]{R.attr.selectableItemBackgroundBorderless});
        setBackgroundDrawable(typedArray.getDrawable(0));
        typedArray.recycle();

        LinearLayout container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        container.setGravity(Gravity.CENTER);

        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        container.setLayoutParams(layoutParams);

        mIcon = new ImageView(context);

        // 24dp converted to pixels for this screen, e.g. 72px at density 3.0; the cast truncates
        // any fraction.
        float dimension = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24f, getResources().getDisplayMetrics());
        LinearLayout.LayoutParams iconLayout = new LinearLayout.LayoutParams((int) dimension, (int) dimension);
        mIcon.setImageResource(icon);
        mIcon.setLayoutParams(iconLayout);
        mIcon.setColorFilter(ContextCompat.getColor(context, R.color.x_tab_unselect));
        container.addView(mIcon);


        mTvTitle = new TextView(context);
        mTvTitle.setText(title);
        LinearLayout.LayoutParams textLayout = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        float dimensionTitleMargin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2f, getResources().getDisplayMetrics());
        textLayout.topMargin = (int) dimensionTitleMargin;
        mTvTitle.setTextSize(10);
        mTvTitle.setTextColor(ContextCompat.getColor(context, R.color.x_tab_unselect));
        mTvTitle.setLayoutParams(textLayout);
        container.addView(mTvTitle);
        addView(container);

        int minW = dip2px(context, 18);
        int padding = dip2px(context, 4);

        mTvUnreadCount = new TextView(context);
        mTvUnreadCount.setBackgroundResource(R.drawable.x_bg_msg_bubble);
        mTvUnreadCount.setMinWidth(minW);
        mTvUnreadCount.setTextColor(Color.WHITE);
        mTvUnreadCount.setPadding(padding, 0, padding, 0);
        mTvUnreadCount.setGravity(Gravity.CENTER);
        // Badge height is fixed at minW (18dp), so one-digit counts render as a circle and longer
        // text widens it through the 4dp side padding.
        LayoutParams tvCountLayout = new LayoutParams(LayoutParams.WRAP_CONTENT, minW);
        tvCountLayout.gravity = Gravity.CENTER;
        // With CENTER gravity, the 17dp left and 14dp bottom margins push the badge right of and
        // above the centre so it sits on the icon's corner.
        tvCountLayout.leftMargin = dip2px(context, 17);
        tvCountLayout.bottomMargin = dip2px(context, 14);
        mTvUnreadCount.setLayoutParams(tvCountLayout);
        mTvUnreadCount.setVisibility(GONE);
        addView(mTvUnreadCount);

    }


    private int dip2px(Context context, float dpValue) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, context.getResources().getDisplayMetrics());
    }

    /**
     * 显示红点
     */
    public void showCount() {
        // Dot mode: clears the text and shrinks the badge to an 8dp square; the same margins as in
        // init keep it at the same spot.
        int dotSize = dip2px(mContext, 8);
        mTvUnreadCount.setText("");
        mTvUnreadCount.setVisibility(View.VISIBLE);
        LayoutParams tvCountLayout1 = new LayoutParams(dotSize, dotSize);
        tvCountLayout1.gravity = Gravity.CENTER;
        tvCountLayout1.leftMargin = dip2px(mContext, 17);
        tvCountLayout1.bottomMargin = dip2px(mContext, 14);
        mTvUnreadCount.setLayoutParams(tvCountLayout1);
    }

    /**
     * 隐藏红点
     */
    public void hideCount() {
        // Clearing the text makes getUnreadCount report 0 after hiding.
        mTvUnreadCount.setText("");
        mTvUnreadCount.setVisibility(GONE);
    }

    public int getTabPosition() {
        return mTabPosition;
    }

    /**
     * Reads the count back from the badge text: empty gives 0, "99+" gives 99 because the real
     * value above 99 is not kept, and any text that does not parse gives 0.
     */
    public int getUnreadCount() {
        if (TextUtils.isEmpty(mTvUnreadCount.getText())) {
            return 0;
        } else {
            if (mTvUnreadCount.getText().toString().equals("99+")) {
                return 99;
            }
            try {
                return Integer.valueOf(mTvUnreadCount.getText().toString());
            } catch (Exception e) {
                return 0;
            }

        }
    }

    /**
     * Recolours icon tint and title together so both follow the selected state.
     */
    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        if (selected) {
            mIcon.setColorFilter(ContextCompat.getColor(mContext, R.color.x_tab_select));
            mTvTitle.setTextColor(ContextCompat.getColor(mContext, R.color.x_tab_select));
        } else {
            mIcon.setColorFilter(ContextCompat.getColor(mContext, R.color.x_tab_unselect));
            mTvTitle.setTextColor(ContextCompat.getColor(mContext, R.color.x_tab_unselect));
        }
    }

    /**
     * Only position 0 selects itself; other positions keep their current state, and nothing here
     * deselects.
     */
    public void setTabPosition(int position) {
        this.mTabPosition = position;
        if (mTabPosition == 0) {
            setSelected(true);
        }
    }

    /**
     * Zero or negative hides the badge but stores "0" as text, so getUnreadCount still returns 0.
     * Counts above 99 show "99+", e.g. 150 displays "99+".
     */
    public void setUnreadCount(int number) {
        if (number <= 0) {
            mTvUnreadCount.setText(String.valueOf(0));
            mTvUnreadCount.setVisibility(GONE);

        } else {
            mTvUnreadCount.setVisibility(VISIBLE);
            if (number > 99) {
                mTvUnreadCount.setText("99+");
                return;
            }
            mTvUnreadCount.setText(String.valueOf(number));
        }
    }
}
